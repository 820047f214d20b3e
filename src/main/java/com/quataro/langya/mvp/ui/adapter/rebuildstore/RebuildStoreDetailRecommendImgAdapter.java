/*
 * Binds a note's pictures into small tiles and marks video entries with an icon. The load URL is
 * built from the resource and the tile's current width. The image loader is obtained the same way
 * as in the other store detail adapters: in the constructor if a context exists, otherwise on the
 * first bind. Without a loader or path, the tile shows the error drawable.
 */
package com.quataro.langya.mvp.ui.adapter.rebuildstore;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.utils.ImageUrlUtils;

public class RebuildStoreDetailRecommendImgAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {

    private AppComponent appComponent;
    private ImageLoader imageLoader;

    public RebuildStoreDetailRecommendImgAdapter(int layoutResId) {
        super(layoutResId);
        if (this.mContext != null) {
            appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            imageLoader = appComponent.imageLoader();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        // Fetches the app component on the first bind when the constructor had no context.
        if (appComponent == null || imageLoader == null) {
            appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            imageLoader = appComponent.imageLoader();
        }
        if (imageLoader != null && !TextUtils.isEmpty(item.getPath())) {
            // getWidth is the laid-out width, so a tile not yet measured passes 0 to the URL
            // builder.
            int wh = helper.getView(R.id.iv_image).getWidth();
            String loadStr = ImageUrlUtils.getImageUrl(item, wh);
            imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                    .url(loadStr)
                    .errorPic(R.mipmap.icon_img_error_default)
                    .placeholder(R.mipmap.icon_img_error_default)
                    .imageView((ImageView) helper.getView(R.id.iv_image))
                    .build());
        } else {
            // Setting the error drawable also clears a picture left in a recycled tile.
            helper.setImageResource(R.id.iv_image, R.mipmap.icon_img_error_default);
        }
        // The video icon is visible only when the resource type is 2 and gone otherwise.
        helper.setGone(R.id.iv_video, item.getType() == 2);
    }
}
