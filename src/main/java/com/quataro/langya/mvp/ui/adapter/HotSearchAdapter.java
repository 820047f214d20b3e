/*
 * Binds each HotSearchBean to a hot-search row by setting its name into tv_name. Nothing else in
 * the layout is touched, and no click handling is registered here.
 */
package com.quataro.langya.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.search.HotSearchBean;

import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<HotSearchBean, BaseViewHolder> {

    public HotSearchAdapter(int layoutResId, @Nullable List<HotSearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchBean item) {
        helper
                .setText(R.id.tv_name, item.getName());
    }
}
