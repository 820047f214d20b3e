package com.quataro.langya.app.data.entity.login;

import java.io.Serializable;

/**
 * The QQ ids of the signed-in account: the openid for this app, the unionid across the maker's
 * apps.
 */
public class APPQQunionidBean implements Serializable {
    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
