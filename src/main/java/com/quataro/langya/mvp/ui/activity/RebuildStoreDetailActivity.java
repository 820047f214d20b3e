/*
 * Store detail screen. ARouter supplies the store id, and Dagger supplies the adapters and layout
 * managers. initData wires them into one RecyclerView whose multi-type adapter carries a tips
 * sub-list, a food-picture sub-list and a banner header. The presenter loads the data and calls
 * back showStoreDetail, showCareStatus, onLoadMoreFinished and onDakaSuccess. These callbacks
 * share the storeDetail and careStatus fields, and either can arrive first, so showStoreDetail
 * replays any care status it finds. Lifecycle hooks pass 1, 2 and 3 to presenter.controlLocation
 * on start, pause and destroy, and they start or stop banner autoplay.
 */
package com.quataro.langya.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.ToDakaBean;
import com.quataro.langya.app.data.entity.store.CareStatusBean;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.data.entity.store.StoreMultiTypeBean;
import com.quataro.langya.app.utils.AdapterUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.app.utils.PreviewImgVideoPopUtils;
import com.quataro.langya.mvp.contract.RebuildStoreDetailContract;
import com.quataro.langya.di.component.DaggerRebuildStoreDetailComponent;
import com.quataro.langya.mvp.presenter.RebuildStoreDetailPresenter;
import com.quataro.langya.mvp.ui.adapter.rebuildstore.RebuildStoreDetailFoodPicAdapter;
import com.quataro.langya.mvp.ui.adapter.rebuildstore.RebuildStoreDetailMultiAdapter;
import com.quataro.langya.mvp.ui.adapter.rebuildstore.RebuildStoreDetailTipsAdapter;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.utils.ToastUtils;
import com.quataro.uilibs.widget.ColorFilterImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

