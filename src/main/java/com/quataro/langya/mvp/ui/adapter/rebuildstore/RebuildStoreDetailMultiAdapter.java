/*
 * Builds a store detail page as one list of typed rows, each type mapped to its own layout. The
 * page holds a header with name, price, hours and address, nested lists for tips and food
 * pictures, a description, a collapsible report, and user notes with stars and pictures.
 * Store-wide data comes from setStoreDetail, and the two nested lists from setSubAdapters. Both
 * must be set before those rows bind, and neither setter refreshes the list. The report's expanded
 * state lives in a package-visible field that ExpandClickListener sets.
 */
package com.quataro.langya.mvp.ui.adapter.rebuildstore;

import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.data.entity.store.StoreLangNotesBean;
import com.quataro.langya.app.data.entity.store.StoreMultiTypeBean;
import com.quataro.uilibs.utils.NumberFormatUtils;
import com.quataro.uilibs.widget.StarBar;

import java.util.List;

public class RebuildStoreDetailMultiAdapter extends BaseMultiItemQuickAdapter<StoreMultiTypeBean, BaseViewHolder> {

    //报告内容是否已展开
    boolean expanded;

    private AppComponent appComponent;
    private ImageLoader imageLoader;

    /**
     * Shared by the header, description and report rows; only the notes rows read their own item.
     */
    private StoreDetailBean storeDetail;

    /**
     * Owned by the caller and attached to the nested lists of rows 123 and 124 on each bind.
     */
    private RecyclerView.LayoutManager
            teamLayoutManager, foodPicLayoutManager;
    private RebuildStoreDetailTipsAdapter tipsAdapter;
    private RebuildStoreDetailFoodPicAdapter foodPicAdapter;

    /**
     * Registers eight type codes; convert binds only some of them, and a type without a case keeps
     * its layout as inflated.
     */
    public RebuildStoreDetailMultiAdapter(List<StoreMultiTypeBean> data) {
        super(data);
        addItemType(121, R.layout.item_layout_store_detail_rebuild_2);
        addItemType(122, R.layout.item_layout_store_detail_rebuild_3);
        addItemType(123, R.layout.item_layout_store_detail_rebuild_4);
        addItemType(124, R.layout.item_layout_store_detail_rebuild_5);
        addItemType(125, R.layout.item_layout_store_detail_rebuild_6);
        addItemType(126, R.layout.item_layout_store_detail_rebuild_7);
        addItemType(127, R.layout.item_layout_store_detail_rebuild_8);
        addItemType(128, R.layout.item_layout_store_detail_rebuild_9);

        if (this.mContext != null) {
            appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            imageLoader = appComponent.imageLoader();
        }
    }

