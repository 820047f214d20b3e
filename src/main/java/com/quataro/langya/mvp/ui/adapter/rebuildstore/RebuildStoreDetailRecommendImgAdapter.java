package com.quataro.langya.mvp.ui.adapter.rebuildstore;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.b.a.a_2;
import com.jess.arms.c.e.c_2;
import com.jess.arms.http.imageloader.glide.j;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.utils.ImageUrlUtils;

public class RebuildStoreDetailRecommendImgAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {

    private a_2 appComponent;
    private c_2 imageLoader;

    /**
     * mContext may be null at construction. convert fetches the component again when needed.
     */
    public RebuildStoreDetailRecommendImgAdapter(int layoutResId) {
        super(layoutResId);
        if (this.mContext != null) {
            appComponent = com.jess.arms.d.a_2.d(mContext);
            imageLoader = appComponent.e();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        if (appComponent == null || imageLoader == null) {
            appComponent = com.jess.arms.d.a_2.d(mContext);
            imageLoader = appComponent.e();
        }
        if (imageLoader != null && !TextUtils.isEmpty(item.getPath())) {
            // The view width is read at bind time and can be 0 before the view has been laid out.
            // That width is passed on when building the URL.
            int wh = helper.getView(R.id.iv_image).getWidth();
            String loadStr = ImageUrlUtils.getImageUrl(item, wh);
            imageLoader.b(mContext, j.r()
                    .a(loadStr)
                    .f(R.mipmap.icon_img_error_default)
                    .c(R.mipmap.icon_img_error_default)
                    .a((ImageView) helper.getView(R.id.iv_image))
                    .a());
        }
        // The video marker is shown only for resources of type 2.
        helper.c(R.id.iv_video, item.getType() == 2);
    }
}
