/*
 * Supplies the profile edit activity's model, one RxPermissions and one picture chooser helper,
 * both built from the view's activity once per activity component.
 */
package com.quataro.langya.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.MainEditUserInfoContract;
import com.quataro.langya.mvp.model.MainEditUserInfoModel;
import com.quataro.uilibs.utils.PicChooserHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MainEditUserInfoModule {

    /**
     * Model requests resolve to MainEditUserInfoModel.
     */
    @Binds
    abstract MainEditUserInfoContract.MainEditUserInfoModelContract bindMainEditUserInfoModel(MainEditUserInfoModel model);

    /**
     * Reads the activity from the bound view, so the view must be in the graph before the
     * component builds this.
     */
    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(MainEditUserInfoContract.MainEditUserInfoViewContract view) {
        return new RxPermissions(view.getActivity());
    }

    /** One helper for the screen and its presenter: the screen starts the choice, the presenter listens. */
    @ActivityScope
    @Provides
    static PicChooserHelper providePicChooserHelper(MainEditUserInfoContract.MainEditUserInfoViewContract view) {
        return new PicChooserHelper(view.getActivity());
    }
}
