package com.quataro.langya.mvp.ui.adapter.find;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.c.e.c_2;
import com.jess.arms.http.imageloader.glide.j;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.find.FindTeamMemberDataBean;

import java.util.List;

/**
 * Binds one team member per row: avatar, nickname, join time and a divider whose style depends on
 * whether the row is last.
 */
public class FindTeamMemberAdapter_Team extends BaseQuickAdapter<FindTeamMemberDataBean, BaseViewHolder> {

    private c_2 imageLoader;

    public void setImageLoader(c_2 imageLoader) {
        this.imageLoader = imageLoader;
    }

    public FindTeamMemberAdapter_Team(int layoutResId, @Nullable List<FindTeamMemberDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindTeamMemberDataBean item) {
        // With no loader set or an empty avatar URL, no image request is made for this row.
        if (imageLoader != null && !TextUtils.isEmpty(item.getHead_image_url())) {
            imageLoader.b(mContext, j.r()
                    .a(item.getHead_image_url())
                    .b(true)
                    .f(R.mipmap.icon_user_default_avatar)
                    .c(R.mipmap.icon_user_default_avatar)
                    .a((ImageView) helper.getView(R.id.iv_image))
                    .a());
        }
        // getActivity() must not return null. Join time falls back to updated_at, then to an empty
        // string. Only the last row shows view_line_2; every other row, including one whose
        // position is NO_POSITION (-1), shows view_line_1.
        helper.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_join_at, !TextUtils.isEmpty(item.getActivity().getJoin_at()) ?
                        item.getActivity().getJoin_at() :
                        (!TextUtils.isEmpty(item.getActivity().getUpdated_at()) ? item.getActivity().getUpdated_at() : ""))
                .c(R.id.view_line_1, helper.getAdapterPosition() != getData().size() - 1)
                .c(R.id.view_line_2, helper.getAdapterPosition() == getData().size() - 1);
    }
}
