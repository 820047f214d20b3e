/*
 * Serializable holder for one picked media file of a post draft. Its twelve plain values are set
 * all at once through the full constructor or one by one through setters, and read back unchanged
 * through getters. No field is checked or derived, so a draft restored from it has exactly the
 * values that were stored.
 */
package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * A picked media file of a post draft, kept with the draft (LocalMedia is not Serializable).
 */
public class ReleaseMediaBean implements Serializable {

    private long id;
    private String path;
    /**
     * Stored next to path as its own value; the bean never derives one from the other.
     */
    private String realPath;
    private String fileName;
    private String parentFolderName;
    private long duration;
    private int chooseModel;
    private String mimeType;
    /**
     * width and height are plain ints taken as given; 0 when never set.
     */
    private int width;
    private int height;
    private long size;
    private long bucketId;

    /**
     * Leaves every field at its default (null strings, zero numbers) for code that fills the bean
     * through setters.
     */
    public ReleaseMediaBean() {
    }

    /**
     * Copies all twelve values in parameter order. Several parameters share a type: id, duration,
     * size and bucketId are long, width and height are int, and five are String. Swapping two of
     * the same type still compiles and silently stores wrong values.
     */
    public ReleaseMediaBean(long id, String path, String realPath, String fileName, String parentFolderName,
                            long duration, int chooseModel, String mimeType, int width, int height,
                            long size, long bucketId) {
        this.id = id;
        this.path = path;
        this.realPath = realPath;
        this.fileName = fileName;
        this.parentFolderName = parentFolderName;
        this.duration = duration;
        this.chooseModel = chooseModel;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.size = size;
        this.bucketId = bucketId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getParentFolderName() {
        return parentFolderName;
    }

    public void setParentFolderName(String parentFolderName) {
        this.parentFolderName = parentFolderName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getChooseModel() {
        return chooseModel;
    }

    public void setChooseModel(int chooseModel) {
        this.chooseModel = chooseModel;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }
}
