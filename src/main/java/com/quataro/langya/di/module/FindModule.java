/*
 * Wires the find fragment's model, layout manager, item list and adapter into its Dagger graph,
 * each scoped so one instance lives per fragment component.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.langya.mvp.contract.FindContract;
import com.quataro.langya.mvp.model.FindModel;
import com.quataro.langya.mvp.ui.adapter.find.FindFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * A find feed: two staggered columns over one list shared by the presenter and the adapter.
 */
@Module
public abstract class FindModule {

    /**
     * Requests for the contract's model get a FindModel, which Dagger must be able to construct on
     * its own.
     */
    @Binds
    abstract FindContract.FindContractModel bindFindModel(FindModel model);

    @FragmentScope
    @Provides
    static StaggeredGridLayoutManager provideLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @FragmentScope
    @Provides
    static List<FindListDataBean> provideFinds() {
        return new ArrayList<>();
    }

    /**
     * Receives the scoped list, so rows added to that list by its other holders show here after
     * the adapter is notified.
     */
    @FragmentScope
    @Provides
    static FindFragmentAdapter provideAdapter(List<FindListDataBean> finds) {
        return new FindFragmentAdapter(R.layout.item_layout_for_find_fragment, finds);
    }
}
