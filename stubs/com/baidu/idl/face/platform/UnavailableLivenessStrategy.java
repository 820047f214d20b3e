// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), not served: a plain device stand-in.
package com.baidu.idl.face.platform;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The liveness strategy of this stand-in. With no face engine on the device, the first frame it is
 * given is answered with {@link FaceStatusEnum#Error_DetectNotAvailable}; later frames are ignored
 * until {@link #reset()}.
 */
class UnavailableLivenessStrategy implements ILivenessStrategy {

    static final String MSG_NOT_AVAILABLE = "Face liveness detection is not available on this device";

    private int mPreviewDegree;
    private boolean mSoundEnable;
    private List<LivenessTypeEnum> mLivenessList = new ArrayList<>();
    private final Rect mPreviewRect = new Rect();
    private final Rect mDetectRect = new Rect();
    private ILivenessStrategyCallback mCallback;
    private boolean mReported;

    @Override
    public void setPreviewDegree(int degree) {
        mPreviewDegree = degree;
    }

    @Override
    public void setLivenessStrategySoundEnable(boolean enable) {
        mSoundEnable = enable;
    }

    @Override
    public void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessList, Rect previewRect, Rect detectRect,
                                          ILivenessStrategyCallback callback) {
        mLivenessList = livenessList == null ? new ArrayList<LivenessTypeEnum>() : new ArrayList<>(livenessList);
        if (previewRect != null) {
            mPreviewRect.set(previewRect);
        }
        if (detectRect != null) {
            mDetectRect.set(detectRect);
        }
        mCallback = callback;
    }

    @Override
    public void livenessStrategy(byte[] imageData) {
        if (mReported || mCallback == null) {
            return;
        }
        mReported = true;
        mCallback.onLivenessCompletion(FaceStatusEnum.Error_DetectNotAvailable, MSG_NOT_AVAILABLE,
                new HashMap<String, String>());
    }

    @Override
    public void reset() {
        mReported = false;
    }
}
