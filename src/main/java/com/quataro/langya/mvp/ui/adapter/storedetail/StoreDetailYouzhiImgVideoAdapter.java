package com.quataro.langya.mvp.ui.adapter.storedetail;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.c.e.c_2;
import com.jess.arms.http.imageloader.glide.j;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.store.HighlightCommentBean;

import java.util.List;

/**
 * 神友推荐
 */
public class StoreDetailYouzhiImgVideoAdapter extends BaseQuickAdapter<HighlightCommentBean, BaseViewHolder> {

    private c_2 imageLoader;

    public StoreDetailYouzhiImgVideoAdapter(int layoutResId, @Nullable List<HighlightCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HighlightCommentBean item) {
        // Nothing is loaded until setImageLoader has been called, and items with an empty path are
        // skipped.
        if (imageLoader != null && !TextUtils.isEmpty(item.getPath())) {
            imageLoader.b(x,
                    j.r()
                            .a(item.getPath())
                            .f(R.mipmap.icon_img_error_default)
                            .c(R.mipmap.icon_img_error_default)
                            .a((ImageView) helper.c(R.id.iv_image))
                            .a());
        }
    }

    /**
     * Call this before the list is bound. Items bound earlier get no image until they are bound
     * again.
     */
    public void setImageLoader(c_2 imageLoader) {
        this.imageLoader = imageLoader;
    }
}
