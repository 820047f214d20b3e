package com.quataro.langya.app.data.entity;

import java.io.Serializable;

/**
 * An upload token for Qiniu (store/qiniu/token), handed to UploadManager.put.
 */
public class QiniuTokenBean implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
