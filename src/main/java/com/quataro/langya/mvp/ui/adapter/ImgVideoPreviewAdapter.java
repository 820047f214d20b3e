/*
 * Loads the image of each HighlightCommentBean into a multi-item list whose only registered view
 * type, 99, uses the multi-image record layout. The image loader is injected through
 * setImageLoader after construction. convert reads it at bind time, so rows bound before it is set
 * get no image request.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.store.HighlightCommentBean;

import java.util.List;

public class ImgVideoPreviewAdapter extends BaseMultiItemQuickAdapter<HighlightCommentBean, BaseViewHolder> {

    private ImageLoader imageLoader;

    public ImgVideoPreviewAdapter(List<HighlightCommentBean> data) {
        super(data);
        addItemType(99, R.layout.item_layout_for_daka_record_detail_multi_img);
    }

    /**
     * 设置需要的图片加载能力，用于加载图片
     *
     * @param imageLoader
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder helper, HighlightCommentBean item) {
        // A request is made only when the row is type 99, a loader is set and the path is
        // non-empty; otherwise the row is left as it was inflated or recycled.
        if (helper.getItemViewType() == 99 && imageLoader != null) {
            if (!TextUtils.isEmpty(item.getPath())) {
                imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                        .url(item.getPath())
                        .errorPic(R.mipmap.icon_img_error_default)
                        .placeholder(R.mipmap.icon_img_error_default)
                        .imageView((ImageView) helper.getView(R.id.iv_image))
                        .build());
            }
        }
    }
}
