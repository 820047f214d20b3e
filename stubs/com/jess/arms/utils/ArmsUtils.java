/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: helpers over the app's AppComponent.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

public final class ArmsUtils {

    private ArmsUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /** The AppComponent of the application this context belongs to. */
    @NonNull
    public static AppComponent obtainAppComponentFromContext(@NonNull Context context) {
        Preconditions.checkNotNull(context, "%s cannot be null", Context.class.getName());
        Context application = context.getApplicationContext();
        Preconditions.checkState(application instanceof App, "%s must implement %s",
                application == null ? "null" : application.getClass().getName(), App.class.getName());
        return ((App) application).getAppComponent();
    }

    /** Starts the intent from the activity in front (see AppManager.startActivity). */
    public static void startActivity(Intent intent) {
        AppManager.getAppManager().startActivity(intent);
    }

    /** Leaves the app: every live activity is finished; the process is left to the system. */
    public static void exitApp() {
        AppManager.getAppManager().appExit();
    }
}
