/*
 * Binds order options to item_wallet_order rows, showing the coin amount, a formatted price, a
 * recommend badge and a struck-through original price, and highlights the row at select.
 */
package com.quataro.langya.ui.mine.wallet

import android.graphics.Paint
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.entity.OrderListEntity

class WalletOrderAdapter : BaseQuickAdapter<OrderListEntity, BaseViewHolder>(R.layout.item_wallet_order) {

    /**
     * Plain property: assigning it does not rebind rows, so callers must notify the adapter
     * afterwards to move the highlight.
     */
    var select = 0

    override fun convert(helper: BaseViewHolder, item: OrderListEntity?) {

       item?.apply {

           helper.setText(R.id.itemOrderCoinTextView, "$coin")
                   .setText(R.id.itemOrderMoneyTextView, String.format(mContext.getString(R.string.format_money), money))
                   .setVisible(R.id.itemWalletOrderRecommendImageView, is_recommend == 1)
                   .setGone(R.id.itemOrderOriginalMoneyTextView, original_money != null)
                   .getView<ViewGroup>(R.id.itemOrderLayout).isSelected = select == helper.adapterPosition

            original_money?.apply {
                helper.setText(R.id.itemOrderOriginalMoneyTextView, String.format(mContext.getString(R.string.format_money), this))
            }

           helper.getView<TextView>(R.id.itemOrderOriginalMoneyTextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

       }
    }
}
