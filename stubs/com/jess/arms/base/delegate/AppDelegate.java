/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served. Does the framework's part of the
 * Application's lifecycle: reads the ConfigModules named in the manifest, collects the lifecycles
 * they inject, builds the AppComponent from the options they apply, and registers the activity
 * and fragment lifecycles.
 */
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.AppComponentImpl;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ActivityLifecycle;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.ManifestParser;
import com.jess.arms.integration.cache.IntelligentCache;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class AppDelegate implements App, AppLifecycles {
    private AppComponent mAppComponent;
    private final List<ConfigModule> mModules;
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private Application.ActivityLifecycleCallbacks mActivityLifecycle;

    public AppDelegate(@NonNull Context context) {
        mModules = new ManifestParser(context).parse();
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(context, mAppLifecycles);
            module.injectActivityLifecycle(context, mActivityLifecycles);
        }
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(@NonNull Application application) {
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(application, builder);
        }
        mAppComponent = new AppComponentImpl(application, builder.build());
        // Kept for the life of the process, so later code can reach the modules.
        mAppComponent.extras().put(IntelligentCache.getKeyOfKeep(ConfigModule.class.getName()), mModules);

        List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles = new ArrayList<>();
        for (ConfigModule module : mModules) {
            module.injectFragmentLifecycle(application, fragmentLifecycles);
        }
        // The framework's own callbacks come first, so the AppManager knows an activity before
        // the app's callbacks see it.
        mActivityLifecycle = new ActivityLifecycle(mAppComponent.appManager(), fragmentLifecycles);
        application.registerActivityLifecycleCallbacks(mActivityLifecycle);
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.registerActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(application);
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        if (mActivityLifecycle != null) {
            application.unregisterActivityLifecycleCallbacks(mActivityLifecycle);
        }
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.unregisterActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(application);
        }
        mActivityLifecycle = null;
    }

    /** Available from onCreate on. */
    @NonNull
    @Override
    public AppComponent getAppComponent() {
        Preconditions.checkNotNull(mAppComponent,
                "%s is null: the AppComponent is built in AppDelegate.onCreate", AppComponent.class.getName());
        return mAppComponent;
    }
}
