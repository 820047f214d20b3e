/*
 * Maps each face-detection status of the face SDK to the string resource shown as the tip for it.
 * initializeResId fills one static EnumMap and getTipsResId reads from it, so the fill must run
 * first; until then every lookup yields 0.
 */
package com.quataro.langya.ui.mine.certification.resource;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.quataro.langya.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Tip texts of the face check, one string resource per detection status; filled once before the
 * check starts.
 */
public class FaceSDKResSettings {

    /**
     * Holds at most one entry per status; a status not put in initializeResId stays absent and
     * reads back as 0.
     */
    private static final Map<FaceStatusEnum, Integer> sTipsRes = new EnumMap<>(FaceStatusEnum.class);

    /**
     * A second call puts the same pairs again, so repeating it leaves the map as it was. The four
     * pitch-out-of-range statuses share one prompt, and Liveness_OK, Liveness_Completion and OK
     * share another.
     */
    public static void initializeResId() {
        sTipsRes.put(FaceStatusEnum.Detect_DataNotReady, R.string.detect_face_in);
        sTipsRes.put(FaceStatusEnum.Detect_PitchOutOfUpMaxRange, R.string.detect_standard);
        sTipsRes.put(FaceStatusEnum.Detect_PitchOutOfDownMaxRange, R.string.detect_standard);
        sTipsRes.put(FaceStatusEnum.Detect_PitchOutOfLeftMaxRange, R.string.detect_standard);
        sTipsRes.put(FaceStatusEnum.Detect_PitchOutOfRightMaxRange, R.string.detect_standard);
        sTipsRes.put(FaceStatusEnum.Liveness_Eye, R.string.liveness_eye);
        sTipsRes.put(FaceStatusEnum.Liveness_Mouth, R.string.liveness_mouth);
        sTipsRes.put(FaceStatusEnum.Liveness_HeadUp, R.string.liveness_head_up);
        sTipsRes.put(FaceStatusEnum.Liveness_HeadDown, R.string.liveness_head_down);
        sTipsRes.put(FaceStatusEnum.Liveness_HeadLeft, R.string.liveness_head_left);
        sTipsRes.put(FaceStatusEnum.Liveness_HeadRight, R.string.liveness_head_right);
        sTipsRes.put(FaceStatusEnum.Liveness_HeadLeftRight, R.string.liveness_head_left_right);
        sTipsRes.put(FaceStatusEnum.Liveness_OK, R.string.liveness_good);
        sTipsRes.put(FaceStatusEnum.Liveness_Completion, R.string.liveness_good);
        sTipsRes.put(FaceStatusEnum.OK, R.string.liveness_good);
    }

    /**
     * @return the tip text of this status, or 0 when none is set
     */
    public static int getTipsResId(FaceStatusEnum status) {
        // EnumMap.get returns null for an unmapped status and also for a null status, so neither
        // case throws here.
        Integer res = sTipsRes.get(status);
        // Android never hands out 0 as a resource id, so a caller can test for 0 before loading
        // the text.
        return res == null ? 0 : res;
    }
}
