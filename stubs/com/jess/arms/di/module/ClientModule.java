/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: makes the app's OkHttpClient, Retrofit
 * and RxCache, each then changed by the app's configuration.
 */
package com.jess.arms.di.module;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.rx_cache2.internal.RxCache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ClientModule {
    private static final int TIME_OUT = 10;

    private ClientModule() {
    }

    /** The client: the framework's interceptor, then what the OkhttpConfiguration adds. */
    public static OkHttpClient provideClient(Application application, @Nullable OkhttpConfiguration configuration,
                                             Interceptor requestInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(requestInterceptor);
        if (configuration != null) {
            configuration.configOkhttp(application, builder);
        }
        return builder.build();
    }

    /** Retrofit with RxJava 2 calls and Gson bodies, then what the RetrofitConfiguration changes. */
    public static Retrofit provideRetrofit(Application application, @Nullable RetrofitConfiguration configuration,
                                           HttpUrl baseUrl, OkHttpClient client, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        if (configuration != null) {
            configuration.configRetrofit(application, builder);
        }
        return builder.build();
    }

    /**
     * The RxCache the RxCacheConfiguration returns; when it returns null, the one its builder
     * makes in the RxCache folder of the cache folder.
     */
    public static RxCache provideRxCache(Application application, @Nullable RxCacheConfiguration configuration,
                                         File cacheFile) {
        RxCache.Builder builder = new RxCache.Builder();
        RxCache rxCache = null;
        if (configuration != null) {
            rxCache = configuration.configRxCache(application, builder);
        }
        if (rxCache != null) {
            return rxCache;
        }
        return builder.persistence(new File(cacheFile, "RxCache"));
    }

    public interface RetrofitConfiguration {
        void configRetrofit(@NonNull Context context, @NonNull Retrofit.Builder builder);
    }

    public interface OkhttpConfiguration {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }

    public interface RxCacheConfiguration {
        /** Changes the builder; returns the RxCache to use, or null to have it built. */
        RxCache configRxCache(@NonNull Context context, @NonNull RxCache.Builder builder);
    }
}
