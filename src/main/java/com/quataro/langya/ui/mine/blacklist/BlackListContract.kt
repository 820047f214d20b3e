/*
 * Defines how the blacklist screen and its presenter talk to each other. The presenter takes a
 * page number to load or a user id to remove. The view gets back either a page of entries or the
 * raw removal response, or a throwable when either request fails.
 */
package com.quataro.langya.ui.mine.blacklist

import com.quataro.langya.base.BasePresenter
import com.quataro.langya.base.BaseView
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.BlacklistEntity

interface BlackListContract {
    interface View : BaseView<Presenter> {
        /**
         * 移除黑名单成功
         */
        fun onRemoveBlacklistSuccess(data: BaseEntity<*>)

        /**
         * 移除黑名单失败
         */
        fun onRemoveBlacklistFailed(e: Throwable)

        /**
         * 加载黑名单成功
         */
        fun onBlacklistSuccess(data: List<BlacklistEntity>)

        /**
         * 加载黑名单失败
         */
        fun onBlacklistFailed(e: Throwable)

    }

    interface Presenter : BasePresenter {
        /**
         * 移除黑名单
         */
        fun removeBlacklist(userId: Int)

        /**
         * 加载黑名单列表
         */
        fun blacklist(page: Int)
    }
}
