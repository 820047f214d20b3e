/*
 * Gives the check-in success screen its model, one RxPermissions from the view's context and one
 * IWXAPI, all activity-scoped.
 */
package com.quataro.langya.di.module;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.DakaSuccessContract;
import com.quataro.langya.mvp.model.DakaSuccessModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class DakaSuccessModule {

    @Binds
    abstract DakaSuccessContract.Model bindDakaSuccessModel(DakaSuccessModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(DakaSuccessContract.View view) {
        return new RxPermissions(view.getContext());
    }

    /**
     * Created from the Application rather than the screen's context, using the app id constant
     * declared in LoginModule; one per built component.
     */
    @ActivityScope
    @Provides
    static IWXAPI provideWxApi(Application application) {
        return WXAPIFactory.createWXAPI(application, LoginModule.WECHAT_APP_ID);
    }
}
