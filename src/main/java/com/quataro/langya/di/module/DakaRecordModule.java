/*
 * Supplies the check-in record fragment with its model, a vertical LinearLayoutManager, an empty
 * record list and a MeDakaRecordListAdapter over that list using item_layout_for_me_daka_record
 * rows, all fragment-scoped to match DakaRecordComponent.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;
import com.quataro.langya.mvp.contract.DakaRecordContract;
import com.quataro.langya.mvp.model.DakaRecordModel;
import com.quataro.langya.mvp.ui.adapter.daka.MeDakaRecordListAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * The record list: one list of records shared by the presenter (which fills it) and the adapter.
 */
@Module
public abstract class DakaRecordModule {

    @Binds
    abstract DakaRecordContract.Model bindDakaRecordModel(DakaRecordModel model);

    /**
     * Declared as RecyclerView.LayoutManager, so injection sites must use that type; getActivity()
     * is null if the fragment is not attached when this runs.
     */
    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(DakaRecordContract.View view) {
        return new LinearLayoutManager(view.getFragment().getActivity());
    }

    @FragmentScope
    @Provides
    static List<DakaRecordListBean> provideRecords() {
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static MeDakaRecordListAdapter provideAdapter(List<DakaRecordListBean> records) {
        // Built over the scoped list from provideRecords, so that list is created first.
        return new MeDakaRecordListAdapter(R.layout.item_layout_for_me_daka_record, records);
    }
}
