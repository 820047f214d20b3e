/*
 * Binds the two-column find feed. Each card's image is half the usable screen width, and its
 * height follows the loaded bitmap. Title, video mark, star state and author are also filled in.
 * Star and image taps go to FabulousClickListener and ImageClickListener, which report through
 * actionListener; after a toggle, the star listener calls bindFabulous to redraw the star.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.langya.app.utils.ImageUrlUtils;

import java.util.List;

public class FindFragmentAdapter extends BaseQuickAdapter<FindListDataBean, BaseViewHolder> {

  private ImageLoader imageLoader;

  /**
   * Package-private so the click listeners can report to it; while it is null, taps still update
   * the card but report nothing.
   */
  OnItemActionListener actionListener;

  public void setImageLoader(ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
  }

  public void setActionListener(OnItemActionListener actionListener) {
    this.actionListener = actionListener;
  }

  /**
   * Ids reach onFabulousClick as a String and onItemClick as an int.
   */
  public interface OnItemActionListener {

    void onFabulousClick(String idStr);

    void onItemClick(int id);
  }

  public FindFragmentAdapter(int layoutResId,
      @Nullable List<FindListDataBean> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, FindListDataBean item) {

    // Two columns, each half of the screen width minus the side margins
    ViewGroup.LayoutParams layoutParams = helper.getView(R.id.sll_img).getLayoutParams();
    // Example: a 1080 px wide screen where 15 dp is 45 px gives (1080 - 90) / 2 = 495 px.
    float imageWidth = (ScreenUtils.getScreenWidth(mContext)
        - ScreenUtils.dip2px(mContext, 15.0F) * 2) / 2;
    layoutParams.width = (int) imageWidth;
    // Remember the layout's own height on first bind so a card without an image can go back to it
    if (helper.getView(R.id.sll_img).getTag(R.id.sll_img) == null) {
      // The tag keeps the inflated layout's height, because later binds of a recycled holder
      // overwrite layoutParams.height with a value taken from the image.
      helper.getView(R.id.sll_img).setTag(R.id.sll_img, layoutParams.height);
    }

    final String iconUrl;
    if (item.getResource() != null && item.getResource().size() > 0) {
      // Only the first resource supplies the image, and the column width is passed with it to
      // ImageUrlUtils.
      iconUrl = ImageUrlUtils.getImageUrl(item.getResource().get(0), layoutParams.width);
    } else {
      iconUrl = "";
    }

    if (!TextUtils.isEmpty(iconUrl)) {
      // The URL tag records which request this view now waits for; onResourceReady compares
      // against it before touching the view.
      helper.getView(R.id.iv_image).setTag(R.id.iv_image, iconUrl);
      Glide.with(mContext).asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>() {
        @Override public void onResourceReady(@NonNull Bitmap resource,
            @Nullable Transition<? super Bitmap> transition) {
          // The holder may have been rebound to another item while this request was running
          if (!iconUrl.equals(helper.getView(R.id.iv_image).getTag(R.id.iv_image))) {
            return;
          }
          // Scale the height so the image keeps its aspect ratio at the column width
          int imgWidth = resource.getWidth();
          int imgHeight = resource.getHeight();
          // Example: a 1000 x 800 bitmap in a 495 px column gets a height of 800 * 0.495 = 396 px.
          layoutParams.height = (int) (imgHeight * (((0.0f + imageWidth) / imgWidth)));
          helper.getView(R.id.sll_img).setLayoutParams(layoutParams);
          helper.setImageBitmap(R.id.iv_image, resource);
        }
      });
    } else {
      // Clearing the tag makes any request still running for an earlier URL fail its check; the
      // height goes back to the one saved on first bind.
      helper.getView(R.id.iv_image).setTag(R.id.iv_image, null);
      ((ImageView) helper.getView(R.id.iv_image)).setImageDrawable(null);
      layoutParams.height = (Integer) helper.getView(R.id.sll_img).getTag(R.id.sll_img);
      helper.getView(R.id.sll_img).setLayoutParams(layoutParams);
    }

    // The video mark shows only when the first resource has type 2. The title falls back to the
    // content, then to empty text.
    helper.setGone(R.id.iv_video,
        item.getResource() != null && item.getResource().size() > 0
            && item.getResource().get(0).getType() == 2)
        .setText(R.id.tv_title,
            TextUtils.isEmpty(item.getTitle()) ? TextUtils.isEmpty(item.getContent()) ? "" : item
                .getContent() : item.getTitle());

    bindFabulous(helper, item);

    helper.getView(R.id.iv_image).setOnClickListener(new ImageClickListener(this, item));

    // A new listener on each bind holds this holder and item, so a tap acts on the row as it is
    // currently bound.
    helper.getView(R.id.iv_collect).setOnClickListener(new FabulousClickListener(this, item, helper));

    if (item.getUser() != null) {
      helper.setText(R.id.tv_nickname,
          TextUtils.isEmpty(item.getUser().getNickname()) ? "" : item.getUser().getNickname());

      if (imageLoader != null && !TextUtils.isEmpty(item.getUser().getHead_image_url())) {
        imageLoader.loadImage(mContext, ImageConfigImpl
            .builder()
            .url(item.getUser().getHead_image_url())
            .isCircle(true)
            .errorPic(R.mipmap.icon_user_default_avatar)
            .placeholder(R.mipmap.icon_user_default_avatar)
            .imageView((ImageView) helper.getView(R.id.iv_avatar))
            .build());
      }
    }
  }

  /**
   * Package-private because FabulousClickListener calls it after a toggle. The filled icon needs a
   * status object whose status is "star".
   */
  void bindFabulous(BaseViewHolder helper, FindListDataBean item) {
    helper.setText(
        R.id.tv_fabulous_count,
        item.getFabulous_count() == 0 ? "" : ("" + item.getFabulous_count()));
    helper.setImageResource(
        R.id.iv_collect,
        item.getAuth_to_fabulous() != null && "star".equals(item.getAuth_to_fabulous().getStatus()) ?
            R.mipmap.icon_find_collect : R.mipmap.icon_find_collect_un);
  }
}
