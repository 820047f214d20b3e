/*
 * Backs a multi-choice checkbox list of dating shows and keeps the chosen items in one lazily
 * created list that outlives rebinding. Ticking or unticking a checkbox adds or removes its item.
 * Once a limit is set through max(), a tick beyond it bounces back and notifies the listener.
 * select() seeds the choice from existing data.
 */
package com.quataro.langya.ui.mine.edit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.entity.UserInfoEntity

class DatingShowAdapter :
    BaseQuickAdapter<UserInfoEntity.DatingShows, BaseViewHolder>(R.layout.item_multi_choose) {

    private var maxListener: OnMaxCheckedListener? = null
    /**
     * At -1 the size check never matches, so selection is unlimited until max() is called.
     */
    private var mMax: Int = -1

    private val mSelected by lazy {
        ArrayList<UserInfoEntity.DatingShows>()
    }

    val max: Int
        get() = mMax

    val selected: ArrayList<UserInfoEntity.DatingShows>
        get() = mSelected

    override fun convert(helper: BaseViewHolder, item: UserInfoEntity.DatingShows) {
        // Detaching the listener before setChecked stops a recycled holder's old callback from
        // editing the selection for the previous item.
        helper.setOnCheckedChangeListener(R.id.itemMultiChooseCheckBox, null)
        helper.setChecked(R.id.itemMultiChooseCheckBox, mSelected.contains(item))
        helper.setOnCheckedChangeListener(R.id.itemMultiChooseCheckBox) { _, isChecked ->
            when (isChecked) {
                true -> when {
                    mSelected.size == mMax -> {
                        maxListener?.onMaxChecked(mMax)
                        // Unchecking here fires this same listener with false, and its remove does
                        // nothing because the item was never added.
                        helper.setChecked(R.id.itemMultiChooseCheckBox, false)
                    }
                    else -> mSelected.add(item)
                }
                else -> mSelected.remove(item)
            }
        }
        helper.setText(R.id.itemMultiChooseCheckBox, item.getMultiChooseText())
    }

    fun listener(maxListener: OnMaxCheckedListener) {
        this.maxListener = maxListener
    }

    fun max(max: Int) {
        mMax = max
    }

    /**
     * 选中限制个数
     */
    interface OnMaxCheckedListener {
        fun onMaxChecked(max: Int)
    }

    fun select(datingShows: List<UserInfoEntity.DatingShows>) {
        if (datingShows.isEmpty()) return
        // Takes at most the first three entries, so five shows seed only indices 0 to 2, and
        // existing picks are kept rather than cleared.
        val chosen = when (datingShows.size) {
            in 1..2 -> datingShows.subList(0, datingShows.size)
            else -> datingShows.subList(0, 3)
        }
        chosen.forEachIndexed { _, datingShow ->
            when {
                mSelected.size == mMax -> return
                mSelected.contains(datingShow) -> {
                }
                else -> mSelected.add(datingShow)
            }
        }
    }
}
