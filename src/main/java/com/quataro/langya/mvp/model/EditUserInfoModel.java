/*
 * Handles profile editing with two requests. It fetches a Qiniu upload token and submits the
 * edited user fields to UserService. Both methods forward the caller's map unchanged, and the
 * caller decides when each runs.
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
import com.quataro.langya.mvp.contract.EditUserInfoContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class EditUserInfoModel extends BaseModel implements EditUserInfoContract.EditUserInfoContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public EditUserInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * The reply data is typed as String. The map holds whatever user fields the caller collected,
     * with no filtering here.
     */
    @Override
    public Observable<Response<BaseResponse<String>>> requestSubmitUserInfo(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).requestSubmitUserInfo(body);
    }

    /**
     * Same token endpoint as the review flow in CommentStoreModel; the map is not inspected.
     */
    @Override
    public Observable<Response<BaseResponse<QiniuTokenBean>>> requestQiniuToken(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(QiniuService.class).requestQiniuToken(body);
    }
}
