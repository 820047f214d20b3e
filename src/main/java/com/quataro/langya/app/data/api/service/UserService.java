package com.quataro.langya.app.data.api.service;

import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.MainCareStoreDataBean;
import com.quataro.uilibs.manager.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

//用户
public interface UserService {

    /**
     * 获取个人信息
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("user/get")
    Observable<Response<BaseResponse<UserInfo>>> requestUserInfo();

    /**
     * 修改个人信息
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @FormUrlEncoded
    @PUT("user/edit")
    Observable<Response<BaseResponse<String>>> requestSubmitUserInfo(@FieldMap Map<String, String> maps);

    /**
     * 加载我的关注商家列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("user/business/list")
    Observable<BaseResponse<MainCareStoreDataBean>> requestLoadCareStoreList(@QueryMap Map<String, String> params);

}
