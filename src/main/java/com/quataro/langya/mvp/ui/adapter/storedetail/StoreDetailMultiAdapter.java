/*
 * Renders the store detail page as section rows. Each StoreMultiTypeBean only picks a section
 * layout by its item type, and the content comes from one shared StoreDetailBean set through
 * setStoreDetail. The header row builds its price, check-in, opening-hours and label texts from
 * that bean. The media and recommendation rows attach the nested adapters and layout managers
 * given through setSubAdapters. Until the detail and sub-adapters are set, those rows bind nothing
 * and keep the layout's own content.
 */
package com.quataro.langya.mvp.ui.adapter.storedetail;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.data.entity.store.StoreMultiTypeBean;

import java.util.List;

/**
 * 门店详情多类型列表
 */
public class StoreDetailMultiAdapter extends BaseMultiItemQuickAdapter<StoreMultiTypeBean, BaseViewHolder> {

    /**
     * Item-type keys, each mapped to one section layout in the constructor; a row's bean must
     * return one of these from getItemType.
     */
    public static final int TYPE_TOP_1 = 101;
    public static final int TYPE_TOP_2 = 102;
    public static final int TYPE_TOP_3 = 103;
    public static final int TYPE_TOP_4 = 104;
    public static final int TYPE_TOP_5 = 105;

    /**
     * Shared by every row; while it is null the header, media and recommendation rows skip
     * binding.
     */
    private StoreDetailBean storeDetail;

    /**
     * 图片/视频资源
     */
    private GridLayoutManager gridLayoutManager;
    private StoreDetailImgVideoAdapter imgVideoAdapter;

    /**
     * 神友推荐
     */
    private RecyclerView.LayoutManager layoutManager;
    private StoreDetailYouzhiImgVideoAdapter youzhiImgVideoAdapter;

    public StoreDetailMultiAdapter(List<StoreMultiTypeBean> data) {
        super(data);
        addItemType(TYPE_TOP_1, R.layout.multi_item_store_detail_top_1);
        addItemType(TYPE_TOP_2, R.layout.multi_item_store_detail_top_2);
        addItemType(TYPE_TOP_3, R.layout.multi_item_store_detail_top_3);
        addItemType(TYPE_TOP_4, R.layout.multi_item_store_detail_top_4);
        addItemType(TYPE_TOP_5, R.layout.multi_item_store_detail_top_5);
    }

