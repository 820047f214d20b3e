/*
 * Supports writing a store review with three requests. It loads the selectable comment labels for
 * a store, fetches an upload token from QiniuService, and submits the finished CommentBody to
 * DakaService. Each method only forwards its arguments to one Retrofit service and returns the
 * Observable, so the caller chooses the order of the three requests.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.DakaService;
import com.quataro.langya.app.data.api.service.QiniuService;
import com.quataro.langya.app.data.entity.CommentStoreLabelBean;
import com.quataro.langya.app.data.entity.QiniuTokenBean;
import com.quataro.langya.app.data.entity.daka.CommentBody;
import com.quataro.langya.mvp.contract.CommentStoreContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class CommentStoreModel extends BaseModel implements CommentStoreContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CommentStoreModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Labels are fetched per store; the ID string is passed through untouched.
     */
    @Override
    public Observable<Response<BaseResponse<CommentStoreLabelBean>>> requestLoadCommentLabels(String storeID) {
        return mRepositoryManager.obtainRetrofitService(DakaService.class).requestLoadCommentLabels(storeID);
    }

    /**
     * The body map goes unchanged to the Qiniu token endpoint, the same call EditUserInfoModel
     * makes.
     */
    @Override
    public Observable<Response<BaseResponse<QiniuTokenBean>>> requestQiniuToken(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(QiniuService.class).requestQiniuToken(body);
    }

    /**
     * The CommentBody object is handed whole to the service method; nothing here fills or checks
     * its fields.
     */
    @Override
    public Observable<Response<BaseResponse<Object>>> requestSubmitCommentInfo(CommentBody body) {
        return mRepositoryManager.obtainRetrofitService(DakaService.class).requestSubmitCommentInfo(body);
    }
}
