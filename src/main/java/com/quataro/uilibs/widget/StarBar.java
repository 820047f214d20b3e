/*
 * Holds one mark, a half step within 0..5. Both setStarMark and touches set it, and onDraw paints
 * it. Each draw splits the padded width into five cells and draws a grey star in each. It then
 * draws the gold star over it, clipped to the filled share. Touches change the mark only while a
 * listener is set, and the listener gets the mark after rounding.
 */
package com.quataro.uilibs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a mark from 0 to 5 in half steps (3.5 fills three stars and half of
 * the fourth). With a change listener set, a touch sets the mark; without one it only shows it.
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(Color.parseColor("#FFC107"));
        emptyPaint.setColor(Color.parseColor("#E0E0E0"));
    }

    /** The mark, rounded to half a star and kept within 0..5. */
    public void setStarMark(float mark) {
        // Doubling, rounding and halving snaps to halves (3.3 gives 6.6, then 7, then 3.5). Values
        // past either end are then clamped, so 7 becomes 5.
        float rounded = Math.round(mark * 2) / 2f;
        starMark = Math.max(0, Math.min(STAR_COUNT, rounded));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    /** null makes the bar show-only. */
    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onStarChangeListener == null || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // x becomes tenths of the full width and is rounded up to a half star. At 37% of the
            // width that is 3.7, then 4, then a mark of 2.0. A drag left of the view gives a
            // negative mark, which setStarMark clamps to 0.
            float mark = (float) Math.ceil(event.getX() / getWidth() * STAR_COUNT * 2) / 2f;
            setStarMark(mark);
            onStarChangeListener.onStarChange(starMark);
        }
        // Consuming the down event is what makes the moves of the same drag come to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star asks for 16 dp square. At density 2 that is 160 by 32 px plus padding, which
        // resolveSize fits to the parent's limits.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cell = width / (float) STAR_COUNT;
        float radius = Math.min(cell, height) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            float cy = getPaddingTop() + height / 2f;
            buildStar(cx, cy, radius);
            canvas.drawPath(star, emptyPaint);
            // Star i is filled by the mark minus i, kept within 0..1. A mark of 3.5 fills stars 0
            // to 2 and half of star 3.
            float filled = Math.max(0, Math.min(1, starMark - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * filled, cy + radius);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart, starting at the top, alternate between the full radius
            // and 0.4 of it. y is subtracted because screen y grows downward.
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? radius : radius * 0.4f;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