    /**
     * Only stores the references and does not notify, so rows already bound show the nested lists
     * after their next bind, for example after setStoreDetail.
     */
    public void setSubAdapters(GridLayoutManager gridLayoutManager, StoreDetailImgVideoAdapter imgVideoAdapter, RecyclerView.LayoutManager layoutManager, StoreDetailYouzhiImgVideoAdapter youzhiImgVideoAdapter) {
        this.gridLayoutManager = gridLayoutManager;
        this.imgVideoAdapter = imgVideoAdapter;
        this.layoutManager = layoutManager;
        this.youzhiImgVideoAdapter = youzhiImgVideoAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreMultiTypeBean item) {
        switch (item.getItemType()) {
            case TYPE_TOP_1:{
                if (storeDetail != null) {
                    // Joins the first category name with the average spend: category "Hotpot" and
                    // amount "88" give "Hotpot ¥88/人", no category gives "¥88/人", and an empty
                    // amount leaves only the category or an empty string.
                    String tvPrice = "";
                    if (storeDetail.getCategory() != null &&
                            storeDetail.getCategory().size() > 0) {
                        tvPrice = storeDetail.getCategory().get(0).getName();
                    }
                    if (!TextUtils.isEmpty(storeDetail.getAvg_amount())) {
                        tvPrice = tvPrice + (TextUtils.isEmpty(tvPrice) ? "¥" : " ¥")
                                + storeDetail.getAvg_amount()
                                + "/人";
                    }
                    StringBuilder tvSign = new StringBuilder();
                    // With user count 2 and total 15 the text is "已有15人打卡（已打卡2次）"; a user count of
                    // 0 or less drops the bracketed part.
                    if (storeDetail.getUser_sign_count() > 0) {
                        tvSign.append("已有")
                                .append(storeDetail.getTotal_sign_count())
                                .append("人打卡（已打卡")
                                .append(storeDetail.getUser_sign_count())
                                .append("次）");
                    } else {
                        tvSign.append("已有")
                                .append(storeDetail.getTotal_sign_count())
                                .append("人打卡");
                    }
                    helper.setText(R.id.tv_store_name, storeDetail.getName())
                            .setText(R.id.tv_price_per, tvPrice)
                            .setText(R.id.tv_daka_num, tvSign.toString());

                    // Run day "Mon-Fri" and time "10:00-22:00" give "Mon-Fri 10:00-22:00"; an
                    // empty run day still leaves a leading space before the time.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(!TextUtils.isEmpty(storeDetail.getRun_day()) ? storeDetail.getRun_day() + " " : " ");
                    stringBuilder.append(!TextUtils.isEmpty(storeDetail.getRun_time()) ? storeDetail.getRun_time() : "");

                    helper.setText(R.id.tv_run_day_run_time, stringBuilder.toString())
                            .setText(R.id.tv_store_address, storeDetail.getAddress());
                    /** 标签也放在第一个布局 */
                    if ((storeDetail.getLabel() != null && storeDetail.getLabel().size() != 0)) {
                        // The first label is always filled here; the branches below fill and show
                        // up to three label views and hide the unused ones, so labels past the
                        // third are not shown.
                        helper.setVisible(R.id.tuijian, true)
                                .setVisible(R.id.ll_tuijiancai, true)
                                .setText(R.id.tv_label_1, storeDetail.getLabel().get(0));
                        if (storeDetail.getLabel().size() == 1) {
                            helper.setVisible(R.id.tv_label_1, true)
                                    .setVisible(R.id.tv_label_2, false)
                                    .setVisible(R.id.tv_label_3, false);
                        } else if (storeDetail.getLabel().size() == 2) {
                            helper.setText(R.id.tv_label_2, storeDetail.getLabel().get(1))
                                    .setVisible(R.id.tv_label_1, true)
                                    .setVisible(R.id.tv_label_2, true)
                                    .setVisible(R.id.tv_label_3, false);
                        } else if (storeDetail.getLabel().size() >= 3) {
                            helper.setText(R.id.tv_label_2, storeDetail.getLabel().get(1))
                                    .setText(R.id.tv_label_3, storeDetail.getLabel().get(2))
                                    .setVisible(R.id.tv_label_1, true)
                                    .setVisible(R.id.tv_label_2, true)
                                    .setVisible(R.id.tv_label_3, true);
                        }
                    } else {
                        // With no labels only the two containers are hidden; the individual label
                        // views keep whatever visibility they had.
                        helper.setVisible(R.id.tuijian, false)
                                .setVisible(R.id.ll_tuijiancai, false);
                    }
                    // Phone and navigation taps are reported to the adapter's child-click listener
                    // rather than handled here.
                    helper.addOnClickListener(R.id.tv_store_phone)
                            .addOnClickListener(R.id.tv_store_amap_navi);
                }
                break;
            }
            // This section binds nothing, so its layout shows as inflated; TYPE_TOP_5 likewise
            // falls to the default case.
            case TYPE_TOP_2:{
                break;
            }
            case TYPE_TOP_3:{
                /** 图片/视频资源 */
                if (storeDetail != null
                        && imgVideoAdapter != null
                        && gridLayoutManager != null) {
                    RecyclerView recyclerView = helper.getView(R.id.sq_recyclerview);
                    // The same layout manager and adapter instances are attached on each bind of
                    // this row, so the images shown depend only on imgVideoAdapter's own data.
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(imgVideoAdapter);
                }
                break;
            }
            case TYPE_TOP_4:{
                /** 神友推荐 */
                if (storeDetail != null
                        && youzhiImgVideoAdapter != null
                        && layoutManager != null) {
                    RecyclerView recyclerView = helper.getView(R.id.sq_recyclerview_h);
                    // Same pattern as the media row, using the second layout manager and the
                    // recommendation adapter passed to setSubAdapters.
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(youzhiImgVideoAdapter);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Replaces the shared detail and rebinds every row, since each section reads from it; passing
     * null makes those sections skip their content again.
     */
    public void setStoreDetail(StoreDetailBean storeDetail) {
        this.storeDetail = storeDetail;
        notifyDataSetChanged();
    }
}
