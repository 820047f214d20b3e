// Stand-in for the QQ open SDK (com.tencent.tauth), not served: a plain stand-in.
// QQ sign-in is not available here: login answers onError (posted on the main thread) and no
// session is ever opened.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /** Error code answered when QQ sign-in cannot be done on this device. */
    public static final int ERROR_NOT_AVAILABLE = -6;
    public static final String MSG_NOT_AVAILABLE = "QQ sign-in is not available on this device";

    private final String mAppId;
    private final Context mContext;
    private final String mAuthorities;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mAccessToken;
    private String mOpenId;

    private Tencent(String appId, Context context, String authorities) {
        mAppId = appId;
        mContext = context;
        mAuthorities = authorities;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        if (appId == null || context == null) {
            return null;
        }
        return new Tencent(appId, context.getApplicationContext(), authorities);
    }

    public static Tencent createInstance(String appId, Context context) {
        return createInstance(appId, context, null);
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    /** True only while a QQ session is open; this stand-in never opens one. */
    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null;
    }

    /**
     * Starts a QQ sign-in. No QQ client can be reached here, so the listener is told so through
     * onError. Returns the error code.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener != null) {
            final UiError error = new UiError(ERROR_NOT_AVAILABLE, MSG_NOT_AVAILABLE, "scope=" + scope);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
        return ERROR_NOT_AVAILABLE;
    }

    public void logout(Context context) {
        mAccessToken = null;
        mOpenId = null;
    }

    /**
     * Hands an activity result to the listener when it answers a QQ request. This stand-in never
     * starts one, so nothing is handled and false is returned.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    // Added for generation B's LoginPresenter (helper bsplash): the session's token object and
    // the setters a sign-in answer fills.

    /** The session as a token object, for the QQ requests (UserInfo, UnionInfo). */
    public com.tencent.connect.auth.QQToken getQQToken() {
        com.tencent.connect.auth.QQToken token = new com.tencent.connect.auth.QQToken(mAppId);
        token.setOpenId(mOpenId);
        token.setAccessToken(mAccessToken);
        return token;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /** expiresIn: the token's lifetime in seconds, as QQ's answer gives it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
    }
}
