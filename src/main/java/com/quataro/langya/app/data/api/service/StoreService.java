package com.quataro.langya.app.data.api.service;

import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.SearchBean;
import com.quataro.langya.app.data.entity.home.FlowLayoutBean;
import com.quataro.langya.app.data.entity.home.HomeShenfenTypeBean;
import com.quataro.langya.app.data.entity.home.SearchStoreDataBean;
import com.quataro.langya.app.data.entity.search.HotSearchBean;
import com.quataro.langya.app.data.entity.store.CareStatusBean;
import com.quataro.langya.app.data.entity.store.CareStoreResult;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.data.entity.store.StoreLangNotesBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

//商家
public interface StoreService {
    /**
     * 搜索
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("search")
    Observable<Response<BaseResponse<List<SearchBean>>>> requestSearchStore(@QueryMap Map<String, String> params);
    /**
     * 搜索热词
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("search/hot")
    Observable<Response<BaseResponse<List<HotSearchBean>>>> requestSearchHot();
    /**
     * 加载身份类型列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("index/recommend/list")
    Observable<Response<BaseResponse<List<HomeShenfenTypeBean>>>> requestShenfenTypeList(@QueryMap Map<String, String> params);

    /**
     * 加载品类列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("category")
    Observable<Response<BaseResponse<List<FlowLayoutBean>>>> requestPinleiTypeList(@Query("region_id") String region_id);

    /**
     * 加载身份类型推荐商家列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("index/recommend")
    Observable<Response<BaseResponse<SearchStoreDataBean>>> requestSearchShenfenStore(@QueryMap Map<String, String> params);

    /**
     * 加载品类推荐商家列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("index")
    Observable<Response<BaseResponse<SearchStoreDataBean>>> requestSearchPinleiStore(@QueryMap Map<String, String> params);

    /**
     * 获取商家详情
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("business/{store_id}")
    Observable<Response<BaseResponse<StoreDetailBean>>> requestLoadStoreDetail(@Path("store_id") String store_id);

    /**
     * 关注商家
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @PUT("follow/business/{store_id}")
    Observable<Response<BaseResponse<CareStoreResult>>> requestCareStore(@Path("store_id") String store_id);

    /**
     * 商家关注状态
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("follow/business/check/{store_id}")
    Observable<Response<BaseResponse<CareStatusBean>>> requestStoreCareStatus(@Path("store_id") String store_id);

    /**
     * 商家lang notes列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("publish/business/{store_id}")
    Observable<Response<BaseResponse<List<StoreLangNotesBean>>>> requestLoadLangNotes(@Path("store_id") String store_id,
                                                                                      @QueryMap Map<String, String> params);

}
