/*
 * Binds VIP plan entities to item_vip_suit rows and tracks one selected position, highlighting
 * that row's layout, period and price views. Callers move the highlight with select(), which
 * redraws every row, and read the chosen plan back with currentVipSuit().
 */
package com.quataro.langya.ui.mine.vip

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.entity.VipSuitEntity
import com.quataro.langya.utils.TimeUtils
import java.math.BigDecimal
import java.math.RoundingMode

class VipSuitAdapter : BaseQuickAdapter<VipSuitEntity, BaseViewHolder>(R.layout.item_vip_suit) {

    /**
     * Adapter position of the highlighted row; it starts at 0, so the first plan is highlighted
     * before any tap.
     */
    private var select: Int = 0

    override fun convert(helper: BaseViewHolder, item: VipSuitEntity?) {

        item?.apply {

            //金额
            val vipSuitMoney = BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toString()

            helper.setText(R.id.itemVipSuitDayTextView, TimeUtils.formatPeriod(period))
                    .setText(R.id.itemVipSuitMoneyTextView, vipSuitMoney)
                    .setText(R.id.itemVipSuitAboutRmbTextView, money_describe)
                    .setVisible(R.id.itemVipSuitRecommendImageView, is_recommend == 1)

            // Set on every bind because rows are recycled, so a reused view would otherwise keep
            // the previous row's selected state.
            helper.getView<RelativeLayout>(R.id.itemVipSuitLayout).isSelected = (select == helper.adapterPosition)
            helper.getView<TextView>(R.id.itemVipSuitDayTextView).isSelected = (select == helper.adapterPosition)
            helper.getView<AppCompatTextView>(R.id.itemVipSuitMoneyTextView).isSelected = (select == helper.adapterPosition)

        }

    }

    fun select(select: Int) {
        this.select = select
        notifyDataSetChanged()
    }

    /**
     * The plan at select, or null while the list is empty (not loaded, or the load failed).
     */
    fun currentVipSuit(): VipSuitEntity? {
        return data.getOrNull(select)
    }

}
