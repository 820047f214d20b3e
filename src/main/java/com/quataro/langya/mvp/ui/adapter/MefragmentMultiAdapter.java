/*
 * Multi-item adapter mapping view type 100 to the daka record layout. Its convert binds no data,
 * so type 100 rows show the layout as inflated.
 */
package com.quataro.langya.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quataro.langya.R;

import java.util.List;

public class MefragmentMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MefragmentMultiAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(100, R.layout.item_layout_for_daka_record);
        addItemType(100, R.layout.item_layout_for_daka_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

    }
}
