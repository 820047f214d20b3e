/*
 * Draws a circular progress ring. A full light ring is drawn first, and a colored arc is drawn
 * over it, starting at the top and sweeping clockwise in proportion to progress out of MAX. update
 * stores the clamped value and calls invalidate, which triggers a redraw through onDraw.
 */
package com.quataro.langya.ui.square.release.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as the recording runs: update(seconds) out of 60.
 */
public class CircleProgressBar extends View {
    private static final int MAX = 60;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 4 dp to pixels so the stroke looks equally thick at every screen density; both
        // paints share this width.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.parseColor("#FFEBEBEB"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FFFF5A7A"));
    }

    /**
     * Sets the elapsed seconds, clamped to 0..60, and redraws.
     */
    public void update(int progress) {
        // Out-of-range values are pinned to the ends, so update(75) stores 60 and update(-3)
        // stores 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke, so the outer edge of the stroke stays inside the
        // padded bounds and is not clipped.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, backgroundPaint);
        // A start angle of -90 is twelve o'clock. The sweep grows with progress: progress 15 gives
        // 360 * 15 / 60 = 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
    }
}
