package com.quataro.langya.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.k.n;
import com.bumptech.glide.request.l.f_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.c.e.c_2;
import com.jess.arms.http.imageloader.glide.j;
import com.luck.picture.lib.o.h;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.find.DynamicDataBean;
import com.quataro.langya.app.utils.ImageUrlUtils;

import java.util.List;

/**
 * Two-column feed of dynamics. Each image's height follows its bitmap's aspect ratio at a fixed
 * column width.
 */
public class DynamicAdapter extends BaseQuickAdapter<DynamicDataBean, BaseViewHolder> {

    private c_2 imageLoader;

    public DynamicAdapter(int layoutResId, @Nullable List<DynamicDataBean> data) {
        super(layoutResId, data);
    }

    OnItemEventListener listener;


    @Override
    protected void convert(BaseViewHolder helper, final DynamicDataBean bean) {
        ViewGroup.LayoutParams lp =
                helper.getView(R.id.sll_img).getLayoutParams();
        // Take h.a(mContext, 15f) off twice, then halve. With 1080 and 45 that gives (1080 - 90) /
        // 2 = 495.
        final float imgWidth = (h.b(mContext) - h.a(mContext, 15f) * 2) / 2;
        lp.width = (int) imgWidth;
        String imgUrl = "";
        // Only the first resource is shown. A null or empty list leaves imgUrl empty, and no load
        // is started.
        if (bean.getResource() != null && bean.getResource().size() > 0) {
            imgUrl = ImageUrlUtils.getImageUrl(bean.getResource().get(0), lp.width);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // The bitmap arrives later. The callback resizes the same lp object fetched above and
            // applies it again before setting the image.
            com.bumptech.glide.f_2.f(mContext).c().a(imgUrl).b(new n<Bitmap>() {
                @Override
                public void a(@NonNull Bitmap bitmap, @Nullable f_2<? super Bitmap> transition) {
                    int imgW = bitmap.getWidth();
                    int imgH = bitmap.getHeight();
                    // Scales the height by the same factor as the width. A 1000x1500 bitmap at
                    // width 495 gets factor 0.495 and height 742.
                    float xishu = (imgWidth + 0f) / imgW;
                    lp.height = (int) (imgH * xishu);
                    helper.getView(R.id.sll_img).setLayoutParams(lp);
                    helper.setImageBitmap(R.id.iv_image, bitmap);
                }
            });
        }
        // The video badge shows only when the first resource has type 2. The title falls back to
        // the content, then to an empty string.
        helper.c(R.id.iv_video, bean.getResource() != null &&
                bean.getResource().size() > 0 &&
                bean.getResource().get(0).getType() == 2)
                .setText(R.id.tv_title,
                        TextUtils.isEmpty(bean.getTitle()) ?
                                TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent()
                                : bean.getTitle());

        updateFabulousView(helper, bean);

        helper.getView(R.id.iv_image).setOnClickListener(new DynamicItemClickListener(this, bean));
        helper.getView(R.id.iv_collect).setOnClickListener(new DynamicCollectClickListener(this, bean, helper));

        if (bean.getUser() != null) {
            helper.setText(R.id.tv_nickname,
                    TextUtils.isEmpty(bean.getUser().getNickname()) ? "" : bean.getUser().getNickname());
            // The avatar loads only after setImageLoader has been called and the user has a head
            // image URL.
            if (imageLoader != null && !TextUtils.isEmpty(bean.getUser().getHead_image_url())) {
                imageLoader.b(mContext, j.r()
                        .a(bean.getUser().getHead_image_url())
                        .b(true)
                        .f(R.mipmap.icon_user_default_avatar)
                        .c(R.mipmap.icon_user_default_avatar)
                        .a((ImageView) helper.getView(R.id.iv_avatar))
                        .a());
            }
        }

    }

    /**
     * Shared by convert and by the collect toggle so both draw the same way. A count of 0 shows as
     * blank. The filled icon shows only for status "star", and a null auth counts as not starred.
     */
    void updateFabulousView(BaseViewHolder helper, DynamicDataBean bean) {
        helper.setText(R.id.tv_fabulous_count,
                bean.getFabulous_count() == 0 ? "" : bean.getFabulous_count() + "");
        int res;
        if (bean.getAuth_to_fabulous() != null) {
            if ("star".equals(bean.getAuth_to_fabulous().getStatus())) {
                res = R.mipmap.icon_find_collect;
            } else {
                res = R.mipmap.icon_find_collect_un;
            }
        } else {
            res = R.mipmap.icon_find_collect_un;
        }
        helper.c(R.id.iv_collect, res);
    }

    public void setOnItemEventListener(OnItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks get the bean id, not the adapter position.
     */
    public interface OnItemEventListener {
        void onItemClick(int id);

        void onFabulousChanged(int id);
    }

    public void setImageLoader(c_2 imageLoader) {
        this.imageLoader = imageLoader;
    }
}
