/*
 * Shows a dialog pinned to the right edge, sized to the full screen with a transparent background,
 * that offers two actions on one list item plus a cancel. The caller stores the item index with
 * buildPosition and registers a listener. Tapping either action reports that index to the listener
 * and closes the dialog. Cancel, the rl_bottom area or a touch outside only closes it.
 */
package com.quataro.langya.ui.square.square.action;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quataro.langya.R;
import com.quataro.langya.utils.UIUtil;
import com.yalantis.ucrop.util.ScreenUtils;

public class ActionDialog extends Dialog {
    private Context mContext;
    private TextView tv_no_see_dynamic,tv_no_see_user,tv_cancel;
    private OnActionSelectedListener onActionSelectedListener;

    /**
     * Index of the item the actions apply to. It stays 0 until buildPosition sets it and is passed
     * unchanged to both listener callbacks.
     */
    private int currentPosition;

    public ActionDialog(Context context) {
        super(context);
        mContext=context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_square_more_action, null);


        tv_no_see_dynamic=contentView.findViewById(R.id.tv_no_see_dynamic);
        tv_no_see_user=contentView.findViewById(R.id.tv_no_see_user);
        tv_cancel=contentView.findViewById(R.id.tv_cancel);


        tv_cancel.setOnClickListener(view -> dismiss());

        // With no listener registered, tapping an action does nothing at all, not even dismissing
        // the dialog.
        tv_no_see_dynamic.setOnClickListener(view -> {
            if (onActionSelectedListener!=null){
                onActionSelectedListener.onActionNoDynamic(currentPosition);
                dismiss();
            }
        });
        tv_no_see_user.setOnClickListener(view -> {
            if (onActionSelectedListener!=null){
                onActionSelectedListener.onActionNoUser(currentPosition);
                dismiss();
            }
        });



        // rl_bottom serves as a tap-to-close area alongside cancel and outside touches.
        contentView.findViewById(R.id.rl_bottom).setOnClickListener(v -> dismiss());

        setContentView(contentView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        // The window takes the full screen width and height, so the layout itself decides what
        // part is visible.
        attributes.width = ScreenUtils.getScreenWidth(mContext);
        attributes.height = UIUtil.getScreenHeight(mContext);

        dialogWindow.setAttributes(attributes);

        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setWindowAnimations(R.style.location_style);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Returns this so the position can be chained before show(); for example,
     * buildPosition(3).show() makes both actions report 3.
     */
    public ActionDialog buildPosition(int position){
        this.currentPosition=position;
        return this;
    }

    public void setOnActionSelectedListener(OnActionSelectedListener listener){
        this.onActionSelectedListener=listener;
    }

    public interface OnActionSelectedListener{
          void onActionNoDynamic(int currentPosition);
          void onActionNoUser(int currentPosition);
    }

}
