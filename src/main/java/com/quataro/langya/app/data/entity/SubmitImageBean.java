/*
 * Describes one image entry: an id, a default image id, a name, a local Uri, a url and a key. The
 * String getters turn null or empty values into "", and isSuccess() reports whether a key is
 * present.
 */
package com.quataro.langya.app.data.entity;

import android.net.Uri;
import android.text.TextUtils;

public class SubmitImageBean {
    private int defaultImgID;
    private int iID;
    private Uri imagePath;
    private String key;
    private String name;
    private String url;

    public SubmitImageBean(int iID, int defaultImgID, String name, Uri imagePath, String url, String key) {
        this.iID = iID;
        this.defaultImgID = defaultImgID;
        this.name = name;
        this.imagePath = imagePath;
        this.url = url;
        this.key = key;
    }

    /**
     * Leaves defaultImgID at 0 and url and key null, so a bean built here reports isSuccess()
     * false and getUrl() "" until the setters fill them.
     */
    public SubmitImageBean(int iID, String name, Uri imagePath) {
        this.iID = iID;
        this.name = name;
        this.imagePath = imagePath;
    }

    public int getDefaultImgID() {
        return this.defaultImgID;
    }

    public Uri getImagePath() {
        // Unlike the String getters, this returns null when no Uri was given.
        return this.imagePath;
    }

    public String getKey() {
        return TextUtils.isEmpty(this.key) ? "" : this.key;
    }

    public String getName() {
        return TextUtils.isEmpty(this.name) ? "" : this.name;
    }

    public String getUrl() {
        return TextUtils.isEmpty(this.url) ? "" : this.url;
    }

    public int getiID() {
        return this.iID;
    }

    public boolean isSuccess() {
        // True only for a non-empty key: null and "" both give false, whatever url holds.
        return !TextUtils.isEmpty(this.key);
    }

    public void setDefaultImgID(int defaultImgID) {
        this.defaultImgID = defaultImgID;
    }

    public void setImagePath(Uri imagePath) {
        this.imagePath = imagePath;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setiID(int iID) {
        this.iID = iID;
    }
}
