/*
 * Shows a filter panel that slides in from the right, 275dp wide and the full screen height,
 * collecting an age range, a gender and three on/off filters. Each control's listener writes
 * straight into a field. The complete button hands all those fields to the registered
 * OnFilterCompleteListener and closes the dialog. Gender starts as the opposite of the cached user
 * gender, and the VIP row is visible only while man is chosen. Reset restores the same starting
 * state.
 */
package com.quataro.langya.ui.home.filter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.quataro.langya.R;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.yalantis.ucrop.util.ScreenUtils;

/**
 * 首页筛选
 */

public class FilterHomeDialog extends Dialog {
    /**
     * 最大年龄
     */
    private int agemax = 30;
    /**
     * 最小年龄
     */
    private int agemin = 18;
    /**
     * Holds 男 or 女, set by whichever radio button was checked last.
     */
    private String gender;//性别
    private boolean isOnlyVip;//是否只看会员
    private boolean isOnlyReality;//是否只看真实的
    private RangeSeekBar scale;
    private OnFilterCompleteListener onFilterCompleteListener;
    private boolean isLine;//是否在线
    private CheckBox checkbox_one;
    private CheckBox checkbox_two;
    private CheckBox checkbox_three;
    private RadioButton radioButtonMan;
    private RadioButton radioButtonWoman;
    private RelativeLayout relative_vip;

    public FilterHomeDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_screen, null);
        // A tap on the root layout or the close icon dismisses the dialog without calling the
        // listener.
        view.findViewById(R.id.ll_root).setOnClickListener(view1 -> dismiss());
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> dismiss());

        scale = view.findViewById(R.id.scale);
        // The bar spans ages 18 to 40, and the starting thumbs 18 and 30 match the defaults of
        // agemin and agemax.
        scale.setRange(18, 40);
        scale.setProgress(18, 30);
        scale.setIndicatorTextDecimalFormat("0");
        scale.getLeftSeekBar().setThumbDrawableId(R.mipmap.icon_seekbar_left_thumb);
        scale.getRightSeekBar().setThumbDrawableId(R.mipmap.icon_seekbar_right_thumb);
        scale.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The casts truncate, e.g. 29.7 becomes 29.
                agemin = (int) leftValue;
                agemax = (int) rightValue;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        relative_vip = view.findViewById(R.id.relative_vip);
        radioButtonMan = view.findViewById(R.id.rb_man);
        radioButtonMan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the button that becomes checked acts, so the other button's uncheck callback
            // never overwrites gender.
            if (isChecked) {
                gender = "男";
                relative_vip.setVisibility(View.VISIBLE);
            }
        });
        radioButtonWoman = view.findViewById(R.id.rb_woman);
        radioButtonWoman.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                gender = "女";
                relative_vip.setVisibility(View.GONE);
            }
        });

        checkbox_one = view.findViewById(R.id.checkbox_one);
        // Each checkbox mirrors its checked state into one flag: online, VIP only, real only.
        checkbox_one.setOnCheckedChangeListener((compoundButton, b) -> {
            isLine = b;
        });
        checkbox_two = view.findViewById(R.id.checkbox_two);
        checkbox_two.setOnCheckedChangeListener((compoundButton, b) -> {
            isOnlyVip = b;
        });

        checkbox_three = view.findViewById(R.id.checkbox_three);
        checkbox_three.setOnCheckedChangeListener((compoundButton, b) -> {
            isOnlyReality = b;
        });

        // setChecked(false) also fires the checkbox listeners, so the three flags go back to false
        // along with the boxes.
        view.findViewById(R.id.txt_reset).setOnClickListener(view12 -> {
            scale.setProgress(18, 30);
            checkbox_one.setChecked(false);
            checkbox_two.setChecked(false);
            checkbox_three.setChecked(false);
            if (UserCacheUtil.getGender().equals("男")) {
                gender = "女";
                radioButtonWoman.setChecked(true);
                relative_vip.setVisibility(View.GONE);
            } else {
                gender = "男";
                radioButtonMan.setChecked(true);
                relative_vip.setVisibility(View.VISIBLE);
            }
        });

        view.findViewById(R.id.txt_complete).setOnClickListener(view13 -> {
            // With no listener registered, the button does nothing and the dialog stays open.
            if (onFilterCompleteListener != null) {
                onFilterCompleteListener.filterCompleteListener(gender, agemin, agemax, isLine, isOnlyVip, isOnlyReality);
                dismiss();
            }
        });
        // This runs after the radio listeners are attached, so checking the button triggers them
        // too; gender and VIP visibility are also set directly here.
        if (UserCacheUtil.getGender().equals("男")) {
            gender = "女";
            radioButtonWoman.setChecked(true);
            relative_vip.setVisibility(View.GONE);
        } else {
            gender = "男";
            radioButtonMan.setChecked(true);
            relative_vip.setVisibility(View.VISIBLE);
        }
        setContentView(view);
        Window dialogWindow = this.getWindow();
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 275dp is converted to pixels; the height is taken from the full screen height.
        lp.width = ScreenUtils.dip2px(context, 275);
        lp.height = UIUtil.getScreenHeight(context);
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.RIGHT);//设置右侧弹出
        dialogWindow.setWindowAnimations(R.style.filter_style);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setOnFilterCompleteListener(OnFilterCompleteListener onFilterCompleteListener) {
        this.onFilterCompleteListener = onFilterCompleteListener;
    }

    public interface OnFilterCompleteListener {
        /**
         * Called with the current field values: gender is 男 or 女, and the ages lie within 18 to
         * 40.
         */
        void filterCompleteListener(String gender, int agemin, int agemax, boolean isLine, boolean isOnlyVip, boolean isOnlyReality);
    }
}
