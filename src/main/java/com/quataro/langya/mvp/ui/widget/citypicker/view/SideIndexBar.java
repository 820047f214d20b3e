/*
 * A vertical strip of 29 index labels that maps the height of a touch to a label. letterHeight
 * splits the height above navigationBarHeight into equal slots, and both onDraw and onTouchEvent
 * use it, so the drawn slots and the touched slots line up. current is the highlighted slot, or -1
 * while no finger is down; each change of it calls invalidate.
 */
package com.quataro.langya.mvp.ui.widget.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The index letters down the side of the city list ("定", "热", A to Z, "#"). Touching or sliding
 * over a letter shows it in the overlay and tells the listener; lifting the finger hides the
 * overlay. The letters keep clear of the navigation bar.
 */
public class SideIndexBar extends View {
    /**
     * These are the same strings that CityItem, HotCityItem and LocatedCityItem return from
     * getSection.
     */
    private static final String[] INDEX = {"定", "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnIndexChangeListener {
        void onLetterChanged(String letter, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int navigationBarHeight;
    private int current = -1;
    private TextView overlay;
    private OnIndexChangeListener listener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is 11 sp, taken through scaledDensity, so the labels follow the user's
        // font scale.
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
        invalidate();
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.overlay = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexChangeListener listener) {
        this.listener = listener;
        return this;
    }

    private float letterHeight() {
        // Clamping the numerator to 1 keeps the slot height above zero before layout, or when the
        // bar is shorter than the navigation bar, so onTouchEvent never divides by zero. For
        // example, a height of 1160 and a bar of 144 give 1016 / 29 ≈ 35.0 px.
        return Math.max(1, getHeight() - navigationBarHeight) / (float) INDEX.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = letterHeight();
        for (int i = 0; i < INDEX.length; i++) {
            paint.setColor(i == current ? 0xFF333333 : 0xFF999999);
            canvas.drawText(INDEX[i], getWidth() / 2f, h * i + h / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A touch below the last slot, over the navigation bar area, clamps to "#", and a
                // touch above the top clamps to the first label.
                int index = Math.max(0, Math.min(INDEX.length - 1, (int) (event.getY() / letterHeight())));
                // Sliding within one slot fires nothing; the listener gets the label and its index
                // in INDEX once per change.
                if (index != current) {
                    current = index;
                    if (overlay != null) {
                        overlay.setVisibility(VISIBLE);
                        overlay.setText(INDEX[index]);
                    }
                    if (listener != null) {
                        listener.onLetterChanged(INDEX[index], index);
                    }
                    invalidate();
                }
                // Returning true on ACTION_DOWN is what makes the view receive the following MOVE
                // and UP events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger clears the highlight and hides the overlay without calling
                // the listener.
                current = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
