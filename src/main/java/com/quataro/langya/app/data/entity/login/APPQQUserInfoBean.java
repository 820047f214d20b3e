package com.quataro.langya.app.data.entity.login;

import java.io.Serializable;

/**
 * The QQ profile the QQ SDK's user info request returns (the fields the app sends on).
 */
public class APPQQUserInfoBean implements Serializable {
    private String nickname;
    /** The 100x100 avatar. */
    private String figureurl_qq_2;
    private String gender;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public String getGender() {
        return gender;
    }
}
