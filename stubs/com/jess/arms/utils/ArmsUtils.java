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

    /** A string of the app's resources. */
    public static String getString(@NonNull Context context, int stringId) {
        return context.getResources().getString(stringId);
    }

    /** Shows the text in a snackbar on the activity in front; nothing while no activity is there. */
    public static void snackbarText(String text) {
        android.app.Activity activity = AppManager.getAppManager().getCurrentActivity() != null
                ? AppManager.getAppManager().getCurrentActivity() : AppManager.getAppManager().getTopActivity();
        if (activity == null || text == null) {
            return;
        }
        android.view.View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            com.google.android.material.snackbar.Snackbar.make(content, text,
                    com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
        }
    }

    /** Gives the list its layout manager, a fixed size and the default item animator. */
    public static void configRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView,
                                          androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }
}
