/*
 * Wraps each remote endpoint in a one-line function that takes an RxJava Observable from a shared
 * Retrofit service and passes it, with the caller's ApiResponse, to the private call helper. call
 * runs the request on the io scheduler and delivers onNext, onError and onComplete on the Android
 * main thread, so callers never switch threads themselves. No function returns a result; data
 * arrives only through the ApiResponse callbacks. The service object is the only shared state and
 * is created on the first request.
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
import com.quataro.langya.http.ServerAddress

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object ApiClient {
    /**
     * Kotlin's lazy is synchronized by default, so the service is built once even if the first
     * requests start on several threads at the same time.
     */
    private val service by lazy { RetrofitHelper.instance().service() }

    /**
     * The unchecked cast only changes the static type, letting an Observable of a subtype feed an
     * ApiResponse typed on the supertype; generics are erased, so nothing is checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> call(service: Observable<out T>, apiResponse: ApiResponse<T>) {
        (service as Observable<T>).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(apiResponse)
    }

    // 获取用户信息
    fun myInfo(apiResponse: ApiResponse<BaseEntity<UserInfoEntity>>) = call(service.myInfo(), apiResponse)

    // 用户登录
    fun loginByFlash(token: String, apiResponse: ApiResponse<BaseEntity<TokenEntity>>) = call(service.loginByFlash(token), apiResponse)
    fun loginByQQ(openid: String, accessToken: String, apiResponse: ApiResponse<BaseEntity<TokenEntity>>) = call(service.loginByQQ(openid, accessToken), apiResponse)
    fun loginByWechat(openid: String, accessToken: String, apiResponse: ApiResponse<BaseEntity<TokenEntity>>) = call(service.loginByWechat(openid, accessToken), apiResponse)
    /**
     * The response here is not wrapped in BaseEntity, so ApiResponse skips its code checks and
     * hands it straight to onSuccess. The target address is passed to the service on each call,
     * built by ServerAddress.of from the fixed WeChat OAuth URL.
     */
    fun getWechatAccessToken(code: String, apiResponse: ApiResponse<WechatAccessTokenEntity>) = call(service.getWechatAccessToken(ServerAddress.of("https://api.weixin.qq.com/sns/oauth2/access_token"), code), apiResponse)
    fun bindPhone(sessionKey: String, phone: String, code: String, apiResponse: ApiResponse<BaseEntity<TokenEntity>>) = call(service.bindPhone(sessionKey, phone, code), apiResponse)
    fun sendSms(type: String, phone: String, apiResponse: ApiResponse<BaseEntity<String>>) = call(service.sendSms(type, phone), apiResponse)
    fun loginByCode(phone: String, code: String, apiResponse: ApiResponse<BaseEntity<TokenEntity>>) = call(service.loginByCode(phone, code), apiResponse)
    fun changePhone(phone: String, code: String, apiResponse: ApiResponse<BaseEntity<String>>) = call(service.changePhone(phone, code), apiResponse)

    // 用户资料
    fun loadInfoEnum(apiResponse: ApiResponse<BaseEntity<InfoEnumEntity>>) = call(service.loadInfoEnum(), apiResponse)
    /**
     * Every profile field defaults to null, so callers name only the fields they change, and each
     * value goes to the service unchanged.
     */
    fun postUserInfo(
        avatar: File? = null,
        nickname: String? = null,
        birthday: String? = null,
        city: String? = null,
        height: String? = null,
        weight: String? = null,
        job: String? = null,
        signature: String? = null,
        loveStatus: String? = null,
        wechatId: String? = null,
        datingShowIds: List<Int>? = null,
        expectIds: List<Int>? = null,
        apiResponse: ApiResponse<BaseEntity<String>>
    ) {

        // A multipart part is built only when a file is given; without an avatar the service
        // receives null for that part.
        val avatarPart: MultipartBody.Part? = if (avatar != null) {
            // The media type is always image/jpg, whatever format the file really has.
            val requestBody = avatar.asRequestBody("image/jpg".toMediaType())
            // The form field is named avatar and takes the file's own name as its filename.
            MultipartBody.Part.createFormData("avatar", avatar.name, requestBody)
        } else null

        call(
            service.postUserInfo(
                avatarPart,
                nickname,
                birthday,
                city,
                height,
                weight,
                job,
                signature,
                loveStatus,
                wechatId,
                datingShowIds,
                expectIds
            ), apiResponse
        )
    }

    // 我的订单
    fun orderList(apiResponse: ApiResponse<BaseEntity<List<OrderListEntity>>>) = call(service.orderList(1), apiResponse)
    /**
     * order and orderVip deliver a raw String, not a BaseEntity, so the login-expiry and message
     * codes in ApiResponse are not checked for them.
     */
    fun order(id: Int, type: String, apiResponse: ApiResponse<String>) = call(service.order(id, type), apiResponse)

    // 钱包
    fun userCoin(apiResponse: ApiResponse<BaseEntity<UserCoinEntity>>) = call(service.userCoin(), apiResponse)
    /**
     * page and size are passed through unchanged; ApiClient does no range checks on them.
     */
    fun walletChangesList(page: Int, size: Int, apiResponse: ApiResponse<BaseEntity<List<ChangeListEntity>>>) =
        call(service.walletChangesList(page, size), apiResponse)

    fun walletWomanChangesList(page: Int, size: Int, apiResponse: ApiResponse<BaseEntity<List<ChangeListWomanEntity>>>) =
        call(service.walletWomanChangesList(page, size), apiResponse)

    //vip
    fun vipSuit(apiResponse: ApiResponse<BaseEntity<List<VipSuitEntity>>>) = call(service.vipSuit(2), apiResponse)
    fun orderVip(id: Int, type: String, apiResponse: ApiResponse<String>) = call(service.orderVip(id, type), apiResponse)

    // 黑名单
    fun blacklist(page: Int, size: Int, apiResponse: ApiResponse<BaseEntity<List<BlacklistEntity>>>) = call(service.blacklist(page, size), apiResponse)
    fun removeBlacklist(userId: Int, apiResponse: ApiResponse<BaseEntity<out Any>>) = call(service.removeBlacklist(userId), apiResponse)

    // 消息设置
    fun extraStatus(isPushNewFan: Int?, isPushNewComment: Int?, isPushNewPraise: Int?, isPushChat: Int?, apiResponse: ApiResponse<BaseEntity<out Any>>) =
        call(service.extraStatus(isPushNewFan, isPushNewComment, isPushNewPraise, isPushChat), apiResponse)

    fun orderStatus(orderSn: String, apiResponse: ApiResponse<BaseEntity<out Any>>) = call(service.orderStatus(orderSn), apiResponse)

    //分成
    fun channelIncome(page: Int, apiResponse: ApiResponse<BaseEntity<List<IncomeEntity>>>) = call(service.channelIncome(page, 20), apiResponse)
    /**
     * Like channelIncome, this sends the caller's page along with a fixed 20 as the second
     * argument, and callers cannot change that value.
     */
    fun validInvite(page: Int, apiResponse: ApiResponse<BaseEntity<List<ValidInviteEntity>>>) = call(service.validInvite(page, 20), apiResponse)

    fun promotion(apiResponse: ApiResponse<BaseEntity<PromotionEntity>>) = call(service.promotion(), apiResponse)

    fun bindInviteCode(code: String, apiResponse: ApiResponse<BaseEntity<out Any>>) = call(service.bindInviteCode(code), apiResponse)

    fun channelsThat(index: Int, apiResponse: ApiResponse<BaseEntity<ChannelsThatEntity>>) = call(service.channelsThat(index), apiResponse)
    /**
     * type and wechat may be null, but location is required.
     */
    fun channelUpgrade(location: String, type: String?, wechat: String?, apiResponse: ApiResponse<BaseEntity<out Any>>) =
        call(service.channelUpgrade(location, type, wechat), apiResponse)
}
