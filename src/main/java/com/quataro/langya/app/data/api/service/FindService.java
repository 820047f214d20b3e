package com.quataro.langya.app.data.api.service;

import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.find.DynamicDataBean;
import com.quataro.langya.app.data.entity.find.FindCommentListDataBean;
import com.quataro.langya.app.data.entity.find.FindDetailBean;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.langya.app.data.entity.find.FindTeamDetailBean;
import com.quataro.langya.app.data.entity.find.FindTeamListDataBean;
import com.quataro.langya.app.data.entity.find.FindTeamMemberDataBean;
import com.quataro.langya.app.data.entity.find.ReleaseFindBody;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

//发现
public interface FindService {
    /**
     * 发布发现
     */
    @Headers({"Domain-Name: app_url"})
    @POST("discover")
    Observable<Response<BaseResponse<Object>>> requestSubmitFindInfo(@Body ReleaseFindBody body);

    /**
     * 加载发现广场列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("discover")
    Observable<Response<BaseResponse<List<FindListDataBean>>>> requestLoadFindGuangchangData(@QueryMap Map<String, String> params);

    /**
     * 加载发现同城列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("discover/city")
    Observable<Response<BaseResponse<List<FindListDataBean>>>> requestLoadFindTongchengData(@QueryMap Map<String, String> params);

    /**
     * 加载发现推荐列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("discover/recommend/{sort}")
    Observable<Response<BaseResponse<List<FindListDataBean>>>> requestLoadFindRecommendList(@Path("sort") String sort,
                                                                                            @Query("id") String id);

    /**
     * 加载发现详情
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("discover/get/{find_id}")
    Observable<Response<BaseResponse<FindDetailBean>>> requestLoadFindDetail(@Path("find_id") String find_id,
                                                                             @QueryMap Map<String, String> params);

    /**
     * 加载发现评论列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("comment/discover/{find_id}")
    Observable<Response<BaseResponse<FindCommentListDataBean>>> requestLoadFindCommentList(@Path("find_id") String find_id,
                                                                                           @QueryMap Map<String, String> params);

    /**
     * 发送发现评论
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @FormUrlEncoded
    @POST("comment/discover/{find_id}")
    Observable<Response<BaseResponse<Object>>> requestSendMsg(@Path("find_id") String find_id,
                                                               @Field("content") String content);

    /**
     * 发现点赞
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @PUT("discover/star/{find_id}")
    Observable<Response<BaseResponse<Object>>> requestDianzan(@Path("find_id") String find_id);

    /**
     * 获取用户发现历史
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("user/discover")
    Observable<Response<BaseResponse<List<DynamicDataBean>>>> requestLoadDynamicHistory(@QueryMap Map<String, String> params);

    /**
     * 加载组队列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("activity")
    Observable<Response<BaseResponse<FindTeamListDataBean>>> requestLoadFindTeamList(@QueryMap Map<String, String> params);

    /**
     * 加载组队详情
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("activity/{activity_id}")
    Observable<Response<BaseResponse<FindTeamDetailBean>>> requestLoadFindTeamDetail(@Path("activity_id") Integer activity_id);

    /**
     * 发现组队报名
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @PUT("activity/report/{activity_id}")
    Observable<Response<BaseResponse<Object>>> requestApplyFindTeamByID(@Path("activity_id") Integer activity_id);

    /**
     * 发现组队获取成员列表
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @GET("activity/member/{activity_id}")
    Observable<Response<BaseResponse<List<FindTeamMemberDataBean>>>> requestFindTeamMemberByID(@Path("activity_id") Integer activity_id);

    /**
     * 发现组队聊天
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @FormUrlEncoded
    @POST("activity/send/{activity_id}")
    Observable<Response<BaseResponse<Object>>> requestFindTeamIM(@Path("activity_id") Integer activity_id,
                                                                  @Field("type") String type,
                                                                  @Field("message") String message);

    /**
     * 发现组队取消报名
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @DELETE("activity/member/{auth_member_id}")
    Observable<Response<BaseResponse<Object>>> requestCancelApplyFindTeamByID(@Path("auth_member_id") Integer auth_member_id);

    /**
     * 禁言和解除禁言
     */
    @Headers({"Domain-Name: app_url",
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: application/json"})
    @FormUrlEncoded
    @PUT("activity/member/forbidden/{activity_id}")
    Observable<Response<BaseResponse<Object>>> requestChangeSpeakingStatus(@Path("activity_id") Integer activity_id,
                                                                            @Field("user_id") Integer user_id);


}
