package com.quataro.langya.app.data.entity.store;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One section row of the store detail list; the type picks the section (121 head, 122 tips and
 * recommendations, 123 tips, 124 description/report ...).
 */
public class StoreMultiTypeBean implements MultiItemEntity {

    private final int itemType;

    public StoreMultiTypeBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
