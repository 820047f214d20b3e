/*
 * Fills a NiceDialog telling the user that certification is needed before commenting; its button
 * closes the dialog first, then opens the certification screen using the clicked view's context.
 */
package com.quataro.langya.ui.square.comment

import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.ui.navigator.Navigator

class CertificationDialogConvertListener : ViewConvertListener() {
	override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
		holder.setOnClickListener(R.id.txt_indent_btn) {
			dialog.dismiss()
			Navigator.goCertificationActivity(it.context)
		}
		holder.setText(R.id.txt_dialog_content, "认证你的真实性后,才能评论")
		holder.setText(R.id.txt_dialog_title, "您还没有进行认证")
	}
}
