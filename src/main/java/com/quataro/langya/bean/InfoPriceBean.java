package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * A price setting: key ("chat", "wechat_id", "red_photo_image", "red_photo_video") and its coin
 * price as text.
 */
public class InfoPriceBean implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
