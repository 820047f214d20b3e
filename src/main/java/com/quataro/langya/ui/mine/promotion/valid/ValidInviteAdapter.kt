/*
 * Binds each invite row: nickname, a gender icon, a circular avatar loaded with Glide, and a
 * divider shown under every row but the one at position itemCount minus one.
 */
package com.quataro.langya.ui.mine.promotion.valid

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.entity.ValidInviteEntity

class ValidInviteAdapter : BaseQuickAdapter<ValidInviteEntity, BaseViewHolder>(R.layout.item_valid_invite) {

    override fun convert(helper: BaseViewHolder, item: ValidInviteEntity?) {
        item?.run {
            // A null item leaves the recycled row's views as they were.
            helper.setText(R.id.itemValidInviteNicknameTextView, nickname)
                .setVisible(R.id.itemValidInviteDividerView, helper.adapterPosition != itemCount - 1)
                .getView<ImageView>(R.id.itemValidInviteGenderImageView)
                .run { this.setImageResource(if (gender == mContext.getString(R.string.tag_male)) R.mipmap.icon_promotion_gender_male else R.mipmap.icon_promotion_gender_female) }
            val iv = helper.getView<ImageView>(R.id.itemValidInviteHeadImageView)
            Glide.with(iv).load(avatar).apply(RequestOptions.bitmapTransform(CircleCrop())).into(iv)
        }
    }
}
