/*
 * Wraps the list of stores for the home map. Each HomeStoreBean keeps its coordinates as the
 * strings received. It turns them into an AMap LatLng only when getLatlng is called, going through
 * parse. Its bitmapList is transient, so it is dropped when the bean goes through Java
 * serialization and comes back null.
 */
package com.quataro.langya.app.data.entity.home;

import com.amap.api.maps.model.LatLng;
import com.quataro.langya.app.data.entity.ResourceBean;

import java.io.Serializable;
import java.util.List;

/**
 * The stores recommended on the home map (index, index/recommend).
 */
public class SearchStoreDataBean implements Serializable {

    private List<HomeStoreBean> data;

    public List<HomeStoreBean> getData() {
        return data;
    }

    public void setData(List<HomeStoreBean> data) {
        this.data = data;
    }

    /** A store shown as a marker; bitmapList holds its marker frames once they are loaded. */
    public static class HomeStoreBean implements Serializable {
        private int id;
        private String name;
        private String lat;
        private String lng;
        private List<ResourceBean> gif;
        private List<ResourceBean> image;
        /**
         * A raw List: nothing here fixes its element type, so readers cast each element
         * themselves.
         */
        private transient List bitmapList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        /** The store's point; (0, 0) when the server sent no coordinates. */
        public LatLng getLatlng() {
            // Builds a new point on every call, and each axis falls back on its own: lat "31.2"
            // with lng null gives (31.2, 0).
            return new LatLng(parse(lat), parse(lng));
        }

        public List<ResourceBean> getGif() {
            return gif;
        }

        public void setGif(List<ResourceBean> gif) {
            this.gif = gif;
        }

        public List<ResourceBean> getImage() {
            return image;
        }

        public void setImage(List<ResourceBean> image) {
            this.image = image;
        }

        public List getBitmapList() {
            return bitmapList;
        }

        public void setBitmapList(List bitmapList) {
            this.bitmapList = bitmapList;
        }

        private static double parse(String value) {
            try {
                // A null value short-circuits to 0 before parseDouble is reached.
                return value == null ? 0 : Double.parseDouble(value);
            } catch (NumberFormatException e) {
                // Text that is not a number, such as "abc", also gives 0 instead of throwing.
                return 0;
            }
        }
    }
}
