package com.quataro.langya.app.data.entity;

import java.io.Serializable;

/**
 * The answer to a check-in at a store (sign/{store_id}): the new check-in's id, which the success
 * page is opened with.
 */
public class ToDakaBean implements Serializable {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
