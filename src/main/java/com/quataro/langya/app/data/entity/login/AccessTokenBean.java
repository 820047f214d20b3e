package com.quataro.langya.app.data.entity.login;

import java.io.Serializable;

/**
 * The answer to a sign-in: the access token, or, for a QQ/WeChat account with no phone bound
 * yet, an empty token and the openid to bind.
 */
public class AccessTokenBean implements Serializable {
    private String access_token;
    private String openid;
    /** True when the sign-in created the account. */
    private boolean new_user;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public boolean isNewUser() {
        return new_user;
    }
}
