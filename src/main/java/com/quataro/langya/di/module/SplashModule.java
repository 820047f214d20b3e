/*
 * Binds the splash screen's model and makes one RxPermissions per activity component.
 */
package com.quataro.langya.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.SplashContract;
import com.quataro.langya.mvp.model.SplashModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class SplashModule {

    @Binds
    abstract SplashContract.SplashModel bindSplashModel(SplashModel model);

    /**
     * Built from the view's activity, so the view must already be bound when the component creates
     * it.
     */
    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(SplashContract.SplashView view) {
        return new RxPermissions(view.getActivity());
    }
}
