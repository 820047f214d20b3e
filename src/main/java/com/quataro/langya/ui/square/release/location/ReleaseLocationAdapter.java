/*
 * Binds each POI to a row with a title and a subtitle (snippet). A line whose text is null or
 * empty is removed from the layout instead of showing a blank gap.
 */
package com.quataro.langya.ui.square.release.location;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.langya.R;

import java.util.List;

public class ReleaseLocationAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public ReleaseLocationAdapter(List<PoiItem> poiItems) {
        super(R.layout.layout_square_location_item, poiItems);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        // setGone shows the view when its condition is true and hides it with GONE otherwise. So
        // each line is visible only when it has text.
        helper.setText(R.id.tv_location, item.getTitle())
                .setGone(R.id.tv_location, item.getTitle() != null && !TextUtils.isEmpty(item.getTitle()))
                .setText(R.id.tv_sub_location, item.getSnippet())
                .setGone(R.id.tv_sub_location, item.getSnippet() != null && !TextUtils.isEmpty(item.getSnippet()));
    }
}
