package com.quataro.langya.app.data.entity.store;

import java.io.Serializable;

/**
 * The answer to following or unfollowing a store (follow/business/{id}): its new status, "star"
 * when followed.
 */
public class CareStoreResult implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
