/*
 * Takes the clear drawable once, when the view is built, and puts it in or takes it out of the
 * right slot on every focus or text change. Its presence in that slot is what marks the button as
 * shown, and onTouchEvent clears the field only on a finger lifted over that slot.
 */
package com.quataro.uilibs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text with a clear button at its end (its drawableRight / drawableEnd): the button shows
 * while the field has focus and text, and a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The relative end slot wins over the right one; with neither set, the field never shows a
        // button.
        clearDrawable = drawables[2] != null ? drawables[2] : getCompoundDrawables()[2];
        if (clearDrawable != null) {
            // setCompoundDrawables uses the drawable's bounds as they are, so they are fixed to
            // its intrinsic size here.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // A focus listener set later from outside replaces this one, and the button then stops
        // following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        updateClearButton();
    }

    private void updateClearButton() {
        if (clearDrawable == null) {
            return;
        }
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone runs from where the drawable area begins to the inner edge of the right
            // padding: width 300, paddingRight 10 and totalPaddingRight 40 give x from 260 to 290.
            int start = getWidth() - getTotalPaddingRight();
            if (event.getX() > start && event.getX() < getWidth() - getPaddingRight()) {
                setText("");
                // Consuming the lift keeps the tap from also reaching the normal text handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
