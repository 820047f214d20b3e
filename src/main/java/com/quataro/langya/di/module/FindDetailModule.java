/*
 * Builds the find detail screen from the bound FindDetailView: model, RxPermissions, an IWXAPI, a
 * staggered layout manager, the row list and FindDetailAdapter. Each provider is activity-scoped,
 * so one component yields one of each; the adapter is made from the scoped list and the view's
 * activity.
 */
package com.quataro.langya.di.module;

import android.app.Application;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.FindDetailContract;
import com.quataro.langya.mvp.model.FindDetailModel;
import com.quataro.langya.mvp.ui.adapter.find.FindDetailAdapter;
import com.quataro.langya.mvp.ui.adapter.find.MyStaggerGrildLayoutManger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * A find detail: one list of rows shared by the presenter and the adapter, laid out in two
 * staggered columns (the recommended finds; the other rows span both).
 */
@Module
public abstract class FindDetailModule {

    @Binds
    abstract FindDetailContract.FindDetailContractModel bindFindDetailModel(FindDetailModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(FindDetailContract.FindDetailView view) {
        return new RxPermissions(view.getActivity());
    }

    /**
     * Made from the Application with the app id constant kept in LoginModule, the same call
     * DakaSuccessModule makes.
     */
    @ActivityScope
    @Provides
    static IWXAPI provideWxApi(Application application) {
        return WXAPIFactory.createWXAPI(application, LoginModule.WECHAT_APP_ID);
    }

    /**
     * Two spans, vertical orientation: items sit in two columns and the list scrolls downward.
     */
    @ActivityScope
    @Provides
    static MyStaggerGrildLayoutManger provideLayoutManager(FindDetailContract.FindDetailView view) {
        return new MyStaggerGrildLayoutManger(view.getActivity(), 2, StaggeredGridLayoutManager.VERTICAL);
    }

    @ActivityScope
    @Provides
    static List<MultiItemEntity> provideItems() {
        return new ArrayList<>();
    }

    /**
     * Built over the list from provideItems, so the adapter and other injections of this list type
     * in one component see the same object.
     */
    @ActivityScope
    @Provides
    static FindDetailAdapter provideAdapter(FindDetailContract.FindDetailView view, List<MultiItemEntity> items) {
        return new FindDetailAdapter(view.getActivity(), items);
    }
}
