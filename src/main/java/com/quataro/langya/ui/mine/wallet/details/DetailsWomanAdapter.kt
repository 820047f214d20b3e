/*
 * Binds each entry of the second change list to a row whose text, colour and image depend on the
 * sign of the amount.
 */
package com.quataro.langya.ui.mine.wallet.details

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.quataro.langya.R
import com.quataro.langya.entity.ChangeListWomanEntity
import com.quataro.langya.utils.UIUtil
import com.quataro.langya.utils.toDateTime

class DetailsWomanAdapter : BaseQuickAdapter<ChangeListWomanEntity, BaseViewHolder>(R.layout.layout_coin_woman_details) {
    override fun convert(helper: BaseViewHolder, item: ChangeListWomanEntity?) {
        item?.let {
            val coinStr = "${it.coin}"
            val txtMoney = helper.getView<TextView>(R.id.txt_money)
            val imgHeadPortrait = helper.getView<RoundedImageView>(R.id.img_head_portrait)
            // Both branches set text, colour and image, so a recycled row keeps nothing from its
            // previous entry. Positive amounts show "+ " with a space, so 8 becomes "+ 8", in
            // support_color with the for_user avatar. Zero or negative amounts use text_33 and a
            // fixed coin icon.
            if (it.coin > 0) {
                txtMoney.text = "+ $coinStr"
                txtMoney.setTextColor(ContextCompat.getColor(mContext, R.color.support_color))
                UIUtil.loadIcon(mContext, it.for_user.avatar, imgHeadPortrait)
            } else {
                txtMoney.text = coinStr
                txtMoney.setTextColor(ContextCompat.getColor(mContext, R.color.text_33))
                imgHeadPortrait.setImageResource(R.mipmap.icon_coin_large)
            }
            // The describe text goes into the view with id itemDetailsCoinTextView, and created_at
            // is multiplied by 1000 before toDateTime.
            helper
                .setText(R.id.itemDetailsCoinTextView, it.describe)
                .setText(R.id.itemDetailsDateTextView, (it.created_at * 1000).toDateTime(mContext))
        }
    }
}
