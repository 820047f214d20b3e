/*
 * Hosts a form with title and content inputs, a star rating, an image and video grid, and an
 * optional linked-store card. User changes are pushed out through ReleaseFindListener rather than
 * stored for reading; the one exception is the converted rating kept in starRating. The host
 * should call setupRecyclerView before setStoreDetailBean, because the image loader it stores is
 * needed to show the store picture. Calling setStoreDetailBean(null) or tapping the delete icon
 * returns the card to the hidden state that initView sets up.
 */
package com.quataro.langya.mvp.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.data.entity.local.LatLngBean;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.utils.LastLocationCache;
import com.quataro.langya.mvp.ui.adapter.CommentImgVideoAdapter;
import com.quataro.uilibs.utils.NumberFormatUtils;
import com.quataro.uilibs.view.BaseView;

public class ReleaseFindView extends BaseView {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.sq_recyclerview)
    RecyclerView sqRecyclerview;
    @BindView(R.id.lang_star_view)
    LangStarView langStarView;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.tv_about_store)
    TextView tvAboutStore;
    @BindView(R.id.view_line_3)
    View viewLine3;
    @BindView(R.id.iv_business_resource_path)
    ImageView ivBusinessResourcePath;
    @BindView(R.id.tv_select_new)
    TextView tv_select_new;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_daka_num)
    TextView tvDakaNum;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.constraintLayout_store)
    ConstraintLayout constraintLayoutStore;

    /**
     * Receives all form events. It may stay null, and every callback site checks for that.
     */
    private ReleaseFindListener releaseListener;
    //  当前评分，默认为10
    private int starRating = 10;
    /**
     * Kept from setupRecyclerView. While it is null, setStoreDetailBean leaves the store image
     * empty.
     */
    private ImageLoader imageLoader;

    public ReleaseFindView(Context context) {
        super(context);
    }

    public ReleaseFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReleaseFindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getView() {
        // Layout resource whose ids the @BindView fields refer to.
        return R.layout.layout_for_release_find_view;
    }

    /**
     * The manager and adapter come from the caller; this view only attaches them to the grid and
     * keeps the image loader for the store card.
     */
    public void setupRecyclerView(ImageLoader imageLoader, GridLayoutManager manager, CommentImgVideoAdapter commentImgVideoAdapter) {
        this.imageLoader = imageLoader;
        sqRecyclerview.setLayoutManager(manager);
        sqRecyclerview.setAdapter(commentImgVideoAdapter);
    }


    @Override
    protected void initView() {
        // Starting state: the store card is removed from layout and the select text is hidden but
        // still takes its space. Delete and a null store restore this same state.
        constraintLayoutStore.setVisibility(GONE);
        tv_select_new.setVisibility(INVISIBLE);

        langStarView.setiStarClickListener(new LangStarView.StarListener() {
            @Override
            public void onStarSelected(int rating) {
                // The star count is passed with 2.0 to NumberFormatUtils.mul and cast to int. That
                // converted value is both stored and forwarded, on the scale of the default 10.
                starRating = (int) NumberFormatUtils.mul(rating, 2.0);
                if (releaseListener != null) {
                    releaseListener.onStarRatingChanged(starRating);
                }
            }
        });


        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field again and trims it, so the listener never gets leading or
                // trailing spaces and a whitespace-only title arrives as an empty string.
                String title = etTitle.getText().toString().trim();
                if (releaseListener != null) {
                    releaseListener.onTitleChanged(title);
                }
            }
        });


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = etContent.getText().toString().trim();
                if (releaseListener != null) {
                    releaseListener.onContentChanged(content);
                }
                // The counter uses the trimmed length, so content "  hi " shows 2/1000 even though
                // five characters are in the field.
                tvContentNum.setText(content.length() + "/1000");
            }
        });

    }


    @SingleClick
    @OnClick({R.id.iv_delete, R.id.tv_about_store})
    public void onViewClicked(View view) {
        // Only the two ids in the @OnClick list reach this switch; any other id would fall through
        // without effect.
        switch (view.getId()) {
            case R.id.tv_about_store://关联商家
                if (releaseListener != null) {
                    releaseListener.onAboutStoreClick();
                }
                break;

            case R.id.iv_delete:
                if (releaseListener != null) {
                    releaseListener.onDeleteClick();
                }
                // The listener is told first, then the card is hidden here, so the host does not
                // need to call setStoreDetailBean(null) after a delete.
                constraintLayoutStore.setVisibility(GONE);
                tv_select_new.setVisibility(INVISIBLE);
                break;

        }
    }

    /**
     * 根据商家数据展示关联商家信息，为null时隐藏
     */
    public void setStoreDetailBean(StoreDetailBean storeDetailBean) {

        if (storeDetailBean != null) {
            //图片加载
            if (imageLoader != null && storeDetailBean.getResource() != null && !storeDetailBean.getResource().isEmpty()
                    && !TextUtils.isEmpty(storeDetailBean.getResource().get(0).getPath())) {

                // Only the first resource is shown. If the check above fails, the ImageView is
                // cleared.
                imageLoader.loadImage(context, ImageConfigImpl.builder()
                        .url(storeDetailBean.getResource().get(0).getPath()).placeholder(R.mipmap.icon_img_error_default)// 占位图
                        .errorPic(R.mipmap.icon_img_error_default)// 加载失败图
                        .imageView(ivBusinessResourcePath)//加载到Imageview控件上
                        .build());
            } else {
                // Clears the image when there is no loader or no usable first path, so a picture
                // from a previously shown store does not stay visible.
                ivBusinessResourcePath.setImageDrawable(null);
            }

            //打卡人数
            String tvDakanumStr = "已有" + storeDetailBean.getTotal_sign_count() + "人打卡";


            //距离
            LatLngBean lastLocation = LastLocationCache.getInstance().getLastLocation();
            // Built from up to three optional parts in order: first category name, then "
            // ¥amount/人", then distance. With no category and amount "80", the result starts with
            // a space: " ¥80/人". Lat and lng are parsed with Double.parseDouble, which throws on
            // non-numeric text.
            String tvDistanceStr = "";
            //它的类型
            if (storeDetailBean.getCategory() != null && (storeDetailBean.getCategory().size() > 0) && !TextUtils.isEmpty(storeDetailBean.getCategory().get(0).getName())) {
                tvDistanceStr += storeDetailBean.getCategory().get(0).getName();
            }
            //平均金额
            if (!TextUtils.isEmpty(storeDetailBean.getAvg_amount())) {
                tvDistanceStr += (" \u00A5" + storeDetailBean.getAvg_amount()) + "/人";
            }
            //最后的位置距离
            if (lastLocation != null && !TextUtils.isEmpty(storeDetailBean.getLat()) && !TextUtils.isEmpty(storeDetailBean.getLng())) {
                //两点之间的直线距离，单位为米
                float distance = AMapUtils.calculateLineDistance(lastLocation.getLatLng(), new LatLng(Double.parseDouble(storeDetailBean.getLat()), Double.parseDouble(storeDetailBean.getLng())));
                //大于1000m的时候，用km显示
                if (distance > 1000) {
                    // Only distances strictly over 1000 m take this branch: 1523 m is divided by
                    // 1000 with two decimals. Exactly 1000 m goes to the metre branch and shows as
                    // metres.
                    tvDistanceStr += (" " + NumberFormatUtils.divide(distance, 1000.0, 2) + "km");
                } else { //小于1000m的时候，就该用：50m来表示
                    // Dividing by 1.0 with scale 0 turns the float metre value into a whole-number
                    // string.
                    tvDistanceStr += (" " + NumberFormatUtils.divide(distance, 1.0, 0) + "m");
                }
            }

            tvStoreName.setText(storeDetailBean.getName());
            tvDakaNum.setText(tvDakanumStr);
            tvDistance.setText(tvDistanceStr);

            // The card and the select text are shown only after all three texts are set.
            constraintLayoutStore.setVisibility(VISIBLE);
            tv_select_new.setVisibility(VISIBLE);
        } else {
            constraintLayoutStore.setVisibility(GONE);
            tv_select_new.setVisibility(INVISIBLE);
        }
    }


    /**
     * Each callback runs on the UI thread, from a click, the star view or a text watcher, and only
     * when a listener is set.
     */
    public interface ReleaseFindListener {
        void onDeleteClick();

        void onAboutStoreClick();

        /**
         * Receives the converted, truncated value, not the raw star count.
         */
        void onStarRatingChanged(int rating);

        /**
         * This and onTitleChanged receive trimmed text after every edit, including edits that only
         * change whitespace.
         */
        void onContentChanged(String content);

        void onTitleChanged(String title);
    }

    /**
     * Replaces any earlier listener; passing null silences every callback.
     */
    public void setiReleaseFindListener(ReleaseFindListener releaseFindListener) {
        this.releaseListener = releaseFindListener;
    }

}
