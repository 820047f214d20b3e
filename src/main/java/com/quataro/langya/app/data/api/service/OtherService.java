/*
 * Declares one Retrofit GET endpoint, "city", which takes no parameters and returns the open-city
 * list wrapped in BaseResponse.
 */
package com.quataro.langya.app.data.api.service;

import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.local.OpenCityBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface OtherService {

    /**
     * 获取开通城市列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("city")
    Observable<Response<BaseResponse<List<OpenCityBean>>>> requestOpenCitybeans();
}
