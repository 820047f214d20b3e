/*
 * Holds a store's detail for its screen: name, address, opening days and hours, price, categories,
 * labels, phones, tips, two media lists, sign-in counts and the user's collect state. Almost every
 * member only stores or returns its field. Only getLatLng derives a value: it turns the string
 * coordinates into an AMap LatLng and returns null on missing or bad input, unlike HomeStoreBean,
 * which falls back to (0, 0). The nested CategoryBean and UserCollectBean implement Serializable
 * as well. Java serialization of a detail walks into the objects held in its fields and fails with
 * NotSerializableException on any that are not serializable.
 */
package com.quataro.langya.app.data.entity.store;

import com.amap.api.maps.model.LatLng;
import com.quataro.langya.app.data.entity.ResourceBean;

import java.io.Serializable;
import java.util.List;

/**
 * A store's detail (business/{id}). status "-1" marks a store that was taken down.
 */
public class StoreDetailBean implements Serializable {

    private int id;
    private String name;
    private String address;
    /**
     * Kept as a String, so it is shown as received and is not summed or compared as a number here.
     */
    private String avg_amount;
    private List<CategoryBean> category;
    private String description;
    private List<String> label;
    private String lat;
    private String lng;
    private List<String> phone;
    /**
     * A media list separate from resource; the two are filled and read independently.
     */
    private List<ResourceBean> recommend;
    private String report;
    private List<ResourceBean> resource;
    private String run_day;
    private String run_time;
    /**
     * A String here, unlike the int star of FindDetailBean and the double of StoreLangNotesBean.
     */
    private String star;
    /**
     * Compare it with "-1".equals(status) rather than ==, since two equal Strings need not be the
     * same object.
     */
    private String status;
    private List<String> tips;
    /**
     * Both sign counts are ints that read 0 until set.
     */
    private int total_sign_count;
    private int user_sign_count;
    /**
     * Null until set; check it before reading its status.
     */
    private UserCollectBean user_collect;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvg_amount() {
        return avg_amount;
    }

    public void setAvg_amount(String avg_amount) {
        this.avg_amount = avg_amount;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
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

    /** The store's point, or null when lat/lng are missing or not numbers. */
    public LatLng getLatLng() {
        try {
            // Both strings must be non-null before parsing starts. Lat "30.5" with lng null
            // returns null without parsing, while lng "x" makes the second parseDouble throw.
            return lat == null || lng == null ? null : new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            // Any unparsable part makes the whole point null, never a half-filled one.
            return null;
        }
    }

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public List<ResourceBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<ResourceBean> recommend) {
        this.recommend = recommend;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    public String getRun_day() {
        return run_day;
    }

    public void setRun_day(String run_day) {
        this.run_day = run_day;
    }

    public String getRun_time() {
        return run_time;
    }

    public void setRun_time(String run_time) {
        this.run_time = run_time;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public int getTotal_sign_count() {
        return total_sign_count;
    }

    public void setTotal_sign_count(int total_sign_count) {
        this.total_sign_count = total_sign_count;
    }

    public int getUser_sign_count() {
        return user_sign_count;
    }

    public void setUser_sign_count(int user_sign_count) {
        this.user_sign_count = user_sign_count;
    }

    public UserCollectBean getUser_collect() {
        return user_collect;
    }

    public void setUser_collect(UserCollectBean user_collect) {
        this.user_collect = user_collect;
    }

    /** One of the store's categories. */
    public static class CategoryBean implements Serializable {
        private int id;
        private String name;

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
    }

    /** Whether the signed-in user collected the store: status "star" when collected. */
    public static class UserCollectBean implements Serializable {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
