/*
 * Wraps a list of strings as one multi-type list row with item type 2.
 */
package com.quataro.langya.app.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryBean implements MultiItemEntity {

    private List<String> data;

    public SearchHistoryBean(List<String> data) {
        this.data = data;
    }

    public List<String> getData() {
        // Null yields a fresh empty list on each call, and additions to that list are not kept in
        // the bean.
        return data == null ? new ArrayList<>() : data;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
