/*
 * Binds a team chat's member list and marks the manager. When the logged-in user is the manager,
 * it offers speaking controls on other members' rows. managerId comes from
 * setImageLoaderAndManagerId and stays 0 until that is called. Both speaking controls are
 * registered as child clicks, so their taps reach the adapter's item-child click listener.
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
import com.quataro.uilibs.manager.UserManager;

import java.util.List;

public class FindTeamMemberAdapter_IM extends BaseQuickAdapter<FindTeamMemberDataBean, BaseViewHolder> {

  private ImageLoader imageLoader;

  private int managerId;

  public void setImageLoaderAndManagerId(ImageLoader imageLoader,int managerId) {
    this.imageLoader = imageLoader;

    this.managerId = managerId;
  }


  public FindTeamMemberAdapter_IM(int layoutResId,
      @Nullable List<FindTeamMemberDataBean> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, FindTeamMemberDataBean item) {

    // Every row except the last shows view_line_1, and the last row shows view_line_2.
    helper
        .setText(R.id.tv_nickname, item.getNickname())
        .setVisible(R.id.view_line_1, helper.getAdapterPosition() != getData().size() - 1)
        .setVisible(R.id.view_line_2, helper.getAdapterPosition() == getData().size() - 1);

    // The icon is the manager mark for the manager and the no-speaking mark for anyone else. It is
    // visible only for the manager or for a member whose user_status is 1.
    helper.setImageResource(R.id.iv_member_type,
        item.getId() == managerId ? R.mipmap.icon_team_member_manager :
            R.mipmap.icon_team_member_no_speaking);
    helper.setVisible(R.id.iv_member_type,
        item.getId() == managerId ||
            item.getActivity().getUser_status() == 1);

    // Only the team manager gets the speaking controls for the other members
    if (UserManager.getInstance().getUser() == null
        || UserManager.getInstance().getUser().getId() != managerId) {
      helper.setGone(R.id.tv_speaking, false)
          .setGone(R.id.tv_no_speaking, false);
    } else {
      // For other members, user_status 1 shows tv_speaking and any other status shows
      // tv_no_speaking. The manager's own row shows neither.
      helper.setGone(R.id.tv_speaking,
          item.getId() != managerId &&
              item.getActivity().getUser_status() == 1)
          .setGone(R.id.tv_no_speaking,
              item.getId() != managerId &&
                  item.getActivity().getUser_status() != 1)
          .addOnClickListener(R.id.tv_speaking)
          .addOnClickListener(R.id.tv_no_speaking);
    }

    if (imageLoader != null && !TextUtils.isEmpty(item.getHead_image_url())) {
      imageLoader.loadImage(mContext, ImageConfigImpl.builder()
          .url(item.getHead_image_url())
          .isCircle(true)
          .errorPic(R.mipmap.icon_user_default_avatar)
          .placeholder(R.mipmap.icon_user_default_avatar)
          .imageView((ImageView) helper.getView(R.id.iv_image))
          .build());
    }
  }
}
