package com.quataro.langya;

import com.quataro.uilibs.utils.ClickUtils;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * ClickUtils drops a click within 500 ms of the last counted one. Its last click outlives a test,
 * while the test clock starts anew, so a test waits the guard out before a guarded click.
 */
public final class ClickGuard {
    private ClickGuard() {
    }

    public static void waitOut() {
        for (int i = 0; i < 600 && ClickUtils.isFastClick(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
