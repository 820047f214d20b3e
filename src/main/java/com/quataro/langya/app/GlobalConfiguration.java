package com.quataro.langya.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.ConfigModule;
import com.quataro.langya.app.config.lifecyclesOptioins.ActivityLifecyclesImpl;
import com.quataro.langya.app.config.lifecyclesOptioins.AppLifecyclesImpl;
import com.quataro.langya.app.config.lifecyclesOptioins.FragmentLifecycleCallbacksImpl;
import com.quataro.langya.app.http.ErrorHandlerConfig;
import com.quataro.langya.app.http.ImageLoaderConfig;
import com.quataro.langya.app.http.SslConfig;
import com.quataro.langya.app.http.interceptor.LogInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

/**
 * 全局配置
 */
public final class GlobalConfiguration implements ConfigModule {
    /**
     * The framework calls this to fill the global builder, and every option set here applies to
     * the whole app.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder) {
        // Framework request logging is off. The only logging interceptor added below is
        // LogInterceptor, on the Retrofit client.
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE);
        ImageLoaderConfig httpHandler = new ImageLoaderConfig(context);
        builder.imageLoaderStrategy(new GlideImageLoaderStrategy()) //用来处理图片加载框架
                .globalHttpHandler(httpHandler)
                .responseErrorListener(new ErrorHandlerConfig())
                .gsonConfiguration((cxt, gsonBuilder) -> {
                    //配置 Gson
                    gsonBuilder.serializeNulls().enableComplexMapKeySerialization();
                })
                .retrofitConfiguration(( cxt, builder1 ) -> {
                    //配置 Retrofit 使用的 OkHttpClient
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().connectTimeout(10000,TimeUnit.MILLISECONDS)
                                                              .readTimeout(30000,TimeUnit.MILLISECONDS)
                                                              .writeTimeout(60000,TimeUnit.MILLISECONDS);
                    // Timeouts above are 10 s connect, 30 s read and 60 s write. Retrofit gets a
                    // client built from a fresh builder, so settings made in configOkhttp below
                    // are not part of it.
                    // This client lacks the framework's interceptor, so the global handler is
                    // added here too: requests carry the signed-in user's token.
                    clientBuilder.addInterceptor(chain -> chain.proceed(httpHandler.onHttpRequestBefore(chain, chain.request())));
                    clientBuilder.addInterceptor(new LogInterceptor());
                    // with() must wrap the builder before build(), because builder changes made
                    // after build() do not reach the built client.
                    builder1.client(RetrofitUrlManager.getInstance().with(clientBuilder).build());
                })
                .okhttpConfiguration(new ClientModule.OkhttpConfiguration() {
                    @Override
                    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
                        //SSL证书验证
                        builder.sslSocketFactory(SslConfig.getSslSocketFactory(),SslConfig.getTrustManager());
                        builder.hostnameVerifier(SslConfig.getHostnameVerifier());
                        // Both hooks register on the same builder, so the client later built from
                        // it carries them.
                        ProgressManager.getInstance().with(builder);
                        RetrofitUrlManager.getInstance().with(builder);
                    }
                }).rxCacheConfiguration(( cxt, builder2 ) -> {
                    //RxCache 在数据加载失败时使用过期数据
                    builder2.useExpiredDataIfLoaderNotAvailable(true);
                    // builder2 is changed in place, and nothing else is handed back.
                    return null;
                });
    }

    @Override
    public void injectFragmentLifecycle(@NonNull Context context,@NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        // 这里可以给 Fragmnet 配置框架所需的生命周期
        lifecycles.add(new FragmentLifecycleCallbacksImpl());
    }

    /**
     * Entries run in the order they are added to the list.
     */
    @Override
    public void injectAppLifecycle(@NonNull Context context,@NonNull List<AppLifecycles> lifecycles) {
        lifecycles.add(new AppLifecyclesImpl());
    }


    @Override
    public void injectActivityLifecycle(@NonNull Context context,@NonNull List<Application.ActivityLifecycleCallbacks> lifecycles) {
        // 这里可以给 Application ActivityLifecycleCallbacks 配置框架所需的生命周期
        lifecycles.add(new ActivityLifecyclesImpl());
    }


}
