/*
 * Turns the volume-change broadcast into a no-argument callback. registerVolumeReceiver builds a
 * receiver filtered on that action, registers it and returns it. The caller keeps the returned
 * receiver and passes that same object to unRegisterVolumeReceiver on the same context.
 */
package com.quataro.langya.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a callback when the media volume is changed (volume keys).
 */
public class VolumeUtils {

    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public interface VolumeCallback {
        void volumeChanged();
    }

    public static BroadcastReceiver registerVolumeReceiver(Context context, final VolumeCallback callback) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is checked again and a null callback is tolerated, so a registration
                // without a callback receives broadcasts and does nothing with them.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction()) && callback != null) {
                    callback.volumeChanged();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
        return receiver;
    }

    public static void unRegisterVolumeReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Catching it lets this be called more than once.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
