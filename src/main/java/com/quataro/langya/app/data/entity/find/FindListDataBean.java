package com.quataro.langya.app.data.entity.find;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One post of the find feeds (square, same city, recommended): its first resource is the card's
 * picture, and it counts its likes.
 */
public class FindListDataBean extends DynamicDataBean implements MultiItemEntity {

    /** The find detail list shows recommended posts as rows of type 118. */
    @Override
    public int getItemType() {
        return 118;
    }
}