    /**
     * Supplies the nested lists' managers and adapters; a row bound before this call, or with a
     * null pair, gets no adapter.
     */
    public void setSubAdapters(RecyclerView.LayoutManager teamLayoutManager, RebuildStoreDetailTipsAdapter tipsAdapter,
                               RecyclerView.LayoutManager foodPicLayoutManager, RebuildStoreDetailFoodPicAdapter foodPicAdapter) {
        this.teamLayoutManager = teamLayoutManager;
        this.tipsAdapter = tipsAdapter;
        this.foodPicLayoutManager = foodPicLayoutManager;
        this.foodPicAdapter = foodPicAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreMultiTypeBean item) {
        // Same lazy lookup as the sub-adapters, since mContext may be null in the constructor.
        if (appComponent == null || imageLoader == null) {
            appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
            imageLoader = appComponent.imageLoader();
        }
        switch (helper.getItemViewType()) {
            case 121:
                // If setStoreDetail has not been called yet, the header row stays as inflated.
                if (storeDetail != null) {
                    String cateGoryAvgPrice = "";

                    // Joins category names with "/". For example, categories Hotpot and Sichuan
                    // with average 80 give "Hotpot/Sichuan ¥80/人". With no categories the result
                    // is "¥80/人", without a leading space.
                    if (storeDetail.getCategory() != null && storeDetail.getCategory().size() > 0) {
                        for (int i = 0; i < storeDetail.getCategory().size(); i++) {
                            cateGoryAvgPrice += (TextUtils.isEmpty(cateGoryAvgPrice) ? "" : "/") + storeDetail.getCategory().get(i).getName();
                        }
                    }
                    if (!TextUtils.isEmpty(storeDetail.getAvg_amount())) {
                        cateGoryAvgPrice += (TextUtils.isEmpty(cateGoryAvgPrice) ? "¥" : " ¥") + storeDetail.getAvg_amount() + "/人";
                    }

                    // The user's own check-in count appears only when above zero. The star badge
                    // and star text show only when the star string is non-empty.
                    helper
                            .setText(R.id.tv_daka_num, "已有" + storeDetail.getTotal_sign_count() + "人打卡")
                            .setText(R.id.tv_daka_num_mine, storeDetail.getUser_sign_count() > 0 ? "（已打卡" + storeDetail.getUser_sign_count() + "次）" : "")
                            .setText(R.id.tv_price_per, cateGoryAvgPrice)
                            .setText(R.id.tv_store_name, storeDetail.getName())
                            .setVisible(R.id.iv_star_bg, !TextUtils.isEmpty(storeDetail.getStar()))
                            .setText(R.id.tv_star, !TextUtils.isEmpty(storeDetail.getStar()) ? storeDetail.getStar() : "")
                            .setVisible(R.id.tv_star, !TextUtils.isEmpty(storeDetail.getStar()))
                    ;

                    // Run day "Mon-Fri" and run time "10:00-22:00" give "Mon-Fri 10:00-22:00". A
                    // day alone leaves a trailing space. When both are empty, the text and icon
                    // are hidden.
                    String timeShow = "";
                    if (!TextUtils.isEmpty(storeDetail.getRun_day())) {
                        timeShow += storeDetail.getRun_day() + " ";
                    }
                    if (!TextUtils.isEmpty(storeDetail.getRun_time())) {
                        timeShow += storeDetail.getRun_time();
                    }
                    helper.setText(R.id.tv_run_day_run_time, timeShow)
                            .setVisible(R.id.tv_run_day_run_time, !TextUtils.isEmpty(timeShow))
                            .setVisible(R.id.iv_run_day_run_time, !TextUtils.isEmpty(timeShow))
                    ;

                    helper.setText(R.id.tv_store_address, storeDetail.getAddress());
                    // These clicks go to the adapter's item-child click listener, which the page
                    // sets up to handle navigation and phone.
                    helper.addOnClickListener(R.id.tv_store_amap_navi);
                    helper.addOnClickListener(R.id.tv_store_phone);
                }
                break;
            case 123:
                // notifyDataSetChanged is called on every bind so the nested list reflects
                // whatever data the caller last put in tipsAdapter.
                RecyclerView recyclerTeam = helper.getView(R.id.sq_recyclerview);
                if (tipsAdapter != null && teamLayoutManager != null) {
                    recyclerTeam.setLayoutManager(teamLayoutManager);
                    recyclerTeam.setAdapter(tipsAdapter);
                    tipsAdapter.notifyDataSetChanged();
                }
                recyclerTeam.setFocusableInTouchMode(false);
                recyclerTeam.requestFocus();
                break;
            case 124:
                RecyclerView recyclerTimeLine = helper.getView(R.id.sq_recyclerview);
                if (foodPicAdapter != null && foodPicLayoutManager != null) {
                    recyclerTimeLine.setLayoutManager(foodPicLayoutManager);
                    recyclerTimeLine.setAdapter(foodPicAdapter);
                    foodPicAdapter.notifyDataSetChanged();
                }
                recyclerTimeLine.setFocusableInTouchMode(false);
                recyclerTimeLine.requestFocus();
                break;
            // Unlike the header and report cases, storeDetail is read here with no null check, so
            // it must be set before a 125 row binds.
            case 125:
                String describe = "";
                describe = TextUtils.isEmpty(storeDetail.getDescription()) ? describe : storeDetail.getDescription();
                helper.setText(R.id.tv_tuijian_title, describe);
                break;
            case 126:
                if (storeDetail != null) {
                    helper.setVisible(R.id.ll_see_all_content, expanded);
                    TextView content = helper.getView(R.id.tv_content);
                    View seeAll = helper.getView(R.id.ll_see_all_content);
                    if (!TextUtils.isEmpty(storeDetail.getReport())) {
                        // On API 24 and above, the flags overload is used with 0; older versions
                        // use the single-argument form.
                        content.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(storeDetail.getReport(), 0) : Html.fromHtml(storeDetail.getReport()));
                    }

                    // When collapsed, the text is capped at five lines at once so the first frame
                    // does not show it in full. A one-shot pre-draw listener then checks the
                    // laid-out line count before drawing.
                    if (!expanded) {
                        //先隐藏
                        content.getViewTreeObserver().addOnPreDrawListener(
                                new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        // Removed on its first call so it runs once per bind and
                                        // does not re-run on every frame.
                                        content.getViewTreeObserver().removeOnPreDrawListener(this);
                                        if (content.getLineCount() > 5) {
                                            content.setMaxLines(5);//显示5行
                                            seeAll.setVisibility(View.VISIBLE);
                                        } else {
                                            seeAll.setVisibility(View.GONE);
                                        }
                                        // Returning true lets the pending draw go ahead with the
                                        // new line limit.
                                        return true;
                                    }
                                }
                        );
                        content.setMaxLines(5);
                    } else {
                        content.setMaxLines(Integer.MAX_VALUE);
                        seeAll.setVisibility(View.GONE);
                    }
                    // A new listener is attached on each bind. After one click, the shared
                    // expanded flag keeps the report open across rebinds.
                    seeAll.setOnClickListener(new ExpandClickListener(this, seeAll, content));

