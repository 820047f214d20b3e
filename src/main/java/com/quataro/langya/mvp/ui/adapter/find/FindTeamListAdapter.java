/*
 * Binds one team-activity card per item: cover, title, labelled time range, sign-up deadline and
 * address, up to three tags, and a status line. The status line gets a coloured background chosen
 * by status code. The labels are joined to the raw field values as given.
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
import com.quataro.langya.app.data.entity.find.FindTeamListDataBean;
import com.quataro.uilibs.utils.DistanceFormatUtils;

import java.util.List;

public class FindTeamListAdapter extends BaseQuickAdapter<FindTeamListDataBean.DataBean, BaseViewHolder> {

  private ImageLoader imageLoader;

  public void setImageLoader(ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
  }

  public FindTeamListAdapter(int layoutResId,
      @Nullable List<FindTeamListDataBean.DataBean> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, FindTeamListDataBean.DataBean item) {

    // With no loader or no cover URL, the default error picture is set, so a recycled card does
    // not keep the previous cover.
    if (imageLoader != null && !TextUtils.isEmpty(item.getCover())) {
      imageLoader.loadImage(mContext, ImageConfigImpl.builder()
          .url(item.getCover())
          .errorPic(R.mipmap.icon_img_error_default)
          .placeholder(R.mipmap.icon_img_error_default)
          .imageView((ImageView) helper.getView(R.id.iv_image))
          .build());
    } else {
      helper.setImageResource(R.id.iv_image, R.mipmap.icon_img_error_default);
    }

    helper.setText(R.id.tv_title, item.getTitle())
        .setText(R.id.tv_start_at_end_at, "活动时间：" + item.getStart_at() + "~" + item.getEnd_at())
        .setText(R.id.tv_report_end_at, "报名截止：" + item.getReport_end_at())
        .setText(R.id.tv_address, "活动地址：" + item.getAddress());

    // In BaseViewHolder, setGone with true shows a view and with false hides it. Tags past the
    // third are not shown; two tags, for example, fill tv_tag_1 and tv_tag_2 and hide tv_tag_3.
    if (item.getTags() == null || item.getTags().size() == 0) {
      helper
          .setGone(R.id.tv_tag_1, false)
          .setGone(R.id.tv_tag_2, false)
          .setGone(R.id.tv_tag_3, false);
    } else {
      if (item.getTags().size() == 1) {
        helper.setGone(R.id.tv_tag_1, true)
            .setText(R.id.tv_tag_1, item.getTags().get(0))
            .setGone(R.id.tv_tag_2, false)
            .setGone(R.id.tv_tag_3, false);
      } else if (item.getTags().size() == 2) {
        helper.setGone(R.id.tv_tag_1, true)
            .setText(R.id.tv_tag_1, item.getTags().get(0))
            .setGone(R.id.tv_tag_2, true)
            .setText(R.id.tv_tag_2, item.getTags().get(1))
            .setGone(R.id.tv_tag_3, false);
      } else if (item.getTags().size() >= 3) {
        helper.setGone(R.id.tv_tag_1, true)
            .setText(R.id.tv_tag_1, item.getTags().get(0))
            .setGone(R.id.tv_tag_2, true)
            .setText(R.id.tv_tag_2, item.getTags().get(1))
            .setGone(R.id.tv_tag_3, true)
            .setText(R.id.tv_tag_3, item.getTags().get(2));
      }
    }

    // The combined text is the status label, two spaces, then the sign-up count with its suffix.
    // buildSpannableText gets the label's length, which marks where the label ends, plus two
    // colour and scale pairs of 1.0 and 0.8.
    String status = item.getStatus_label();
    status += "  " + (item.getReport_member_count() + "人已报名");
    helper.setText(R.id.tv_status,
        DistanceFormatUtils.buildSpannableText(status, "#FFFFFF", 1.f,
            item.getStatus_label().length(), "#FFFFFF", 0.8f));

    // Codes 1 to 4 pick blue, gray, yellow and black backgrounds. Any other code sets no
    // background, so the view keeps what an earlier bind gave it.
    switch (item.getStatus_code()) {
      case 1:
        helper.setBackgroundRes(R.id.tv_status, R.mipmap.icon_team_status_bg_blue);
        break;
      case 2:
        helper.setBackgroundRes(R.id.tv_status, R.mipmap.icon_team_status_bg_gray);
        break;
      case 3:
        helper.setBackgroundRes(R.id.tv_status, R.mipmap.icon_team_status_bg_yellow);
        break;
      case 4:
        helper.setBackgroundRes(R.id.tv_status, R.mipmap.icon_team_status_bg_black);
        break;
    }
  }
}
