/*
 * Binds each coin change entry to a row that shows a signed amount, its title and its date.
 */
package com.quataro.langya.ui.mine.wallet.details

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.entity.ChangeListEntity
import com.quataro.langya.utils.toDateTime

class DetailsAdapter : BaseQuickAdapter<ChangeListEntity, BaseViewHolder>(R.layout.item_coin_details) {
    override fun convert(helper: BaseViewHolder, item: ChangeListEntity?) {
        item?.let {
            val coinStr = "${it.coin}"
            // Only positive amounts get an added plus sign: 5 shows "+5", while -3 and 0 show as
            // "-3" and "0". The date passed to toDateTime is created_at times 1000.
            helper.setText(R.id.itemDetailsCoinTextView, if (it.coin > 0) "+$coinStr" else coinStr)
                .setText(R.id.itemDetailsTitleTextView, it.title)
                .setText(R.id.itemDetailsDateTextView, (it.created_at * 1000).toDateTime(mContext))
        }
    }
}
