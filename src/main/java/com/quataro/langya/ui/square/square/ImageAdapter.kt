/*
 * Lays out the thumbnails of a square post and marks the overflow count. When the post has one
 * image, convert sizes the whole item from that image's width and height; otherwise every cell is
 * a fixed 88dp square. totalSize is the post's full image count, set by the caller, and can differ
 * from the number of items the adapter holds. The sixth cell gets the "+ n" overlay.
 */
package com.quataro.langya.ui.square.square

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

class ImageAdapter(val context: Context, var totalSize: Int) :
        BaseQuickAdapter<ResourceBean, ImageAdapter.ViewHolder>(R.layout.item_square_image_item) {

    override fun convert(helper: ViewHolder, item: ResourceBean) {


        val ivImage = helper.iv_image

        // A single image keeps roughly its aspect ratio inside a 179dp box, with fixed shapes for
        // very long or very wide images.
        if (totalSize == 1) {
            val lp = helper.itemView.layoutParams
            if (item.properties.height == item.properties.width) {
                lp.width = ScreenUtils.dip2px(helper.itemView.context, 179f)
                lp.height = lp.width
            } else if (item.properties.height > item.properties.width) {
                // A portrait image more than three times taller than wide gets a fixed 88x179dp
                // slot. At exactly 3 it falls through to the proportional branch.
                if (item.properties.height.toFloat() / item.properties.width > 3) {
                    lp.width = ScreenUtils.dip2px(helper.itemView.context, 88f)
                    lp.height = ScreenUtils.dip2px(helper.itemView.context, 179f)
                } else {
                    // The height is fixed at 179dp and the width scales with the image in integer
                    // pixels. For example, a 1000x1500 image gets a width of 1000 * px(179dp) /
                    // 1500, which is two thirds of the height.
                    lp.width = (item.properties.width * ScreenUtils.dip2px(
                            helper.itemView.context,
                            179f
                    )) / item.properties.height
                    lp.height = ScreenUtils.dip2px(helper.itemView.context, 179f)
                }
            } else {
                // A landscape image under a 3:1 ratio keeps a 179dp width and scales its height.
                // For example, 2000x1000 gives half of 179dp. At 3:1 or wider it gets the fixed
                // 270x100dp banner.
                if (item.properties.width.toFloat() / item.properties.height < 3) {
                    lp.width = ScreenUtils.dip2px(helper.itemView.context, 179f)
                    lp.height = (ScreenUtils.dip2px(
                            helper.itemView.context,
                            179f
                    ) * item.properties.height) / item.properties.width
                } else {
                    lp.width = ScreenUtils.dip2px(helper.itemView.context, 270f)
                    lp.height = ScreenUtils.dip2px(helper.itemView.context, 100f)
                }
            }
            helper.itemView.layoutParams = lp
        } else {
            // When there are several images, each cell is a fixed 88dp square whatever its source
            // size.
            val lp = helper.itemView.layoutParams
            lp.width = ScreenUtils.dip2px(helper.itemView.context, 88f)
            lp.height = ScreenUtils.dip2px(helper.itemView.context, 88f)
            helper.itemView.layoutParams = lp
        }

        // The image loads after the size is set, so it fits the item's final bounds.
        UIUtil.loadSquareRoundedIcon(helper.itemView.context, item.path, ivImage, 6)

        val tvOtherImgSize = helper.tv_other_img_size

        // Only the cell at adapter position 5 shows how many images are hidden. For example,
        // totalSize 9 shows "+ 3". Every other cell hides the label and background, so recycled
        // holders don't keep a stale overlay.
        if (totalSize > 6) {
            if (helper.adapterPosition == 5) {
                tvOtherImgSize.visibility = View.VISIBLE
                tvOtherImgSize.text = "+ ${totalSize - 6}"
                helper.view_bg.visibility = View.VISIBLE
            } else {
                tvOtherImgSize.visibility = View.GONE
                helper.view_bg.visibility = View.GONE
            }
        } else {
            tvOtherImgSize.visibility = View.GONE
            helper.view_bg.visibility = View.GONE
        }


    }

    /**
     * Returns the base count unchanged.
     */
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        return itemCount
    }

    /**
     * Looks up the child views once, when the holder is created, so convert doesn't have to search
     * for them on every bind.
     */
    inner class ViewHolder(var view: View) : BaseViewHolder(view) {
        var iv_image = view.findViewById<ImageView>(R.id.iv_image)
        var tv_other_img_size = view.findViewById<TextView>(R.id.tv_other_img_size)
        var view_bg = view.findViewById<View>(R.id.view_bg)
    }
}
