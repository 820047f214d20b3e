// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk), not served: a plain stand-in.
// This device has no carrier one-key login, so init, getPhoneInfo, openLoginAuth and
// startAuthentication all answer a failure code; the answer is posted on the main thread.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.AuthenticationExecuteListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Keeps the SDK's singleton entry point but reaches no carrier. init, getPhoneInfo, openLoginAuth
 * and startAuthentication each post a failure code to their listener on the main thread, giving
 * the not-initialised code until init has run. The SDK itself asks the carrier network and can
 * report success. The theme configs and flags are only stored and read back, and no authorisation
 * page is ever shown.
 */
public class OneKeyLoginManager {

    private static final String TAG = "OneKeyLoginManager";

    /** One-key login is not available on this device (no carrier gateway). */
    public static final int CODE_NOT_AVAILABLE = 1023;
    /** A call was made before init. */
    public static final int CODE_NOT_INITIALIZED = 1021;
    /** The authorisation page could not be opened. */
    public static final int CODE_OPEN_AUTH_FAILED = 1014;

    public static final String MSG_NOT_AVAILABLE = "One-key login is not available on this device";
    public static final String MSG_NOT_INITIALIZED = "One-key login SDK is not initialised";

    private static volatile OneKeyLoginManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Context mContext;
    private String mAppId;
    private boolean mInitCalled;
    private boolean mDebug;
    private boolean mLoadingVisible = true;
    private ShanYanUIConfig mPortraitConfig;
    private ShanYanUIConfig mLandscapeConfig;
    private ActionListener mActionListener;
    private OpenLoginAuthListener mOpenLoginAuthListener;
    private OneKeyLoginListener mOneKeyLoginListener;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        if (sInstance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (sInstance == null) {
                    sInstance = new OneKeyLoginManager();
                }
            }
        }
        return sInstance;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public void init(Context context, String appId, final InitListener listener) {
        mContext = context == null ? null : context.getApplicationContext();
        mAppId = appId;
        mInitCalled = true;
        log("init appId=" + appId + ": " + MSG_NOT_AVAILABLE);
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.getInitStatus(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE);
                }
            });
        }
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        if (listener == null) {
            return;
        }
        final int code = mInitCalled ? CODE_NOT_AVAILABLE : CODE_NOT_INITIALIZED;
        final String msg = mInitCalled ? MSG_NOT_AVAILABLE : MSG_NOT_INITIALIZED;
        log("getPhoneInfo: " + msg);
        post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(code, msg);
            }
        });
    }

    /**
     * The authorisation page cannot be opened here, so the open listener gets a failure code and
     * the login listener is never called.
     */
    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openLoginAuthListener,
                              OneKeyLoginListener oneKeyLoginListener) {
        mOpenLoginAuthListener = openLoginAuthListener;
        mOneKeyLoginListener = oneKeyLoginListener;
        final int code = mInitCalled ? CODE_OPEN_AUTH_FAILED : CODE_NOT_INITIALIZED;
        final String msg = mInitCalled ? MSG_NOT_AVAILABLE : MSG_NOT_INITIALIZED;
        log("openLoginAuth: " + msg);
        if (openLoginAuthListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    openLoginAuthListener.getOpenLoginAuthStatus(code, msg);
                }
            });
        }
    }

    public void startAuthentication(final AuthenticationExecuteListener listener) {
        if (listener == null) {
            return;
        }
        final int code = mInitCalled ? CODE_NOT_AVAILABLE : CODE_NOT_INITIALIZED;
        final String msg = mInitCalled ? MSG_NOT_AVAILABLE : MSG_NOT_INITIALIZED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.authenticationRespond(code, msg);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        mPortraitConfig = portraitConfig;
        mLandscapeConfig = landscapeConfig;
    }

    public ShanYanUIConfig getPortraitConfig() {
        return mPortraitConfig;
    }

    public ShanYanUIConfig getLandscapeConfig() {
        return mLandscapeConfig;
    }

    /**
     * The listener is only stored and never called here, unlike the SDK, which reports actions on
     * its authorisation page to it.
     */
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /** No authorisation page is ever shown; this drops the listeners of the last open call. */
    public void finishAuthActivity() {
        mOpenLoginAuthListener = null;
        mOneKeyLoginListener = null;
    }

    public void setLoadingVisibility(boolean visible) {
        mLoadingVisible = visible;
    }

    public boolean isLoadingVisible() {
        return mLoadingVisible;
    }

    public String getAppId() {
        return mAppId;
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    private void log(String msg) {
        if (mDebug) {
            Log.d(TAG, msg);
        }
    }
}
