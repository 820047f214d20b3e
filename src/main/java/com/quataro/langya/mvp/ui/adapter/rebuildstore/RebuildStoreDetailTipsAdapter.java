package com.quataro.langya.mvp.ui.adapter.rebuildstore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.b.a.a_2;
import com.jess.arms.c.e.c_2;
import com.quataro.langya.R;

/**
 * Binds each tip string to tv_tip_content, one row per string.
 */
public class RebuildStoreDetailTipsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private a_2 appComponent;
    private c_2 imageLoader;

    /**
     * mContext may still be null here. convert retries the lookup on bind.
     */
    public RebuildStoreDetailTipsAdapter(int layoutResId) {
        super(layoutResId);
        if (this.mContext != null) {
            appComponent = com.jess.arms.d.a_2.d(mContext);
            imageLoader = appComponent.e();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (appComponent == null || imageLoader == null) {
            appComponent = com.jess.arms.d.a_2.d(mContext);
            imageLoader = appComponent.e();
        }
        helper.setText(R.id.tv_tip_content,item);
    }
}
