/*
 * Binds the home fragment's model and makes one RxPermissions per fragment component.
 */
package com.quataro.langya.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.mvp.contract.HomeContract;
import com.quataro.langya.mvp.model.HomeModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class HomeModule {

    @Binds
    abstract HomeContract.HomeModelContract bindHomeModel(HomeModel model);

    /**
     * Takes the fragment from the bound view, so the view must be in the graph before this runs.
     */
    @FragmentScope
    @Provides
    static RxPermissions provideRxPermissions(HomeContract.HomeView view) {
        return new RxPermissions(view.getFragment());
    }
}
