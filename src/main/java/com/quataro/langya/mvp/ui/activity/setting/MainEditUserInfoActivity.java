/*
 * Profile editing screen: it shows the UserInfo handed to showUserInfo and saves a field as soon
 * as the user changes it. Each save calls the presenter's submitUserInfo with one argument set and
 * the rest empty; by position these are nickname, gender, marriage, birthday, region id and image
 * key. The gender, city, birthday and marriage pickers are built on first tap and then reused. A
 * new avatar is saved in two steps. First onImageSelected stores the picked image with no key and
 * submitUserInfo asks the presenter to upload it. Then a success event on the event bus sets the
 * key and calls submitUserInfo again, which sends it. After each successful update the presenter
 * is asked to reload the profile.
 */
package com.quataro.langya.mvp.ui.activity.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.local.OpenCityBean;
import com.quataro.langya.app.data.entity.SubmitImageBean;
import com.quataro.langya.di.component.DaggerMainEditUserInfoComponent;
import com.quataro.langya.mvp.contract.MainEditUserInfoContract;
import com.quataro.langya.mvp.presenter.MainEditUserInfoPresenter;
import com.quataro.langya.mvp.ui.widget.PicChooseDialog;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserInfo;
import com.quataro.uilibs.utils.DistanceFormatUtils;
import com.quataro.uilibs.utils.PicChooserHelper;
import com.quataro.uilibs.utils.ToastUtils;
import com.quataro.uilibs.utils.UriUtils;
import com.quataro.uilibs.widget.ColorFilterImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Registered under this router path. Implementing PicChooserListener makes this activity the
 * receiver of picked images through onImageSelected.
 */
