/*
 * Binds one ranking row per PromotionEntity.ListData, using the row's adapter position as its
 * rank. Rows at positions 0, 1 and 2 get bold type, larger text, a coloured rank number and a head
 * background badge. Every later row gets the plain style, a hidden badge and a small horizontal
 * shift. Each helper sets its property in both branches, so a recycled holder never keeps the
 * top-three styling of its earlier row.
 */
package com.quataro.langya.ui.mine.promotion

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.entity.PromotionEntity
import com.quataro.langya.utils.hide
import com.quataro.langya.utils.show

class PromotionRankAdapter : BaseQuickAdapter<PromotionEntity.ListData, BaseViewHolder>(R.layout.item_promotion_rank) {

    override fun convert(helper: BaseViewHolder, item: PromotionEntity.ListData?) {
        // The position is read before the null check because every style helper below keys off it.
        val position = helper.adapterPosition

        // A null item returns before any binding, so the recycled views keep whatever they showed
        // before.
        item ?: return

        val nicknameLayout = helper.getView<RelativeLayout>(R.id.itemInviteNicknameLayout).apply {
            translationX(this, 4, position)
        }

        val nicknameTextView = helper.getView<TextView>(R.id.itemInviteNicknameTextView).apply {
            text = item.user.nickname
            setTypeFace(this, position)
        }

        val countTextView = helper.getView<TextView>(R.id.itemInviteCountTextView).apply {
            // The invite count is put into a string resource format; item.num fills its
            // placeholder.
            text = String.format(mContext.getString(R.string.format_invite_count), item.num)
        }

        val bonusTextView = helper.getView<TextView>(R.id.itemInviteBonusTextView).apply {
            text = item.money
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, getBonusTextSize(position))
            setTypeFace(this, position)
        }

        val numberTextView = helper.getView<TextView>(R.id.itemInviteNumberTextView).apply {
            // The rank is one-based, so position 0 shows "1" and position 3 shows "4".
            text = (position + 1).toString()
            setTextColor(getTextColor(position))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize(position))
            setTypeFace(this, position)
            // The rank number shifts 3dp, while the nickname layout and the head image shift 4dp.
            translationX(this, 3, position)
        }

        val headView = helper.getView<ImageView>(R.id.itemInviteHeadImageView).apply {
            Glide.with(this)
                    .load(item.user.avatar)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(this)
            translationX(this, 4, position)
        }

        val headBgView = helper.getView<ImageView>(R.id.itemInviteHeadBgImageView).apply {
            setHeadBgResource(this, position)
        }

    }

    /** Shifts rows below the top three; top rows stay unshifted even when recycled. */
    private fun translationX(view: View, offsetDpValue: Int, position: Int) {
        // For example, position 3 with a 4dp offset on a screen of density 2.0 gives a translation
        // of 8 pixels.
        if (position > 2) {
            view.translationX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDpValue.toFloat(),
                    mContext.resources.displayMetrics)
        } else {
            view.translationX = 0f
        }
    }

    /**
     * The top three rows show the bonus at 18dp and the rest at 16dp.
     */
    private fun getBonusTextSize(position: Int): Float {
        return when (position) {
            0, 1, 2 -> {
                18f
            }
            else -> {
                16f
            }
        }
    }

    /**
     * The badge must be shown again for ranks 0 to 2, because a recycled view may have been hidden
     * by a lower row.
     */
    private fun setHeadBgResource(imageView: ImageView, position: Int) {
        when (position) {
            0 -> {
                imageView.show()
                imageView.setImageResource(R.mipmap.ic_promotion_head_01_bg)
            }
            1 -> {
                imageView.show()
                imageView.setImageResource(R.mipmap.ic_promotion_head_02_bg)
            }
            2 -> {
                imageView.show()
                imageView.setImageResource(R.mipmap.ic_promotion_head_03_bg)
            }
            else -> {
                imageView.hide()
            }
        }
    }

    private fun setTypeFace(textView: TextView, position: Int) {
        // Bold type marks the same top three positions as the other helpers.
        textView.typeface = when (position) {
            0, 1, 2 -> Typeface.DEFAULT_BOLD
            else -> Typeface.DEFAULT
        }
    }

    /**
     * The rank number is 18dp for the top three and 14dp below them, smaller than the bonus text's
     * 16dp.
     */
    private fun getTextSize(adapterPosition: Int): Float {
        return when (adapterPosition) {
            0, 1, 2 -> 18f
            else -> 14f
        }
    }

    /**
     * Each top rank has its own colour resource, and all later ranks share one.
     */
    private fun getTextColor(position: Int): Int {
        return when (position) {
            0 -> ContextCompat.getColor(mContext, R.color.text_ffd52f)
            1 -> ContextCompat.getColor(mContext, R.color.text_b8cfe6)
            2 -> ContextCompat.getColor(mContext, R.color.text_dab393)
            else -> ContextCompat.getColor(mContext, R.color.text_37)
        }
    }

}
