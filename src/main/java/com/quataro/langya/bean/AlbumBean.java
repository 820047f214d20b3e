package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * An entry of a user's photo album. type: 1 normal, 2 burn after reading. payment_type: null
 * free, "1" paid photo, "2" paid video. status: 1 or 100 shown, -1 rejected, else in review.
 * real_type "1" marks a photo used for identification. payed is local state (bought here).
 * An entry with id -1 is the "add" tile of the album screens.
 */
public class AlbumBean implements Serializable {

    private int id;
    private int type;
    private int status;
    private String payment_type;
    private String real_type;
    private ResourceBean resource;
    private boolean payed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getReal_type() {
        return real_type;
    }

    public void setReal_type(String real_type) {
        this.real_type = real_type;
    }

    public ResourceBean getResource() {
        return resource;
    }

    public void setResource(ResourceBean resource) {
        this.resource = resource;
    }

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }
}
