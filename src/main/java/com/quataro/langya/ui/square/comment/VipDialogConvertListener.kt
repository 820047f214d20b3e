/*
 * Fills a NiceDialog telling the user that only members may comment; the close icon only
 * dismisses, while the main button dismisses and opens the VIP screen for a result with the
 * activity's REQUEST_CODE_RELEASE_ACTION.
 */
package com.quataro.langya.ui.square.comment

import android.view.View

import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.ui.navigator.Navigator

class VipDialogConvertListener(private val activity: CommentActivity) : ViewConvertListener() {
	override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
		holder!!.setOnClickListener(R.id.iv_delete) {
			dialog!!.dismiss()
		}
		holder.setOnClickListener(R.id.txt_vip_dialog_btn) {
			dialog!!.dismiss()
			// 跳转会员界面
			Navigator.goVipForResult(
				activity,
				activity.REQUEST_CODE_RELEASE_ACTION, true
			)
		}
		holder.setText(R.id.txt_vip_dialog_btn, "成为会员，免费评论")
		holder.setText(R.id.txt_vip_dialog_content, "会员才可以评论哦~")
		// Hides the coin and description views and forces the content view visible.
		holder.getView<View>(R.id.txt_vip_dialog_coin).visibility = View.GONE

		holder.getView<View>(R.id.txt_vip_dialog_dest).visibility = View.GONE

		holder.getView<View>(R.id.txt_vip_dialog_content).visibility = View.VISIBLE
	}
}
