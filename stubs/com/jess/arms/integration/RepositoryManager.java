/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: makes each Retrofit service once, from
 * the app's Retrofit, which is built on the first request for a service.
 */
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.utils.Preconditions;

import java.util.HashMap;
import java.util.Map;

import dagger.Lazy;
import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Application mApplication;
    private final Lazy<Retrofit> mRetrofit;
    /**
     * An unbounded HashMap; MVPArms keeps these services in a bounded Cache that its Cache.Factory
     * builds.
     */
    private final Map<String, Object> mRetrofitServiceCache = new HashMap<>();

    public RepositoryManager(Application application, Lazy<Retrofit> retrofit) {
        this.mApplication = application;
        this.mRetrofit = retrofit;
    }

    @NonNull
    @Override
    public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
        Preconditions.checkNotNull(service, "service cannot be null");
        Object retrofitService = mRetrofitServiceCache.get(service.getCanonicalName());
        if (retrofitService == null) {
            retrofitService = mRetrofit.get().create(service);
            mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
        }
        return service.cast(retrofitService);
    }

    @NonNull
    @Override
    public Context getContext() {
        return mApplication;
    }
}
