/*
 * Binds each string in its list as the text of one tip row. The store detail multi adapter shows
 * these rows in the nested list of its type 123 row. The app component is fetched in the
 * constructor or on the first bind, following the same pattern as the other adapters here.
 */
package com.quataro.langya.mvp.ui.adapter.rebuildstore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.quataro.langya.R;

public class RebuildStoreDetailTipsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private AppComponent appComponent;
    private ImageLoader imageLoader;

    public RebuildStoreDetailTipsAdapter(int layoutResId) {
        super(layoutResId);
        if (this.mContext != null) {
            appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            imageLoader = appComponent.imageLoader();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (appComponent == null || imageLoader == null) {
            appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            imageLoader = appComponent.imageLoader();
        }
        // A null item is passed to setText unchanged.
        helper.setText(R.id.tv_tip_content,item);
    }
}
