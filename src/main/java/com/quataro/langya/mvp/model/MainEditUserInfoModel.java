/*
 * Serves the profile editing screen in three ways: it fetches a Qiniu upload token, submits edited
 * user info and reloads the current user. Each method forwards to QiniuService or UserService and
 * returns the Observable unchanged. The model keeps no state between calls, so the order of these
 * calls is up to the presenter.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.QiniuService;
import com.quataro.langya.app.data.api.service.UserService;
import com.quataro.langya.app.data.entity.QiniuTokenBean;
import com.quataro.langya.mvp.contract.MainEditUserInfoContract;
import com.quataro.uilibs.manager.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class MainEditUserInfoModel extends BaseModel implements MainEditUserInfoContract.MainEditUserInfoModelContract {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MainEditUserInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base teardown first, then the injected references are released.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<QiniuTokenBean>>> requestQiniuToken(Map<String, String> requestMap) {
        // Only the token is requested here, and the caller's map is passed as is; this model
        // performs no upload.
        return mRepositoryManager.obtainRetrofitService(QiniuService.class).requestQiniuToken(requestMap);
    }

    @Override
    public Observable<Response<BaseResponse<String>>> requestSubmitUserInfo(Map<String, String> requestMap) {
        // The submit result is typed String rather than UserInfo, so a screen that needs the
        // updated user object has to call requestUserInfo separately.
        return mRepositoryManager.obtainRetrofitService(UserService.class).requestSubmitUserInfo(requestMap);
    }

    @Override
    public Observable<Response<BaseResponse<UserInfo>>> requestUserInfo() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).requestUserInfo();
    }
}
