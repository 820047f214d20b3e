/*
 * Feeds the discover post detail screen with separate FindService and StoreService requests. They
 * cover the post at the user's position, a short comment preview, related posts, the linked
 * store's detail, following that store, liking the post and posting a comment. No method keeps
 * state or calls another. Each builds its arguments and returns the Retrofit Observable, so the
 * presenter combines and orders them.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.FindService;
import com.quataro.langya.app.data.api.service.StoreService;
import com.quataro.langya.app.data.entity.find.FindCommentListDataBean;
import com.quataro.langya.app.data.entity.find.FindDetailBean;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.langya.app.data.entity.store.CareStoreResult;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.mvp.contract.FindDetailContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class FindDetailModel extends BaseModel implements FindDetailContract.FindDetailContractModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FindDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Sends the follow request for one store through StoreService; the store ID is passed
     * unchanged.
     */
    @Override
    public Observable<Response<BaseResponse<CareStoreResult>>> requestCareStore(String storeId) {
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestCareStore(storeId);
    }

    /**
     * currLatLng must not be null, since its fields are read directly. Coordinates become decimal
     * strings via String.valueOf, so a position of 31.2, 121.5 is sent as lat=31.2, lng=121.5. A
     * value as small as 0.0001 comes out in exponent form as 1.0E-4.
     */
    @Override
    public Observable<Response<BaseResponse<FindDetailBean>>> requestFindDetail(String findId, LatLng currLatLng) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("lat", String.valueOf(currLatLng.latitude));
        parameters.put("lng", String.valueOf(currLatLng.longitude));
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestLoadFindDetail(findId, parameters);
    }

    /**
     * Asks for three comments per page, so page 1 requests the first three. FindCommentModel pages
     * the same endpoint in tens.
     */
    @Override
    public Observable<Response<BaseResponse<FindCommentListDataBean>>> requestComments(String findId, int page) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("page", String.valueOf(page));
        parameters.put("size", "3");
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestLoadFindCommentList(findId, parameters);
    }

    /**
     * The post ID and the model string are both forwarded unchanged to the recommendation call.
     */
    @Override
    public Observable<Response<BaseResponse<List<FindListDataBean>>>> requestLoadFindRecommendList(String findId, String model) {
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestLoadFindRecommendList(findId, model);
    }

    @Override
    public Observable<Response<BaseResponse<StoreDetailBean>>> requestLoadStoreDetail(String storeID) {
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestLoadStoreDetail(storeID);
    }

    /**
     * Sends only the post ID. No local state tracks whether the post is already liked, so repeated
     * calls send repeated requests.
     */
    @Override
    public Observable<Response<BaseResponse<Object>>> requestDianzan(String discoverId) {
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestDianzan(discoverId);
    }

    /**
     * Same comment endpoint as FindCommentModel.requestSendMsg; the remark is not checked here.
     */
    @Override
    public Observable<Response<BaseResponse<Object>>> requestSendMsg(String discoverId, String remark) {
        return mRepositoryManager.obtainRetrofitService(FindService.class).requestSendMsg(discoverId, remark);
    }


}
