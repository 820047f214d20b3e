package com.quataro.langya.app.config.lifecyclesOptioins;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.integration.cache.IntelligentCache;
import com.jess.arms.utils.ArmsUtils;
import com.quataro.image.ImageLoad;
import com.quataro.langya.BuildConfig;
import com.quataro.langya.app.config.RouteTables;
import com.quataro.uilibs.utils.LoginManager;
import com.squareup.leakcanary.RefWatcher;

import timber.log.Timber;

/**
 * Sets up, when the Application is created, what the lifecycle callbacks rely on: the Timber log
 * (debug builds only), ARouter and its route tables, the RefWatcher that
 * FragmentLifecycleCallbacksImpl reads from the extras, the UI library's login store and ImageLoad.
 */
public class AppLifecyclesImpl implements AppLifecycles {

    @Override
    public void attachBaseContext(@NonNull Context base) {
    }

    @Override
    public void onCreate(@NonNull Application application) {
        if (BuildConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
            ARouter.openLog();
            ARouter.openDebug();
        }
        // Must come before any activity or fragment is created: the lifecycle callbacks inject
        // them through ARouter.
        ARouter.init(application);
        RouteTables.register();
        // Only LeakCanary's watcher is in this build, not its Android part that dumps and reads
        // the heap, so the disabled watcher is kept under the key the fragment callbacks read.
        ArmsUtils.obtainAppComponentFromContext(application).extras()
                .put(IntelligentCache.getKeyOfKeep(RefWatcher.class.getName()), RefWatcher.DISABLED);
        // The UI library's stored login state, and the image loader of ImageLoad's callers.
        LoginManager.init(application);
        ImageLoad.init(application);
    }

    @Override
    public void onTerminate(@NonNull Application application) {
    }
}
