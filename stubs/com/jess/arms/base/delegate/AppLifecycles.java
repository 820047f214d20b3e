/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: the Application's lifecycle, given to
 * the AppLifecycles that the ConfigModules inject.
 */
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public interface AppLifecycles {

    void attachBaseContext(@NonNull Context base);

    void onCreate(@NonNull Application application);

    void onTerminate(@NonNull Application application);
}
