/*
 * Lets a new user enter a nickname, avatar, gender, marital status, birthday and city, then
 * submits them through the presenter or skips straight to the main screen. Avatar picking starts
 * with the presenter's permission request, then goes through PicChooseDialog and PicChooserHelper;
 * the picked image arrives in onImageSelected and is held in submitImage without a key. Submitting
 * with a keyless image first asks the presenter to upload it. An event tagged as upload success
 * stores the returned key and calls submitUserInfo again, which then sends the form. The three
 * pickers are built lazily and cached.
 */
package com.quataro.langya.mvp.ui.activity.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.local.OpenCityBean;
import com.quataro.langya.app.data.entity.SubmitImageBean;
import com.quataro.langya.di.component.DaggerEditUserInfoComponent;
import com.quataro.langya.mvp.contract.EditUserInfoContract;
import com.quataro.langya.mvp.presenter.EditUserInfoPresenter;
import com.quataro.langya.mvp.ui.widget.PicChooseDialog;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.utils.DistanceFormatUtils;
import com.quataro.uilibs.utils.PicChooserHelper;
import com.quataro.uilibs.utils.ToastUtils;
import com.quataro.uilibs.utils.UriUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

import retrofit2.Response;

import timber.log.Timber;

@Route(path = "/app/squrabloginarouter/edituserinfo")
public class EditUserInfoActivity extends HBaseActivity<EditUserInfoPresenter> implements EditUserInfoContract
        .EditUserInfoView, PicChooserHelper.PicChooserListener {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_person_name)
    EditText etPersonName;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.radiobutton_1)
    RadioButton radiobutton1;
    @BindView(R.id.radiobutton_2)
    RadioButton radiobutton2;
    @BindView(R.id.tv_marry)
    TextView tvMarry;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * The chosen avatar. An empty key means the image still has to be uploaded before the form can
     * be sent.
     */
    private SubmitImageBean submitImage;
    private OptionsPickerView marryPicker, locationPicker;
    /**
     * Labels shown by the marital picker. The selected index is mapped back to text through this
     * same list.
     */
    private List<String> marryOptions;
    private TimePickerView birthdayPicker;
    private PicChooseDialog picChooseDialog;
    /**
     * Top level of the city picker, set by setCityData. While it is null, tapping the location
     * field does nothing.
     */
    private ArrayList<OpenCityBean> cities;
    /**
     * Second level of the city picker, holding one inner list per entry of cities, in the same
     * order.
     */
    private ArrayList<ArrayList<OpenCityBean.CityBean>> cityList = new ArrayList<>();
    /**
     * The city picked last, or null. Its id is sent as cityId; null sends an empty id.
     */
    private OpenCityBean.CityBean selectedCity;

    @Inject
    RxPermissions rxPermissions;
    @Inject
    PicChooserHelper picChooserHelper;
    @Inject
    ImageLoader imageLoader;

    /**
     * Configures the immersion bar here, with dark status text and no system-window fitting, then
     * returns false to the base class.
     */
    @Override
    protected boolean isImmersionEnabled() {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        return false;
    }

    @Override
    public HBaseActivity getActivity() {
        return this;
    }

    @Override
    public void onImageSelected(int imageCode, Uri imageUri) {
        // The first image creates the holder. Every later image replaces its path and clears its
        // url and key, so the next submit uploads the new image even if an earlier one had a key.
        if (submitImage == null) {
            submitImage = new SubmitImageBean(0, null, null);
        }
        submitImage.setImagePath(imageUri);
        submitImage.setUrl(null);
        submitImage.setKey(null);
        loadAvatar(ivAvatar, imageUri);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerEditUserInfoComponent.builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void setCityData(ArrayList<OpenCityBean> cities, ArrayList<ArrayList<OpenCityBean.CityBean>> cityList) {
        this.cities = cities;
        this.cityList = cityList;
    }

    @Override
    public void onSubmitSuccess(Response<BaseResponse<String>> basicResponse) {
        // Opens the main screen with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity. The
        // response itself is not read.
        ARouter.getInstance().build("/app/squrabmainarouter/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mActivity);
        finish();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The toolbar's right text becomes the skip action, and the title is emptied and made
        // transparent.
        tv_toolbar_right.setText("跳过");
        tv_toolbar_right.setVisibility(View.VISIBLE);
        tv_toolbar_right.setTextColor(ContextCompat.getColor(mActivity, R.color.app_blue_color_1));
        toolbarTitle.setTextColor(Color.TRANSPARENT);
        toolbarTitle.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 5011 and 5012 are forwarded to the picture helper, and only if it was
        // injected. Every result still reaches super.
        if (requestCode == 5011 || requestCode == 5012) {
            if (picChooserHelper != null) {
                picChooserHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_avatar, R.id.tv_toolbar_right, R.id.tv_marry, R.id.tv_birthday, R.id.tv_location, R.id.btn_submit})
    public void onViewClicked(View view) {
        BasePickerView pv;
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Nothing opens here directly; avatar picking begins with the presenter's
                // permission request.
                mPresenter.requestPermissions();
                break;
            case R.id.tv_toolbar_right:
                // Skipping routes the same way as a successful submit, but sends nothing.
                ARouter.getInstance().build("/app/squrabmainarouter/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mActivity);
                finish();
                break;
            case R.id.tv_marry:
                pv = getMarryPicker();
                pv.show();
                break;
            case R.id.tv_birthday:
                pv = getBirthdayPicker();
                pv.show();
                break;
            case R.id.tv_location:
                // The presenter loads the cities at create; until they are set no picker is built,
                // so an empty one is never cached.
                if (cities != null) {
                    pv = getLocationPicker();
                    pv.show();
                }
                break;
            case R.id.btn_submit:
                submitUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Upload outcomes arrive as events on the default tag. Tags are compared ignoring case.
     */
    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage message) {
        String tag = message.getMessageTag();
        // On success the returned key completes submitImage and submitUserInfo runs again. With a
        // non-empty key, that second pass goes straight to the presenter's submit instead of
        // uploading.
        if ("KEY_Qiniu_SUBMIT_SUCCESS".equalsIgnoreCase(tag)) {
            String key = message.getIntent().getStringExtra("key_qiniuyun_img_key");
            if (submitImage != null) {
                submitImage.setKey(key);
            }
            submitUserInfo();
        } else if ("KEY_Qiniu_SUBMIT_FAIL".equalsIgnoreCase(tag)) {
            // On failure loading is hidden and the presenter resets its token. submitImage still
            // has no key, so the next submit starts the upload again.
            hideLoading();
            mPresenter.resetToken();

            if (message.getIntent() != null) {
                String imageFailMsg = message.getIntent().getStringExtra("imgisfail");
                if (!TextUtils.isEmpty(imageFailMsg)) {
                    ToastUtils.showToast(mActivity, imageFailMsg);
                }
            }

        }
    }

    /**
     * 婚姻状况选择器
     */
    private OptionsPickerView getMarryPicker() {
        // Built once. The three labels are added only on that first build, which gives indexes 0
        // to 2 for the listener to map back to text.
        if (marryPicker == null) {
            if (marryOptions == null) {
                marryOptions = new ArrayList<>();
            } else {
                marryOptions.clear();
            }
            marryOptions.add("恋爱中");
            marryOptions.add("单身");
            marryOptions.add("已婚");

            marryPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String marry = marryOptions.get(options1);
                    tvMarry.setText(marry);
                }
            }).setSubmitText("完成")
                    .setSubmitColor(ContextCompat.getColor(mActivity, R.color.app_blue_color_1))
                    .setCancelColor(ContextCompat.getColor(mActivity, R.color.app_text_content_color_5))
                    .setDividerColor(ContextCompat.getColor(mActivity, R.color.app_line_color))
                    .setTextColorCenter(ContextCompat.getColor(mActivity, R.color.app_text_main_color_1))
                    .setLineSpacingMultiplier((float) 2.0)
                    .setContentTextSize(15)
                    .build();

            marryPicker.setPicker(marryOptions);

            applyPickerStyle(marryPicker);
        }
        return marryPicker;
    }

    /**
     * 出生年月的选择
     */
    private TimePickerView getBirthdayPicker() {
        // Built once as a year, month and day picker: only the first three type flags are on, and
        // it runs in dialog mode.
        if (birthdayPicker == null) {
            birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                @SuppressLint("TimberArgCount")
                public void onTimeSelect(Date date, View v) {
                    tvBirthday.setText(DistanceFormatUtils.formatDate(date));
                    Timber.i("pvTime onTimeSelect");
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .setSubmitText("完成")
                    .setContentTextSize(15)
                    .setSubmitColor(ContextCompat.getColor(mActivity, R.color.app_blue_color_1))
                    .setCancelColor(ContextCompat.getColor(mActivity, R.color.app_text_content_color_5))
                    .setDividerColor(ContextCompat.getColor(mActivity, R.color.app_line_color))
                    .setTextColorCenter(ContextCompat.getColor(mActivity, R.color.app_text_main_color_1))
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier((float) 2.0)
                    .isAlphaGradient(true)
                    .build();

            // Applies the same bottom-sheet layout as applyPickerStyle. That method accepts only
            // option pickers, so the time picker repeats the steps here.
            Dialog mDialog = birthdayPicker.getDialog();
            if (mDialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                birthdayPicker.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.3f);
                }
            }
        }

        return birthdayPicker;
    }

    /**
     * 地址选择器
     */
    private OptionsPickerView getLocationPicker() {
        // Built once from whatever cities and cityList hold at that moment. onViewClicked calls
        // this only after cities has been set.
        if (locationPicker == null) {

            locationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    selectedCity = cityList != null && cityList.size() > 0
                            && cityList.get(options1).size() > 0
                            && options1 < cityList.size() && options2 < cityList.get(options1).size() ? cityList.get
                            (options1).get(options2) : null;
                    String city = selectedCity != null ? selectedCity.getPickerViewText() : "";

                    tvLocation.setText(city);
                }
            }).setSubmitText("完成")
                    .setSubmitColor(ContextCompat.getColor(mActivity, R.color.app_blue_color_1))
                    .setCancelColor(ContextCompat.getColor(mActivity, R.color.app_text_content_color_5))
                    .setDividerColor(ContextCompat.getColor(mActivity, R.color.app_line_color))
                    .setTextColorCenter(ContextCompat.getColor(mActivity, R.color.app_text_main_color_1))
                    .setContentTextSize(15)
                    .setLineSpacingMultiplier((float) 2.0)
                    .setItemVisibleCount(5)
                    .build();

            // Two linked levels: each entry of cities selects its inner list in cityList.
            locationPicker.setPicker(cities, cityList);

            applyPickerStyle(locationPicker);
        }

        return locationPicker;
    }

    /**
     * Either sends the form, or, when an avatar is chosen but not yet uploaded, starts the upload
     * and returns. The upload success event then calls this method again.
     */
    private void submitUserInfo() {

        String name = etPersonName.getText().toString().trim();
        // The nickname is trimmed first. Empty or whitespace-only input stops here with a toast,
        // before any upload or submit.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mActivity, "请输入您的昵称");
            return;
        }

        //性别
        int sexBtnId = radiogroup.getCheckedRadioButtonId();
        String gender;
        // Anything other than the first radio button, including no selection (-1), is sent as the
        // second gender value.
        if (sexBtnId == R.id.radiobutton_1) {
            gender = "男";
        } else {
            gender = "女";
        }

        //婚姻状况
        String marry = tvMarry.getText().toString();

        //生日
        String myBirthday = tvBirthday.getText().toString();

        // Marital status and birthday are sent as the labels' current text, whatever they show if
        // never picked. cityId stays empty until a city is chosen.
        String cityId = "";
        if (selectedCity != null) {
            cityId = selectedCity.getId();
        }

        // 图片路径
        String key = "";
        // With no avatar the key is sent empty. An avatar without a key triggers uploadImage and
        // defers the submit.
        if (submitImage != null) {
            if (TextUtils.isEmpty(submitImage.getKey())) {
                // 上传图片
                mPresenter.uploadImage(submitImage);
                return;
            } else {
                key = submitImage.getKey();
            }
        }

        mPresenter.submitUserInfo(name, gender, marry, myBirthday, cityId, key);
    }

    /**
     * 加载用户头像
     */
    private void loadAvatar(ImageView imageView, Uri uri) {
        // The URI is converted to a file path for the image loader. The default avatar is shown
        // while loading and on error, and the image is cropped to a circle.
        String img = UriUtils.getPathFromUri(mActivity, uri);
        imageLoader.loadImage(mActivity, ImageConfigImpl.builder()
                .url(img)
                .placeholder(R.mipmap.icon_user_default_avatar)
                .errorPic(R.mipmap.icon_user_default_avatar)
                .imageView(imageView)
                .isCircle(true)
                .build());
    }

    /**
     * Gives option pickers a bottom-sheet look: full width, bottom gravity, slide animation and
     * 30% dim. Nothing changes if the picker has no dialog.
     */
    private void applyPickerStyle(OptionsPickerView picker) {
        Dialog mDialog = picker.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            picker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    protected PicChooseDialog getPicChooseDialog() {
        // Built once. Its two buttons forward to PicChooserHelper's take-photo and choose-photo
        // calls.
        if (picChooseDialog == null) {
            picChooseDialog = new PicChooseDialog(mActivity);
            picChooseDialog.setOnChoosePicListener(new PicChooseDialog.PicChooseListener() {
                @Override
                public void onTakePhoto() {
                    picChooserHelper.takePhoto();
                }

                @Override
                public void onChoosePhoto() {
                    picChooserHelper.choosePhoto();
                }
            });
        }
        return picChooseDialog;
    }

    @Override
    public void showPicChooser() {
        getPicChooseDialog().show();
    }

    @Override
    public PicChooserHelper.PicChooserListener getPicChooserListener() {
        return this;
    }
}
