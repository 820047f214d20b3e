// Stand-in for XPopup (com.lxj.xpopup), not served.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup built from the layout {@link #getImplLayoutId()} and shown in a PopupWindow: under the
 * {@link PopupInfo#atView} anchor down to the bottom of its window, or over the whole window when
 * there is no anchor. The layout is inflated and {@link #onCreate()} runs on the first show only.
 */
public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();

    private PopupWindow mPopupWindow;
    private boolean mCreated;

    public BasePopupView(Context context) {
        this(context, null);
    }

    public BasePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The layout of the popup's content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The view group the content layout is inflated into. */
    protected ViewGroup getPopupContentView() {
        return this;
    }

    /** Runs once, after the content layout has been inflated. */
    protected void onCreate() {
    }

    /** Runs each time the popup has been shown. */
    protected void onShow() {
    }

    /** Runs each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    public boolean isShow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (!mCreated) {
            mCreated = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), getPopupContentView(), true);
            }
            onCreate();
        }
        View anchor = popupInfo.atView;
        View windowView = anchor != null ? anchor.getRootView() : decorViewOf(getContext());
        if (windowView == null) {
            return this;
        }

        PopupWindow window = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopupWindow != null) {
                    mPopupWindow = null;
                    dispatchDismiss();
                }
            }
        });
        mPopupWindow = window;
        if (anchor != null) {
            // From the anchor's bottom edge to the bottom of its window.
            Rect frame = new Rect();
            windowView.getWindowVisibleDisplayFrame(frame);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int bottom = frame.bottom > 0 ? frame.bottom : windowView.getHeight();
            int height = bottom - (location[1] + anchor.getHeight());
            if (height > 0) {
                window.setHeight(height);
            }
            window.showAsDropDown(anchor, 0, 0);
        } else {
            window.showAtLocation(windowView, Gravity.CENTER, 0, 0);
        }
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow();
        }
        if (popupInfo.autoOpenSoftInput) {
            openSoftInput();
        }
        return this;
    }

    public void dismiss() {
        PopupWindow window = mPopupWindow;
        if (window != null) {
            mPopupWindow = null;
            window.dismiss();
            dispatchDismiss();
        }
    }

    private void dispatchDismiss() {
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }

    private void openSoftInput() {
        final EditText editText = findFirstEditText(this);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View decorViewOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
