/*
 * Binds the avatar dialog's three buttons. Each click first dismisses the dialog. The photograph
 * button then hands the held EditInfoActivity to PictureSelectorUtils to take a picture, the album
 * button uses it to choose one image, and cancel only closes the dialog.
 */
package com.quataro.langya.ui.mine.edit

import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.quataro.langya.R
import com.quataro.langya.utils.PictureSelectorUtils

class AvatarDialogListener(activity: EditInfoActivity) : ViewConvertListener() {

    private val activity = activity

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        with(holder) {
            setOnClickListener(R.id.txt_photograph) {
                dialog.dismiss()
                PictureSelectorUtils.takingPictures(
                    activity,
                    1001,
                    500,
                    500
                )
            }
            setOnClickListener(R.id.txt_album) {
                dialog.dismiss()
                // Passes the same trailing numbers as the camera call, so both paths are set up
                // alike.
                PictureSelectorUtils.selectImage(
                    activity,
                    1,
                    true,
                    1001,
                    500,
                    500
                )
            }
            setOnClickListener(R.id.txt_cancel) { dialog.dismiss() }
        }
    }
}
