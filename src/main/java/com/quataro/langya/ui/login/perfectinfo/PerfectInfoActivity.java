/*
 * Collects the profile a new user must complete (avatar, nickname, gender, birthday and city) and
 * submits it as one upload. BaseActivity hooks read the intent and city data, attach listeners,
 * build the date picker and set the default gender. The submit button checks each field, then
 * uploads the cropped avatar under message id 257. handleMessage turns a success code into a
 * presenter request for the user's info, and onMyInfoSuccess then records login, closes every
 * activity and opens the main screen. When back is not allowed, the back key and toolbar arrow
 * open a confirm dialog instead, which clears cached user data and finishes.
 */
package com.quataro.langya.ui.login.perfectinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.base.AppManager;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.base.BaseApplication;
import com.quataro.langya.entity.BaseEntity;
import com.quataro.langya.entity.CityEntity;
import com.quataro.langya.entity.UserInfoEntity;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.ui.MainActivity;
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginHelper;
import com.quataro.langya.ui.myinfo.UserInfoContract;
import com.quataro.langya.utils.CityLoader;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.LogUtil;
import com.quataro.langya.utils.PictureSelectorUtils;
import com.quataro.langya.utils.SPUtils;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.ToastExtKt;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.ViewExtKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料页
 */
public class PerfectInfoActivity extends BaseActivity implements UserInfoContract.View {

    /**
     * Intent extra key for whether back may leave this screen; initViewBefore treats a missing
     * extra as true.
     */
    public static final String EXTRA_CAN_BACK = "EXTRA_CAN_BACK";

    @BindView(R.id.perfectInfoToolbar)
    Toolbar perfectInfoToolbar;

