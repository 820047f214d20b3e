package com.quataro.langya.app.data.entity.store;

import java.io.Serializable;

/**
 * Whether the signed-in user follows a store (follow/business/check/{id}): star 1 = followed.
 */
public class CareStatusBean implements Serializable {

    private int star;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
