/*
 * Declares every call the app makes to its own server, plus WeChat's OAuth token call.
 * RetrofitHelper builds the implementation: its interceptors add the saved token to calls to the
 * app's host and send them to the configured server address. Its PlainTextConverterFactory sends
 * String and number multipart values as text and returns any answer declared as String as the raw
 * body. Gson handles the other bodies. Each method returns an RxJava Observable, and the request
 * runs only when it is subscribed to.
 */
package com.quataro.langya.http.retrofit.api

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.BlacklistEntity
import com.quataro.langya.entity.ChangeListEntity
import com.quataro.langya.entity.ChangeListWomanEntity
import com.quataro.langya.entity.ChannelsThatEntity
import com.quataro.langya.entity.IncomeEntity
import com.quataro.langya.entity.InfoEnumEntity
import com.quataro.langya.entity.OrderListEntity
import com.quataro.langya.entity.PromotionEntity
import com.quataro.langya.entity.TokenEntity
import com.quataro.langya.entity.UserCoinEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.entity.ValidInviteEntity
import com.quataro.langya.entity.VipSuitEntity
import com.quataro.langya.entity.WechatAccessTokenEntity
import com.quataro.langya.thirdparty.controller.WechatController

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's API, relative to HttpModeBase.BASE_URL + POST_BASE_URL (the same server as the xUtils
 * requests). Every answer but the WeChat token and the two order strings is the {code,msg,data}
 * envelope. Null @Field/@Query/@Part values are left out of the request.
 */
@JvmSuppressWildcards
interface ApiService {

    // 用户信息
    @GET("user/me")
    fun myInfo(): Observable<BaseEntity<UserInfoEntity>>

    // 登录
    @FormUrlEncoded
    @POST("login/flash")
    fun loginByFlash(@Field("token") token: String): Observable<BaseEntity<TokenEntity>>

    @FormUrlEncoded
    @POST("login/qq")
    fun loginByQQ(
        @Field("openid") openid: String,
        @Field("access_token") accessToken: String
    ): Observable<BaseEntity<TokenEntity>>

    @FormUrlEncoded
    @POST("login/wechat")
    fun loginByWechat(
        @Field("openid") openid: String,
        @Field("access_token") accessToken: String
    ): Observable<BaseEntity<TokenEntity>>

    /**
     * WeChat's own OAuth endpoint, given as a full URL; the app id, secret and grant type are the
     * ones WechatController was set up with.
     */
    @GET
    fun getWechatAccessToken(
        @Url url: String,
        @Query("code") code: String,
        @Query("appid") appId: String = WechatController.appId,
        @Query("secret") secret: String = WechatController.APP_SECRET,
        @Query("grant_type") grantType: String = WechatController.grantType
    ): Observable<WechatAccessTokenEntity>

