/*
 * A search result that a multi-type list adapter can show as a row: it implements MultiItemEntity
 * with a fixed item type, and Serializable, as does its nested CategoryBean. Every member is a
 * plain getter or setter with no checks, so an unset String or list reads null and an unset number
 * reads 0.
 */
package com.quataro.langya.app.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements MultiItemEntity, Serializable {

    private String address;
    private String avg_amount;
    /**
     * Elements are the nested SearchBean.CategoryBean, not the larger CategoryBean in
     * DakaRecordListBean. The getter returns this same list, so a caller's edits change the bean.
     */
    private List<CategoryBean> category;
    /**
     * Timestamps stay raw Strings; this class neither parses nor checks their format.
     */
    private String created_at;
    private String deleted_at;
    /**
     * The only floating-point field; an unset distance reads 0.0, the same as a real zero.
     */
    private double distance;
    private int id;
    /**
     * lat and lng are Strings, so a caller needing numbers must parse them and handle null or
     * non-numeric text.
     */
    private String lat;
    private int license_img_id;
    private String lng;
    private String name;
    private int region_id;
    private int sign_count;
    private String sn;
    private String status;
    private String updated_at;

    public String getAddress() {
        return address;
    }

    public String getAvg_amount() {
        return avg_amount;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public double getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns 3 whatever the field values; a multi-type adapter reads this to tell rows apart, and
     * it differs from the 2 that SearchHistoryBean returns.
     */
    @Override
    public int getItemType() {
        return 3;
    }

    public String getLat() {
        return lat;
    }

    public int getLicense_img_id() {
        return license_img_id;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public int getRegion_id() {
        return region_id;
    }

    public int getSign_count() {
        return sign_count;
    }

    public String getSn() {
        return sn;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public static class CategoryBean implements Serializable {
        private int id;
        /**
         * When Gson reads this class it fills nameX from the JSON key "name" because of this
         * annotation, so the field can be renamed freely but the annotation string must keep
         * matching the data.
         */
        @com.google.gson.annotations.SerializedName("name")
        private String nameX;

        public int getId() {
            return id;
        }

        public String getNameX() {
            return nameX;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvg_amount(String avg_amount) {
        this.avg_amount = avg_amount;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLicense_img_id(int license_img_id) {
        this.license_img_id = license_img_id;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public void setSign_count(int sign_count) {
        this.sign_count = sign_count;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
