/*
 * Declares the edit-profile contract. The view asks the presenter to load option enums or to post
 * changes, and the presenter answers through paired success and failure callbacks.
 */
package com.quataro.langya.ui.mine.edit

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.InfoEnumEntity
import com.quataro.langya.ui.myinfo.UserInfoContract

import java.io.File

interface EditInfoContract {

    /**
     * postUserInfo defaults every field to null, so a caller can name just the fields it supplies.
     */
    interface Presenter : UserInfoContract.Presenter {

        /**
         * 加载信息枚举数据
         */
        fun loadInfoEnum()

        /**
         * 保存修改用户信息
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
            love_status: String? = null,
            wechat_id: String? = null,
            dating_show_ids: List<Int>? = null,
            expect_ids: List<Int>? = null
        )
    }

    /**
     * Each request has one success and one failure callback. Loading enums yields an
     * InfoEnumEntity and saving yields a String payload, both wrapped in BaseEntity.
     */
    interface View : UserInfoContract.View {

        /**
         * 加载信息枚举数据成功
         */
        fun onLoadInfoEnumSuccess(data: BaseEntity<InfoEnumEntity>)

        /**
         * 加载信息枚举数据失败
         */
        fun onLoadInfoEnumFailed(e: Throwable)

        /**
         * 保存修改用户信息成功
         */
        fun onPostUserInfoSuccess(data: BaseEntity<String>)

        /**
         * 保存修改用户信息失败
         */
        fun onPostUserInfoFailed(e: Throwable)
    }
}
