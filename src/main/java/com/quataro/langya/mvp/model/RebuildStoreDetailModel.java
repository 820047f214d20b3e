/*
 * Backs the rebuilt store detail screen by forwarding calls keyed by store number to StoreService
 * and DakaService. It covers loading the store detail, reading the care status, caring for a
 * store, three Daka actions (to, sure and cancel) and the store's Lang notes page by page. It
 * offers the same six store and Daka calls as StoreDetailModel, plus the notes paging. Only the
 * notes call builds parameters itself; every other call passes storeNum straight through and
 * returns the Observable unchanged.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.DakaService;
import com.quataro.langya.app.data.api.service.StoreService;
import com.quataro.langya.app.data.entity.ToDakaBean;
import com.quataro.langya.app.data.entity.store.CareStatusBean;
import com.quataro.langya.app.data.entity.store.CareStoreResult;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.data.entity.store.StoreLangNotesBean;
import com.quataro.langya.mvp.contract.RebuildStoreDetailContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class RebuildStoreDetailModel extends BaseModel implements RebuildStoreDetailContract.RebuildStoreDetailModelContract {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public RebuildStoreDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Response<BaseResponse<List<StoreLangNotesBean>>>> requestLangNotes(String storeNum, int currentPage) {
        // storeNum goes to the service separately from the map, so the map holds only paging
        // values; for currentPage 2 it sends {page=2, size=5}.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("page", String.valueOf(currentPage));
        // The page size is fixed at five notes per request, smaller than the 10 used for the
        // dynamic history and team lists.
        requestMap.put("size", "5");
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestLoadLangNotes(storeNum, requestMap);
    }

    @Override
    public void onDestroy() {
        // Base cleanup first, then the injected Gson and Application are released.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<Object>>> requestCancelDaka(String storeNum) {
        // Daka calls go to DakaService, while store data and care calls go to StoreService. The
        // cancel result is typed Object, so only the response status reaches the caller.
        return mRepositoryManager.obtainRetrofitService(DakaService.class).requestCancelDaka(storeNum);
    }

    @Override
    public Observable<Response<BaseResponse<CareStoreResult>>> requestCareStore(String storeNum) {
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestCareStore(storeNum);
    }

    @Override
    public Observable<Response<BaseResponse<StoreDetailBean>>> requestLoadStoreDetail(String storeNum) {
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestLoadStoreDetail(storeNum);
    }

    @Override
    public Observable<Response<BaseResponse<CareStatusBean>>> requestStoreCareStatus(String storeNum) {
        // Reading the care status and changing it are separate endpoints with separate result
        // types, CareStatusBean here and CareStoreResult for requestCareStore.
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestStoreCareStatus(storeNum);
    }

    @Override
    public Observable<Response<BaseResponse<Object>>> requestSureDaka(String storeNum) {
        return mRepositoryManager.obtainRetrofitService(DakaService.class).requestSureDaka(storeNum);
    }

    @Override
    public Observable<Response<BaseResponse<ToDakaBean>>> requestToDaka(String storeNum) {
        // Unlike requestSureDaka, whose body is untyped, this call returns a ToDakaBean payload
        // for the caller to read.
        return mRepositoryManager.obtainRetrofitService(DakaService.class).requestToDaka(storeNum);
    }
}
