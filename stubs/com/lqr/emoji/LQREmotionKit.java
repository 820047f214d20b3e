// Stand-in for LQREmojiLibrary (com.lqr.emoji), not served.
package com.lqr.emoji;

import android.content.Context;

/**
 * Holds the application context the emoticon library works with: the one given to init, or else
 * the one of the first {@link EmotionLayout} created.
 */
public final class LQREmotionKit {

    private static Context sContext;

    private LQREmotionKit() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The context given to init; null before any init. */
    public static Context getContext() {
        return sContext;
    }
}
