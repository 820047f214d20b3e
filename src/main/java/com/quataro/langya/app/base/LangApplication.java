/*
 * Holds process-wide state for the app and configures shared libraries at startup. Two static
 * blocks run once when the class loads: one turns on AppCompat vector drawables from resources,
 * the other installs app-wide SmartRefreshLayout defaults. attachBaseContext stores the base
 * context, and onCreate registers an activity counter and sets up RxWebSocket. The counter posts a
 * refresh-user-info event whenever the number of started activities rises from zero. Other code
 * reads the stored context, the started-activity count and the last location saved with
 * setLocation through static getters.
 */
package com.quataro.langya.app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.amap.api.location.AMapLocation;
import com.jess.arms.base.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.quataro.langya.R;
import com.quataro.langya.app.utils.DynamicTimeFormat;
import com.quataro.uilibs.EventMessage;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.simple.eventbus.EventBus;

public class LangApplication extends BaseApplication {

    public static final String TAG = LangApplication.class.getSimpleName();
    /*  应用全局上下文 */
    private static Context appContext;
    /*  定位信息 */
    private static AMapLocation location;
    static {
        // Runs once at class load, before any activity inflates a layout, so vector drawables
        // referenced from resources load through AppCompat everywhere in the app.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //启用矢量图兼容
    }

    /*  设置初始化刷新控件 Header footer 静态块　只调用一次　程序执行时仅一次，无内存泄露*/
    static {
        // Registered once per process. The initializer is applied to each SmartRefreshLayout
        // created afterwards, so these flags act as app-wide defaults rather than per-screen
        // settings.
        SmartRefreshLayout.setDefaultRefreshInitializer(new com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout rf) {
                rf.setEnableAutoLoadMore(true);
                rf.setEnableOverScrollDrag(false);
                rf.setEnableOverScrollBounce(true);
                // Lets load-more fire even when a short list does not fill the view, so a small
                // first page can still page on.
                rf.setEnableLoadMoreWhenContentNotFull(true);
                rf.setEnableScrollContentWhenRefreshed(true);
            }
        });

        // Invoked to build the header for a SmartRefreshLayout using the defaults. It also sets
        // that layout's primary colors from the two resource ids before returning the header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator() {//static 代码段可以防止内存泄露
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout rf) {
                rf.setPrimaryColorsId(R.color.colorPrimary, R.color.white);//全局设置主题颜色 主题色和字体色
                // The header shows its last-refresh time through DynamicTimeFormat, using the
                // pattern given here.
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));//指定为经典Header
            }
        });
    }

    /*  保存定位对象 面向fragment 和 activity*/
    public static void setLocation(AMapLocation location) {
        // Replaces any earlier value; passing null makes getLocation return null again.
        LangApplication.location = location;
    }

    /*  统计已进入页面的个数　用于触发刷新 UserData */
    private static int startedActivityCount = 0;

    /*  开放给外部的访问方法　获取已进入页面的个数 */
    public static int getStartedActivityCount() {
        // Counts activities that have passed onActivityStarted but not onActivityStopped. A value
        // of 0 means no activity is currently started.
        return startedActivityCount;
    }

    /*  application 全局上下文,外部只读 */
    public static Context getAppContext() {
        return appContext;
    }

    public static AMapLocation getLocation() {
        return location;
    }

    /**
     * Activity生命周期监听
     * 生命周期数量变化时触发
     * 此处用作:
     *     ① 判断是否从后台切换到前台
     *     ② 后台到前台时触发对个人信息的刷新
     */
    private void registerActivityLifecycleCallbacks2() {
        // Only the started and stopped callbacks do any work, and they keep startedActivityCount
        // as a running balance. Every other callback is left empty.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Checked before the increment, so the event fires only on a transition from zero.
                // Trace: launch A (0→1, event posted), open B (1→2), A stops (2→1), Home stops B
                // (1→0), return to B (0→1, event posted again).
                if (startedActivityCount == 0) { // 触发刷新个人信息
                    EventBus.getDefault().post(new EventMessage(null, "KEY_REFRESH_USER_INFO"));
                }
                startedActivityCount++;

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Balances the increment in onActivityStarted. Reaching 0 arms the next start to
                // post the refresh event.
                startedActivityCount--;

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }



    /**
     * Builds a TLS socket factory backed by the platform's default trust store and installs it in
     * RxWebSocket's global config. The config also uses an OkHttp client that pings every 15
     * seconds and a 2-second reconnect interval. If any of the three caught exceptions is thrown,
     * only its stack trace is printed and setConfig is skipped.
     */
    private void initWebSocket() {
        try {
            // Use the platform's default certificate validation
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default CA certificates.
            trustManagerFactory.init((KeyStore) null);
            // The same trust manager goes into the SSLContext and into setSSLSocketFactory below.
            // OkHttp-based clients need the trust manager that matches the socket factory they are
            // given.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            TrustManager[] tm = {trustManager};
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean the client presents no certificate of its own. SecureRandom
            // supplies the randomness for the TLS handshake.
            sslContext.init(null, tm, new java.security.SecureRandom());
            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory mSSLSocketFactory = sslContext.getSocketFactory();


        // Log output is switched on here. The OkHttp client built inline is the one RxWebSocket
        // uses for its connections.
        com.velrodex.websocket.RxWebSocket.setConfig(new com.velrodex.websocket.Config.Builder().setShowLog(true)
                .setClient(new OkHttpClient.Builder().pingInterval(15, TimeUnit.SECONDS).build())
                .setShowLog(true, "your logTag")
                .setReconnectInterval(2, TimeUnit.SECONDS)
                .setSSLSocketFactory(mSSLSocketFactory,trustManager)
                .build());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Set here rather than in onCreate, so getAppContext already works for code that runs
        // between attach and onCreate, such as ContentProvider initialization.
        appContext = base;
    }

    @Override
    public void onCreate() {
        // Activities start only after Application.onCreate returns. Registering the callbacks here
        // therefore means the counter sees every start and stop from the first activity on.
        super.onCreate();


        // 统计进入前台的页面个数
        registerActivityLifecycleCallbacks2();

        initWebSocket();

    }



    @Override
    public void onTerminate() {
        // Only delegates to the superclass. The platform does not call onTerminate on production
        // devices, so cleanup placed here would not run there.
        super.onTerminate();
    }

}
