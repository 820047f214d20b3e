// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), not served: a plain device stand-in.
package com.baidu.idl.face.platform;

/**
 * Status reported by a liveness strategy.
 */
public enum FaceStatusEnum {
    OK,
    Detect_DataNotReady,
    Detect_PitchOutOfUpMaxRange,
    Detect_PitchOutOfDownMaxRange,
    Detect_PitchOutOfLeftMaxRange,
    Detect_PitchOutOfRightMaxRange,
    Liveness_Eye,
    Liveness_Mouth,
    Liveness_HeadUp,
    Liveness_HeadDown,
    Liveness_HeadLeft,
    Liveness_HeadRight,
    Liveness_HeadLeftRight,
    Liveness_OK,
    Liveness_Completion,
    /** Liveness detection cannot run on this device. */
    Error_DetectNotAvailable
}
