package com.quataro.langya.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Root of a chat screen that swaps between the soft keyboard and an attached input panel (such
 * as the emoji panel) in the keyboard's place.
 */
public class InputAwareLayout extends KeyboardAwareLinearLayout implements KeyboardAwareLinearLayout.OnKeyboardShownListener {

    private InputView current;

    /**
     * A panel shown in place of the keyboard.
     */
    public interface InputView {
        void show(int height, boolean immediate);

        void hide(boolean immediate);

        boolean isShowing();
    }

    public InputAwareLayout(Context context) {
        this(context, null);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputAwareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnKeyboardShownListener(this);
    }

    /**
     * When the keyboard comes up, the attached panel goes away.
     */
    @Override
    public void onKeyboardShown() {
        hideAttachedInput(true);
    }

    /**
     * Closes the keyboard of imeTarget and shows input at the keyboard's height instead.
     */
    public void show(EditText imeTarget, InputView input) {
        if (isKeyboardOpen()) {
            hideSoftkey(imeTarget);
        }
        if (current != null && current != input) {
            current.hide(true);
        }
        input.show(getKeyboardHeight(), isKeyboardOpen());
        current = input;
    }

    public InputView getCurrentInput() {
        return current;
    }

    /**
     * Closes whichever is open: the keyboard of imeTarget, or the attached panel.
     */
    public void hideCurrentInput(EditText imeTarget) {
        if (isKeyboardOpen()) {
            hideSoftkey(imeTarget);
        } else {
            hideAttachedInput(false);
        }
    }

    public void hideAttachedInput(boolean instant) {
        if (current != null) {
            current.hide(instant);
        }
        current = null;
    }

    public boolean isInputOpen() {
        return isKeyboardOpen() || (current != null && current.isShowing());
    }

    /**
     * Focuses inputTarget and opens the keyboard for it; the attached panel is closed.
     */
    public void showSoftkey(final EditText inputTarget) {
        hideAttachedInput(true);
        inputTarget.requestFocus();
        inputTarget.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inputTarget, 0);
                }
            }
        });
    }

    private void hideSoftkey(EditText inputTarget) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputTarget.getWindowToken(), 0);
        }
    }
}
