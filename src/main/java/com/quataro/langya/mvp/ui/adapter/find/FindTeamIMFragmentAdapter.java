package com.quataro.langya.mvp.ui.adapter.find;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.c.e.c_2;
import com.jess.arms.http.imageloader.glide.j;
import com.quataro.langya.R;
import com.quataro.langya.app.data.TeamIMStatisticsBean;

import java.util.List;

/**
 * Binds one team chat summary row: cover, title, last message and send date.
 */
public class FindTeamIMFragmentAdapter extends BaseQuickAdapter<TeamIMStatisticsBean, BaseViewHolder> {

  private c_2 imageLoader;

  public void setImageLoader(c_2 imageLoader) {
    this.imageLoader = imageLoader;
  }

  public FindTeamIMFragmentAdapter(int layoutResId,
      @Nullable List<TeamIMStatisticsBean> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, TeamIMStatisticsBean item) {

    // No cover request is made without a loader or a cover URL.
    if (imageLoader != null && !TextUtils.isEmpty(item.getBean().getOrigin().getActivity().getCover())) {
      imageLoader.b(mContext, j.r()
          .a(item.getBean().getOrigin().getActivity().getCover())
          .b(true)
          .f(R.mipmap.icon_user_default_avatar)
          .c(R.mipmap.icon_user_default_avatar)
          .a((ImageView) helper.getView(R.id.iv_image))
          .a());
    }

    // Keep the date part after the first '-' (drops the year and the time)
    String sendTime = "";
    // Example: "Y-MM-DD hh:mm" becomes "MM-DD". With no '-', indexOf gives -1, so the whole first
    // part is kept.
    if (!TextUtils.isEmpty(item.getBean().getSend_at())) {
      String[] timeStrArr = item.getBean().getSend_at().split(" ");
      sendTime = timeStrArr[0].substring(timeStrArr[0].indexOf("-") + 1, timeStrArr[0].length());
    }

    helper.setText(R.id.tv_title, item.getBean().getOrigin().getActivity().getTitle())
        .setText(R.id.tv_message, item.getBean().getMessage())
        .setText(R.id.tv_send_at, sendTime);
  }
}
