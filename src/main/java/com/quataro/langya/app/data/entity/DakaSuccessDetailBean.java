/*
 * A plain bean filled from the server's answer. Its field names mirror the snake_case keys, such
 * as sign_in_num, so a parser that matches by name would leave a renamed field at its default. It
 * is Serializable so the whole answer can be passed as one extra, which requires every object it
 * holds to be Serializable as well.
 */
package com.quataro.langya.app.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One check-in as the success page shows it (sign/detail/{sign_in_id}): the store, how many people
 * have checked in there (total) and how often this user has (sign_in_num).
 */
public class DakaSuccessDetailBean implements Serializable {
    private BusinessBean business;
    private int sign_in_num;
    private int total;

    public BusinessBean getBusiness() {
        return business;
    }

    public void setBusiness(BusinessBean business) {
        this.business = business;
    }

    public int getSign_in_num() {
        return sign_in_num;
    }

    public void setSign_in_num(int sign_in_num) {
        this.sign_in_num = sign_in_num;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The checked-in store; its resource list holds ResourceBean pictures and videos. It must stay
     * Serializable, or serializing the outer bean throws NotSerializableException.
     */
    public static class BusinessBean implements Serializable {
        private int id;
        private String name;
        private List<ResourceBean> resource;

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

        public List<ResourceBean> getResource() {
            return resource;
        }

        public void setResource(List<ResourceBean> resource) {
            this.resource = resource;
        }
    }
}
