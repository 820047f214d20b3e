/*
 * Renders one check-in record's detail page as a list of three row kinds. A top row shows the
 * current user and the record's rating, average price, date and comment. There is one row per
 * image resource. A store row shows check-in counts, category, price and distance. The caller
 * supplies the record, image loader and action listener through setters; the top and store rows
 * read these fields rather than their own item. Clicks on images and on the store row go through
 * ImageClickListener and StoreClickListener, which read this adapter's fields at click time and
 * forward to ItemActionListener.
 */
package com.quataro.langya.mvp.ui.adapter.daka;

import android.text.TextUtils;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;
import com.quataro.langya.app.data.entity.local.LatLngBean;
import com.quataro.langya.app.utils.LastLocationCache;
import com.quataro.uilibs.manager.UserInfo;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.NumberFormatUtils;
import com.quataro.uilibs.widget.StarBar;

import java.util.List;

/**
 * 带有多个类型的
 *
 *
 */
public class DakaRecordDetailMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The record shown by the top and store rows; it is package-visible so StoreClickListener can
     * read its business id when the store row is clicked.
     */
    DakaRecordListBean record;
    /**
     * Stays null until setImageLoader is called; the image and store rows check it and skip
     * loading while it is unset.
     */
    private ImageLoader imageLoader;
    /**
     * Receives image and store clicks; the click listener classes read this field at click time,
     * so a listener set after binding still gets events.
     */
    ItemActionListener listener;

    public DakaRecordDetailMultiAdapter(List<MultiItemEntity> data) {
        super(data);
        // Item types map to layouts by number: 101 is the top row, 99 an image and 103 the store;
        // an item's type must be one of these for convert to fill it.
        addItemType(101, R.layout.item_layout_for_daka_record_detail_multi_top);
        addItemType(99, R.layout.item_layout_for_daka_record_detail_multi_img);
        addItemType(103, R.layout.item_layout_for_daka_record_detail_multi_store);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Branches on the row type registered in the constructor; any other type leaves the row
        // unbound.
        switch (helper.getItemViewType()) {
            case 101:
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (null != userInfo) {
                    helper.setText(R.id.tv_name, userInfo.getNickname());
                    imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                            .url(userInfo.getHead_image_url())
                            .errorPic(R.mipmap.icon_img_error_default)
                            .placeholder(R.mipmap.icon_img_error_default)
                            .imageView(helper.<ImageView>getView(R.id.iv_image))
                            .isCircle(true)
                            .build());
                }

                // Rating, average price, date and comment all come from record, not from the item.
                // The price text is blank unless the comment's avg parses to a number above zero,
                // so "0" shows nothing and "35" shows " ¥35/人".
                if (null != record) {
                    //星星
                    StarBar starBar = helper.getView(R.id.star_bar);
                    // The stored star value is divided by 2 before display, so 8 shows as 4.0; a
                    // missing sign comment falls back to 10, which shows as 5.0.
                    starBar.setStarMark((float) NumberFormatUtils.divide(null == record.getSign_comment() ? 10 : record.getSign_comment().getStar(), 2));
                    // Removes the star change listener, leaving nothing to react to star changes
                    // on this row.
                    starBar.setOnStarChangeListener(null);
                    //avgamount
                    helper.setText(R.id.tv_avg_amount,
                            (null == record.getSign_comment() || TextUtils.isEmpty(record.getSign_comment().getAvg()) || !(Double.parseDouble(record.getSign_comment().getAvg()) > 0))
                                    ? ""
                                    : (" ¥" + record.getSign_comment().getAvg() + "/人"))
                            .setText(R.id.tv_updated_at, record.getCreated_at())
                            .setText(R.id.tv_comment, TextUtils.isEmpty(record.getComment()) ? "" : record.getComment());
                }
                break;
            case 99:
                // Image rows are the only rows that read their item, and the item must be a
                // ResourceBean for this cast to succeed.
                ResourceBean imgBean = (ResourceBean) item;
                if (null != imageLoader) {
                    if (!TextUtils.isEmpty(imgBean.getPath())) {
                        imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                                .url(imgBean.getPath())
                                .errorPic(R.mipmap.icon_img_error_default)
                                .placeholder(R.mipmap.icon_img_error_default)
                                .imageView(helper.<ImageView>getView(R.id.iv_image))
                                .build());
                    }

                }
                // A new listener is attached on every bind so that it captures this row's bean and
                // holder.
                helper.getView(R.id.iv_image).setOnClickListener(new ImageClickListener(this, imgBean, helper));
                break;
            case 103:
                // The store image is the first business resource, loaded only when every link in
                // the chain is non-null and the path is non-empty; otherwise the view keeps
                // whatever it already shows.
                if (null != imageLoader && null != record && null != record.getBusiness() && null !=  record.getBusiness().getResource() &&
                        !record.getBusiness().getResource().isEmpty()&& !TextUtils.isEmpty(record.getBusiness().getResource().get(0).getPath())) {
                    imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                            .url(record.getBusiness().getResource().get(0).getPath())
                            .errorPic(R.mipmap.icon_img_error_default)
                            .placeholder(R.mipmap.icon_img_error_default)
                            .imageView(helper.<ImageView>getView(R.id.iv_business_resource_path))
                            .build());
                }
                // When the user's own count is above zero, the text adds it: a total of 12 and a
                // user count of 3 give "已有12人打卡（已打卡3次）". Otherwise only the total appears.
                String dakaNums = record.getUser_sign_count() > 0 ? ("已有" + record.getTotal_sign_count() + "人打卡（已打卡" + record.getUser_sign_count() + "次）") : ("已有" + record.getTotal_sign_count() + "人打卡");
                LatLngBean lastLocationBean = LastLocationCache.getInstance().getLastLocation();
                // otherInfo is built up as the category, then " ¥avg/人", then the distance, and
                // each part is added only when its data exists.
                String otherInfo = "";
                if(null != this.record && null != this.record.getCategory() && this.record.getCategory().size() > 0){
                    otherInfo = record.getCategory().get(0).getName();
                }

                //客单价
                if(null != record && !TextUtils.isEmpty(record.getAvg_amount())){
                    otherInfo = otherInfo + " ¥" + record.getAvg_amount() + "/人";
                }
                //距离
                if (null != lastLocationBean && !TextUtils.isEmpty(record.getLat()) && !TextUtils.isEmpty(record.getLng())) {
                    LatLng myLatlng = lastLocationBean.getLatLng();
                    LatLng cenPoint = new LatLng(Double.parseDouble(record.getLat()), Double.parseDouble(record.getLng()));
                    // Distance in meters from the last cached location to the record's lat/lng;
                    // both coordinate strings must be non-empty to reach this line.
                    float distance = AMapUtils.calculateLineDistance(myLatlng, cenPoint);
                    // Above 1000 m the distance is shown in km to two places, so 2345.6 becomes
                    // about 2.35km. At 1000 m or less it is shown in whole meters, for example
                    // 850m.
                    if (distance > 1000.0) {
                        otherInfo = otherInfo + " " + NumberFormatUtils.divide(distance, 1000, 2) + "km";
                    } else {
                        otherInfo = otherInfo + " " + NumberFormatUtils.divide(distance, 1, 0) + "m";
                    }
                }
                helper.setText(R.id.tv_store_name, null != record.getBusiness() ? record.getBusiness().getName() : "")
                        .setText(R.id.tv_daka_num, dakaNums)
                        .setText(R.id.tv_distance, otherInfo);
                // The store listener reads the business id from record at click time, not at bind
                // time.
                helper.getView(R.id.sll_item).setOnClickListener(new StoreClickListener(this));
                break;
        }
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setRecord(DakaRecordListBean record) {
        this.record = record;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {

        void onResourceClick(ResourceBean imgBean, int position);

        void onStoreClick(String resId);
    }
}
