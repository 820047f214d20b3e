/*
 * Connects EditInfoContract.View to ApiClient: each of the three methods sends one request and
 * passes its outcome to a matching success or failure callback on the view. Every error handler
 * calls super first, so ApiResponse's own error handling runs before the view hears of it. The
 * presenter keeps no state except the view. Only myInfo does more than forward: before notifying
 * the view, it writes the returned user into UserCacheUtil.
 */
package com.quataro.langya.ui.mine.edit

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.InfoEnumEntity
import com.quataro.langya.entity.UserInfoEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse
import com.quataro.langya.utils.UserCacheUtil
import java.io.File

/**
 * 编辑资料 Presenter
 */
class EditInfoPresenter(private val view: EditInfoContract.View) : EditInfoContract.Presenter {

    /**
     * Loads the option lists for the edit screen and hands the whole response envelope to the
     * view.
     */
    override fun loadInfoEnum() {
        ApiClient.loadInfoEnum(object : ApiResponse<BaseEntity<InfoEnumEntity>>() {
            override fun onSuccess(data: BaseEntity<InfoEnumEntity>) {
                view.onLoadInfoEnumSuccess(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onLoadInfoEnumFailed(e)
            }

        })
    }

    override fun postUserInfo(
        avatar: File?,
        nickname: String?,
        birthday: String?,
        city: String?,
        height: String?,
        weight: String?,
        job: String?,
        signature: String?,
        love_status: String?,
        wechat_id: String?,
        dating_show_ids: List<Int>?,
        expect_ids: List<Int>?
    ) {
        // Passes every field through unchanged, nulls included, so ApiClient decides how each
        // field is sent.
        ApiClient.postUserInfo(
            avatar,
            nickname,
            birthday,
            city,
            height,
            weight,
            job,
            signature,
            love_status,
            wechat_id,
            dating_show_ids,
            expect_ids,
            object : ApiResponse<BaseEntity<String>>() {
                override fun onSuccess(data: BaseEntity<String>) {
                    view.onPostUserInfoSuccess(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.onPostUserInfoFailed(e)
                }

            })
    }

    /**
     * 获取我的资料
     */
    override fun myInfo() {
        ApiClient.myInfo(object : ApiResponse<BaseEntity<UserInfoEntity>>() {
            override fun onSuccess(data: BaseEntity<UserInfoEntity>) {
                // A response code of 20002 goes to onIncompleteInfo. The data is not cached and
                // onMyInfoSuccess is not called.
                if (data.code == 20002) {
                    view.onIncompleteInfo()
                    return
                }
                // The cache is written before the view is notified, so anything the view reads
                // from UserCacheUtil already holds the new user.
                UserCacheUtil.saveUserInfo(data.data)
                view.onMyInfoSuccess(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onMyInfoFailed(e)
            }

        })
    }

}