                    content.setFocusableInTouchMode(false);
                    content.requestFocus();
                    seeAll.setFocusableInTouchMode(false);
                    seeAll.requestFocus();
                }
                break;
            case 128:
                // Rows of type 128 must hold StoreLangNotesBean items, or this cast throws.
                final StoreLangNotesBean langNote = (StoreLangNotesBean) item;
                helper
                        .setText(R.id.tv_nickname, langNote.getUser() != null ? langNote.getUser().getNickname() : "")
                        .setText(R.id.tv_create_at, langNote.getCreated_at())

                        .setText(R.id.tv_content, !TextUtils.isEmpty(langNote.getComment()) ? langNote.getComment() : "")
                        .setVisible(R.id.tv_content, !TextUtils.isEmpty(langNote.getComment()))

                        .setText(R.id.tv_star, langNote.getStar() + "分")
                        .setText(R.id.tv_msg_num, langNote.getMessage_count() + "")
                        .setText(R.id.tv_collect_num, langNote.getFabulous_count() + "")

                        .addOnClickListener(R.id.scl_local_time)
                ;

                // The star bar gets half the note's star value; a star of 9 gives 4.5.
                StarBar starBar = helper.getView(R.id.star_bar);
                starBar.setStarMark((float) NumberFormatUtils.divide(langNote.getStar(), 2.0));

                starBar.setFocusableInTouchMode(false);
                starBar.requestFocus();

                if (imageLoader != null && langNote.getUser() != null && !TextUtils.isEmpty(langNote.getUser().getHead_image_url())) {
                    imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                            .isCircle(true)
                            .url(langNote.getUser().getHead_image_url())
                            .errorPic(R.mipmap.icon_user_default_avatar)
                            .placeholder(R.mipmap.icon_user_default_avatar)
                            .imageView((ImageView) helper.getView(R.id.iv_image))
                            .build());
                }

                // Each note row gets its own manager and adapter, because every note carries its
                // own picture list.
                LinearLayoutManager layoutManagerPic = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                RebuildStoreDetailRecommendImgAdapter recommendImgAdapter = new RebuildStoreDetailRecommendImgAdapter(R.layout.item_layout_store_detail_rebuild_recommend_pic);
                RecyclerView recyclerImg = helper.getView(R.id.sq_recyclerview);
                recyclerImg.setLayoutManager(layoutManagerPic);
                recyclerImg.setAdapter(recommendImgAdapter);
                recommendImgAdapter.setNewData(langNote.getResource());
                recommendImgAdapter.notifyDataSetChanged();

                // Tapping any picture performs a click on scl_local_time, which is registered
                // above, so picture taps reach the same item-child click handler as that view.
                recommendImgAdapter.setOnItemClickListener((adapter, view, position) -> {
                    helper.getView(R.id.scl_local_time).performClick();
                });

                recyclerImg.setFocusableInTouchMode(false);
                recyclerImg.requestFocus();
                break;
        }

    }

    /**
     * Only stores the reference; the caller must refresh the list for rows already bound to show
     * the new data.
     */
    public void setStoreDetail(StoreDetailBean storeDetail) {
        this.storeDetail = storeDetail;
    }
}