    /**
     * The code to send is the one sendSms delivered with type "verify". The answer carries a
     * TokenEntity, so binding the phone also signs the user in.
     */
    @FormUrlEncoded
    @POST("login/bind-phone")
    fun bindPhone(
        @Field("session_key") sessionKey: String,
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Observable<BaseEntity<TokenEntity>>

    /**
     * type: "login" for the login code, "verify" for binding or changing the phone.
     */
    @FormUrlEncoded
    @POST("sms")
    fun sendSms(@Field("type") type: String, @Field("phone") phone: String): Observable<BaseEntity<String>>

    /**
     * The code must come from sendSms with type "login".
     */
    @FormUrlEncoded
    @POST("login/code")
    fun loginByCode(@Field("phone") phone: String, @Field("code") code: String): Observable<BaseEntity<TokenEntity>>

    /**
     * This call only has the user's token if one is saved, since AuthorizationInterceptor adds the
     * header only then. The code comes from sendSms with type "verify".
     */
    @FormUrlEncoded
    @PUT("user/phone")
    fun changePhone(@Field("phone") phone: String, @Field("code") code: String): Observable<BaseEntity<String>>

    // 用户资料
    @GET("info/enum")
    fun loadInfoEnum(): Observable<BaseEntity<InfoEnumEntity>>

    /**
     * Every part may be null, and a null part is left out, so only the fields given are sent. The
     * avatar is an already built MultipartBody.Part, so it needs no name here. For the List parts,
     * Retrofit sends each element as its own part, and each Int goes through
     * PlainTextConverterFactory as text. For example, listOf(3, 7) sends two "dating_show_ids[]"
     * parts, "3" and "7".
     */
    @Multipart
    @POST("user/info")
    fun postUserInfo(
        @Part avatar: MultipartBody.Part?,
        @Part("nickname") nickname: String?,
        @Part("birthday") birthday: String?,
        @Part("city") city: String?,
        @Part("height") height: String?,
        @Part("weight") weight: String?,
        @Part("job") job: String?,
        @Part("signature") signature: String?,
        @Part("love_status") loveStatus: String?,
        @Part("wechat_id") wechatId: String?,
        @Part("dating_show_ids[]") datingShowIds: List<Int>?,
        @Part("expect_ids[]") expectIds: List<Int>?
    ): Observable<BaseEntity<String>>

    // 商品：type 1 金币，2 会员
    @GET("product")
    fun orderList(@Query("type") type: Int): Observable<BaseEntity<List<OrderListEntity>>>

    /**
     * This uses the same product route as orderList, with type 2 per the note above orderList. The
     * list is parsed as VipSuitEntity instead.
     */
    @GET("product")
    fun vipSuit(@Query("type") type: Int): Observable<BaseEntity<List<VipSuitEntity>>>

    /**
     * The answer is the payment channel's raw order string (WeChat's pay request as JSON, or
     * Alipay's order info).
     */
    @FormUrlEncoded
    @POST("order/coin")
    fun order(@Field("id") id: Int, @Field("type") type: String): Observable<String>

    /**
     * Like order, the answer is declared as String. PlainTextConverterFactory, added before Gson,
     * therefore returns the body text unparsed.
     */
    @FormUrlEncoded
    @POST("order/vip")
    fun orderVip(@Field("id") id: Int, @Field("type") type: String): Observable<String>

    /**
     * The data is typed Any, so Gson gives back whatever JSON value arrives. Only the envelope's
     * fields have a fixed shape.
     */
    @GET("order/status")
    fun orderStatus(@Query("order_sn") orderSn: String): Observable<BaseEntity<Any>>

    // 钱包
    @GET("user/coin")
    fun userCoin(): Observable<BaseEntity<UserCoinEntity>>

    /**
     * The page and size travel as query parameters, for example wallet/changes?page=1&size=10.
     */
    @GET("wallet/changes")
    fun walletChangesList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseEntity<List<ChangeListEntity>>>

    /**
     * This is the same paging as walletChangesList on its own route, with its own entity.
     */
    @GET("wallet/woman/changes")
    fun walletWomanChangesList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseEntity<List<ChangeListWomanEntity>>>

    // 黑名单
    @GET("user/blacklist")
    fun blacklist(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseEntity<List<BlacklistEntity>>>

    /**
     * The id fills the path. For example, userId 42 requests DELETE user/blacklist/42.
     */
    @DELETE("user/blacklist/{user_id}")
    fun removeBlacklist(@Path("user_id") userId: Int): Observable<BaseEntity<Any>>

    // 消息设置
    @FormUrlEncoded
    @PUT("user/extra-status")
    fun extraStatus(
        @Field("is_push_new_fan") isPushNewFan: Int?,
        @Field("is_push_new_comment") isPushNewComment: Int?,
        @Field("is_push_new_praise") isPushNewPraise: Int?,
        @Field("is_push_chat") isPushChat: Int?
    ): Observable<BaseEntity<Any>>

    // 分成
    @GET("channel/income")
    fun channelIncome(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseEntity<List<IncomeEntity>>>

    /**
     * Invites are paged with the same page and size pair as channelIncome.
     */
    @GET("channel/valid-invite")
    fun validInvite(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseEntity<List<ValidInviteEntity>>>

    @GET("channel/promotion")
    fun promotion(): Observable<BaseEntity<PromotionEntity>>

    @FormUrlEncoded
    @POST("user/invitation-code")
    fun bindInviteCode(@Field("code") code: String): Observable<BaseEntity<Any>>

    /**
     * The index is sent as a query parameter to select which explanation is returned.
     */
    @GET("channel/explain")
    fun channelsThat(@Query("index") index: Int): Observable<BaseEntity<ChannelsThatEntity>>

    /**
     * The location is required. The type and wechat fields are left out of the form when null.
     */
    @FormUrlEncoded
    @POST("channel/upgrade")
    fun channelUpgrade(
        @Field("location") location: String,
        @Field("type") type: String?,
        @Field("wechat") wechat: String?
    ): Observable<BaseEntity<Any>>
}
