/*
 * Stand-in for util.log.Logger, a small logging helper whose library is not known or served:
 * writes to Android's log.
 */
package util.log;

import android.util.Log;

import java.util.Arrays;

public final class Logger {

    private Logger() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void info(String tag, Object[] values) {
        Log.i(tag, values == null ? "null" : values.length == 1 ? String.valueOf(values[0]) : Arrays.toString(values));
    }
}
