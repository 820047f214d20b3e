// Stand-in for RangeSeekBar (com.jaygoo.widget), not served.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.text.DecimalFormat;

/**
 * A bar with two thumbs that keeps a left and a right value inside [min, max], left never above
 * right. The thumbs are dragged by touch; each value is shown over its thumb. Every change, from
 * code or from a drag, is reported to the {@link OnRangeChangedListener}.
 */
public class RangeSeekBar extends View {

    /**
     * Values map linearly onto a track that is inset from each padded edge by half the widest
     * thumb, and xOf and valueAt convert between a value and an x position. onMeasure makes the
     * view tall enough for the indicator text, a gap and the tallest thumb. On a touch down,
     * pickSeekBar chooses a thumb; each move or up then runs moveTouched, which stops that thumb
     * at the other one, and applyValues stores the values, redraws and reports them.
     */
    private static final int TRACK_COLOR = Color.parseColor("#E5E5E5");
    private static final int RANGE_COLOR = Color.parseColor("#FF6A8E");
    private static final int THUMB_COLOR = Color.WHITE;
    private static final int INDICATOR_COLOR = Color.parseColor("#666666");

    private float minValue = 0f;
    private float maxValue = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private DecimalFormat indicatorFormat = new DecimalFormat("0.##");

    private final SeekBar leftSeekBar = new SeekBar(this, true);
    private final SeekBar rightSeekBar = new SeekBar(this, false);
    private OnRangeChangedListener onRangeChangedListener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int defaultThumbSize;
    private final float trackHeight;
    private final float indicatorGap;

    /** The thumb being dragged: null when none. */
    private SeekBar touchedSeekBar;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // This stub reads nothing from attrs, so rsb_ attributes set in a layout (range, mode,
        // thumb drawables) have no effect here, unlike the library, which reads them from XML.
        super(context, attrs, defStyleAttr);
        defaultThumbSize = dp(24);
        trackHeight = dp(3);
        indicatorGap = dp(4);
        textPaint.setColor(INDICATOR_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /** Sets the bounds of both values; the current values are pulled inside them. */
    public void setRange(float min, float max) {
        if (max <= min) {
            throw new IllegalArgumentException("max must be greater than min: min=" + min + ", max=" + max);
        }
        minValue = min;
        maxValue = max;
        applyValues(leftValue, rightValue, false);
    }

    /** Sets both values, kept inside the range and in order. */
    public void setProgress(float left, float right) {
        applyValues(left, right, false);
    }

    /** The pattern ({@link DecimalFormat}) the values are shown with over the thumbs. */
    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        onRangeChangedListener = listener;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getLeftValue() {
        return leftValue;
    }

    public float getRightValue() {
        return rightValue;
    }

    private void applyValues(float left, float right, boolean fromUser) {
        float l = clamp(Math.min(left, right));
        float r = clamp(Math.max(left, right));
        leftValue = l;
        rightValue = r;
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, fromUser);
        }
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    // ---- layout and drawing ----

    private int thumbWidth(SeekBar seekBar) {
        Drawable d = seekBar.getThumbDrawable();
        return d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : defaultThumbSize;
    }

    private int thumbHeight(SeekBar seekBar) {
        Drawable d = seekBar.getThumbDrawable();
        return d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : defaultThumbSize;
    }

    private int maxThumbWidth() {
        return Math.max(thumbWidth(leftSeekBar), thumbWidth(rightSeekBar));
    }

    private int maxThumbHeight() {
        return Math.max(thumbHeight(leftSeekBar), thumbHeight(rightSeekBar));
    }

    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.round(getPaddingTop() + textHeight() + indicatorGap + maxThumbHeight() + getPaddingBottom());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = dp(200);
        }
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + maxThumbWidth() / 2f;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - maxThumbWidth() / 2f;
    }

    private float xOf(float value) {
        float fraction = (value - minValue) / (maxValue - minValue);
        return trackStart() + fraction * (trackEnd() - trackStart());
    }

    private float valueAt(float x) {
        float length = trackEnd() - trackStart();
        if (length <= 0) {
            return minValue;
        }
        float fraction = (x - trackStart()) / length;
        return clamp(minValue + fraction * (maxValue - minValue));
    }

    private float centerY() {
        return getPaddingTop() + textHeight() + indicatorGap + maxThumbHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = centerY();
        float leftX = xOf(leftValue);
        float rightX = xOf(rightValue);

        trackPaint.setColor(TRACK_COLOR);
        canvas.drawRect(trackStart(), cy - trackHeight / 2, trackEnd(), cy + trackHeight / 2, trackPaint);
        trackPaint.setColor(RANGE_COLOR);
        canvas.drawRect(leftX, cy - trackHeight / 2, rightX, cy + trackHeight / 2, trackPaint);

        drawThumb(canvas, leftSeekBar, leftX, cy, leftValue);
        drawThumb(canvas, rightSeekBar, rightX, cy, rightValue);
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float cx, float cy, float value) {
        int w = thumbWidth(seekBar);
        int h = thumbHeight(seekBar);
        Drawable d = seekBar.getThumbDrawable();
        if (d != null) {
            int left = Math.round(cx - w / 2f);
            int top = Math.round(cy - h / 2f);
            d.setBounds(left, top, left + w, top + h);
            d.draw(canvas);
        } else {
            thumbPaint.setStyle(Paint.Style.FILL);
            thumbPaint.setColor(THUMB_COLOR);
            canvas.drawCircle(cx, cy, w / 2f, thumbPaint);
            thumbPaint.setStyle(Paint.Style.STROKE);
            thumbPaint.setStrokeWidth(dp(1));
            thumbPaint.setColor(RANGE_COLOR);
            canvas.drawCircle(cx, cy, w / 2f - dp(1), thumbPaint);
        }
        float baseline = cy - h / 2f - indicatorGap - textPaint.getFontMetrics().descent;
        canvas.drawText(indicatorFormat.format(value), cx, baseline, textPaint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchedSeekBar = pickSeekBar(x);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStartTrackingTouch(this, touchedSeekBar.isLeft());
                }
                moveTouched(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (touchedSeekBar != null) {
                    moveTouched(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touchedSeekBar != null) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveTouched(x);
                    }
                    SeekBar released = touchedSeekBar;
                    touchedSeekBar = null;
                    if (onRangeChangedListener != null) {
                        onRangeChangedListener.onStopTrackingTouch(this, released.isLeft());
                    }
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The thumb nearer to x; when both sit together, the one on x's side. */
    private SeekBar pickSeekBar(float x) {
        float leftX = xOf(leftValue);
        float rightX = xOf(rightValue);
        float dl = Math.abs(x - leftX);
        float dr = Math.abs(x - rightX);
        if (dl < dr) {
            return leftSeekBar;
        } else if (dr < dl) {
            return rightSeekBar;
        }
        return x < leftX ? leftSeekBar : rightSeekBar;
    }

    /** Moves the dragged thumb to x, stopping at the other thumb. */
    private void moveTouched(float x) {
        float value = valueAt(x);
        float newLeft = leftValue;
        float newRight = rightValue;
        if (touchedSeekBar.isLeft()) {
            newLeft = Math.min(value, rightValue);
        } else {
            newRight = Math.max(value, leftValue);
        }
        if (newLeft != leftValue || newRight != rightValue) {
            applyValues(newLeft, newRight, true);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
