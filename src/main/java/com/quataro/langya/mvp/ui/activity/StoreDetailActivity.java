/*
 * Shows one store's details. The presenter delivers a StoreDetailBean to showStoreDetail, which
 * either switches to an invalid-store layout or hands the data to the scroll view and the
 * multi-type adapter. Scrolling reports progress through the Callback, and updateToolbarAlpha
 * fades the toolbar from transparent with white icons to opaque with dark icons. The heart and
 * share buttons act only once storeDetail is set and its status is not "-1". The heart toggles
 * collection through the presenter, and updateCareStatus redraws it from the shared star field.
 * Sharing loads the first resource as a bitmap and hands it to StoreDetailShareTarget, which posts
 * a mini-program share.
 */
package com.quataro.langya.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.LoginRequired;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.store.CareStatusBean;
import com.quataro.langya.app.data.entity.store.CareStoreResult;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.utils.ImageUrlUtils;
import com.quataro.langya.app.utils.PreviewImgVideoPopUtils;
import com.quataro.langya.di.component.DaggerStoreDetailComponent;
import com.quataro.langya.mvp.contract.StoreDetailContract;
import com.quataro.langya.mvp.presenter.StoreDetailPresenter;
import com.quataro.langya.mvp.ui.adapter.storedetail.StoreDetailImgVideoAdapter;
import com.quataro.langya.mvp.ui.adapter.storedetail.StoreDetailMultiAdapter;
import com.quataro.langya.mvp.ui.adapter.storedetail.StoreDetailYouzhiImgVideoAdapter;
import com.quataro.langya.mvp.ui.widget.StoreDetailScrollView;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.utils.ToastUtils;
import com.quataro.uilibs.widget.ColorFilterImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

/**
 * 商铺详情页面
 */
public class StoreDetailActivity extends HBaseActivity<StoreDetailPresenter> implements StoreDetailContract.View2 {

