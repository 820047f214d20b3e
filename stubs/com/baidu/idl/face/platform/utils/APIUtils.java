// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), not served: a plain device stand-in.
package com.baidu.idl.face.platform.utils;

import android.os.Build;

/**
 * Android API level checks.
 */
public final class APIUtils {

    private APIUtils() {
    }

    /** True from Android 2.3 (API 9), where camera info can be read. */
    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
