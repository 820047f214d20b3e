package com.quataro.langya.view.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quataro.langya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of rounded bars drawn like a sound wave. Heights are percentages of the view's height:
 * header bars first, then body bars, then footer bars. While started, the body bars roll along
 * one place every duration milliseconds, so the wave seems to move; header and footer stay put.
 * Bars that do not fit in the width are not drawn.
 */
public class VoiceWaveView extends View {

    private final List<Integer> headers = new ArrayList<>();
    private final List<Integer> bodies = new ArrayList<>();
    private final List<Integer> footers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float lineWidth;
    private final float lineSpace;
    private long duration = 200;
    private int offset = 0;
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            offset++;
            invalidate();
            postDelayed(this, duration);
        }
    };

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        lineSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        paint.setColor(getResources().getColor(R.color.core_voice_wave));
    }

    public void addHeader(int percent) {
        headers.add(percent);
        invalidate();
    }

    public void addBody(int percent) {
        bodies.add(percent);
        invalidate();
    }

    public void addFooter(int percent) {
        footers.add(percent);
        invalidate();
    }

    /**
     * Removes all bars, so that a recycled row can be given its bars anew.
     */
    public void clear() {
        headers.clear();
        bodies.clear();
        footers.clear();
        invalidate();
    }

    /**
     * Milliseconds between two steps of the wave.
     */
    public void setDuration(long duration) {
        this.duration = Math.max(16, duration);
    }

    public long getDuration() {
        return duration;
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        removeCallbacks(tick);
        postDelayed(tick, duration);
    }

    /**
     * Stops the wave and puts the bars back in their first places.
     */
    public void stop() {
        running = false;
        removeCallbacks(tick);
        offset = 0;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + height / 2f;
        float x = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        List<Integer> bars = new ArrayList<>(headers);
        int n = bodies.size();
        for (int i = 0; i < n; i++) {
            bars.add(bodies.get(((i - offset) % n + n) % n));
        }
        bars.addAll(footers);
        for (Integer percent : bars) {
            if (x + lineWidth > right) {
                break;
            }
            float barHeight = Math.max(lineWidth, height * Math.min(100, Math.max(0, percent)) / 100f);
            rect.set(x, centerY - barHeight / 2f, x + lineWidth, centerY + barHeight / 2f);
            canvas.drawRoundRect(rect, lineWidth / 2f, lineWidth / 2f, paint);
            x += lineWidth + lineSpace;
        }
    }
}
