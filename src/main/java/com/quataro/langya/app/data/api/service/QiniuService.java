/*
 * Retrofit endpoint that fetches an upload token from "store/qiniu/token".
 */
package com.quataro.langya.app.data.api.service;

import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.QiniuTokenBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

//上传
public interface QiniuService {
    /**
     * Each entry of params becomes a query-string pair. The token comes back inside a Retrofit
     * Response, so callers can check it with ResponseUtils.
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("store/qiniu/token")
    Observable<Response<BaseResponse<QiniuTokenBean>>> requestQiniuToken(@QueryMap Map<String, String> params);
}
