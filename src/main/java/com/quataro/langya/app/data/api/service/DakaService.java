package com.quataro.langya.app.data.api.service;

import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.CommentStoreLabelBean;
import com.quataro.langya.app.data.entity.DakaSuccessDetailBean;
import com.quataro.langya.app.data.entity.ToDakaBean;
import com.quataro.langya.app.data.entity.daka.CommentBody;
import com.quataro.langya.app.data.entity.daka.DakaAmapHistoryBean;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

//打卡
public interface DakaService {
    /**
     * 去打卡
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @POST("sign/{store_id}")
    Observable<Response<BaseResponse<ToDakaBean>>> requestToDaka(@Path("store_id") String store_id);

    /**
     * 确认打卡
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @PUT("sign/complete/{sign_in_id}")
    Observable<Response<BaseResponse<Object>>> requestSureDaka(@Path("sign_in_id") String sign_in_id);


    /**
     * 取消打卡
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @DELETE("sign/cancel/{sign_in_id}")
    Observable<Response<BaseResponse<Object>>> requestCancelDaka(@Path("sign_in_id")String sign_in_id);

    /**
     * 加载评论标签
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
            @GET("comment/show/{sign_in_id}")
    Observable <Response<BaseResponse<CommentStoreLabelBean>>> requestLoadCommentLabels(@Path("sign_in_id")String id);


    /**
     * 加载打卡记录
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
            @GET("user/sign/list")
    Observable<Response<BaseResponse<List<DakaRecordListBean>>>> requestLoadDakaRecord(@QueryMap Map<String,String>map);

    /**
     * 加载打卡详情
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("sign/detail/{sign_in_id}")
    Observable <Response<BaseResponse<DakaSuccessDetailBean>>> requestLoadDakaDetail(@Path("sign_in_id")String id);


    /**
     * 加载用户打卡历史，地图
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("user/mark")
    Observable <Response<BaseResponse<List<DakaAmapHistoryBean>>>> onrequestLoadHistory(@Query("days")Integer day);

    /**
     * 提交评论信息
     */
    @Headers({"Domain-Name: app_url"})
    @POST("comment/store")
    Observable<Response<BaseResponse<Object>>> requestSubmitCommentInfo(@Body CommentBody body);
}
