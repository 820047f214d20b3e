/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: the app's configuration of the
 * framework. Each implementation is named in the manifest by a
 * <meta-data android:name="<class>" android:value="ConfigModule"/> entry and made by
 * ManifestParser.
 */
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

public interface ConfigModule {

    /** Sets the options the AppComponent is built from. */
    void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder);

    /** Adds lifecycles that follow the Application's. */
    void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles);

    /** Adds callbacks registered for every activity. */
    void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles);

    /** Adds callbacks registered for the fragments of every FragmentActivity. */
    void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