    @BindView(R.id.rb_man)
    RadioButton rb_man;
    @BindView(R.id.rb_woman)
    RadioButton rb_woman;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.edit_birthday)
    TextView et_birthday;
    @BindView(R.id.txt_city)
    TextView txt_city;
    @BindView(R.id.et_nikename)
    EditText et_nikename;
    @BindView(R.id.image_avatar)
    RoundedImageView image_avatar;

    /**
     * Holds the tag text of the checked radio button. initData sets the male tag first, and each
     * radio listener overwrites it when its button becomes checked.
     */
    String gender;
    private TimePickerView pvTime;


    /**
     * First level of the city picker, replaced in initViewBefore by the loader's list.
     */
    private ArrayList<CityEntity> cities = new ArrayList<>();
    /**
     * Second picker level, index-aligned with cities, so entry i holds the children of
     * cities.get(i).
     */
    private ArrayList<ArrayList<CityEntity>> children = new ArrayList<>();
    /**
     * Cropped path of the chosen avatar; submit is refused while it is empty.
     */
    private String upload_path;
    /**
     * Id of the city picked on the second level, set only by the city picker.
     */
    private String city_id;

    /**
     * Starts the screen from an existing context, passing whether back navigation may leave it.
     */
    public static void start(Context context, boolean canBack) {
        Intent intent = new Intent(context, PerfectInfoActivity.class);
        intent.putExtra(EXTRA_CAN_BACK, canBack);
        context.startActivity(intent);
    }

    /**
     * 在新任务栈中启动
     *
     * @param canBack 是否可以返回
     */
    public static void startWithNewTask(boolean canBack) {
        // The application context is not an activity, so startActivity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        BaseApplication application = BaseApplication.getInstance();
        Intent intent = new Intent(application, PerfectInfoActivity.class);
        intent.putExtra(EXTRA_CAN_BACK, canBack);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * False means the user must complete the form or confirm leaving through the exit dialog.
     */
    private boolean canBack;
    BaseNiceDialog chooseAvatarDialog;
    private PerfectInfoPresenter mPresenter;


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_perfect_info);
    }

    @Override
    protected void initViewBefore(Bundle savedInstanceState) {
        super.initViewBefore(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to true; with no intent at all, the field keeps its false
            // default.
            canBack = intent.getBooleanExtra(EXTRA_CAN_BACK, true);
        }
        mPresenter = new PerfectInfoPresenter(this);
        // The children lists are added in the same order as cities, so the picker's first index
        // selects the matching sublist. The cast relies on getChildren returning an ArrayList.
        cities = CityLoader.instance().cities();
        for (CityEntity city : cities) {
            children.add((ArrayList<CityEntity>) city.getChildren());
        }
    }

    @Override
    protected void initListener() {
        // et_nikename 焦点变化事件
        et_nikename.setOnFocusChangeListener((v, hasFocus) -> {
            // The hint shows only while the field lacks focus and comes back when focus leaves.
            if (hasFocus) {
                et_nikename.setHint("");
            } else {
                et_nikename.setHint(getString(R.string.hint_set_nickname));
            }
        });
    }

    @Override
    public void initView() {
        rb_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The button's tag, not its label, is the gender value that submit passes to
                    // UrlUtils.userInfo.
                    gender = rb_man.getTag().toString();
                }
            }
        });

        rb_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = rb_woman.getTag().toString();
                }
            }
        });

        Calendar currentCalender = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // Before a fixed cutoff instant, the reference time is pinned to the fixed date set below
        // instead of the device clock; from the cutoff on, the current time is used.
        if (currentTimeMillis < 1590940800000L) {
            currentCalender.set(2020, 5, 01, 0, 0, 0);
        } else {
            currentCalender.setTimeInMillis(currentTimeMillis);
        }
        // Only the year comes from the reference calendar, while month and day are today's. For a
        // reference year Y, the range starts in year Y-40 and ends in year Y-18, each one day
        // back; Y = 2030 gives 1990 and 2012.
        Calendar startCalender = Calendar.getInstance();
        startCalender.set(Calendar.YEAR, currentCalender.get(Calendar.YEAR) - 40);
        startCalender.add(Calendar.DATE, -1);
        Calendar endCalender = Calendar.getInstance();
        endCalender.set(Calendar.YEAR, currentCalender.get(Calendar.YEAR) - 18);
        endCalender.add(Calendar.DATE, -1);
        // Shows only year, month and day, opens on the latest allowed date, and is limited to the
        // start and end range. The picked date is written as yyyy-MM-dd into the birthday field,
        // and that text is what submit sends.
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            et_birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText(getResources().getString(R.string.text_save))
                .setSubmitColor(getResources().getColor(R.color.support_color))
                .setCancelText(getResources().getString(R.string.text_cancel))
                .setCancelColor(getResources().getColor(R.color.text_af))
                .setSubCalSize(14)
                .setTextXOffset(20, 0, -20, 0, 0, 0)
                .setDividerColor(getResources().getColor(R.color.text_eb))
                .setOutSideCancelable(true)
                .setDate(endCalender)
                .isCyclic(true)
                .setLabel(getString(R.string.text_year), getString(R.string.text_month), getString(R.string.text_day),
                        "", "", "")
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f)
                .setRangDate(startCalender, endCalender)
                .build();

        perfectInfoToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the toolbar arrow end up here, so when back is not allowed they
        // only ask for confirmation.
        if (!canBack) {
            showExitTipDialog();
        } else {
            super.onBackPressed();
        }
    }

    private BaseNiceDialog mExitDialog;

    /**
     * The dialog is kept in a field so onDestroy can dismiss it, and taps outside it do not close
     * it.
     */
    private void showExitTipDialog() {
        mExitDialog = NiceDialog.init()
                .setLayoutId(R.layout.dialog_title_text)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        handleExitDialogContent(holder, dialog);
                    }
                })
                .setOutCancel(false)// 不允许点击dialog外部关闭
                .show(getSupportFragmentManager());

    }

    private void
    handleExitDialogContent(ViewHolder holder, BaseNiceDialog dialog) {
        ViewExtKt.hide(holder.getView(R.id.dialogTitleTextView));// 隐藏标题
        TextView contentTextView = holder.getView(R.id.dialogTextContentTextView);
        contentTextView.setText(R.string.text_perfect_info_exit_tip);
        holder.setOnClickListener(R.id.dialogTextCancelTextView, v -> dialog.dismiss());
        // Confirming leaves without completing the profile: cached user data is cleared, then this
        // activity finishes.
        holder.setOnClickListener(R.id.dialogTextConfirmTextView, v -> {
            dialog.dismiss();
            UserCacheUtil.clearData();
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        if (mExitDialog != null) {
            // dismissAllowingStateLoss lets the dialog close even after the activity's state was
            // saved, where a plain dismiss would throw.
            mExitDialog.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Default gender used if the user never changes the radio selection.
        gender = getString(R.string.tag_male);
    }

    @OnClick({R.id.txt_login_btn, R.id.txt_city, R.id.edit_birthday,R.id.relative_avatar})
    public void onClick(View v) {
        // Rapid repeat clicks are ignored for all four views, which also keeps submit from
        // starting a second upload.
        if (ClickController.isFastClick()) return;
        switch (v.getId()) {
            case R.id.edit_birthday:
                // Hides the keyboard left open by the nickname field before the date picker is
                // shown.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                pvTime.show();
                break;
            case R.id.relative_avatar:
                 showChooseAvatarDialog();
                break;
            case R.id.txt_city:
                showPickerView();
                break;
            case R.id.txt_login_btn:
                // Checks run in the order avatar, nickname, birthday, city. The first empty one
                // shows its toast and stops the submit.
                if (StringUtils.isEmpty(upload_path)) {
                    ToastExtKt.toast(mContext, getString(R.string.toast_choose_avatar));
                    return;
                }
                if (StringUtils.isEmpty(et_nikename.getText().toString())) {
                    ToastExtKt.toast(mContext, getString(R.string.hint_set_nickname));
                    return;
                }
                if (StringUtils.isEmpty(et_birthday.getText().toString())) {
                    ToastExtKt.toast(mContext, getString(R.string.text_please_select_birthday));
                    return;
                }
                if (StringUtils.isEmpty(txt_city.getText().toString())) {
                    ToastExtKt.toast(mContext, getString(R.string.text_please_select_city));
                    return;
                }
                // Uploads the avatar file under request id 257 together with the profile fields,
                // and the response comes back in handleMessage under the same id. Null is passed
                // for the profile fields this form does not collect.
                mHttpModeBase.uploadFile(257, "", "user/info", upload_path,
                        UrlUtils.userInfo(et_nikename.getText().toString(), "https://res.example/b3f7a562a4aea6adda54f735a9312f06.jpg", et_birthday.getText().toString(), String.valueOf(city_id)
                                , null, null, null,gender, null, null, null, null,null), true);
                break;
        }
    }

    private void showChooseAvatarDialog() {
        chooseAvatarDialog = NiceDialog.init()
                .setLayoutId(R.layout.layout_select_head_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.txt_photograph, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Camera and album both use request code 4096, so onActivityResult
                                // handles their results the same way.
                                PictureSelectorUtils.takingPictures(PerfectInfoActivity.this, 4096,500,500);
                            }
                        });
                        holder.setOnClickListener(R.id.txt_album, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                PictureSelectorUtils.selectImage(PerfectInfoActivity.this, 1, true, 4096,500,500);
                            }
                        });
                        holder.setOnClickListener(R.id.txt_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 257) {
            try {
                // msg.obj is read as the raw response body; a body that is not valid JSON lands in
                // the catch and is shown as a toast.
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    // A success code does not yet end the flow. It fetches the user's info, and
                    // the presenter reports back through onMyInfoSuccess or onMyInfoFailed.
                    mPresenter.myInfo();
                } else {
                    ToastExtKt.toast(this, jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastExtKt.toast(this, e);
            }
        }
        // Messages other than 257 are passed over without handling.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 4096) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used, and its cropped path is taken rather than the
            // original file.
            if (selectList != null && selectList.size() > 0) {
                upload_path = selectList.get(0).getCutPath();
                // A 4096 result is only requested from within this dialog, but chooseAvatarDialog
                // is null if the activity was recreated in the meantime.
                if (chooseAvatarDialog != null) {
                    chooseAvatarDialog.dismiss();
                }
                // The preview comes from the same local path that submit later uploads.
                showImage(upload_path);
            } else {
                ToastExtKt.toast(mContext, getString(R.string.text_pic_not_found));
            }
        }
    }

    private void showImage(String upload_path) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Loads the local crop into the round avatar view; the launcher icon shows until it loads.
        Glide.with(mContext)
                .load(upload_path)
                .apply(options)
                .into(image_avatar);
    }

    private void showPickerView() {// 条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                CityEntity opt2tx = cities.size() > 0
                        && children.get(options1).size() > 0
                        ? children.get(options1).get(options2) : null;
                // Nothing is applied when the city list is empty or the chosen first-level entry
                // has no children, since no second-level entry exists then.
                if (opt2tx == null) {
                    return;
                }
                txt_city.setText(opt2tx.getName());
               // The name is shown while the id is kept for the upload, so the shown text and the
               // sent id always come from the same entry.
               city_id= opt2tx.getId();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setSubmitText(getResources().getString(R.string.text_save))
                .setSubmitColor(getResources().getColor(R.color.support_color))
                .setCancelText(getResources().getString(R.string.text_cancel))
                .setCancelColor(getResources().getColor(R.color.text_af))
                .setSubCalSize(14)
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.text_eb))
                .setOutSideCancelable(true)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f)
                .build();
        // The two lists form a linked picker: moving the first wheel switches the second to
        // children.get(options1).
        pvOptions.setPicker(cities, children);//二级选择器
        pvOptions.show();
    }

    @Override
    public boolean isAutoShowNetErrorToast() {
        // Presenter errors are shown through onMyInfoFailed here, so the base class's automatic
        // network error toast is turned off.
        return false;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onIncompleteInfo() {
        ToastExtKt.toast(this, "未完善资料", false);
    }

    @Override
    public void onMyInfoSuccess(BaseEntity<UserInfoEntity> data) {
        // Login is recorded only after the info request succeeds following the upload.
        SPUtils.set("LoginState", true);
        // 关闭授权页
        OneKeyLoginHelper.INSTANCE.finishAuthActivity();
        // Every activity, this one included, is finished before MainActivity starts, so back from
        // the main screen does not return to login or to this form.
        AppManager.finishAllActivity();
        startActivity(new Intent(PerfectInfoActivity.this, MainActivity.class));
    }

    @Override
    public void onMyInfoFailed(Throwable e) {
        // The failure is logged and its message shown, and the user stays on the form and can
        // submit again.
        LogUtil.e(e);
        ToastExtKt.toast(this, e.getMessage(), false);
    }
}
