/*
 * Binds team member entries into list rows: a circular avatar, the nickname, a time text and two
 * divider views. The avatar loads only after an image loader has been passed to the setter and the
 * item has a non-empty head image URL; until then the row keeps whatever its layout shows. The
 * time text prefers the join time and falls back to the update time. The two dividers are switched
 * so that only the last row shows the second one.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.find.FindTeamMemberDataBean;

import java.util.List;

public class FindTeamMemberAdapter_Team extends BaseQuickAdapter<FindTeamMemberDataBean, BaseViewHolder> {

    /**
     * Stays null until setImageLoader is called, and convert skips avatar loading while it is
     * null.
     */
    private ImageLoader imageLoader;

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public FindTeamMemberAdapter_Team(int layoutResId, @Nullable List<FindTeamMemberDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindTeamMemberDataBean item) {
        if (imageLoader != null && !TextUtils.isEmpty(item.getHead_image_url())) {
            imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                    .url(item.getHead_image_url())
                    .isCircle(true)
                    .errorPic(R.mipmap.icon_user_default_avatar)
                    .placeholder(R.mipmap.icon_user_default_avatar)
                    .imageView((ImageView) helper.getView(R.id.iv_image))
                    .build());
        }
        // getActivity() is read with no null check, so every item must carry an activity object.
        // For the dividers, with 3 items, positions 0 and 1 show view_line_1 and position 2 shows
        // view_line_2.
        helper.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_join_at, !TextUtils.isEmpty(item.getActivity().getJoin_at()) ?
                        item.getActivity().getJoin_at() :
                        (!TextUtils.isEmpty(item.getActivity().getUpdated_at()) ? item.getActivity().getUpdated_at() : ""))
                .setVisible(R.id.view_line_1, helper.getAdapterPosition() != getData().size() - 1)
                .setVisible(R.id.view_line_2, helper.getAdapterPosition() == getData().size() - 1);
    }
}
