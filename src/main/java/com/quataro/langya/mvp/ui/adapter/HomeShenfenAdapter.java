/*
 * Binds each HomeShenfenTypeBean to a row showing its name. A white divider line is hidden on the
 * first row only, and the name view is registered for the base adapter's child-click callback.
 */
package com.quataro.langya.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.home.HomeShenfenTypeBean;

import java.util.List;

public class HomeShenfenAdapter extends BaseQuickAdapter<HomeShenfenTypeBean, BaseViewHolder> {

    public HomeShenfenAdapter(int layoutResId, @Nullable List<HomeShenfenTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShenfenTypeBean item) {
        // Position 0 hides the divider; positions 1 and up show it.
        helper
                .setVisible(R.id.view_line_white, !(helper.getAdapterPosition() == 0))
                .setText(R.id.tv_name, item.getName())
                .addOnClickListener(R.id.tv_name);
    }
}
