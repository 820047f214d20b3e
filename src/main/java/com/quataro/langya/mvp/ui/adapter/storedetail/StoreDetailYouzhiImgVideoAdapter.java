/*
 * Shows the images of highlighted comments, one per HighlightCommentBean, and is hosted by
 * StoreDetailMultiAdapter in its recommendation row. An ImageLoader given after construction
 * fetches each path. The shared default picture serves as placeholder, error image and fallback.
 */
package com.quataro.langya.mvp.ui.adapter.storedetail;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.store.HighlightCommentBean;

import java.util.List;

/**
 * 神友推荐
 */
public class StoreDetailYouzhiImgVideoAdapter extends BaseQuickAdapter<HighlightCommentBean, BaseViewHolder> {

    /**
     * Null until setImageLoader is called.
     */
    private ImageLoader imageLoader;

    /**
     * The layout passed in must contain an ImageView with id iv_image, which convert casts and
     * fills.
     */
    public StoreDetailYouzhiImgVideoAdapter(int layoutResId, @Nullable List<HighlightCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HighlightCommentBean item) {
        // Nothing is loaded until setImageLoader has been called, and items with an empty path show
        // the placeholder.
        if (imageLoader != null && !TextUtils.isEmpty(item.getPath())) {
            imageLoader.loadImage(mContext,
                    ImageConfigImpl.builder()
                            .url(item.getPath())
                            .errorPic(R.mipmap.icon_img_error_default)
                            .placeholder(R.mipmap.icon_img_error_default)
                            .imageView((ImageView) helper.getView(R.id.iv_image))
                            .build());
        } else {
            helper.setImageResource(R.id.iv_image, R.mipmap.icon_img_error_default);
        }
    }

    /**
     * Rows already bound are not refreshed; they use the loader on their next bind.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
