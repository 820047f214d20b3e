/*
 * Bottom-anchored dialog listing nearby points of interest to attach to a post, plus a header row
 * for "don't show location". The caller fills it through setLocationData and receives the choice
 * through LocationSelectListener. A POI pick sends the item with check true, the header sends null
 * with false. Every pick, a tap on the background or a tap on the close button dismisses the
 * dialog first.
 */
package com.quataro.langya.ui.square.release.location;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.quataro.langya.R;
import com.yalantis.ucrop.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationDialog extends Dialog {
    private RecyclerView recyclerView;

    private View headView;
    /**
     * The adapter is built on this same list instance, so it must be refilled in place, never
     * reassigned.
     */
    private List<PoiItem> poiItemList = new ArrayList<>();
    private ReleaseLocationAdapter adapter;

    public LocationDialog(Context mContext) {
        super(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_square_location, null);
        {
            recyclerView = view.findViewById(R.id.recyclerView);

            headView = LayoutInflater.from(mContext).inflate(R.layout.layout_square_location_item_head, null);
            adapter = new ReleaseLocationAdapter(poiItemList);
            // The header row sits above the POI rows and has its own click handler, separate from
            // the item click listener.
            adapter.addHeaderView(headView);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_square_decoration) );
            recyclerView.addItemDecoration(dividerItemDecoration);

            //列表点击事件
            adapter.setOnItemClickListener((adapter, view1, position) -> {
                dismiss();
                PoiItem poiItem = poiItemList.get(position);
                if (locationSelectListener != null) {
                    locationSelectListener.selectedLocation(poiItem, true);
                }
            });

            //不显示位置
            headView.setOnClickListener(v -> {
                dismiss();
                if (locationSelectListener != null) {
                    locationSelectListener.selectedLocation(null, false);
                }
            });
        }

        // The root area outside the list content also dismisses the dialog.
        view.findViewById(R.id.rl_root).setOnClickListener(v -> dismiss());
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full screen width and a fixed 585dp height. The dialog slides in from the bottom using
        // the location_style animation.
        attributes.width = ScreenUtils.getScreenWidth(mContext);
        attributes.height = ScreenUtils.dip2px(mContext, 585);
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.location_style);

        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private LocationSelectListener locationSelectListener;

    public void setLocationSelectListener(LocationSelectListener locationSelectListener) {
        this.locationSelectListener = locationSelectListener;
    }

    public interface LocationSelectListener {
        void selectedLocation(PoiItem poiItem, boolean check);
    }

    /**
     * Clears the list and copies in the given POIs, then refreshes the adapter. Null or an empty
     * list leaves only the header visible.
     */
    public void setLocationData(List<PoiItem> poiItems) {
        poiItemList.clear();
        if (poiItems != null && poiItems.size() > 0) {
            poiItemList.addAll(poiItems);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
