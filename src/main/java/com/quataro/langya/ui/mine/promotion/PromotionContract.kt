/*
 * Defines the contract between the promotion screen and its presenter. The presenter makes three
 * requests, and each one reports back to the view through its own success and failure callback
 * pair.
 */
package com.quataro.langya.ui.mine.promotion

import com.quataro.langya.base.BasePresenter
import com.quataro.langya.base.BaseView
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.ChannelsThatEntity
import com.quataro.langya.entity.PromotionEntity

interface PromotionContract {

    interface View : BaseView<Presenter> {

        fun onPromotionSuccess(data: BaseEntity<PromotionEntity>)

        fun onPromotionFailed(e: Throwable)

        fun onChannelsThatSuccess(data: BaseEntity<ChannelsThatEntity>)

        fun onChannelsThatFailed(e: Throwable)

        /**
         * The payload type is a star projection, so the presenter can pass its BaseEntity<out Any>
         * response without knowing the body type.
         */
        fun onChannelUpgradeSuccess(data: BaseEntity<*>)

        fun onChannelUpgradeFailed(e: Throwable)

    }

    interface Presenter : BasePresenter {

        fun promotion()

        /**
         * @param index 是否排行
         */
        fun channelsThat(index: Int)

        /**
         * 渠道商升级
         * @param location 个体门店所在地
         * @param type 机构类型
         * @param wechat 微信号
         */
        fun channelUpgrade(
                location: String,
                type: String? = null,
                wechat: String? = null
        )

    }

}
