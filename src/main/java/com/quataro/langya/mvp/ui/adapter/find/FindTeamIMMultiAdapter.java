/*
 * Binds a team chat as a list of message rows and takes each row's layout from the item's type.
 * Every item is cast to TeamIMBean, so the list may hold only that type. Both layouts get the
 * sender's round avatar and the message, and only type 112 also shows the sender's nickname.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.data.TeamIMBean;

import java.util.List;

public class FindTeamIMMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

  private ImageLoader imageLoader;

  public void setImageLoader(ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
  }


  public FindTeamIMMultiAdapter(List<MultiItemEntity> data) {
    super(data);

    // 111: own message, 112: message from another member
    addItemType(111, R.layout.item_find_team_im_msg_me);
    addItemType(112, R.layout.item_find_team_im_msg_other);
  }

  @SuppressLint("NewApi") @Override
  protected void convert(BaseViewHolder helper, MultiItemEntity item) {
    // The view type is the item type registered in the constructor, so it decides which extra
    // fields are filled.
    int viewType = helper.getItemViewType();

    TeamIMBean teamIMBean = ((TeamIMBean)item);

    // Without a loader or an avatar URL, nothing is loaded into iv_image on this bind.
    if (imageLoader != null && !TextUtils.isEmpty(teamIMBean.getOrigin().getUser().getHead_image_url())) {
      imageLoader.loadImage(mContext, ImageConfigImpl.builder()
          .url(teamIMBean.getOrigin().getUser().getHead_image_url())
          .isCircle(true)
          .errorPic(R.mipmap.icon_user_default_avatar)
          .placeholder(R.mipmap.icon_user_default_avatar)
          .imageView((ImageView) helper.getView(R.id.iv_image))
          .build());
    }

    helper.setText(R.id.tv_message, teamIMBean.getMessage());
    switch (viewType) {
      case 111:
        break;
      case 112:
        helper.setText(R.id.tv_nickname, teamIMBean.getOrigin().getUser().getNickname());
        break;
    }
  }
}
