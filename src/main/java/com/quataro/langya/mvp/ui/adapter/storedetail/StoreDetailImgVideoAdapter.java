/*
 * Shows store images, one per item, for rows whose item type is 99, and is hosted in
 * StoreDetailMultiAdapter's media row. Images are fetched through an ImageLoader supplied after
 * construction. The same default picture serves as placeholder, error image and fallback.
 */
package com.quataro.langya.mvp.ui.adapter.storedetail;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.ResourceBean;

import java.util.List;

/**
 * 打卡多图/视频
 */
public class StoreDetailImgVideoAdapter extends BaseMultiItemQuickAdapter<ResourceBean, BaseViewHolder> {

    /**
     * Null until setImageLoader is called.
     */
    private ImageLoader imageLoader;

    public StoreDetailImgVideoAdapter(List<ResourceBean> data) {
        super(data);
        // Only items whose getItemType returns 99 get this layout; convert binds nothing for any
        // other type.
        addItemType(99, R.layout.item_layout_for_daka_record_detail_multi_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        if (helper.getItemViewType() == 99) {
            // Nothing is loaded until setImageLoader has been called, and items with an empty path
            // show the placeholder.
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
    }

    /**
     * Rows already on screen are not rebound; they pick the loader up on their next bind.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
