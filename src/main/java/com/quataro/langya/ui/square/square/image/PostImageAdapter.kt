/*
 * Shows post images as equal squares in three columns and marks how many images are hidden. Cell
 * size comes from the screen width once, when the adapter is built. totalSize is the full image
 * count given by the caller and drives the overlay.
 */
package com.quataro.langya.ui.square.square.image

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.bean.ResourceBean
import com.quataro.langya.utils.UIUtil
import com.yalantis.ucrop.util.ScreenUtils

/**
 * 广场图片列表adapter
 */

class PostImageAdapter(val context: Context, var totalSize: Int) :
        BaseQuickAdapter<ResourceBean, PostImageAdapter.ViewHolder>(R.layout.item_square_image_item) {
    /**
     * Splits the screen width minus 34dp into three. For example, on a 1080px screen at density 3,
     * 34dp is about 102px, so each cell is (1080 - 102) / 3 = 326px.
     */
    private val imgWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 34f)) / 3

    override fun convert(helper: ViewHolder, item: ResourceBean) {
        val ivImage = helper.iv_image

        UIUtil.loadRoundedIcon(mContext, item.path, ivImage, 6)
        // Only the ImageView is resized here, not the item view.
        val lp = ivImage.layoutParams
        lp.width = imgWidth
        lp.height = imgWidth
        ivImage.layoutParams = lp


        val tvOtherImgSize = helper.tv_other_img_size

        // Only the third cell, at adapter position 2, shows the hidden count. For example,
        // totalSize 5 shows "+ 2".
        if (totalSize > 3) {
            if (helper.adapterPosition == 2) {
                tvOtherImgSize.visibility = View.VISIBLE
                tvOtherImgSize.text = "+ ${totalSize - 3}"
            } else {
                tvOtherImgSize.visibility = View.GONE
            }
        } else {
            tvOtherImgSize.visibility = View.GONE
        }
        // view_bg is shown on every cell whenever totalSize is over 3, not just on the cell with
        // the count.
        if (totalSize > 3) {
            helper.view_bg.visibility = View.VISIBLE
        } else {
            helper.view_bg.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        return itemCount
    }

    inner class ViewHolder(var view: View) : BaseViewHolder(view) {
        var iv_image = view.findViewById<ImageView>(R.id.iv_image)
        var tv_other_img_size = view.findViewById<TextView>(R.id.tv_other_img_size)
        var view_bg = view.findViewById<View>(R.id.view_bg)
    }
}
