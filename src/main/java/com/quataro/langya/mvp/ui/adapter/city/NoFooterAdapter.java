/*
 * Reuses the city group adapter with group footers turned off: each group reports no footer,
 * footer binding does nothing, and the footer layout id is 0.
 */
package com.quataro.langya.mvp.ui.adapter.city;

import android.content.Context;

import com.quataro.langya.app.data.entity.local.CityGroupBean;
import com.quataro.langya.mvp.ui.adapter.CityGroupAdapter;
import com.quataro.uilibs.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class NoFooterAdapter extends CityGroupAdapter {

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int position) {

    }

    public NoFooterAdapter(Context context, ArrayList<CityGroupBean> groups) {
        super(context, groups);
    }

    @Override
    public boolean hasFooter(int position) {
        // Returns false for every group position, which is what takes footers away from all
        // groups.
        return false;
    }

    @Override
    public int getFooterLayout(int viewType, int position) {
        return 0;
    }
}
