package com.quataro.langya.app.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the shops the user follows (user/business/list): each entry names the shop it
 * follows and carries that shop.
 */
public class MainCareStoreDataBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One followed shop. */
    public static class DataBean implements Serializable {
        private int id;
        private int business_id;
        private BusinessBean business;

        public int getId() {
            return id;
        }

        public int getBusiness_id() {
            return business_id;
        }

        public BusinessBean getBusiness() {
            return business;
        }
    }

    /** The shop: name, kind, average price per person, place, check-in counts and pictures. */
    public static class BusinessBean implements Serializable {
        private int id;
        private String name;
        private String avg_amount;
        private String lat;
        private String lng;
        /** Check-ins at this shop by everyone, and by the user. */
        private int total_sign_count;
        private int user_sign_count;
        private List<CategoryBean> category;
        private List<ResourceBean> resource;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvg_amount() {
            return avg_amount;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public int getTotal_sign_count() {
            return total_sign_count;
        }

        public int getUser_sign_count() {
            return user_sign_count;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public List<ResourceBean> getResource() {
            return resource;
        }
    }

    /** A kind of shop, e.g. 火锅. */
    public static class CategoryBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
