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

public class RebuildStoreDetailFoodPicAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {

    private a_2 appComponent;
    private c_2 imageLoader;

    /**
     * mContext may still be null here, so convert fetches the component again when either field is
     * missing.
     */
    public RebuildStoreDetailFoodPicAdapter(int layoutResId) {
        super(layoutResId);
        if (this.mContext != null) {
            appComponent = com.jess.arms.d.a_2.d(mContext);
            imageLoader = appComponent.e();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        // Retried on every bind until both fields are set.
        if (appComponent == null || imageLoader == null) {
            appComponent = com.jess.arms.d.a_2.d(mContext);
            imageLoader = appComponent.e();
        }
        // Rows with an empty path get no image request. The name below is set in every case.
        if (imageLoader != null && !TextUtils.isEmpty(item.getPath())) {
            imageLoader.b(mContext, j.r()
                    .a(item.getPath())
                    .f(R.mipmap.icon_img_error_default)
                    .c(R.mipmap.icon_img_error_default)
                    .a((ImageView) helper.getView(R.id.iv_image))
                    .a());
        }

        helper.setText(R.id.tv_food_name, item.getAlt());
    }
}
