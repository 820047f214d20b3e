/*
 * Binds each history-type entry into a row that shows its name, and registers the name view as a
 * child click target so taps reach the adapter's child-click listener.
 */
package com.quataro.langya.mvp.ui.adapter.storedetail;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.daka.AmapHistoryTypeBean;

import java.util.List;

/**
 * 打卡笔记类型Adapter
 */
public class DakaAmapHistoryTypeAdapter extends BaseQuickAdapter<AmapHistoryTypeBean, BaseViewHolder> {

    public DakaAmapHistoryTypeAdapter(int layoutResId, @Nullable List<AmapHistoryTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AmapHistoryTypeBean item) {
        // setGone with true keeps the view visible, so the white line shows on every row except
        // position 0.
        helper.setGone(R.id.view_line_white, helper.getAdapterPosition() != 0)
                .setText(R.id.tv_name, item.getName())
                .addOnClickListener(R.id.tv_name);
    }
}
