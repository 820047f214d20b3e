/*
 * Binds one team-chat summary row per item from its wrapped bean: the activity cover as a round
 * image, the activity title, the latest message and a shortened send time. The getters are chained
 * without null checks, so each item must carry its bean, origin and activity.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.data.TeamIMStatisticsBean;

import java.util.List;

public class FindTeamIMFragmentAdapter extends BaseQuickAdapter<TeamIMStatisticsBean, BaseViewHolder> {

  private ImageLoader imageLoader;

  public void setImageLoader(ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
  }

  public FindTeamIMFragmentAdapter(int layoutResId,
      @Nullable List<TeamIMStatisticsBean> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, TeamIMStatisticsBean item) {

    if (imageLoader != null && !TextUtils.isEmpty(item.getBean().getOrigin().getActivity().getCover())) {
      imageLoader.loadImage(mContext, ImageConfigImpl.builder()
          .url(item.getBean().getOrigin().getActivity().getCover())
          .isCircle(true)
          .errorPic(R.mipmap.icon_user_default_avatar)
          .placeholder(R.mipmap.icon_user_default_avatar)
          .imageView((ImageView) helper.getView(R.id.iv_image))
          .build());
    }

    // Keep the date part after the first '-' (drops the year and the time)
    String sendTime = "";
    // The send time is split on spaces, and the first piece is kept from just after its first '-'.
    // With no '-', indexOf returns -1 and the whole piece is kept. An empty or null send time
    // leaves the text empty.
    if (!TextUtils.isEmpty(item.getBean().getSend_at())) {
      String[] timeStrArr = item.getBean().getSend_at().split(" ");
      sendTime = timeStrArr[0].substring(timeStrArr[0].indexOf("-") + 1, timeStrArr[0].length());
    }

    helper.setText(R.id.tv_title, item.getBean().getOrigin().getActivity().getTitle())
        .setText(R.id.tv_message, item.getBean().getMessage())
        .setText(R.id.tv_send_at, sendTime);
  }
}
