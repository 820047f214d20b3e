/*
 * Drives a RecyclerView over one caller-owned list of CityItem, choosing a row type by each item's
 * subtype. A LocatedCityItem gets the location row, a HotCityItem gets a row built from every
 * entry of a second list, and anything else gets a plain city row. All taps go to one
 * OnCityClickListener. Once a layout manager is set, the adapter can redraw the location row and
 * jump to a letter's section. The locate state is fixed at construction, and only autoLocate
 * changes afterwards.
 */
package com.quataro.langya.mvp.ui.widget.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;
import com.quataro.langya.mvp.ui.widget.picker.model.HotCityItem;
import com.quataro.langya.mvp.ui.widget.picker.model.LocatedCityItem;

import java.util.List;

/**
 * The city list: a located city's row, a hot cities' row and the cities, each row in the list it
 * is given (which the caller may fill later and then notify). The locate state is 123 while
 * locating and 132 once located.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.Holder> {
    /**
     * View-type codes for RecyclerView. Anything that is neither the location nor the hot type
     * falls to the plain city layout.
     */
    private static final int TYPE_LOCATION = 10;
    private static final int TYPE_HOT = 11;
    private static final int TYPE_CITY = 12;
    /**
     * Only this value is compared. Any other locate state counts as not locating.
     */
    private static final int LOCATING = 123;

    private final Context context;
    private final List<CityItem> data;
    private final List<HotCityItem> hotData;
    /**
     * Final, so the adapter never sees a later locate state. It can only redraw the row's name
     * through refreshLocationItem.
     */
    private final int locateState;
    /**
     * Cleared on its first use in onBindViewHolder, so the automatic request fires once per
     * setAutoLocate(true).
     */
    private boolean autoLocate;
    private OnCityClickListener listener;
    private LinearLayoutManager layoutManager;

    public CityListAdapter(Context context, List<CityItem> data, List<HotCityItem> hotData, int locateState) {
        this.context = context;
        this.data = data;
        this.hotData = hotData;
        this.locateState = locateState;
    }

    /** While locating, the location row asks the listener once for the located city when shown. */
    public void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Redraws the location row when it is on screen. */
    public void refreshLocationItem() {
        // Position 0 must hold the located item and be the first visible row. A row scrolled off
        // screen is rebound anyway when it comes back.
        if (layoutManager != null && !data.isEmpty() && data.get(0) instanceof LocatedCityItem
                && layoutManager.findFirstVisibleItemPosition() == 0) {
            notifyItemChanged(0);
        }
    }

    /** Scrolls the first row listed under the letter to the top; nothing when none is. */
    public void scrollToSection(String section) {
        if (layoutManager == null || section == null) {
            return;
        }
        // Linear scan from the top, so the first match wins. For example, section "B" over items
        // with sections A, A, B, B scrolls item 2 to offset 0.
        for (int i = 0; i < data.size(); i++) {
            if (section.equals(data.get(i).getSection())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before HotCityItem, so a LocatedCityItem always becomes a location row.
        CityItem item = data.get(position);
        if (item instanceof LocatedCityItem) {
            return TYPE_LOCATION;
        }
        return item instanceof HotCityItem ? TYPE_HOT : TYPE_CITY;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One holder class serves all three layouts. The hot row never reads name.
        int layout = viewType == TYPE_LOCATION ? R.layout.cp_list_item_location_layout
                : viewType == TYPE_HOT ? R.layout.cp_list_item_hot_layout : R.layout.cp_list_item_default_layout;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CityItem item = data.get(holder.getAdapterPosition());
        switch (holder.getItemViewType()) {
            case TYPE_LOCATION:
                holder.name.setText(item.getName());
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.selectLocatedCity();
                    }
                });
                // Cleared before the call, so a bind triggered from inside the listener does not
                // repeat the request.
                if (autoLocate && locateState == LOCATING && listener != null) {
                    autoLocate = false;
                    listener.selectLocatedCity();
                }
                break;
            case TYPE_HOT:
                LinearLayout grid = (LinearLayout) holder.itemView.findViewById(R.id.cp_hot_list);
                // Rebuilt on every bind, so a recycled holder never shows stale or doubled hot
                // cities.
                grid.removeAllViews();
                for (int i = 0; i < hotData.size(); i++) {
                    // Copied to a final local for the lambda. The click reports the index in
                    // hotData, not the adapter position, and reads hotData at tap time.
                    final int index = i;
                    TextView hot = (TextView) LayoutInflater.from(context).inflate(R.layout.cp_list_item_default_layout, grid, false);
                    hot.setText(hotData.get(i).getName());
                    hot.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onCityClick(index, hotData.get(index));
                        }
                    });
                    grid.addView(hot);
                }
                break;
            default:
                holder.name.setText(item.getName());
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        // The position is read at tap time, so it follows later inserts or moves.
                        // It is -1 (NO_POSITION) while the row is being removed.
                        listener.onCityClick(holder.getAdapterPosition(), item);
                    }
                });
                break;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cp_list_item_name);
        }
    }
}
