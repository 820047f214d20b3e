package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * A media file of a post or album entry. resource_type: 1 picture, 2 video (cover is its
 * first frame), 3 voice clip. checked is local state of the album screens.
 */
public class ResourceBean implements Serializable {

    private int id;
    private String path;
    private String cover;
    private int resource_type;
    private PropertiesBean properties;
    private boolean checked;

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

    public PropertiesBean getProperties() {
        return properties;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Media facts of the file: picture size, and for audio and video the probe result.
     */
    public static class PropertiesBean implements Serializable {
        private int width;
        private int height;
        /** Container facts (e.g. {"duration":"12.6"}); a JSON object, read as a Map. */
        private Object format;
        /** Stream list of a video (codec_type, width, height, tags.rotate), a JSON array. */
        private Object streams;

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

        public Object getFormat() {
            return format;
        }

        public void setFormat(Object format) {
            this.format = format;
        }

        public Object getStreams() {
            return streams;
        }

        public void setStreams(Object streams) {
            this.streams = streams;
        }
    }
}
