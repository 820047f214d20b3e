/*
 * Shows a full-screen share sheet with four share targets and a cancel action, placed against the
 * right edge of the window. The caller attaches an OnShareListener and sets a position with
 * buildPosition before calling show. Each share tap passes that stored position to the matching
 * listener method and then closes the dialog. Cancel and the rl_bottom view only dismiss it.
 */
package com.quataro.langya.ui.square.square.share;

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

public class ShareDialog extends Dialog {

    private TextView tv_share_wx_friend;
    private TextView tv_share_wx_group;
    private TextView tv_share_qq;
    private TextView tv_share_link;
    private TextView tv_cancel;

    private OnShareListener onShareListener;
    private  Context mContext;

    /**
     * Callbacks for the four share targets; each one receives the value last given to
     * buildPosition, unchanged.
     */
    public interface OnShareListener{
        public void shareWXFriend(int pos);
        public void shareWXGroup(int pos);
        public void shareQQ(int pos);
        public void shareCopy(int pos);
    }
    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public ShareDialog(final Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share, null);

        tv_share_wx_friend = view.findViewById(R.id.tv_share_wx_friend);
        tv_share_wx_group = view.findViewById(R.id.tv_share_wx_group);
        tv_share_qq = view.findViewById(R.id.tv_share_qq);
        tv_share_link = view.findViewById(R.id.tv_share_link);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        // Cancel closes the dialog whether or not a listener has been set.
        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });

        tv_share_wx_friend.setOnClickListener(v -> {
            // With no listener set, a share tap does nothing and the dialog stays open.
            if(onShareListener != null){
                onShareListener.shareWXFriend(currentPosition);
                dismiss();
            }
        });

        tv_share_wx_group.setOnClickListener(v -> {
            if(onShareListener != null){
                onShareListener.shareWXGroup(currentPosition);
                dismiss();
            }
        });

        tv_share_qq.setOnClickListener(v -> {
            if(onShareListener != null){
                onShareListener.shareQQ(currentPosition);
                dismiss();
            }
        });

        tv_share_link.setOnClickListener(v -> {
            if(onShareListener != null){
                onShareListener.shareCopy(currentPosition);
                dismiss();
            }
        });

        view.findViewById(R.id.rl_bottom).setOnClickListener(v -> dismiss());

        setContentView(view);
        // The window is sized to the full screen width and height and given a transparent
        // background, so only the inflated layout draws; right gravity and the animation style
        // decide where and how it appears.
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        int width = ScreenUtils.getScreenWidth(mContext);
        p.width = width;
        p.height = UIUtil.getScreenHeight(mContext);
        window.setAttributes(p);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.location_style);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Position handed to every share callback; it stays 0 until buildPosition is called and keeps
     * its last value across repeated show calls on the same dialog.
     */
    private int currentPosition;

    /**
     * Returns this so it can be chained: new ShareDialog(ctx).buildPosition(3).show() makes a tap
     * on tv_share_wx_friend call shareWXFriend(3).
     */
    public ShareDialog buildPosition(int position) {
        currentPosition = position;
        return this;
    }

    public void show() {
        super.show();
    }

    public void dismiss() {
        super.dismiss();
    }
}
