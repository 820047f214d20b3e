/*
 * Binds feed entries into rows whose image box is half the screen width minus margins, with the
 * box height taken from the loaded bitmap's aspect ratio. convert sizes the box, loads the first
 * resource's image with Glide and fills the title, like count, avatar and nickname. It also
 * attaches two click-listener objects. Those listeners reach back through the package-visible
 * listener field and updateFabulousView, so like toggles and item taps reach the one
 * OnItemEventListener the host sets. Avatars load only after an ImageLoader has been set.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.find.DynamicDataBean;
import com.quataro.langya.app.utils.ImageUrlUtils;

import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<DynamicDataBean, BaseViewHolder> {

    /**
     * Optional; while null, avatars are not loaded.
     */
    private ImageLoader imageLoader;

    public DynamicAdapter(int layoutResId, @Nullable List<DynamicDataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Package-visible so the item and collect click listeners can call it; it may be null, and
     * both listeners check for that.
     */
    OnItemEventListener listener;


    @Override
    protected void convert(BaseViewHolder helper, final DynamicDataBean bean) {
        ViewGroup.LayoutParams lp =
                helper.getView(R.id.sll_img).getLayoutParams();
        // Take dip2px(mContext, 15f) off twice, then halve. With 1080 and 45 that gives (1080 - 90) /
        // 2 = 495.
        final float imgWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 15f) * 2) / 2;
        lp.width = (int) imgWidth;
        String imgUrl = "";
        if (bean.getResource() != null && bean.getResource().size() > 0) {
            // Only the first resource is shown, and its URL is built with the box width.
            imgUrl = ImageUrlUtils.getImageUrl(bean.getResource().get(0), lp.width);
        }
        // Records the URL this row now expects on the image box, keyed by R.id.iv_image, so the
        // async callback can check it.
        helper.getView(R.id.sll_img).setTag(R.id.iv_image, imgUrl);
        // Clears the previous bitmap so a recycled row does not show another entry's image while
        // the new one loads.
        helper.setImageBitmap(R.id.iv_image, null);
        if (!TextUtils.isEmpty(imgUrl)) {
            final String url = imgUrl;
            Glide.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // If the holder was rebound to another entry before this load finished, the
                    // tag no longer matches and the late bitmap is dropped.
                    if (!url.equals(helper.getView(R.id.sll_img).getTag(R.id.iv_image))) {
                        return;
                    }
                    int imgW = bitmap.getWidth();
                    int imgH = bitmap.getHeight();
                    // The width ratio scales the height: a 495-wide box and a 990x1320 bitmap give
                    // a factor of 0.5 and a height of 660.
                    float xishu = (imgWidth + 0f) / imgW;
                    lp.height = (int) (imgH * xishu);
                    helper.getView(R.id.sll_img).setLayoutParams(lp);
                    helper.setImageBitmap(R.id.iv_image, bitmap);
                }
            });
        } else {
            // Back to the row layout's own height (160dp).
            lp.height = ScreenUtils.dip2px(mContext, 160f);
            helper.getView(R.id.sll_img).setLayoutParams(lp);
        }
        // iv_video is shown only when the first resource's type is 2; the title falls back to the
        // content, then to an empty string.
        helper.setGone(R.id.iv_video, bean.getResource() != null &&
                bean.getResource().size() > 0 &&
                bean.getResource().get(0).getType() == 2)
                .setText(R.id.tv_title,
                        TextUtils.isEmpty(bean.getTitle()) ?
                                TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent()
                                : bean.getTitle());

        updateFabulousView(helper, bean);

        // New listener objects are made on each bind so they capture the current bean; the collect
        // listener also captures this holder so it can refresh the row.
        helper.getView(R.id.iv_image).setOnClickListener(new DynamicItemClickListener(this, bean));
        helper.getView(R.id.iv_collect).setOnClickListener(new DynamicCollectClickListener(this, bean, helper));

        if (bean.getUser() != null) {
            helper.setText(R.id.tv_nickname,
                    TextUtils.isEmpty(bean.getUser().getNickname()) ? "" : bean.getUser().getNickname());
            if (imageLoader != null && !TextUtils.isEmpty(bean.getUser().getHead_image_url())) {
                imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                        .url(bean.getUser().getHead_image_url())
                        .isCircle(true)
                        .errorPic(R.mipmap.icon_user_default_avatar)
                        .placeholder(R.mipmap.icon_user_default_avatar)
                        .imageView((ImageView) helper.getView(R.id.iv_avatar))
                        .build());
            }
        }

    }

    void updateFabulousView(BaseViewHolder helper, DynamicDataBean bean) {
        // A count of 0 shows an empty label rather than "0".
        helper.setText(R.id.tv_fabulous_count,
                bean.getFabulous_count() == 0 ? "" : bean.getFabulous_count() + "");
        int res;
        // The filled icon shows only when the status is exactly "star"; a null status object or
        // any other status gives the unfilled icon.
        if (bean.getAuth_to_fabulous() != null) {
            if ("star".equals(bean.getAuth_to_fabulous().getStatus())) {
                res = R.mipmap.icon_find_collect;
            } else {
                res = R.mipmap.icon_find_collect_un;
            }
        } else {
            res = R.mipmap.icon_find_collect_un;
        }
        helper.setImageResource(R.id.iv_collect, res);
    }

    /**
     * Receives item taps and like changes, each reported with the entry's id.
     */
    public void setOnItemEventListener(OnItemEventListener listener) {
        this.listener = listener;
    }

    public interface OnItemEventListener {
        void onItemClick(int id);

        void onFabulousChanged(int id);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
