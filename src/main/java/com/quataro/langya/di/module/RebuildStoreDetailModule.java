/*
 * Supplies the rebuilt store detail activity with its model, a permission requester, a WeChat API
 * object, two layout managers, one list of rows and three adapters, each once per activity
 * component. Dagger keys the two layout managers by their declared type, so asking for
 * LinearLayoutManager gives a vertical list and asking for RecyclerView.LayoutManager gives the
 * three-column grid. Only the multi adapter is built on the shared row list; the tips and food
 * picture adapters get only an item layout from this module.
 */
package com.quataro.langya.di.module;

import android.app.Application;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.store.StoreMultiTypeBean;
import com.quataro.langya.mvp.contract.RebuildStoreDetailContract;
import com.quataro.langya.mvp.model.RebuildStoreDetailModel;
import com.quataro.langya.mvp.ui.adapter.rebuildstore.RebuildStoreDetailFoodPicAdapter;
import com.quataro.langya.mvp.ui.adapter.rebuildstore.RebuildStoreDetailMultiAdapter;
import com.quataro.langya.mvp.ui.adapter.rebuildstore.RebuildStoreDetailTipsAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * The rebuilt store detail: one list of rows shared by the presenter and the adapter, the tips'
 * and the recommended pictures' adapters, and a grid for the pictures.
 */
@Module
public abstract class RebuildStoreDetailModule {

    @Binds
    abstract RebuildStoreDetailContract.RebuildStoreDetailModelContract bindModel(RebuildStoreDetailModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(RebuildStoreDetailContract.RebuildStoreDetailView view) {
        return new RxPermissions(view.getActivity());
    }

    @ActivityScope
    @Provides
    static IWXAPI provideWxApi(Application application) {
        // Uses the WeChat id kept in LoginModule and the application context.
        return WXAPIFactory.createWXAPI(application, LoginModule.WECHAT_APP_ID);
    }

    @ActivityScope
    @Provides
    static LinearLayoutManager provideLinearLayoutManager(RebuildStoreDetailContract.RebuildStoreDetailView view) {
        return new LinearLayoutManager(view.getActivity());
    }

    /**
     * Declared as RecyclerView.LayoutManager so it does not collide with the LinearLayoutManager
     * binding above; an injection site must ask for exactly this type to get the grid, since
     * asking for GridLayoutManager finds no binding here.
     */
    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideGridLayoutManager(RebuildStoreDetailContract.RebuildStoreDetailView view) {
        return new GridLayoutManager(view.getActivity(), 3);
    }

    @ActivityScope
    @Provides
    static List<StoreMultiTypeBean> provideRows() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static RebuildStoreDetailMultiAdapter provideMultiAdapter(List<StoreMultiTypeBean> rows) {
        return new RebuildStoreDetailMultiAdapter(rows);
    }

    @ActivityScope
    @Provides
    static RebuildStoreDetailTipsAdapter provideTipsAdapter() {
        return new RebuildStoreDetailTipsAdapter(R.layout.item_layout_store_detail_rebuild_tip);
    }

    @ActivityScope
    @Provides
    static RebuildStoreDetailFoodPicAdapter provideFoodPicAdapter() {
        return new RebuildStoreDetailFoodPicAdapter(R.layout.item_layout_store_detail_rebuild_food_pic);
    }
}
