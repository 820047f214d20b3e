/*
 * Binds AlbumBean entries into selectable grid cells that show a thumbnail, an optional duration
 * badge and a checked state. convert loads the picture first, then reads a duration from the
 * resource's format properties when resource_type is not 1, and writes the formatted time and the
 * isChecked flag into the holder's views.
 */
package com.quataro.langya.ui.mine.photo

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.quataro.langya.R
import com.quataro.langya.bean.AlbumBean
import com.quataro.langya.utils.TimeFormatUtils
import com.quataro.langya.utils.UIUtil
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AlbumRedPacketSetAdapter :
    BaseQuickAdapter<AlbumBean, AlbumRedPacketSetAdapter.ViewHolder>(R.layout.layout_album_red_packet_mine_item) {
    override fun convert(helper: ViewHolder, item: AlbumBean?) {
        // resource_type 1 loads path and any other value loads cover; a null item or resource
        // passes null.
        UIUtil.loadImg(
            mContext,
            if (item?.resource?.resource_type == 1) item?.resource?.path else item?.resource?.cover,
            helper.image_report
        )
        var videoTime = ""
        item?.resource?.let {
            // A format value that is not a fastjson JSONObject becomes null, so videoTime stays
            // empty.
            val jsonObject = it.properties?.format as? JSONObject
            if (it.resource_type != 1 && jsonObject != null) {
                var time: String = jsonObject.getString("duration")
                time = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(time.toDouble())
                videoTime = TimeFormatUtils.formatVideoTime(time.toDouble())
            }
            // llVideoLayout is shown only when resource_type is not 1, and the text is written
            // even when videoTime is empty.
            helper.setGone(R.id.llVideoLayout, it.resource_type != 1)
                .setText(R.id.tvVideoDuration, videoTime)
                .setChecked(R.id.ivCheckState, it.isChecked)
        }
    }

    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        var image_report: RoundedImageView? = view.findViewById(R.id.image_report)
    }
}
