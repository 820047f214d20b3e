/*
 * Binds food pictures, each with a name caption, into horizontal rows. These rows are used by the
 * type 124 row of the store detail multi adapter. The image loader comes from the app component,
 * either in the constructor when a context is already present or lazily on the first bind. When
 * the loader or path is missing, the row shows the error drawable instead.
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

public class RebuildStoreDetailFoodPicAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {

    private AppComponent appComponent;
    private ImageLoader imageLoader;

    /**
     * mContext may not be set yet at construction, so the loader lookup is guarded here and
     * repeated in convert.
     */
    public RebuildStoreDetailFoodPicAdapter(int layoutResId) {
        super(layoutResId);
        if (this.mContext != null) {
            appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            imageLoader = appComponent.imageLoader();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        // Fetches the app component on the first bind if the constructor could not, so later binds
        // reuse the stored loader.
        if (appComponent == null || imageLoader == null) {
            appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            imageLoader = appComponent.imageLoader();
        }
        if (imageLoader != null && !TextUtils.isEmpty(item.getPath())) {
            imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                    .url(item.getPath())
                    .errorPic(R.mipmap.icon_img_error_default)
                    .placeholder(R.mipmap.icon_img_error_default)
                    .imageView((ImageView) helper.getView(R.id.iv_image))
                    .build());
        } else {
            // Setting the error drawable directly also clears any picture left in a recycled row.
            helper.setImageResource(R.id.iv_image, R.mipmap.icon_img_error_default);
        }

        // The caption comes from the resource's alt text.
        helper.setText(R.id.tv_food_name, item.getAlt());
    }
}
