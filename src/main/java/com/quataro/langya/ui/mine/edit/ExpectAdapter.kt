/*
 * Binds ExpectData items to checkbox rows and keeps the checked set in mSelected, apart from the
 * rows. Each bind rebuilds a row's checked state from that set, so a recycled row shows the right
 * item. max sets a cap, and a check past the cap is undone and reported through
 * OnMaxCheckedListener. select fills the set from existing data and reads the cap, so call max
 * first. getSelected returns the set to the caller.
 */
package com.quataro.langya.ui.mine.edit

import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.entity.UserInfoEntity

/**
 * 期望可多选
 */

class ExpectAdapter :
    BaseQuickAdapter<UserInfoEntity.ExpectData, BaseViewHolder>(R.layout.item_multi_choose) {

    /**
     * With the default of -1 there is no cap, because the list size can never equal -1.
     */
    private var mMax: Int = -1
    private var maxListener: OnMaxCheckedListener? = null

    private val mSelected: ArrayList<UserInfoEntity.ExpectData> by lazy {
        ArrayList<UserInfoEntity.ExpectData>()
    }

    override fun convert(helper: BaseViewHolder, item: UserInfoEntity.ExpectData) {
        helper?.let {
            // The old listener is removed before setChecked. Otherwise a recycled row's listener
            // would fire for its previous item and change mSelected.
            it.setOnCheckedChangeListener(R.id.itemMultiChooseCheckBox, null)
            it.setChecked(R.id.itemMultiChooseCheckBox, mSelected.contains(item))
            it.setOnCheckedChangeListener(
                R.id.itemMultiChooseCheckBox,
                object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(
                        buttonView: CompoundButton?,
                        isChecked: Boolean
                    ) {

                        if (isChecked) {
                            // With mMax set to 3 and three items already chosen, a fourth check
                            // reaches this branch and is rejected.
                            if (mSelected.size == mMax) {
                                maxListener?.onMaxChecked(mMax)
                                // Unchecking here fires the listener again with false. remove then
                                // does nothing, because the item was never added.
                                it.setChecked(R.id.itemMultiChooseCheckBox, false)
                                return
                            }
                            mSelected.add(item)
                        } else {
                            mSelected.remove(item)
                        }
                    }
                })
            it.setText(R.id.itemMultiChooseCheckBox, item.getMultiChooseText())
        }
    }

    fun listener(maxListener: OnMaxCheckedListener) {
        this.maxListener = maxListener
    }

    /**
     * Returns the adapter's own list, so changes made by the caller also change which rows show as
     * checked.
     */
    fun getSelected(): ArrayList<UserInfoEntity.ExpectData> {
        return mSelected
    }

    fun select(expects: List<UserInfoEntity.ExpectData>) {
        if (expects.isEmpty()) return
        var subList: List<UserInfoEntity.ExpectData>
        // Only the first three entries are considered, whatever the cap. For five expects with max
        // 2 and nothing selected, two are added and the third is skipped.
        if (expects.size < 3) {
            subList = expects.subList(0, expects.size)
        } else {
            subList = expects.subList(0, 3)
        }

        subList.forEach {
            // Skips duplicates and stops adding once the cap is reached. While max is -1, all
            // three candidates are added.
            if (mSelected.size == max || mSelected.contains(it)) {
                return@forEach
            }
            mSelected.add(it)
        }
    }

    fun max(max: Int) {
        mMax = max
    }

    val max: Int
        get() {
            return mMax
        }

    interface OnMaxCheckedListener {
        fun onMaxChecked(max: Int)
    }
}
