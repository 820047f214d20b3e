/*
 * Binds one comment row per item: nickname, creation time, comment text and a round avatar, with a
 * divider that changes on the last row. Avatars load only after setImageLoader has supplied a
 * loader.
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
import com.quataro.langya.app.data.entity.find.FindCommentListDataBean;

import java.util.List;

public class FindCommentDetailAdapter extends BaseQuickAdapter<FindCommentListDataBean.DataBean, BaseViewHolder> {

  private ImageLoader imageLoader;

  public void setImageLoader(ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
  }

  public FindCommentDetailAdapter(int layoutResId,
      @Nullable List<FindCommentListDataBean.DataBean> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, FindCommentListDataBean.DataBean item) {

    // A null user or an empty nickname gives empty text. The last row, at position size - 1, shows
    // view_line_1 and the rest show view_line; with 4 items, rows 0 to 2 get view_line and row 3
    // gets view_line_1.
    helper
        .setText(R.id.tv_nickname,
            item.getUser() == null || TextUtils.isEmpty(item.getUser().getNickname()) ? "" :
        item.getUser().getNickname())
        .setText(R.id.tv_create_at, item.getCreated_at())
        .setText(R.id.tv_content, item.getComment())
        .setVisible(R.id.view_line, helper.getAdapterPosition() != getData().size() - 1)
        .setVisible(R.id.view_line_1, helper.getAdapterPosition() == getData().size() - 1);

    // The same default picture serves as both the placeholder and the error image.
    if (imageLoader != null && item.getUser() != null && !TextUtils.isEmpty(
        item.getUser().getHead_image_url())) {

      imageLoader.loadImage(mContext, ImageConfigImpl
          .builder()
          .url(item.getUser().getHead_image_url())
          .errorPic(R.mipmap.icon_img_error_default)
          .placeholder(R.mipmap.icon_img_error_default)
          .imageView((ImageView) helper.getView(R.id.iv_avatar))
          .isCircle(true)
          .build());
    }
  }
}
