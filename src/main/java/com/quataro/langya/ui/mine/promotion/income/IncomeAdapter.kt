/*
 * Binds each IncomeEntity to an income row. The row shows the nickname, a month, day, hour and
 * minute timestamp, the total and deserved amounts formatted as floats, and a round-cropped avatar
 * loaded with Glide. The divider is hidden on the last position, and null items are skipped.
 */
package com.quataro.langya.ui.mine.promotion.income

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.entity.IncomeEntity

import java.util.Calendar

class IncomeAdapter : BaseQuickAdapter<IncomeEntity, BaseViewHolder>(R.layout.item_income) {

    override fun convert(helper: BaseViewHolder, item: IncomeEntity?) {
        item ?: return

        // The divider is hidden only when the row's adapter position equals itemCount - 1.
        helper.setText(R.id.itemIncomeNicknameTextView, item.user.nickname)
                .setText(R.id.itemIncomeTimeTextView, getTime(item.created_at))
                .setText(R.id.itemIncomeTotalMoneyTextView,
                        String.format(mContext.getString(R.string.format_rmb), item.total_money.toFloat()))
                .setText(R.id.itemIncomeDeserveMoneyTextView,
                        String.format(mContext.getString(R.string.format_add_float_02),
                                item.deserve_money.toFloat()))
                .setVisible(R.id.itemIncomeDividerView, helper.adapterPosition != itemCount - 1)

        helper.getView<ImageView>(R.id.itemIncomeHeadImageView).apply {
            Glide.with(this)
                    .load(item.user.avatar)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(this)
        }
    }

    private fun getTime(time: Long): String {
        // created_at is in seconds, so it is multiplied by 1000 before use as epoch milliseconds,
        // and it is read in the device's default time zone.
        val calendar = Calendar.getInstance().apply { timeInMillis = time * 1000 }
        // Calendar.MONTH is zero-based, so January comes back as 0 and is shown as 1.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        return String.format(mContext.getString(R.string.format_date_time), month, day, hours, minute)
    }

}
