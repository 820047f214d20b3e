/*
 * Binds AmapHistoryModel as the history screen's AmapHistoryContract.Model and provides one
 * RxPermissions per activity scope, created from the bound view's context.
 */
package com.quataro.langya.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.AmapHistoryContract;
import com.quataro.langya.mvp.model.AmapHistoryModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class AmapHistoryModule {

    @Binds
    abstract AmapHistoryContract.Model bindAmapHistoryModel(AmapHistoryModel model);

    /**
     * Scoped, so all injections within one component share the same RxPermissions.
     */
    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(AmapHistoryContract.AmapHistoryView view) {
        return new RxPermissions(view.getContext());
    }
}
