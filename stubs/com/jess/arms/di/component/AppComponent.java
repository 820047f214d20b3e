/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: the objects shared by the whole app,
 * built from the options of the ConfigModules. Screens' Dagger components depend on it.
 */
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.cache.Cache;

import java.io.File;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public interface AppComponent {

    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    OkHttpClient okHttpClient();

    Retrofit retrofit();

    Gson gson();

    /** The framework's cache folder. */
    File cacheFile();

    /** Objects the app keeps for itself; keys made by IntelligentCache.getKeyOfKeep stay. */
    Cache<String, Object> extras();
}
