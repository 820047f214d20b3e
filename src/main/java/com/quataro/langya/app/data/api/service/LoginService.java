package com.quataro.langya.app.data.api.service;

import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.login.AccessTokenBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

//登录
public interface LoginService {

    /**
     * 验证码登录
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @FormUrlEncoded
    @POST("login/code")
    Observable<Response<BaseResponse<AccessTokenBean>>> requestLoginByCode(@FieldMap Map<String, String> maps);

    /**
     * QQ登录
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @FormUrlEncoded
    @POST("login/qq")
    Observable<Response<BaseResponse<AccessTokenBean>>> requestSubmitQQinfo(@FieldMap Map<String, String> maps);

    /**
     * 微信登录
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @FormUrlEncoded
    @POST("login/wechat")
    Observable<Response<BaseResponse<AccessTokenBean>>> requestSubmitWechatInfo(@FieldMap Map<String, String> maps);

    /**
     * QQ/微信账号绑定手机号并登录：code, openid, source (qq|wechat), code_type, phone
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @FormUrlEncoded
    @POST("login/bind-phone")
    Observable<Response<BaseResponse<AccessTokenBean>>> requestBindPhoneLogin(@FieldMap Map<String, String> maps);

    /**
     * 退出登录
     */
    @Headers({"Domain-Name: app_url",
            "Accept: application/json"})
    @POST("logout")
    Observable<Response<BaseResponse<Object>>> requestLogout();
}
