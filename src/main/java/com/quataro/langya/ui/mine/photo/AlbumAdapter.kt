/*
 * Binds each AlbumBean into an album grid cell by switching a fixed set of overlay views on or off
 * and loading one image into image_report. An entry whose id is -1 first gets the add-photo state.
 * If the entry has a resource, the branch is chosen from three inputs: whether resource.path is
 * non-empty, payment_type ("1", "2" or anything else), and whether status is 1 or 100. Each branch
 * sets the visibility of all seven overlay views, so a recycled holder does not carry visibility
 * over from its previous item. The ViewHolder supplies the image view and the tag text colour read
 * at inflation, which several branches reuse.
 */
package com.quataro.langya.ui.mine.photo

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.quataro.langya.R
import com.quataro.langya.bean.AlbumBean
import com.quataro.langya.utils.UIUtil

/**
 * Uses layout_album_mine_item with its own ViewHolder type, so convert can reach image_report and
 * tagTextColor directly instead of looking them up on every bind.
 */
class AlbumAdapter :
    BaseQuickAdapter<AlbumBean, AlbumAdapter.ViewHolder>(R.layout.layout_album_mine_item) {
    /**
     * A null item matches neither the id check nor the resource check, so no view is touched and
     * the holder keeps what it showed before. For an id of -1 with a null resource only the
     * add-photo state is applied; if a resource is present, the branches below overwrite that
     * state.
     */
    override fun convert(helper: ViewHolder, item: AlbumBean?) {
        // Placeholder entry that shows the "add photo" button
        if (item?.id == -1) {
            // In this adapter library setGone(id, true) makes a view visible and false sets it
            // GONE, so only iv_add_photo stays visible here. The last setGone on iv_user_tag
            // decides its visibility: shown only when real_type equals "1".
            helper.setGone(R.id.ivRedPacket, false)
                .setGone(R.id.tvTag, false)
                .setGone(R.id.ivSeeDestroy, false)
                .setGone(R.id.iv_video_play, false)
                .setGone(R.id.iv_add_photo, true)
                .setGone(R.id.ivAlReadyDestroy, false)
                .setGone(R.id.iv_user_tag, false)
                .setBackgroundColor(R.id.tvTag, 0)
                .setGone(R.id.iv_user_tag, TextUtils.equals("1", item?.real_type))
            // Fills the image with the picture_color_f0 colour resource instead of a picture,
            // which replaces any image left from a previous item.
            UIUtil.loadImg(mContext, R.color.picture_color_f0, helper.image_report)
        }
        item?.resource?.let { resource ->
            when {
                // A resource with a non-empty path takes this branch; an empty or null path falls
                // to the else branch below, which shows ivAlReadyDestroy and loads no picture.
                !TextUtils.isEmpty(resource.path) && resource.path != null -> {
                    // For payment_type "1", ivRedPacket and tvTag are shown, iv_video_play is
                    // hidden, and the picture comes from resource.path.
                    if (TextUtils.equals("1", item.payment_type)) {
                        // Status 1 or 100 gives the normal tag. Its text depends on type: 1
                        // selects text_red_packet_photo and any other value selects
                        // text_readed_destory_red_packet_photo. The text uses the layout's own tag
                        // colour on a fixed background colour.
                        if (item.status == 1 || item.status == 100) {
                            helper.setGone(R.id.ivRedPacket, true)
                                .setGone(R.id.tvTag, true)
                                .setGone(R.id.ivSeeDestroy, false)
                                .setGone(R.id.iv_video_play, false)
                                .setGone(R.id.iv_add_photo, false)
                                .setText(
                                    R.id.tvTag,
                                    if (item.type == 1)
                                        mContext.getString(R.string.text_red_packet_photo)
                                    else
                                        mContext.getString(R.string.text_readed_destory_red_packet_photo)
                                )
                                .setTextColor(R.id.tvTag, helper.tagTextColor)
                                .setBackgroundColor(R.id.tvTag, Color.parseColor("#AA6363"))
                                .setGone(R.id.ivAlReadyDestroy, false)
                                .setGone(
                                    R.id.iv_user_tag,
                                    TextUtils.equals(
                                        "1",
                                        item.real_type
                                    )
                                )
                        } else {
                            // Any other status shows a status tag with colorPrimary text. Status
                            // -1 selects the identify-error text and drawable, and every other
                            // value selects the identify-checking pair; for example, status 0
                            // gives text_identify_checking on shape_album_identify_checking.
                            helper.setGone(R.id.ivRedPacket, true)
                                .setGone(R.id.tvTag, true)
                                .setGone(R.id.ivSeeDestroy, false)
                                .setGone(R.id.iv_video_play, false)
                                .setGone(R.id.iv_add_photo, false)
                                .setGone(R.id.ivAlReadyDestroy, false)
                                .setText(
                                    R.id.tvTag,
                                    if (item.status == -1)
                                        mContext.getString(R.string.text_identify_error)
                                    else
                                        mContext.getString(R.string.text_identify_checking)
                                )
                                .setTextColor(
                                    R.id.tvTag,
                                    ContextCompat.getColor(mContext, R.color.colorPrimary)
                                )
                                .setBackgroundRes(
                                    R.id.tvTag,
                                    if (item.status == -1)
                                        R.drawable.shape_album_identify_error
                                    else
                                        R.drawable.shape_album_identify_checking
                                )
                                .setGone(
                                    R.id.iv_user_tag,
                                    TextUtils.equals(
                                        "1",
                                        item.real_type
                                    )
                                )
                        }
                        // The image is loaded after the overlays are set, and for payment_type "1"
                        // the picture is resource.path itself.
                        UIUtil.loadImg(
                            mContext, resource.path,
                            helper.image_report
                        )
                    } else if (TextUtils.equals("2", item.payment_type)) {
                        // payment_type "2" follows the "1" branch, but it keeps iv_video_play
                        // visible, uses the video strings for the normal tag, and loads
                        // resource.cover instead of path.
                        if (item.status == 1 || item.status == 100) {
                            helper.setGone(R.id.ivRedPacket, true)
                                .setGone(R.id.tvTag, true)
                                .setGone(R.id.ivSeeDestroy, false)
                                .setGone(R.id.iv_video_play, true)
                                .setGone(R.id.iv_add_photo, false)
                                .setText(
                                    R.id.tvTag,
                                    if (item.type == 1)
                                        mContext.getString(R.string.text_red_packet_video)
                                    else
                                        mContext.getString(R.string.text_readed_destory_red_packet_video)
                                )
                                .setTextColor(R.id.tvTag, helper.tagTextColor)
                                .setBackgroundColor(R.id.tvTag, Color.parseColor("#AA6363"))
                                .setGone(R.id.ivAlReadyDestroy, false)
                                .setGone(
                                    R.id.iv_user_tag,
                                    TextUtils.equals(
                                        "1",
                                        item.real_type
                                    )
                                )
                        } else {
                            // Uses the same status-tag rule as the payment_type "1" branch (status
                            // -1 gives error, anything else gives checking), with iv_video_play
                            // still visible.
                            helper.setGone(R.id.ivRedPacket, true)
                                .setGone(R.id.tvTag, true)
                                .setGone(R.id.ivSeeDestroy, false)
                                .setGone(R.id.iv_video_play, true)
                                .setGone(R.id.iv_add_photo, false)
                                .setGone(R.id.ivAlReadyDestroy, false)
                                .setText(
                                    R.id.tvTag,
                                    if (item.status == -1)
                                        mContext.getString(R.string.text_identify_error)
                                    else
                                        mContext.getString(R.string.text_identify_checking)
                                )
                                .setTextColor(
                                    R.id.tvTag,
                                    ContextCompat.getColor(mContext, R.color.colorPrimary)
                                )
                                .setBackgroundRes(
                                    R.id.tvTag,
                                    if (item.status == -1)
                                        R.drawable.shape_album_identify_error
                                    else
                                        R.drawable.shape_album_identify_checking
                                )
                                .setGone(
                                    R.id.iv_user_tag,
                                    TextUtils.equals(
                                        "1",
                                        item.real_type
                                    )
                                )
                        }
                        // Only path was tested above, so cover is passed to UIUtil.loadImg
                        // whatever its value.
                        UIUtil.loadImg(
                            mContext, resource.cover,
                            helper.image_report
                        )
                    } else {
                        // Any other payment_type, including null, takes this branch: ivRedPacket
                        // is hidden, and iv_video_play follows resource_type, shown for any value
                        // other than 1.
                        if (item.status == 1 || item.status == 100) {
                            // tvTag and ivSeeDestroy are shown only when type is not 1; with type
                            // 1 the cell shows no tag at all in the normal state.
                            helper.setGone(R.id.ivRedPacket, false)
                                .setGone(R.id.tvTag, item.type != 1)
                                .setGone(R.id.ivSeeDestroy, item.type != 1)
                                .setGone(R.id.iv_add_photo, false)
                                .setGone(R.id.iv_video_play, resource.resource_type != 1)
                                .setGone(R.id.ivAlReadyDestroy, false)
                                .setGone(
                                    R.id.iv_user_tag,
                                    TextUtils.equals(
                                        "1",
                                        item.real_type
                                    )
                                )
                            // When type is not 1, the tag text follows resource_type: 1 selects
                            // text_read_destroy_photo and any other value selects
                            // text_read_destroy_video, shown on a fixed translucent background.
                            if (item.type != 1) {
                                helper.setText(
                                    R.id.tvTag,
                                    if (resource.resource_type == 1)
                                        mContext.getString(R.string.text_read_destroy_photo)
                                    else
                                        mContext.getString(R.string.text_read_destroy_video)
                                )
                                    .setBackgroundColor(R.id.tvTag, Color.parseColor("#776967AF"))
                                    .setTextColor(R.id.tvTag, helper.tagTextColor)
                            } else {
                                // tvTag is hidden in this case, and its text is also cleared and
                                // its background set to a fully transparent colour.
                                helper.setText(R.id.tvTag, "")
                                    .setBackgroundColor(R.id.tvTag, Color.parseColor("#00000000"))
                            }
                        } else {
                            // When status is not 1 or 100, tvTag is shown with the status text.
                            // ivSeeDestroy and iv_video_play still follow type and resource_type
                            // as in the normal state.
                            helper.setGone(R.id.ivRedPacket, false)
                                .setGone(R.id.tvTag, true)
                                .setGone(R.id.ivSeeDestroy, item.type != 1)
                                .setGone(R.id.iv_add_photo, false)
                                .setGone(R.id.iv_video_play, resource.resource_type != 1)
                                .setGone(R.id.ivAlReadyDestroy, false)
                                .setText(
                                    R.id.tvTag,
                                    if (item.status == -1)
                                        mContext.getString(R.string.text_identify_error)
                                    else
                                        mContext.getString(R.string.text_identify_checking)
                                )
                                .setTextColor(
                                    R.id.tvTag,
                                    ContextCompat.getColor(mContext, R.color.colorPrimary)
                                )
                                .setBackgroundRes(
                                    R.id.tvTag,
                                    if (item.status == -1)
                                        R.drawable.shape_album_identify_error
                                    else
                                        R.drawable.shape_album_identify_checking
                                )
                                .setGone(
                                    R.id.iv_user_tag,
                                    TextUtils.equals(
                                        "1",
                                        item.real_type
                                    )
                                )
                        }
                        // resource_type 1 loads path and any other value loads cover, which
                        // matches the iv_video_play visibility set above; for example,
                        // resource_type 2 shows the play icon over the cover.
                        UIUtil.loadImg(
                            mContext,
                            if (resource.resource_type != 1) resource.cover else resource.path,
                            helper.image_report
                        )
                    }
                }
                else -> {
                    // With no usable path, ivAlReadyDestroy is shown and the image is a plain
                    // colour. Status 1 or 100 shows the text_destroyed tag in text_88 with
                    // background colour 0, which is fully transparent in Android's ARGB encoding.
                    if (item.status == 1 || item.status == 100) {
                        helper.setGone(R.id.ivRedPacket, false)
                            .setGone(R.id.tvTag, true)
                            .setGone(R.id.ivSeeDestroy, false)
                            .setGone(R.id.iv_video_play, false)
                            .setGone(R.id.iv_add_photo, false)
                            .setGone(R.id.ivAlReadyDestroy, true)
                            .setText(
                                R.id.tvTag, mContext.getString(R.string.text_destroyed)
                            )
                            .setTextColor(
                                R.id.tvTag,
                                ContextCompat.getColor(mContext, R.color.text_88)
                            )
                            .setBackgroundColor(R.id.tvTag, 0)
                            .setGone(
                                R.id.iv_user_tag,
                                TextUtils.equals(
                                    "1",
                                    item.real_type
                                )
                            )
                    } else {
                        // Other statuses show the same error or checking tag as the branches
                        // above, and ivAlReadyDestroy stays visible beside it.
                        helper.setGone(R.id.ivRedPacket, false)
                            .setGone(R.id.tvTag, true)
                            .setGone(R.id.ivSeeDestroy, false)
                            .setGone(R.id.iv_video_play, false)
                            .setGone(R.id.iv_add_photo, false)
                            .setGone(R.id.ivAlReadyDestroy, true)
                            .setText(
                                R.id.tvTag,
                                if (item.status == -1)
                                    mContext.getString(R.string.text_identify_error)
                                else
                                    mContext.getString(R.string.text_identify_checking)
                            )
                            .setTextColor(
                                R.id.tvTag,
                                ContextCompat.getColor(mContext, R.color.colorPrimary)
                            )
                            .setBackgroundRes(
                                R.id.tvTag,
                                if (item.status == -1)
                                    R.drawable.shape_album_identify_error
                                else
                                    R.drawable.shape_album_identify_checking
                            )
                            .setGone(
                                R.id.iv_user_tag,
                                TextUtils.equals(
                                    "1",
                                    item.real_type
                                )
                            )
                    }
                    // Uses the same colour resource as the add-photo entry, because there is no
                    // path to load.
                    UIUtil.loadImg(
                        mContext,
                        R.color.picture_color_f0,
                        helper.image_report
                    )
                }
            }
        }
    }

    /**
     * Looks up the views once when a cell is inflated, so convert does not repeat the lookups on
     * every bind.
     */
    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * Nullable because findViewById returns null if the layout has no image_report view; it is
         * handed directly to UIUtil.loadImg.
         */
        var image_report: RoundedImageView? = view.findViewById(R.id.image_report)
        // The tag's text colour as inflated from the layout, used by the normal state.
        val tagTextColor: Int = view.findViewById<TextView>(R.id.tvTag).currentTextColor
    }
}
