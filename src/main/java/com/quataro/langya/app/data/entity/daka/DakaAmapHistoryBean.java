package com.quataro.langya.app.data.entity.daka;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * One place on the user's check-in map (user/mark): the store and when the check-in was last
 * updated ("yyyy-MM-dd HH:mm:ss").
 */
public class DakaAmapHistoryBean implements Serializable {
    private int id;
    private BusinessBean business;
    private String updated_at;

    public int getId() {
        return id;
    }

    public BusinessBean getBusiness() {
        return business;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public static class BusinessBean implements Serializable {
        private int id;
        private String name;
        private String lat;
        private String lng;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        /** The store's position; the server sends latitude and longitude as text. */
        public LatLng getLatLng() {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }
    }
}
