/*
 * Forwards the promotion screen's three requests to ApiClient and routes each asynchronous result
 * to the matching view callback. The presenter holds no state except the view, so calls can come
 * in any order and may overlap. A result reaches the view whenever the network call finishes, so
 * the view must cope with callbacks after it has gone.
 */
package com.quataro.langya.ui.mine.promotion

import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.ChannelsThatEntity
import com.quataro.langya.entity.PromotionEntity
import com.quataro.langya.http.retrofit.api.ApiClient
import com.quataro.langya.http.retrofit.api.ApiResponse

class PromotionPresenter(private val view: PromotionContract.View) : PromotionContract.Presenter {

    override fun promotion() {
        ApiClient.promotion(object : ApiResponse<BaseEntity<PromotionEntity>>() {

            override fun onSuccess(data: BaseEntity<PromotionEntity>) {
                view.onPromotionSuccess(data)
            }

            override fun onError(e: Throwable) {
                // The base ApiResponse handling runs before the view hears of the failure.
                super.onError(e)
                view.onPromotionFailed(e)
            }

        })
    }

    override fun channelsThat(index: Int) {
        ApiClient.channelsThat(index, object : ApiResponse<BaseEntity<ChannelsThatEntity>>() {

            override fun onSuccess(data: BaseEntity<ChannelsThatEntity>) {
                view.onChannelsThatSuccess(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onChannelsThatFailed(e)
            }

        })
    }

    override fun channelUpgrade(location: String, type: String?, wechat: String?) {
        // The nullable type and wechat arguments go to ApiClient unchanged, so when they are left
        // out, null is what gets sent on.
        ApiClient.channelUpgrade(location, type, wechat,
                object : ApiResponse<BaseEntity<out Any>>() {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.onChannelUpgradeFailed(e)
                    }

                    override fun onSuccess(data: BaseEntity<out Any>) {
                        view.onChannelUpgradeSuccess(data)
                    }

                })
    }

}
