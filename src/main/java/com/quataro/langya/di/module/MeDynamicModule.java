/*
 * Wires the dynamics fragment: its model, a vertical staggered grid of two spans, one list and an
 * adapter on it, each once per fragment component.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.find.DynamicDataBean;
import com.quataro.langya.mvp.contract.MeDynamicContract;
import com.quataro.langya.mvp.model.MeDynamicModel;
import com.quataro.langya.mvp.ui.adapter.DynamicAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * The dynamics list: two staggered columns over one list shared by the presenter and the adapter.
 */
@Module
public abstract class MeDynamicModule {

    @Binds
    abstract MeDynamicContract.Model bindMeDynamicModel(MeDynamicModel model);

    /**
     * Vertical orientation with two spans stacks items in two columns of uneven height, each new
     * item going into whichever column currently ends higher.
     */
    @FragmentScope
    @Provides
    static StaggeredGridLayoutManager provideLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @FragmentScope
    @Provides
    static List<DynamicDataBean> provideDynamics() {
        return new ArrayList<>();
    }

    /**
     * Reads the scoped list, so it and the presenter see the same dynamics.
     */
    @FragmentScope
    @Provides
    static DynamicAdapter provideAdapter(List<DynamicDataBean> dynamics) {
        return new DynamicAdapter(R.layout.item_layout_for_me_dynamic, dynamics);
    }
}
