package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * The place attached to a post draft: "city·place" text and its coordinates as text.
 */
public class ActionLocationBean implements Serializable {

    private String address;
    private String lat;
    private String lng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
