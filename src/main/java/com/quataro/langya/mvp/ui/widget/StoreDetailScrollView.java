/*
 * Shows a store's picture banner above a detail list. It turns list scrolling into a toolbar alpha
 * value reported through StoreDetailActivity.Callback, which also receives banner clicks for
 * preview. setupRecyclerView must run before the list scrolls and before the banner fills items,
 * because the scroll listener reads layoutManager and fillBannerItem uses imageLoader.
 * setStoreDetail must run before any banner click, since clicks read storeDetail. The view
 * intercepts every touch from its children and hands those landing on the banner or the list
 * straight to the coordinator layout.
 */
package com.quataro.langya.mvp.ui.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.mvp.ui.activity.StoreDetailActivity;
import com.quataro.langya.mvp.ui.adapter.storedetail.StoreDetailMultiAdapter;
import com.quataro.uilibs.utils.ViewAnimUtils;
import com.quataro.uilibs.view.BaseView;

import java.util.ArrayList;

public class StoreDetailScrollView extends BaseView implements BGABanner.Adapter<ImageView, ResourceBean>, BGABanner.Delegate<ImageView, ResourceBean> {

    @BindView(R.id.banner_main_alpha)
    BGABanner bannerMainAlpha;
    @BindView(R.id.recyclerview_detail)
    RecyclerView recyclerviewDetail;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout; // 用于分发触摸事件

    private ImageLoader imageLoader;
    /**
     * Receives alpha changes and banner clicks. It may be null, and each use checks for it.
     */
    private StoreDetailActivity.Callback alphaListener;
    // 用于获取RecyclerView第一个可见item的位置
    private LinearLayoutManager layoutManager;

    /**
     * The last bean passed to setStoreDetail; banner clicks read its resource list.
     */
    private StoreDetailBean storeDetail;

    public StoreDetailScrollView(Context context) {
        super(context);
    }

    public StoreDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupRecyclerView(ImageLoader imageLoader, StoreDetailActivity.Callback alphaListener, LinearLayoutManager layoutManager, StoreDetailMultiAdapter storeDetailMultiAdapter) {
        this.imageLoader = imageLoader;
        this.alphaListener = alphaListener;
        this.layoutManager = layoutManager;

        recyclerviewDetail.setLayoutManager(this.layoutManager);
        recyclerviewDetail.setAdapter(storeDetailMultiAdapter);
    }

    @Override
    protected int getView() {
        return R.layout.layout_for_store_detail_scroll_view;
    }

    @Override
    protected void initView() {
        // The tree observer fires for any scroll in the window, not only this list. Alpha is
        // updated only while item 0 is the first visible item, so once it scrolls out of view no
        // further value is sent.
        recyclerviewDetail.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                //0代表顶部 衰减Toolbar的透明度
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    //RecyclerView第一个item的top，top距离RecyclerView顶部，这样距离就是负数
                    int top = -recyclerviewDetail.getChildAt(0).getTop();
                    //toolbar高度
                    int toolBarHeight = context.getResources().getDimensionPixelSize(R.dimen.toolBarHeight);

                    // top is how far the first attached child has scrolled above the list. With a
                    // toolbar height of 150 px and top at 75, alpha is 0.5; at 0 it is 0, and past
                    // 150 it stays at 1.0.
                    if (top <= toolBarHeight) {
                        float alphaPercent = ((float) top / (float) toolBarHeight);
                        if (alphaListener != null)
                            alphaListener.setAlpha(alphaPercent);
                    } else {
                        if (alphaListener != null)
                            alphaListener.setAlpha(1.0f);
                    }
                }
            }
        });

        //banner点击监听
        bannerMainAlpha.setDelegate(this);
    }

    /**
     * Loads each resource path into its banner page with a cross-fade; the same default image
     * serves as both placeholder and error picture.
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable ResourceBean model, int position) {
        imageLoader.loadImage(itemView.getContext(), ImageConfigImpl.builder().url(model.getPath())
                .errorPic(R.mipmap.icon_img_error_default)// 占位图
                .placeholder(R.mipmap.icon_img_error_default)// 加载失败图
                .imageView(itemView)//加载到Imageview控件上
                .isCrossFade(true)
                .build());
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable ResourceBean model, int position) {
        // Passes the whole resource list and the tapped position, not only the tapped model.
        if (alphaListener != null)
            alphaListener.showPreview(storeDetail.getResource(), itemView, position);
    }

    public void setStoreDetail(StoreDetailBean storeDetail) {
        // The bean must be non-null, since its resource list is read at once. Autoplay is on only
        // with more than one picture, so a single picture stays still. The tip list passed to
        // setData is empty.
        this.storeDetail = storeDetail;

        if (this.storeDetail.getResource() != null) {
            //banner有多个时自动轮播
            bannerMainAlpha.setAutoPlayAble(this.storeDetail.getResource().size() > 1);
            bannerMainAlpha.setAdapter(this);
            bannerMainAlpha.setData(this.storeDetail.getResource(), new ArrayList<>());
        }
        // A null or empty resource list hides the banner. An empty list still reaches setData,
        // while a null list skips setData entirely.
        bannerMainAlpha.setVisibility((this.storeDetail.getResource() != null && this.storeDetail.getResource().size() > 0) ? VISIBLE : GONE);
    }

    /**
     * 拦截所有触摸事件，由dispatchTouchEvent统一分发
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every event away from the children, so they only get touches that
        // dispatchTouchEvent routes to the coordinator layout.
        return true;
    }

    /**
     * 触摸点落在banner或列表上时，交给coordinatorLayout分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used, so the hit test does not depend on where this view sits
        // on screen.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (ViewAnimUtils.isTouchPointInView(bannerMainAlpha, x, y) ||
                ViewAnimUtils.isTouchPointInView(recyclerviewDetail, x, y)) {
            // The coordinator layout's result is returned as it is. Touches elsewhere go through
            // super, where the intercept above makes this view handle them itself.
            return coordinatorLayout.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

}
