package com.quataro.uilibs.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window built from a layout: the view init listener fills the inflated view, and the
 * dismiss listener runs however the popup closes (a call to dismiss or, when outside touches are
 * allowed, a touch outside).
 */
public class CommonPopup extends PopupWindow {

    public interface ViewInitListener {
        void onViewInit(View view, CommonPopup popup);
    }

    private CommonPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private int layoutId;
        private int animationStyle = -1;
        private ViewInitListener viewInitListener;
        private OnDismissListener onDismissListener;
        private boolean outsideTouchable;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewInitListener(ViewInitListener viewInitListener) {
            this.viewInitListener = viewInitListener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CommonPopup create() {
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            CommonPopup popup = new CommonPopup(view);
            // A background lets touches outside reach the window, which then closes.
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOutsideTouchable(outsideTouchable);
            popup.setFocusable(outsideTouchable);
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            popup.setOnDismissListener(onDismissListener);
            if (viewInitListener != null) {
                viewInitListener.onViewInit(view, popup);
            }
            return popup;
        }
    }
}
