/*
 * Supplies the store detail activity with its model, a WeChat API object, three layout managers,
 * three lists and an adapter over each list, all once per activity component. Dagger tells the
 * layout managers apart only by declared type: LinearLayoutManager gives a vertical list,
 * GridLayoutManager a three-column grid and RecyclerView.LayoutManager a horizontal row. Each list
 * reaches its adapter as the same instance, so whoever injects a list and fills it changes what
 * that adapter shows.
 */
package com.quataro.langya.di.module;

import android.app.Application;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.store.HighlightCommentBean;
import com.quataro.langya.app.data.entity.store.StoreMultiTypeBean;
import com.quataro.langya.mvp.contract.StoreDetailContract;
import com.quataro.langya.mvp.model.StoreDetailModel;
import com.quataro.langya.mvp.ui.adapter.storedetail.StoreDetailImgVideoAdapter;
import com.quataro.langya.mvp.ui.adapter.storedetail.StoreDetailMultiAdapter;
import com.quataro.langya.mvp.ui.adapter.storedetail.StoreDetailYouzhiImgVideoAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * The earlier store detail: the rows, the pictures' and the highlights' lists shared by the
 * presenter and their adapters, and a layout manager for each list.
 */
@Module
public abstract class StoreDetailModule {

    @Binds
    abstract StoreDetailContract.Model bindModel(StoreDetailModel model);

    @ActivityScope
    @Provides
    static IWXAPI provideWxApi(Application application) {
        // Uses the application context and LoginModule's WeChat id, like the other detail screens.
        return WXAPIFactory.createWXAPI(application, LoginModule.WECHAT_APP_ID);
    }

    @ActivityScope
    @Provides
    static LinearLayoutManager provideLinearLayoutManager(StoreDetailContract.View2 view) {
        return new LinearLayoutManager(view.getActivity());
    }

    @ActivityScope
    @Provides
    static GridLayoutManager provideGridLayoutManager(StoreDetailContract.View2 view) {
        return new GridLayoutManager(view.getActivity(), 3);
    }

    /**
     * A horizontal, non-reversed LinearLayoutManager; its declared type is all that keeps it apart
     * from the vertical one above, so injection sites must ask for RecyclerView.LayoutManager to
     * get it.
     */
    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideHorizontalLayoutManager(StoreDetailContract.View2 view) {
        return new LinearLayoutManager(view.getActivity(), LinearLayoutManager.HORIZONTAL, false);
    }

    @ActivityScope
    @Provides
    static List<StoreMultiTypeBean> provideRows() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static List<ResourceBean> provideResources() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static List<HighlightCommentBean> provideHighlights() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static StoreDetailMultiAdapter provideMultiAdapter(List<StoreMultiTypeBean> rows) {
        return new StoreDetailMultiAdapter(rows);
    }

    @ActivityScope
    @Provides
    static StoreDetailImgVideoAdapter provideImgVideoAdapter(List<ResourceBean> resources) {
        return new StoreDetailImgVideoAdapter(resources);
    }

    /**
     * Unlike the other two adapters, this one also takes an item layout, so each highlight is
     * drawn with that layout.
     */
    @ActivityScope
    @Provides
    static StoreDetailYouzhiImgVideoAdapter provideYouzhiAdapter(List<HighlightCommentBean> highlights) {
        return new StoreDetailYouzhiImgVideoAdapter(R.layout.item_layout_for_daka_record_detail_multi_img, highlights);
    }
}
