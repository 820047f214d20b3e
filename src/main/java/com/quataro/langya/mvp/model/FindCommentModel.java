/*
 * Lists comments on one discover post page by page and posts a new comment to it, both through
 * FindService. The post ID is a separate argument, while paging goes in a query map with a fixed
 * size of ten.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.FindService;
import com.quataro.langya.app.data.entity.find.FindCommentListDataBean;
import com.quataro.langya.mvp.contract.FindCommentContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class FindCommentModel extends BaseModel implements FindCommentContract.FindCommentContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FindCommentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * For findId "7" and page 2, the service receives "7" plus {page: "2", size: "10"}.
     * FindDetailModel uses this same endpoint with size 3, so page numbers from the two models do
     * not point at the same comments.
     */
    @Override
    public Observable<Response<BaseResponse<FindCommentListDataBean>>> requestCommentList(String findId, int page) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("page", String.valueOf(page));
        parameters.put("size", String.valueOf(10));
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestLoadFindCommentList(findId, parameters);
    }

    /**
     * The remark text is sent as given; empty text is not rejected here.
     */
    @Override
    public Observable<Response<BaseResponse<Object>>> requestSendMsg(String findId, String remark) {
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestSendMsg(findId, remark);
    }

}
