/*
 * Shows a list of city groups in a grouped RecyclerView, each group laid out as a header row, its
 * city rows and a footer row. The GroupedRecyclerViewAdapter base asks getGroupCount and
 * getChildrenCount for the shape of the list and the layout getters for the view resources. The
 * three bind methods then fill each view from the same cityGroups list by group and child index.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.local.CityGroupBean;
import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;
import com.quataro.uilibs.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.quataro.uilibs.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class CityGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Backing list read by every callback; it is held by reference, so changes the caller makes to
     * it appear once the caller notifies the adapter.
     */
    private ArrayList<CityGroupBean> cityGroups;

    public CityGroupAdapter(Context context, ArrayList<CityGroupBean> cityGroups) {
        super(context);
        this.cityGroups = cityGroups;
    }

    @Override
    public int getChildrenCount(int position) {
        // A group with a null city list counts as empty, so it still gets its header and footer
        // but no city rows.
        ArrayList<CityItem> cityList = cityGroups.get(position).getCityList();
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int groupPosition, int viewType) {
        return R.layout.adapter_header;
    }

    @Override
    public int getFooterLayout(int groupPosition, int viewType) {
        return R.layout.adapter_footer;
    }

    @Override
    public int getChildLayout(int groupPosition, int viewType) {
        return R.layout.adapter_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        CityGroupBean city = cityGroups.get(groupPosition);
        // An empty or null section hides the whole header row with GONE; the VISIBLE branch is
        // needed because a recycled header view may have been hidden while bound to an earlier
        // group.
        if (!TextUtils.isEmpty(city.getSection())) {
            holder.setText(R.id.tv_header, city.getSection());
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_footer, cityGroups.get(groupPosition).getFooter());
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        holder.setText(R.id.tv_child, cityGroups.get(groupPosition).getCityList().get(childPosition).getName());
    }

    @Override
    public int getGroupCount() {
        // A null group list yields zero groups instead of throwing.
        return cityGroups == null ? 0 : cityGroups.size();
    }

}
