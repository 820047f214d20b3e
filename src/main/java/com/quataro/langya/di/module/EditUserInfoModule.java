/*
 * Provides the profile screen's model under EditUserInfoContractModel, plus an RxPermissions and a
 * PicChooserHelper, both built from view.getActivity().
 */
package com.quataro.langya.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.EditUserInfoContract;
import com.quataro.langya.mvp.model.EditUserInfoModel;
import com.quataro.uilibs.utils.PicChooserHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class EditUserInfoModule {

    /**
     * Bound to the contract's EditUserInfoContractModel type, which is what injection sites must
     * request.
     */
    @Binds
    abstract EditUserInfoContract.EditUserInfoContractModel bindEditUserInfoModel(EditUserInfoModel model);

    /**
     * Activity-scoped, so every injection of RxPermissions within one component receives this
     * instance.
     */
    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(EditUserInfoContract.EditUserInfoView view) {
        return new RxPermissions(view.getActivity());
    }

    /** One helper for the screen and its presenter: the screen starts the choice, the presenter listens. */
    @ActivityScope
    @Provides
    static PicChooserHelper providePicChooserHelper(EditUserInfoContract.EditUserInfoView view) {
        return new PicChooserHelper(view.getActivity());
    }
}
