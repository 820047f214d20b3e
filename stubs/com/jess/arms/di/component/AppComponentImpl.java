/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: the AppComponent, each object made on
 * its first request and then shared.
 */
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.module.AppModule;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.IntelligentCache;

import java.io.File;

import dagger.Lazy;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Stands in for the framework's Dagger-built component with synchronized getters. In the real
 * framework, extras() comes from a configurable Cache.Factory. This stub always makes a fixed
 * IntelligentCache of EXTRAS_SIZE entries.
 */
public final class AppComponentImpl implements AppComponent {
    /** Entries of the LRU part of extras(). */
    private static final int EXTRAS_SIZE = 150;

    private final Application mApplication;
    private final GlobalConfigModule mConfig;

    private AppManager mAppManager;
    private IRepositoryManager mRepositoryManager;
    private RxErrorHandler mRxErrorHandler;
    private ImageLoader mImageLoader;
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private Gson mGson;
    private File mCacheFile;
    private Cache<String, Object> mExtras;

    public AppComponentImpl(Application application, GlobalConfigModule config) {
        this.mApplication = application;
        this.mConfig = config;
    }

    @Override
    public Application application() {
        return mApplication;
    }

    @Override
    public synchronized AppManager appManager() {
        if (mAppManager == null) {
            mAppManager = AppManager.getAppManager().init(mApplication);
        }
        return mAppManager;
    }

    @Override
    public synchronized IRepositoryManager repositoryManager() {
        if (mRepositoryManager == null) {
            mRepositoryManager = new RepositoryManager(mApplication, new Lazy<Retrofit>() {
                @Override
                public Retrofit get() {
                    return retrofit();
                }
            });
        }
        return mRepositoryManager;
    }

    @Override
    public synchronized RxErrorHandler rxErrorHandler() {
        if (mRxErrorHandler == null) {
            mRxErrorHandler = RxErrorHandler.builder()
                    .with(mApplication)
                    .responseErrorListener(mConfig.provideResponseErrorListener())
                    .build();
        }
        return mRxErrorHandler;
    }

    @Override
    public synchronized ImageLoader imageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(mConfig.provideImageLoaderStrategy());
        }
        return mImageLoader;
    }

    @Override
    public synchronized OkHttpClient okHttpClient() {
        if (mOkHttpClient == null) {
            RequestInterceptor interceptor = new RequestInterceptor(mConfig.provideGlobalHttpHandler(),
                    mConfig.providePrintHttpLevel());
            mOkHttpClient = ClientModule.provideClient(mApplication, mConfig.provideOkhttpConfiguration(),
                    interceptor);
        }
        return mOkHttpClient;
    }

    @Override
    public synchronized Retrofit retrofit() {
        if (mRetrofit == null) {
            mRetrofit = ClientModule.provideRetrofit(mApplication, mConfig.provideRetrofitConfiguration(),
                    mConfig.provideBaseUrl(), okHttpClient(), gson());
        }
        return mRetrofit;
    }

    @Override
    public synchronized Gson gson() {
        if (mGson == null) {
            mGson = AppModule.provideGson(mApplication, mConfig.provideGsonConfiguration());
        }
        return mGson;
    }

    @Override
    public synchronized File cacheFile() {
        if (mCacheFile == null) {
            mCacheFile = mConfig.provideCacheFile(mApplication);
        }
        return mCacheFile;
    }

    @Override
    public synchronized Cache<String, Object> extras() {
        if (mExtras == null) {
            mExtras = new IntelligentCache<>(EXTRAS_SIZE);
        }
        return mExtras;
    }
}
