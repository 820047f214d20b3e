// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), not served: a plain device stand-in.
package com.baidu.idl.face.platform;

import android.graphics.Rect;

import java.util.List;

/**
 * Runs a liveness check over camera preview frames.
 */
public interface ILivenessStrategy {
    void setPreviewDegree(int degree);

    void setLivenessStrategySoundEnable(boolean enable);

    void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessList, Rect previewRect, Rect detectRect,
                                   ILivenessStrategyCallback callback);

    void livenessStrategy(byte[] imageData);

    void reset();
}