@Route(path = "/app/squrabstorearouter/rebuildstoredetail")
public class RebuildStoreDetailActivity extends HBaseActivity<RebuildStoreDetailPresenter>
    implements RebuildStoreDetailContract.RebuildStoreDetailView, BGABanner.Adapter<ImageView, ResourceBean>,
    BGABanner.Delegate<ImageView, ResourceBean> {

    @BindView(R.id.sq_recyclerview)
    RecyclerView sqRecyclerview;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_toolbar_right_1)
    ColorFilterImageView iv_toolbar_right_1;
    @BindView(R.id.iv_toolbar_right_2)
    ColorFilterImageView iv_toolbar_right_2;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_to_daka)
    TextView tv_to_daka;
    @Inject
    LinearLayoutManager linearLayoutManager;
    @Inject
    List<StoreMultiTypeBean> storeMultiList;
    @Inject
    RebuildStoreDetailMultiAdapter multiAdapter;

    /**
     * Horizontal manager created in initData and handed to the multi adapter together with the
     * tips adapter.
     */
    private RecyclerView.LayoutManager recyclerLayoutManager;

    @Inject
    RebuildStoreDetailTipsAdapter tipsAdapter;
    @Inject
    RecyclerView.LayoutManager gridLayoutManager;
    @Inject
    RebuildStoreDetailFoodPicAdapter foodPicAdapter;

    // WeChatApi
    @Inject
    IWXAPI wxApi;
    // Rxpermissions
    @Inject
    RxPermissions rxPermissions;
    // ImageLoader
    @Inject
    ImageLoader imageLoader;
    @BindView(R.id.iv_top)
    ImageView iv_top;

    /**
     * Filled from the intent's "store_id" extra by ARouter injection; the presenter reads it
     * through getStoreId.
     */
    @Autowired(name = "store_id")
    String storeId;           // 获取传递过来的store_id

    /**
     * Null until the presenter's first showStoreDetail call; onDakaSuccess edits its counts in
     * place.
     */
    private StoreDetailBean storeDetail; // 保存门店详情
    /**
     * Inflated once in initBannerView and reused as the list header for the whole screen.
     */
    private View bannerView;             // Banner view
    /**
     * Remembered even when details have not arrived, so showStoreDetail can apply it later.
     */
    private CareStatusBean careStatus;   // 收藏状态

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_rebuild_store_detail;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ArmsUtils.configRecyclerView(sqRecyclerview, linearLayoutManager);
        recyclerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Sub-adapters are set before the adapter is attached to the list.
        multiAdapter.setSubAdapters(recyclerLayoutManager, tipsAdapter, gridLayoutManager, foodPicAdapter);
        sqRecyclerview.setAdapter(multiAdapter);
        // Paging is driven by the presenter, which answers through onLoadMoreFinished.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // 加载下一页
                mPresenter.loadNextPage();
            }
        });

        // Must run before addHeaderView, because bannerView is null until it is inflated here.
        initBannerView(this);
        multiAdapter.setEmptyView(AdapterUtils.createEmptyView(mActivity));
        multiAdapter.addHeaderView(bannerView);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();

        sqRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean scrolled = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolled = dx > 0;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isFinishing() || iv_top == null) {
                    return;
                }
                // The cast relies on the list having been configured with the injected
                // LinearLayoutManager.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastCompletelyVisiblePosition = manager.findLastCompletelyVisibleItemPosition();
                    int itemCount = manager.getItemCount();
                    // Checked only when scrolling stops. For example, a last fully visible
                    // position of 21 shows the back-to-top button, while 20 hides it.
                    iv_top.setVisibility(lastCompletelyVisiblePosition > 20 ? View.VISIBLE : View.GONE);
                    if (lastCompletelyVisiblePosition == (itemCount - 1) && scrolled) {
                        // 已滑到列表末尾
                    }
                }
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerRebuildStoreDetailComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public HBaseActivity getActivity() {
        return this;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public IWXAPI getWXApi() {
        return wxApi;
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public void onLoadMoreFinished(boolean hasMore) {
        // With no more data the footer switches to its finished state instead of allowing another
        // load.
        if (!hasMore) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showCareStatus(boolean isTimerUpdate, CareStatusBean careStatusBean) {
        careStatus = careStatusBean;
        // Nothing changes on the icon until details exist or while their status is "-1"; the
        // favourite click uses the same gate.
        if (storeDetail != null && !"-1".equals(storeDetail.getStatus())) {
            // A star value of 1 shows the red icon; any other value shows the black one.
            if (careStatus.getStar() == 1) {
                iv_toolbar_right_1.setImageResource(R.mipmap.icon_store_love_red);
                // Only a timer update shows the toast, so the replay from showStoreDetail, which
                // passes false, stays silent.
                if (isTimerUpdate) {
                    ToastUtils.show(mActivity, "收藏成功");
                }
            } else {
                iv_toolbar_right_1.setImageResource(R.mipmap.icon_store_love_black);
            }
        }
    }

    @Override
    public void showStoreDetail(StoreDetailBean storeDetailBean) {
        this.storeDetail = storeDetailBean;
        // Falls back to a default title when the details or their name are null or empty.
        toolbarTitle.setText(storeDetail == null || TextUtils.isEmpty(storeDetail.getName()) ? "店铺" : storeDetail
            .getName());
        initBanner();
        updateSignButton();
        // A care status that came before the details is shown now.
        if (careStatus != null) {
            // Applies a care status that had been held back because the details were still
            // missing.
            showCareStatus(false, careStatus);
        }
    }

    public void updateSignButton() {
        // A user sign count of 0 shows the first-visit label; any other count shows the repeat
        // label.
        tv_to_daka.setText(storeDetail.getUser_sign_count() == 0 ? "出发去打卡" : "再次打卡");
    }

    /**
     * A null resource list hides the banner. One image shows it without autoplay, more than one
     * turns autoplay on, and an empty list hides it.
     */
    private void initBanner() {
        // Banner
        if (bannerView != null) {
            BGABanner banner = bannerView.findViewById(R.id.banner_main_alpha);
            List<ResourceBean> resource = storeDetail.getResource();
            int visibility = View.GONE;
            if (resource != null) {
                banner.setAutoPlayAble(storeDetail.getResource().size() > 1); // 只有一张图片的时候不滚动
                banner.setAdapter(this); // initBanner
                // The banner tips list is always empty here.
                banner.setData(storeDetail.getResource(), new ArrayList<>());
                if (storeDetail.getResource().size() > 0) {
                    visibility = View.VISIBLE;
                }
            }
            banner.setVisibility(visibility);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        sqRecyclerview.smoothScrollToPosition(position);
    }

    private void initBannerView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, since the adapter attaches it as a header later.
        bannerView = inflater.inflate(R.layout.item_layout_store_detail_rebuild_1, null);
        BGABanner banner = bannerView.findViewById(R.id.banner_main_alpha);
        // Only the click delegate is set here; the item adapter is attached in initBanner once
        // data exists.
        banner.setDelegate(this);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView imageView, @Nullable ResourceBean model, int position) {
        if (storeDetail != null) {
            // The preview gets the whole resource list and the clicked index, so it can open at
            // that image.
            PreviewImgVideoPopUtils.show(mActivity, imageLoader, imageView, storeDetail.getResource(), position);
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView imageView, @Nullable ResourceBean model, int position) {
        // Any failed or pending load shows the default error image.
        imageLoader.loadImage(
            imageView.getContext(),
            com.jess.arms.http.imageloader.glide.ImageConfigImpl.builder()
                 .url(model.getPath())
                 .errorPic(R.mipmap.icon_img_error_default)
                 .placeholder(R.mipmap.icon_img_error_default)
                 .imageView(imageView)
                 .isCrossFade(true)
                 .build());
    }

    @Override
    public void onDakaSuccess(ToDakaBean toDakaBean) {
        if (storeDetail != null) {
            // Both counts are raised locally instead of reloading. For example, a user count going
            // from 0 to 1 switches the button to the repeat label.
            storeDetail.setTotal_sign_count(storeDetail.getTotal_sign_count() + 1);
            storeDetail.setUser_sign_count(storeDetail.getUser_sign_count() + 1);
        }
        // Redraws the list so the changed counts appear.
        multiAdapter.notifyDataSetChanged();
        updateSignButton();
        ToastUtils.show(mActivity, "打卡成功");
        // The new check-in id is passed as a string extra "sign_in_id".
        ARouter.getInstance()
            .build("/app/squrabdakaarouter/dakasuccess")
            .withString("sign_in_id", String.valueOf(toDakaBean.getId()))
            .navigation(mActivity);
    }

    @SingleClick
    @OnClick({ R.id.fl_toolbar_left, R.id.iv_toolbar_right_1, R.id.iv_toolbar_right_2, R.id.iv_top, R.id
        .tv_to_daka })
    public void onViewClicked(View view) {
        // The @SingleClick aspect guards every id in this switch against rapid repeat clicks.
        switch (view.getId()) {
            case R.id.fl_toolbar_left:
                finish();
                break;
            case R.id.iv_toolbar_right_1: // 收藏
                // Favouriting is allowed only under the same status rule that showCareStatus uses.
                if (storeDetail != null && !"-1".equals(storeDetail.getStatus())) {
                    mPresenter.careStore();
                }
                break;
            case R.id.tv_to_daka: // 去打卡
                if (mPresenter != null) {
                    mPresenter.requestToDaka();
                }
                break;
            case R.id.iv_toolbar_right_2: // 微信分享
                mPresenter.shareStoreToWeChat();
                break;
            case R.id.iv_top:
                sqRecyclerview.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Removing the header detaches bannerView from the adapter before teardown.
        if (multiAdapter.getHeaderLayoutCount() > 0) {
            multiAdapter.removeAllHeaderView();
        }
        // Signals the presenter with 3 before the base class destroys the activity.
        mPresenter.controlLocation(3);
        super.onDestroy();
    }

    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage event) {
        String messageTag = event.getMessageTag();
        // Both share results close the loading dialog before showing their toast.
        if ("KEY_WECHAT_SHARE_SUCCESS".equalsIgnoreCase(messageTag)) {
            dismissLoading();
            ToastUtils.show(mActivity, "分享成功");
        } else if ("KEY_WECHAT_SHARE_ERROR".equalsIgnoreCase(messageTag)) {
            dismissLoading();
            ToastUtils.show(mActivity, "分享失败");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes 2 to the presenter's location control when the screen pauses.
        mPresenter.controlLocation(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Autoplay resumes only when the header is attached and the banner has more than one item,
        // which matches the rule in initBanner.
        if (bannerView != null && multiAdapter.getHeaderLayoutCount() > 0) {
            BGABanner banner = bannerView.findViewById(R.id.banner_main_alpha);
            if (banner != null && banner.getItemCount() > 1) {
                banner.startAutoPlay();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes 1 to the presenter's location control each time the screen becomes visible.
        mPresenter.controlLocation(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops autoplay under the same conditions that onResume uses to start it.
        if (bannerView != null && multiAdapter.getHeaderLayoutCount() > 0) {
            BGABanner banner = bannerView.findViewById(R.id.banner_main_alpha);
            if (banner != null && banner.getItemCount() > 1) {
                banner.stopAutoPlay();
            }
        }
    }
}
