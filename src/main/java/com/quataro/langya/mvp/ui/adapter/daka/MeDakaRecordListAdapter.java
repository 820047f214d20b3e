/*
 * Binds each check-in record in a list to one row: store name, check-in count, category with
 * average price, check-in time and a cover image. The row layout comes from the constructor. The
 * image loader is set separately, and if it is never set every row shows the default image.
 */
package com.quataro.langya.mvp.ui.adapter.daka;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;

import java.util.List;

public class MeDakaRecordListAdapter extends BaseQuickAdapter<DakaRecordListBean, BaseViewHolder> {

    private ImageLoader imageLoader;

    public MeDakaRecordListAdapter(int layoutResId, @Nullable List<DakaRecordListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DakaRecordListBean item) {
        // The user's own count is added only when it is above zero; for example, 12 in total and 0
        // of the user's own gives "已有12人打卡".
        String dakaNums = item.getUser_sign_count() > 0 ? ("已有" + item.getTotal_sign_count() + "人打卡（已打卡" + item.getUser_sign_count() + "次）") : ("已有" + item.getTotal_sign_count() + "人打卡");
        // The category is the first one in the list, or empty. It is joined to the price by a
        // space, and on its own the price has no leading space, as in "Cafe ¥35/人" or "¥35/人".
        String categoryName = ((null == item.getCategory() || item.getCategory().size() == 0) ? "" : item.getCategory().get(0).getName());
        String averageStr = TextUtils.isEmpty(item.getAvg_amount()) ? "" : ("¥" + item.getAvg_amount() + "/人");
        helper.setText(R.id.tv_store_name, null == item.getBusiness() ? "" : item.getBusiness().getName())
                .setText(R.id.tv_daka_num, dakaNums)
                .setText(R.id.tv_store_type_average_price, TextUtils.isEmpty(categoryName) ? averageStr : (categoryName + " " + averageStr))
                .setText(R.id.tv_updated_at, "打卡时间 " + item.getCreated_at());
        // The cover is the first business resource. When there is none, the row shows the default
        // image.
        if (null != imageLoader && null != item.getBusiness() && null != item.getBusiness().getResource() && 0 < item.getBusiness().getResource().size()) {
            imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                    .url(item.getBusiness().getResource().get(0).getPath())
                    .errorPic(R.mipmap.icon_img_error_default)
                    .placeholder(R.mipmap.icon_img_error_default)
                    .imageView(helper.<ImageView>getView(R.id.iv_image))
                    .build());
        } else {
            // The default is set explicitly because rows are reused and would otherwise keep the
            // previous record's image.
            helper.setImageResource(R.id.iv_image, R.mipmap.icon_img_error_default);
        }
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
