/*
 * Renders each picked media item as a thumbnail tile for the goddess certification grid. An item
 * with id -1 becomes the add tile; any other item shows its image with a delete button, plus a
 * duration overlay for video. The fragment reads the clicks on ivImage and ivDelete through the
 * adapter's child-click listeners.
 */
package com.quataro.langya.ui.mine.certification

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DateUtils
import com.quataro.langya.R
import com.quataro.langya.utils.UIUtil
import com.yalantis.ucrop.util.ScreenUtils

class CertificationGoddessAdapter(public var context: Context) :
    BaseQuickAdapter<LocalMedia, CertificationGoddessAdapter.ViewHolder>(R.layout.item_certification_goddess_image) {


    override fun convert(holder: ViewHolder, localMedia: LocalMedia) {
        // The id -1 marks the add tile, so it only gets the add icon and an ivImage click; the
        // false flags hide the delete icon and the video layout.
        if (localMedia.id == -1L) {
            val context = holder.itemView.context
            UIUtil.loadImg(context!!, R.drawable.icon_certification_add, holder.ivImage,
                ScreenUtils.dip2px(holder.itemView.context, 6F))

            holder.setGone(R.id.rl_video_layout, false)
                .setGone(R.id.ivDelete, false)
                .addOnClickListener(R.id.ivImage)

        } else {
            // Compressed output wins over cropped output. For example, isCut=true and
            // isCompressed=true gives compressPath, while isCut=true and isCompressed=false gives
            // cutPath.
            val path: String = if (localMedia.isCut && !localMedia.isCompressed) {
                // 裁剪过
                localMedia.cutPath
            } else if (localMedia.isCompressed || localMedia.isCut && localMedia.isCompressed) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                localMedia.compressPath
            } else {
                // 原图
                localMedia.path
            }

            // 类型为 2 时显示视频时长布局
            holder.setGone(R.id.ivDelete, true)
                .setGone(R.id.rl_video_layout,
                    PictureMimeType.getMimeType(localMedia.mimeType) == 2)
                .setText(R.id.tv_duration, DateUtils.formatDurationTime(localMedia.duration))
                .addOnClickListener(R.id.ivImage)
                .addOnClickListener(R.id.ivDelete)

            var loadImg: Any
            // A content path is passed as a Uri only when the original path is used. Cropped or
            // compressed results are passed as plain string paths.
            if (PictureMimeType.isContent(path) && !localMedia.isCut && !localMedia.isCompressed) {
                loadImg = Uri.parse(path)
            } else {
                loadImg = path
            }

            UIUtil.loadImg(context, loadImg, holder.ivImage, ScreenUtils.dip2px(context, 6F))
        }
    }


    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * Nullable because findViewById may find no such view. convert hands it straight to
         * UIUtil.loadImg.
         */
        var ivImage: ImageView? = view.findViewById(R.id.ivImage)
    }


}
