/*
 * Fills the expect dialog from the activity's shared mExpectAdapter. The expects list of
 * mInfoEnumEntity becomes the rows, and mSelectedExpect, or else the user's saved expect, is
 * pre-selected. Confirm dismisses and then runs checkSaveSelectedExpect, while cancel only
 * dismisses.
 */
package com.quataro.langya.ui.mine.edit

import androidx.recyclerview.widget.RecyclerView

import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R

class ExpectDialogListener(activity: EditInfoActivity) : ViewConvertListener() {

    private val activity = activity

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val recyclerView = holder.getView<RecyclerView>(R.id.dialogEditInfoRecyclerView)
        val adapter = activity.mExpectAdapter
        val info = activity.mInfoEnumEntity
        // A null mInfoEnumEntity hands setNewData null instead of a list.
        adapter.setNewData(info?.expects)
        adapter.select(activity.mSelectedExpect ?: activity.userInfo.expect)
        recyclerView.adapter = adapter
        holder.setOnClickListener(R.id.dialogEditInfoCancelTextView) { dialog.dismiss() }
        holder.setOnClickListener(R.id.dialogEditInfoConfirmTextView) {
            dialog.dismiss()
            activity.checkSaveSelectedExpect()
        }
        holder.setText(R.id.dialogEditInfoTitleTextView, R.string.text_expect_object)
    }
}
