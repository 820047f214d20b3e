package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * The media file of a photo entry as the photo detail answers it. resource_type: 1 picture,
 * 2 video. A null path marks a burn-after-reading photo that has been seen.
 */
public class MediaBean implements Serializable {

    private int id;
    private String path;
    private String cover;
    private int resource_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }
}
