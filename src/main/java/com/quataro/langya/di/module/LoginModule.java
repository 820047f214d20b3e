/*
 * Supplies the login screen's model and the QQ and WeChat SDK entry points, each made once per
 * activity from the application context.
 */
package com.quataro.langya.di.module;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.LoginContract;
import com.quataro.langya.mvp.model.LoginModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class LoginModule {
    /** The app's ids at QQ and WeChat, as generation A registers them. */
    static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Package-private so the other modules in this package that create a WeChat API object can
     * reuse the same id.
     */
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    @Binds
    abstract LoginContract.Model bindLoginModel(LoginModel model);

    @ActivityScope
    @Provides
    static Tencent provideTencent(Application application) {
        return Tencent.createInstance(QQ_APP_ID, application);
    }

    @ActivityScope
    @Provides
    static IWXAPI provideWxApi(Application application) {
        return WXAPIFactory.createWXAPI(application, WECHAT_APP_ID);
    }
}
