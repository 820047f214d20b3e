/*
 * Stand-in for the QQ open SDK (com.tencent.connect.auth.QQToken), not served; generation B calls
 * it under the shrunk name c.e.a.d.b. The session of one app at QQ: its app id, and the openid and
 * access token a sign-in gave.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;

    public QQToken(String appId) {
        this.mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        this.mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null;
    }
}
