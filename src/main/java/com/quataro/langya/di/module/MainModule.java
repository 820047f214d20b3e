/*
 * Binds the main activity's model and makes one RxPermissions per activity component.
 */
package com.quataro.langya.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.MainContract;
import com.quataro.langya.mvp.model.MainModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MainModule {

    @Binds
    abstract MainContract.Model bindMainModel(MainModel model);

    /**
     * Built from the view's activity, so repeated injections in this activity share one permission
     * requester.
     */
    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(MainContract.View view) {
        return new RxPermissions(view.getActivity());
    }
}
