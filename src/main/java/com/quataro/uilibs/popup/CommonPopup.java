/*
 * A Builder collects the context, layout, animation, dismiss listener and outside-touch flag.
 * create inflates the layout, makes a focusable wrap_content PopupWindow, applies the settings,
 * and last calls the ViewInitListener with the view and the popup, so the caller can wire clicks
 * that dismiss it. create does not show the popup; the caller does, for example through
 * PopupUtils.showAsDropDown.
 */
package com.quataro.uilibs.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window made of a layout: the builder inflates the content view and hands it to the
 * caller's ViewInitListener before the popup is shown.
 */
public class CommonPopup extends PopupWindow {

    public interface ViewInitListener {
        void onViewInit(View view, CommonPopup popup);
    }

    private CommonPopup(View contentView) {
        // Passing true makes the popup focusable, so it takes key input such as the back key while
        // it is shown. The constructor is private, so instances come only from Builder.create.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The context must be set before create, which inflates the layout with it.
         */
        private Context context;
        private int layoutId;
        /**
         * -1 means no style was chosen; create then leaves the platform's default animation.
         */
        private int animationStyle = -1;
        private ViewInitListener viewInitListener;
        private OnDismissListener onDismissListener;
        private boolean outsideTouchable;

        private Builder() {
        }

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
            // With a null root, the layout's own root layout_ attributes are ignored; the popup's
            // size comes from the constructor's wrap_content.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            CommonPopup popup = new CommonPopup(view);
            // A background lets an outside touch dismiss the popup.
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOutsideTouchable(outsideTouchable);
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            // A null listener leaves the popup with no dismiss callback.
            popup.setOnDismissListener(onDismissListener);
            if (viewInitListener != null) {
                // The listener runs after every setting is applied, so it can still override them,
                // such as the width or the background.
                viewInitListener.onViewInit(view, popup);
            }
            return popup;
        }
    }
}