@Route(path = "/app/squrabmainarouter/edituserinfo")
public class MainEditUserInfoActivity extends HBaseActivity<MainEditUserInfoPresenter> implements MainEditUserInfoContract.MainEditUserInfoViewContract, PicChooserHelper.PicChooserListener {
    /**
     * Views bound by id through ButterKnife. Each id must exist in the layout returned by
     * initView.
     */
    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_avatar)
    TextView tvAvatar;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_marriage)
    TextView tvMarriage;
    /**
     * Injected by the Dagger component built in setupActivityComponent, and null until inject has
     * run.
     */
    @Inject
    RxPermissions rxPermissions;
    @Inject
    PicChooserHelper picChooserHelper;
    @Inject
    ImageLoader imageLoader;
    private OptionsPickerView genderPicker;//性别选择器
    private List<String> genderOptions;
    private OptionsPickerView marriagePicker;//情感状态选择器
    private List<String> marriageOptions;
    /**
     * cityList and districtList are filled by setCityData. districtList.get(i) holds the cities
     * shown under entry i of cityList.
     */
    private OptionsPickerView cityPicker;//城市选择器
    private ArrayList<OpenCityBean> cityList;
    private ArrayList<ArrayList<OpenCityBean.CityBean>> districtList = new ArrayList<>();
    /**
     * The last city picked, or null when the wheel indexes fall outside districtList.
     */
    private OpenCityBean.CityBean selectedCity;
    private TimePickerView birthdayPicker;//时间选择器
    private PicChooseDialog picChooseDialog;
    /**
     * Latest profile from showUserInfo. The nickname, city, marriage and birthday handlers send
     * nothing while it is null, and use it to skip values that have not changed.
     */
    private UserInfo userInfo;
    /**
     * Avatar picked but not yet saved. Its key stays null until an upload succeeds.
     */
    private SubmitImageBean submitImageBean;
    /**
     * The option list is cleared before the two labels are added, so it always holds exactly two
     * entries: index 0 is "女" and index 1 is "男".
     */
    private OptionsPickerView createGenderPicker(){
       if (genderPicker == null){
           if (genderOptions == null){
               genderOptions = new ArrayList<>();
           }else {
               genderOptions.clear();
           }
           genderOptions.add("女");
           genderOptions.add("男");
           genderPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
               @Override
               public void onOptionsSelect(int options1, int option2, int options3, View v) {
                   // options1 indexes genderOptions directly. Unlike the other handlers, this one
                   // submits whatever is picked, without comparing it to userInfo.
                   String gender = genderOptions.get(options1);
                   tvGender.setText(gender);
                   mPresenter.submitUserInfo("", gender, "", "", "", "");
               }
           }).setSubmitText("完成")
                   .setSubmitColor(ContextCompat.getColor(mActivity,R.color.app_blue_color_1))
                   .setCancelColor(ContextCompat.getColor(mActivity,R.color.app_text_content_color_5))
                   .setDividerColor(ContextCompat.getColor(mActivity,R.color.app_line_color))
                   .setTextColorCenter(ContextCompat.getColor(mActivity,R.color.app_text_main_color_1))
                   .setLineSpacingMultiplier(2.0f)
                   .setContentTextSize(15)
                   .build();
           // A single list gives one wheel.
           genderPicker.setPicker(genderOptions);
           applyPickerStyle(genderPicker);
       }
       return genderPicker;
    }
    private OptionsPickerView createCityPicker(){
        if (cityPicker == null){
            cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Takes districtList[options1][options2] when both indexes fit, else null. For
                    // example, options1 = 2 and options2 = 0 selects the first city under the
                    // third entry of cityList.
                    selectedCity = (districtList != null && districtList.size() > 0 && districtList.get(options1).size() > 0
                            && options1 < districtList.size() && options2 < districtList.get(options1).size()) ? districtList.get(options1).get(options2) : null;
                    String text = (null != selectedCity) ? selectedCity.getPickerViewText() : "";
                    tvCity.setText(text);
                    // The region id goes in the fifth argument, and only when it differs from the
                    // stored region_id.
                    if(null != userInfo && null != selectedCity && !selectedCity.getId().equals(userInfo.getRegion_id())){
                        mPresenter.submitUserInfo("", "", "", "", selectedCity.getId(), "");
                    }
                }
            }).setSubmitText("完成")
                    .setSubmitColor(ContextCompat.getColor(mActivity,R.color.app_blue_color_1))
                    .setCancelColor(ContextCompat.getColor(mActivity,R.color.app_text_content_color_5))
                    .setDividerColor(ContextCompat.getColor(mActivity,R.color.app_line_color))
                    .setTextColorCenter(ContextCompat.getColor(mActivity,R.color.app_text_main_color_1))
                    .setContentTextSize(15)
                    .setLineSpacingMultiplier(2.0f)
                    .setItemVisibleCount(5)
                    .build();
            // Two linked wheels: the second shows districtList.get(options1). The picker keeps the
            // lists present when it was first built, so a later setCityData does not change a
            // cached picker.
            cityPicker.setPicker(cityList,districtList);
            applyPickerStyle(cityPicker);
        }
        return cityPicker;
    }
    private OptionsPickerView createMarriagePicker(){
        if (marriagePicker == null){
            if (marriageOptions == null){
                marriageOptions = new ArrayList<>();
            }else {
                marriageOptions.clear();
            }
            // The chosen label is itself what is compared with userInfo.getMarriage() and what is
            // sent in the third argument.
            marriageOptions.add("恋爱中");
            marriageOptions.add("单身");
            marriageOptions.add("已婚");
            marriagePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String text = marriageOptions.get(options1);
                    tvMarriage.setText(text);
                    // Picking the value already stored sends no request.
                    if(null != userInfo && !text.equals(userInfo.getMarriage())){
                        mPresenter.submitUserInfo("", "", text, "", "", "");
                    }
                }
            }).setSubmitText("完成")
                    .setSubmitColor(ContextCompat.getColor(mActivity,R.color.app_blue_color_1))
                    .setCancelColor(ContextCompat.getColor(mActivity,R.color.app_text_content_color_5))
                    .setDividerColor(ContextCompat.getColor(mActivity,R.color.app_line_color))
                    .setTextColorCenter(ContextCompat.getColor(mActivity,R.color.app_text_main_color_1))
                    .setLineSpacingMultiplier(2.0f)
                    .setContentTextSize(15)
                    .build();
            marriagePicker.setPicker(marriageOptions);
            applyPickerStyle(marriagePicker);
        }
        return marriagePicker;
    }
    private TimePickerView createBirthdayPicker(){
        if (birthdayPicker == null){
            // The year, month and day wheels are shown and the hour, minute and second wheels are
            // hidden. isDialog(true) is what gives the picker a dialog to style below.
            birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                @SuppressLint("TimberArgCount")
                public void onTimeSelect(Date date, View v) {
                    // The formatted string is compared with userInfo.getBirthday() as text. Both
                    // must use the same format for an unchanged date to be skipped.
                    String birthday = DistanceFormatUtils.formatDate(date);
                    tvBirthday.setText(birthday);
                    if(null != userInfo && !TextUtils.isEmpty(birthday)){
                        // Submits when no birthday is stored or when the new one differs from it.
                        if(TextUtils.isEmpty(userInfo.getBirthday()) || !userInfo.getBirthday().equals(birthday)){
                            mPresenter.submitUserInfo("", "", "", birthday, "", "");
                        }
                    }
                    Timber.i("pvTime onTimeSelect");
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .setSubmitText("完成")
                    .setContentTextSize(15)
                    .setSubmitColor(ContextCompat.getColor(mActivity,R.color.app_blue_color_1))
                    .setCancelColor(ContextCompat.getColor(mActivity,R.color.app_text_content_color_5))
                    .setDividerColor(ContextCompat.getColor(mActivity,R.color.app_line_color))
                    .setTextColorCenter(ContextCompat.getColor(mActivity,R.color.app_text_main_color_1))
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(2.0f)
                    .isAlphaGradient(true)
                    .build();
            // This repeats applyPickerStyle, which accepts only an OptionsPickerView, for this
            // TimePickerView.
            Dialog mDialog = birthdayPicker.getDialog();
            if (mDialog != null) {
                android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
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
     * 选择器以底部对话框样式显示
     */
    private void applyPickerStyle(OptionsPickerView picker) {
        // When the picker has no dialog, nothing is changed.
        Dialog mDialog = picker.getDialog();
        if (mDialog != null) {
            // The content is laid out full width at the bottom with no side margins.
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
                // The content behind is dimmed lightly, on a scale where 0 is no dimming and 1 is
                // full.
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }
    /**
     * With no image picked, this sends an empty image key. With an image picked but no key yet, it
     * starts the upload and returns. The success event sets the key and calls this again, and this
     * time the key is sent in the sixth argument.
     */
    private void submitUserInfo(){
        String img_url = "";
        if(null != submitImageBean){
            if(TextUtils.isEmpty(submitImageBean.getKey())){
                mPresenter.uploadImage(submitImageBean);//图片尚未上传，先上传
                return;
            }
            img_url = submitImageBean.getKey();
        }
        mPresenter.submitUserInfo("", "", "", "", "", img_url);
    }
    @Override
    public HBaseActivity getActivity() {
        return this;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main_edit_user_info;
    }

    @Override
    public void onImageSelected(int requestCode, Uri uri) {
        // One bean is reused for every pick. Clearing url and key makes the next submitUserInfo
        // upload the new image instead of resending the previous key.
        if(null == submitImageBean)
            submitImageBean = new SubmitImageBean(0, null, null);
        submitImageBean.setImagePath(uri);
        submitImageBean.setUrl(null);
        submitImageBean.setKey(null);
        loadAvatar(ivAvatar,uri);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarTitle.setText("编辑资料");
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
        // The nickname is saved when the field loses focus. It is trimmed first, so "  Tom " and a
        // stored "Tom" count as equal and send nothing.
        et_nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String nickName = et_nickname.getText().toString().trim();
                    if(null != userInfo && !nickName.equals(userInfo.getNickname())){
                        mPresenter.submitUserInfo(nickName, "", "", "", "", "");
                    }
                }

            }
        });
        et_nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and clears focus. Clearing focus fires the listener
                // above and so saves the nickname. Returning true consumes the action; any other
                // action falls through to default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    et_nickname.clearFocus();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Fills the @Inject fields. Those fields are null until this runs.
        DaggerMainEditUserInfoComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The profile is stored even when null, and a null profile turns off the change-checked
        // saves.
        this.userInfo = userInfo;
        if(null != userInfo){
            et_nickname.setText(TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname());
            if(!TextUtils.isEmpty(userInfo.getHead_image_url()))
                mPresenter.loadAvatar(ivAvatar,userInfo.getHead_image_url());
            tvGender.setText(TextUtils.isEmpty(userInfo.getSex()) ? "" : userInfo.getSex());
            tvBirthday.setText(TextUtils.isEmpty(userInfo.getBirthday()) ? "" : userInfo.getBirthday());
            tvCity.setText(null != userInfo.getRegion() && !TextUtils.isEmpty(userInfo.getRegion().getName()) ? userInfo.getRegion().getName() : "");
            tvMarriage.setText(!TextUtils.isEmpty(userInfo.getMarriage()) ? userInfo.getMarriage() : "");
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void setCityData(ArrayList<OpenCityBean> cityBeans,ArrayList<ArrayList<OpenCityBean.CityBean>> districtList) {
        // Only the references are replaced here; a city picker built earlier keeps its original
        // lists.
        this.cityList = cityBeans;
        this.districtList = districtList;
    }

    @Override
    public void onUpdateSuccess(Response<BaseResponse<String>> baseResponseResponse) {
        ToastUtils.show(mActivity,"修改成功");
        // Each successful field update triggers a fresh profile load.
        mPresenter.loadUserInfo();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only these two request codes go to picChooserHelper, and super still receives every
        // result.
        if (requestCode == 5011
                || requestCode == 5012) {
            if (picChooserHelper != null) {
                picChooserHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage eventMessage){
        String messageTag = eventMessage.getMessageTag();
        if("KEY_Qiniu_SUBMIT_SUCCESS".equalsIgnoreCase(messageTag)){
            String key = eventMessage.getIntent().getStringExtra("key_qiniuyun_img_key");
            if(null != submitImageBean){
                submitImageBean.setKey(key);
            }
            submitUserInfo();
        }else if("KEY_Qiniu_SUBMIT_FAIL".equalsIgnoreCase(messageTag)){
            dismissLoading();
            mPresenter.clearToken();
            if(null != eventMessage.getIntent()){
                String imgisfail = eventMessage.getIntent().getStringExtra("imgisfail");
                if(!TextUtils.isEmpty(imgisfail))
                    ToastUtils.show(mActivity,imgisfail);
            }
        }
    }

    @OnClick({
            R.id.fl_toolbar_left,
            R.id.tv_avatar,
            R.id.tv_gender,
            R.id.tv_city,
            R.id.tv_birthday,
            R.id.tv_marriage,
    })
    @SingleClick
    public void onViewClicked(View view) {
        BasePickerView mPickerView;
        // One handler serves all listed ids. Each case except city opens its lazily built picker
        // or acts at once.
        switch (view.getId()){
            case R.id.fl_toolbar_left:
                finish();
                break;
            case R.id.tv_avatar:
                mPresenter.requestPermissions();
                break;
            case R.id.tv_gender:
                mPickerView = createGenderPicker();
                mPickerView.show();
                break;
            case R.id.tv_city:
                // The presenter loads the city data at create; until it is set no picker is built,
                // so an empty one is never cached.
                if(null == cityList || null == districtList){
                    return;
                }
                mPickerView = createCityPicker();
                mPickerView.show();
                break;
            case R.id.tv_birthday:
                mPickerView = createBirthdayPicker();
                mPickerView.show();
                break;
            case R.id.tv_marriage:
                mPickerView = createMarriagePicker();
                mPickerView.show();
                break;
        }
    }
    /**
     * 加载头像
     *
     * @param uri   头像图片Uri
     */
    private void loadAvatar(ImageView imageView, Uri uri) {
        // The Uri is resolved to a path for the image loader. The following submitUserInfo then
        // uploads the image, because onImageSelected cleared its key.
        String imagePath = UriUtils.getPathFromUri(mActivity, uri);
        imageLoader.loadImage(mActivity, ImageConfigImpl.builder()
                .url(imagePath)
                .placeholder(R.mipmap.icon_user_default_avatar)
                .errorPic(R.mipmap.icon_user_default_avatar)
                .imageView(imageView)
                .isCircle(true)
                .build());
        submitUserInfo();
    }
    /**
     * 初始化头像选取对话框
     */
    protected PicChooseDialog getPicChooseDialog() {
        // Built once. Both choices are delegated to picChooserHelper, whose result comes back
        // through onActivityResult and then onImageSelected.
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
    public void showPicChooseDialog() {
        getPicChooseDialog().show();
    }
    /**
     * 获取图片选取回调
     */
    @Override
    public PicChooserHelper.PicChooserListener getPicChooserListener() {
        // Returning this activity makes picChooserHelper deliver picked images to onImageSelected.
        return MainEditUserInfoActivity.this;
    }
}
