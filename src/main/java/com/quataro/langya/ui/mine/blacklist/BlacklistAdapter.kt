/*
 * Binds each BlacklistEntity to an item_blacklist row. Glide loads the avatar as a circle-cropped
 * bitmap, with a default head image as placeholder. The nickname is then set, and taps on the
 * remove text and on the avatar are registered as child clicks, which reach the activity's
 * listener.
 */
package com.quataro.langya.ui.mine.blacklist

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.entity.BlacklistEntity

class BlacklistAdapter :
    BaseQuickAdapter<BlacklistEntity, BaseViewHolder>(R.layout.item_blacklist) {
    override fun convert(helper: BaseViewHolder, item: BlacklistEntity?) {
        item?.let {
            Glide.with(mContext).asBitmap().load(it.avatar).placeholder(R.mipmap.icon_default_head)
                .transform(CircleCrop()).into(helper.getView<ImageView>(R.id.blacklistAvatarImageView))
            helper.setText(R.id.blacklistNicknameTextView, it.nickname)
                .addOnClickListener(R.id.blacklistRemoveTextView)
                .addOnClickListener(R.id.blacklistAvatarImageView)
            with(helper.getView<ImageView>(R.id.blacklistGenderTextView)) {
                // isEnabled is true only when gender equals the female tag string, and it is set
                // again on every bind, so a recycled row never keeps another user's state.
                isEnabled = it.gender == mContext.getString(R.string.tag_female)
            }

        }
    }
}
