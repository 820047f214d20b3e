package com.quataro.langya.app.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * A picked picture (item type 108) or video (109) in a media grid, with the Qiniu key it got once
 * uploaded (empty until then).
 */
public class ImgVideoBean extends LocalMedia implements MultiItemEntity {
    private String key;
    private int itemType;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
