package com.quataro.langya.app.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One picture or video of a post, store or team activity, as the app's server sends it: path is
 * the file's address, type 1 a picture and 2 a video.
 */
public class ResourceBean implements Serializable, MultiItemEntity, Comparable<ResourceBean> {

    private int id;
    private String path;
    private int type;
    /** A recommended dish's name under its picture. */
    private String alt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlt() {
        return alt;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** A picture row in the check-in detail list (DakaRecordDetailMultiAdapter, type 99). */
    @Override
    public int getItemType() {
        return 99;
    }

    /** In the order the files were added to the post: by id. */
    @Override
    public int compareTo(ResourceBean other) {
        return Integer.compare(id, other.id);
    }
}
