/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served. The service the app's services extend:
 * it registers with the EventBus while it lives and calls init() once it is created. It cannot be
 * bound.
 */
package com.jess.arms.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import org.simple.eventbus.EventBus;

public abstract class BaseService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Whether this service receives EventBus events. */
    public boolean useEventBus() {
        return true;
    }

    /** Sets the service up, once it is created. */
    public abstract void init();
}
