/*
 * Binds the team detail model and makes one WeChat API object per activity.
 */
package com.quataro.langya.di.module;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.FindTeamDetailContract;
import com.quataro.langya.mvp.model.FindTeamDetailModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/** A team activity's detail: its model and the WeChat API it shares through. */
@Module
public abstract class FindTeamDetailModule {

    @Binds
    abstract FindTeamDetailContract.Model bindFindTeamDetailModel(FindTeamDetailModel model);

    /**
     * Built on the application context rather than the activity, with the WeChat id kept in
     * LoginModule, so it carries the same id as the login screen's object.
     */
    @ActivityScope
    @Provides
    static IWXAPI provideWxApi(Application application) {
        return WXAPIFactory.createWXAPI(application, LoginModule.WECHAT_APP_ID);
    }
}
