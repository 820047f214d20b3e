package com.quataro.langya.app.data.api.service;

import com.quataro.langya.app.data.api.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

//短信
public interface SmsService {

    /**
     * 发送短信验证码，code_type 说明用途（如 login_code）
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @FormUrlEncoded
    @POST("sms/code")
    Observable<Response<BaseResponse<Object>>> resquestGetCode(@FieldMap Map<String, String> maps);
}