  @BindView(R.id.app_tool_bar)
  Toolbar app_tool_bar;
  @BindView(R.id.iv_toolbar_right_1)
  ColorFilterImageView iv_toolbar_right_1;
  @BindView(R.id.iv_toolbar_right_2)
  ColorFilterImageView iv_toolbar_right_2;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.iv_toolbar_left)
  ColorFilterImageView ivToolbarLeft;

  @BindView(R.id.store_detail_scroll_view) StoreDetailScrollView mStoreDetailScrollView;
  @BindView(R.id.tv_to_daka) TextView     tv_to_daka;
  @BindView(R.id.ll_scroll_bottom_container) LinearLayout ll_scroll_bottom_container;
  @BindView(R.id.constraintLayout_invalid) ConstraintLayout constraintLayout_invalid;


  /**
   * Filled from the "store_id" intent extra by the generated injector; read by getStoreId, the
   * share guard and the share path.
   */
  @Autowired(name = "store_id") String storeId;

  /**
   * Supplied by DaggerStoreDetailComponent in setupActivityComponent; initData wires the three
   * layout managers and three adapters together, so injection must run before initData.
   */
  @Inject GridLayoutManager               gridLayoutManager;
  @Inject RecyclerView.LayoutManager      layoutManager;
  @Inject LinearLayoutManager             linearLayoutManager;
  @Inject ImageLoader                     imageLoader;
  @Inject StoreDetailImgVideoAdapter      imgVideoAdapter;
  @Inject StoreDetailYouzhiImgVideoAdapter youzhiAdapter;
  @Inject StoreDetailMultiAdapter multiAdapter;
  @Inject IWXAPI wxApi;

  /**
   * Last bean received by showStoreDetail; it stays null until then, and the click handlers and
   * updateCareStatus return early while it is null.
   */
  StoreDetailBean storeDetail;
  /**
   * 1 means collected and any other value means not collected; it picks the heart icon and the
   * direction of the next collect request.
   */
  private int star; // 收藏状态
  /**
   * Written by StoreDetailShareTarget after compression and scaling, then used as the share
   * thumbnail.
   */
  Bitmap shareBitmap;


  @Override
  public void killMyself() {
    finish();
  }

  /**
   * Created at field initialization with a reference back to this activity; initData gives it to
   * the scroll view, so scroll progress and the daka and preview actions route back here.
   */
  private Callback callback = new StoreDetailCallback(this);

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_store_detail_layout;
  }

  protected boolean useImmersionBar() {
    // Content draws under the status bar, because fitsSystemWindows is false, and the status-bar
    // text is dark.
    ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).init();
    return false;
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    app_tool_bar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
    // Alpha 0 makes the white background invisible at the top of the page; updateToolbarAlpha
    // raises it as the user scrolls.
    app_tool_bar.getBackground().setAlpha(0);
    toolbarTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
    ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_white);
    // star still holds its default 0 unless updateCareStatus has already run, so red appears only
    // for a known collected state.
    iv_toolbar_right_1.setImageResource(star == 1 ? R.mipmap.icon_store_love_red : R.mipmap.icon_store_love_white);
    iv_toolbar_right_2.setImageResource(R.mipmap.icon_store_share_white);

    // The scroll view gets the callback and the linear manager with the outer adapter; the multi
    // adapter then gets the grid manager for imgVideoAdapter and the generic manager for
    // youzhiAdapter.
    mStoreDetailScrollView.setupRecyclerView(imageLoader, callback, linearLayoutManager, multiAdapter);
    multiAdapter.setSubAdapters( gridLayoutManager, imgVideoAdapter,  layoutManager, youzhiAdapter);
  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerStoreDetailComponent.builder().appComponent(appComponent).view(this).build().inject(this);
  }

  /**
   * Shows the loading indicator; the share click calls this before its asynchronous image load.
   */
  public void d() {
    showLoading();
  }

  @Override
  public void updateCareStatus(CareStatusBean careStatus) {
    // Ignored before details arrive or for an invalid store, because the heart is hidden in that
    // state.
    if (storeDetail == null || "-1".equals(storeDetail.getStatus())) {
      return;
    }
    // A null result keeps the previous value, so with star 1 the heart stays red.
    star = careStatus == null ? star : careStatus.getStar();
    // The collected state shows the red icon; otherwise the outline icon follows the toolbar
    // alpha, as updateToolbarAlpha chooses it for the scroll position.
    if(star == 1) {
      iv_toolbar_right_1.setImageResource(R.mipmap.icon_store_love_red);
    } else {
      iv_toolbar_right_1.setImageResource(app_tool_bar.getBackground().getAlpha() >= 10
          ? R.mipmap.icon_store_love_black : R.mipmap.icon_store_love_white);
    }
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    // checkNotNull throws on a null intent before any start is attempted.
    Preconditions.checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  @Override
  public void showMessage(@NonNull String message) {
    Preconditions.checkNotNull(message);
    ArmsUtils.snackbarText(message);
  }

  @Override
  public void navigateToDakaSuccess(String result, String signInId) {
    // Opens the daka success page with only signInId as an extra; result is not passed on.
    ARouter.getInstance().build("/app/squrabdakaarouter/dakasuccess")
        .withString("sign_in_id", signInId)
        .navigation(mActivity);
  }

  @Override
  public void onCollectResult(boolean collected, CareStoreResult result) {
    // Only a successful collect shows a toast; uncollecting gives no feedback here.
    if(collected) {
      ToastUtils.showShort(mActivity, "收藏成功");
    }
  }


  @Override
  public void onEmpty() {

  }

  /** 商铺详情展示后调用，默认空实现 */
  public void onStoreLoaded() {

  }

  /**
   * Maps the contract's hideLoading onto the base class dismissLoading, the counterpart of d().
   */
  @Override public void hideLoading() {dismissLoading();}

  @Override public void showStoreDetail(StoreDetailBean storeDetail) {
    // The bean is stored before branching, so the click guards and updateCareStatus see it on the
    // invalid path too.
    this.storeDetail = storeDetail;
    // 状态为 -1 时店铺已失效
    if(!TextUtils.isEmpty(this.storeDetail.getStatus()) && "-1".equals(this.storeDetail.getStatus())) {
      // The invalid layout replaces the content: the bottom bar, the scroll view and both action
      // icons are hidden, and the toolbar is forced opaque with a dark title and back icon because
      // no scroll will fade it.
      constraintLayout_invalid.setVisibility(View.VISIBLE);
      ll_scroll_bottom_container.setVisibility(View.GONE);
      mStoreDetailScrollView.setVisibility(View.GONE);
      iv_toolbar_right_1.setVisibility(View.GONE);
      iv_toolbar_right_2.setVisibility(View.GONE);
      toolbarTitle.setText("店铺");

      if (app_tool_bar != null) {
        app_tool_bar.getBackground().setAlpha(255);
      }
      toolbarTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.app_text_main_color_1));
      ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
    }else {
      // Visibility is restored in case an earlier call showed the invalid layout; the same bean
      // then goes to the scroll view and the adapter before the onStoreLoaded hook.
      constraintLayout_invalid.setVisibility(View.GONE);
      ll_scroll_bottom_container.setVisibility(View.VISIBLE);
      mStoreDetailScrollView.setVisibility(View.VISIBLE);
      iv_toolbar_right_1.setVisibility(View.VISIBLE);
      iv_toolbar_right_2.setVisibility(View.VISIBLE);
      toolbarTitle.setText(this.storeDetail.getName());
      mStoreDetailScrollView.setStoreDetail(this.storeDetail);
      multiAdapter.setStoreDetail(this.storeDetail);
      onStoreLoaded();
    }
  }

  @Override
  public String getSourceTag() {
    return "";
  }

  @Override public String getStoreId() {
    return storeId;
  }

  @Override
  public FragmentActivity getActivity() {
    return mActivity;
  }



  /**
   * Receives EventBus messages posted with "default_tag"; only the two WeChat share result tags
   * produce a toast, compared without regard to case.
   */
  @Subscriber(tag = "default_tag")
  public void onEvent(EventMessage eventMessage) {
    String messageTag = eventMessage.getMessageTag();
    if ("KEY_WECHAT_SHARE_SUCCESS".equalsIgnoreCase(messageTag)) {
      ToastUtils.showToast(mActivity, "分享成功");
    } else if ("KEY_WECHAT_SHARE_ERROR".equalsIgnoreCase(messageTag)) {
      ToastUtils.showToast(mActivity, "分享失败");
    }
  }

  @SingleClick
  @OnClick({R.id.fl_toolbar_left, R.id.iv_toolbar_right_1, R.id.iv_toolbar_right_2, R.id.tv_to_daka})
  public void onViewClicked(final View view) {
    switch (view.getId()) {
      case R.id.fl_toolbar_left:
        finish();
        break;
      case R.id.iv_toolbar_right_1:
        if(storeDetail == null || "-1".equals(storeDetail.getStatus())) {
          break;
        }
        // star != 1 passes true to collect a store that is not collected and false to uncollect
        // one that is.
        mPresenter.requestCareStore(star != 1);
        break;
      case R.id.iv_toolbar_right_2:
        // Sharing also needs a non-empty storeId, because it is embedded in the mini-program path.
        if(storeDetail == null || "-1".equals(storeDetail.getStatus())
            || TextUtils.isEmpty(storeId)) {
          break;
        }
        // With no resource, nothing is loaded and no share happens; the storeDetail null check
        // repeats the guard above.
        if (storeDetail != null && storeDetail.getResource() != null && storeDetail.getResource().size() > 0) {
          String imgUrl;
          // Loading is shown before the Glide bitmap load starts; StoreDetailShareTarget completes
          // the share when the bitmap arrives.
          d();
          ResourceBean resourceBean = storeDetail.getResource().get(0);
          int type = resourceBean.getType();
          String prePath = resourceBean.getPath();
          // Type 2 resources use their path unchanged; every other type asks ImageUrlUtils for a
          // 500x500 thumbnail URL.
          if (type == 2){
            imgUrl = prePath;
          } else {
            imgUrl = ImageUrlUtils.getThumbnailUrl(prePath, 500, 500);
          }

          // PS: 开始加载图片
          Glide.with(mActivity)
              .asBitmap()
              .load(imgUrl)
              .into(new StoreDetailShareTarget(StoreDetailActivity.this));
        }
        break;
      case R.id.tv_to_daka:
        if (callback != null) {
          // Goes through the same callback object the scroll view uses, so every daka start
          // follows one path.
          callback.onToDaka();
        }
        break;
      default:
        break;
    }
  }

  ////////////////////////////////// callback start ///////////////////////////////////////

  public interface Callback {
    void onCancelDaka();

    /** @param previewList 需要预览的图片列表
     * @param currSourceRect 当前需要预览的图片
     * @param index 选中的图片下标
     */
    void showPreview(List<ResourceBean> previewList, View currSourceRect, int index);

    void onToDaka();

    void onDakaSure();

    /**
     * updateToolbarAlpha multiplies progress by 255, so values from 0 to 1 map to the full alpha
     * range.
     */
    void setAlpha(float progress);
  }

  /**
   * Static nested class with an explicit activity reference; each method forwards to the
   * presenter, the preview popup or updateToolbarAlpha.
   */
  private static class StoreDetailCallback implements Callback {
    final StoreDetailActivity activity;

    StoreDetailCallback(StoreDetailActivity activity) {
      this.activity = activity;
    }

    /**
     * Each daka method forwards to the presenter only when mPresenter is non-null.
     */
    @Override
    @LoginRequired
    public void onCancelDaka() {
      /** 取消打卡 */
      if (activity.mPresenter != null) {
        activity.mPresenter.cancelDaka();
      }
    }

    /**
     * The list parameter is the resource list to preview; it is passed on together with the tapped
     * view and the index.
     */
    @Override public void showPreview(List<ResourceBean> mRecyclerView, View currSourceRect, int index) {
      PreviewImgVideoPopUtils.show(activity.mActivity, activity.imageLoader, currSourceRect, mRecyclerView, index);
    }

    @Override
    @LoginRequired
    public void onToDaka() {
      /** 去打卡 */
      if (activity.mPresenter != null) {
        activity.mPresenter.startDaka();
      }
    }

    @Override
    @LoginRequired
    public void onDakaSure() {
      /** 打卡确认 */
      if (activity.mPresenter != null) {
        activity.mPresenter.confirmDaka();
      }
    }

    @Override public void setAlpha(float progress) {
      activity.updateToolbarAlpha(progress);
    }
  }

  /**
   * 滑动，逐渐改变ToolBar背景色，图标颜色，文字颜色
   * */
  private void updateToolbarAlpha(float progress) {
    // The cast truncates: progress 0.5 gives 127, 0.04 gives 10 (dark icons) and 0.035 gives 8
    // (white icons).
    int alpha = (int) (progress * 255.0F);
    if (app_tool_bar != null) {
      app_tool_bar.getBackground().setAlpha(alpha);
    }

    // 10 is the threshold; because alpha is an int, the else-if covers every value below 10,
    // including negatives from negative progress.
    if (alpha >= 10) {
      toolbarTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.app_text_main_color_1));
      ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
      // A collected heart stays red in both states; only the outline icon changes colour.
      if (star != 1) {
        iv_toolbar_right_1.setImageResource(R.mipmap.icon_store_love_black);
      }
      iv_toolbar_right_2.setImageResource(R.mipmap.icon_store_share_black);
    } else if (alpha <= 9) {
      toolbarTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
      ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_white);
      if (star != 1) {
        iv_toolbar_right_1.setImageResource(R.mipmap.icon_store_love_white);
      }
      iv_toolbar_right_2.setImageResource(R.mipmap.icon_store_share_white);
    }

  }
}
