/*
 * Passes a list of multi-type entities to the BaseMultiItemQuickAdapter base, which owns the data;
 * convert writes nothing into the row views, so rows show their layout as inflated.
 */
package com.quataro.langya.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CityMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CityMultiAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
    }
}
