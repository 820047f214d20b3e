package com.quataro.langya.ui.mine.certification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Mask over the camera preview of the face check: the screen is covered except for a round window
 * where the face goes. The ring is drawn in the tip colour while the user has to correct the pose.
 */
public class FaceDetectRoundView extends View {

    /** Radius of the window as a share of the width. */
    private static final float RADIUS_RATIO = 0.33f;
    /** Height of the window's centre as a share of the height. */
    private static final float CENTER_Y_RATIO = 0.4f;

    private static final int MASK_COLOR = Color.parseColor("#F2FFFFFF");
    private static final int RING_COLOR = Color.parseColor("#FF5A7A");
    private static final int RING_TIP_COLOR = Color.parseColor("#FFB300");

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private boolean mIsTip;

    public FaceDetectRoundView(Context context) {
        this(context, null);
    }

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceDetectRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskPaint.setStyle(Paint.Style.FILL);
        mMaskPaint.setColor(MASK_COLOR);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mRingPaint.setColor(RING_COLOR);
    }

    /**
     * Switches the ring between the normal colour and the tip colour.
     *
     * @param isTip true while the face is out of the allowed pose
     */
    public void processDrawState(boolean isTip) {
        if (mIsTip == isTip) {
            return;
        }
        mIsTip = isTip;
        postInvalidate();
    }

    /**
     * The round window in the coordinates of the preview frame the liveness check reads: the frame
     * is previewHeight wide and previewWidth tall (the camera's axes swapped for portrait), and the
     * window sits where this view draws it.
     *
     * @param displayWidth  width of the screen, which the view spans
     * @param previewHeight camera preview height, the frame's width in portrait
     * @param previewWidth  camera preview width, the frame's height in portrait
     */
    public static Rect getPreviewDetectRect(int displayWidth, int previewHeight, int previewWidth) {
        int frameWidth = previewHeight > 0 ? previewHeight : displayWidth;
        int frameHeight = previewWidth;
        float radius = frameWidth * RADIUS_RATIO;
        float centerX = frameWidth / 2f;
        float centerY = frameHeight * CENTER_Y_RATIO;
        return new Rect(Math.round(centerX - radius), Math.round(centerY - radius),
                Math.round(centerX + radius), Math.round(centerY + radius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = width * RADIUS_RATIO;
        float centerX = width / 2f;
        float centerY = height * CENTER_Y_RATIO;
        mMaskPath.reset();
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, width, height, Path.Direction.CW);
        mMaskPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.drawPath(mMaskPath, mMaskPaint);
        mRingPaint.setColor(mIsTip ? RING_TIP_COLOR : RING_COLOR);
        canvas.drawCircle(centerX, centerY, radius, mRingPaint);
    }
}
