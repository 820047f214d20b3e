/*
 * Binds a list of followed stores from the business nested in each DataBean. Each row shows the
 * name, a check-in count, the first category with average spend, the distance from the last cached
 * location, and the first resource image. The ImageLoader is injected by setImageLoader; without
 * it, every row falls back to the default error image. LastLocationCache is read on each bind, so
 * a distance reflects whatever location was cached when that row was bound.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.MainCareStoreDataBean;
import com.quataro.langya.app.data.entity.local.LatLngBean;
import com.quataro.langya.app.utils.LastLocationCache;
import com.quataro.uilibs.utils.NumberFormatUtils;

import java.util.List;

public class MeCareStoreListAdapter extends BaseQuickAdapter<MainCareStoreDataBean.DataBean, BaseViewHolder> {

    private ImageLoader imageLoader;

    public MeCareStoreListAdapter(int layoutResId, @Nullable List<MainCareStoreDataBean.DataBean> data) {
        super(layoutResId, data);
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
    protected void convert(BaseViewHolder helper, MainCareStoreDataBean.DataBean item) {

        // With no personal check-ins only the total shows; with a total of 12 and a user count of
        // 3, the text becomes 已有12人打卡（已打卡3次）.
        String dakaNumText = !(item.getBusiness().getUser_sign_count() > 0) ?
                "已有" + item.getBusiness().getTotal_sign_count() + "人打卡"
                :
                "已有" + item.getBusiness().getTotal_sign_count() + "人打卡（已打卡" + item.getBusiness().getUser_sign_count() + "次）";

        //商家类型
        String sTypeText = "";
        // Only the first category's name is used; a null or empty category list leaves the type
        // blank.
        if (item.getBusiness().getCategory() != null && item.getBusiness().getCategory().size() != 0) {
            sTypeText = item.getBusiness().getCategory().get(0).getName();
        }

        //人均消费
        String avgPriceText = TextUtils.isEmpty(item.getBusiness().getAvg_amount()) ?
                "" :
                "\u00a5" + item.getBusiness().getAvg_amount() + "/人";

        // Type and price are joined with a space only when a category exists, so a missing
        // category never leaves a leading space.
        helper
                .setText(R.id.tv_store_name, item.getBusiness().getName())
                .setText(R.id.tv_daka_num, dakaNumText)
                .setText(R.id.tv_store_type_average_price, !TextUtils.isEmpty(sTypeText) ? sTypeText + " " + avgPriceText : avgPriceText);


        String distanceShow = "";
        LatLngBean cache = LastLocationCache.getInstance().getLastLocation();
        // Distance is computed only when a cached location and both coordinate strings exist, and
        // the strings go through Double.parseDouble. Otherwise the empty text is set, which clears
        // any distance left on a recycled row.
        if (cache != null && !TextUtils.isEmpty(item.getBusiness().getLat()) && !TextUtils.isEmpty(item.getBusiness().getLng())) {
            float distance = AMapUtils.calculateLineDistance(cache.getLatLng(), new LatLng(Double.parseDouble(item.getBusiness().getLat()), Double.parseDouble(item.getBusiness().getLng())));
            // Over 1000 metres is shown in km, dividing by 1000.0 with 2 as the scale argument;
            // 1000 or less is shown in m with scale 0.
            if (distance > 1000) {
                distanceShow = "距离打卡地 " + NumberFormatUtils.divide(distance, 1000.0, 2) + "km";
            } else {
                distanceShow = "距离打卡地 " + NumberFormatUtils.divide(distance, 1.0, 0) + "m";
            }
        }
        helper.setText(R.id.tv_updated_at, distanceShow);

        // The else branch resets the image so that a recycled row never keeps another store's
        // picture when this store has no resource or no loader is set.
        if (imageLoader != null && item.getBusiness().getResource() != null && item.getBusiness().getResource().size() > 0) {
            imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                    .url(item.getBusiness().getResource().get(0).getPath())
                    .errorPic(R.mipmap.icon_img_error_default)
                    .placeholder(R.mipmap.icon_img_error_default)
                    .imageView((ImageView) helper.getView(R.id.iv_image))
                    .build());
        } else {
            ((ImageView) helper.getView(R.id.iv_image)).setImageResource(R.mipmap.icon_img_error_default);
        }
    }
}
