/*
 * Presenter for a store detail screen: it fetches the store record, builds the ordered list of
 * section items shown by multiAdapter, pages in store notes five at a time, and tracks the user's
 * follow state. It also runs a check-in that is allowed only within 300 metres of the store, AMap
 * continuous location behind a runtime permission request, and sharing to a WeChat mini-program.
 * storeDetail is set in bindStoreDetail and read later by the click handlers, check-in and share.
 * The location listener writes LangApplication's location, which requestToDaka reads. onCreate
 * starts loading the detail; the detail response then triggers the care-status and first-page note
 * requests; onResume starts the permission and location flow.
 */
package com.quataro.langya.mvp.presenter;

import android.Manifest;
import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.LoginRequired;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.LangApplication;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.ToDakaBean;
import com.quataro.langya.app.data.entity.store.CareStatusBean;
import com.quataro.langya.app.data.entity.store.CareStoreResult;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.data.entity.store.StoreLangNotesBean;
import com.quataro.langya.app.data.entity.store.StoreMultiTypeBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.AmapUtils;
import com.quataro.langya.app.utils.DialUtils;
import com.quataro.langya.app.utils.PreviewImgVideoPopUtils;
import com.jess.arms.utils.ArmsUtils;
import com.quataro.langya.mvp.contract.RebuildStoreDetailContract.RebuildStoreDetailModelContract;
import com.quataro.langya.mvp.contract.RebuildStoreDetailContract.RebuildStoreDetailView;
import com.quataro.langya.mvp.ui.adapter.rebuildstore.RebuildStoreDetailFoodPicAdapter;
import com.quataro.langya.mvp.ui.adapter.rebuildstore.RebuildStoreDetailMultiAdapter;
import com.quataro.langya.mvp.ui.adapter.rebuildstore.RebuildStoreDetailTipsAdapter;
import com.quataro.langya.wxapi.WxShareUtils;
import com.quataro.uilibs.DialogUtils;
import com.quataro.uilibs.dialog.PhoneDialogUtils;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.AppSettingsUtils;
import com.quataro.uilibs.utils.BitmapUtils3;
import com.quataro.uilibs.utils.LoginManager;
import com.quataro.uilibs.utils.NetworkUtils;
import com.quataro.uilibs.utils.ToastUtils;

import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import retrofit2.Response;

/**
 * Activity-scoped presenter whose injected adapters and lists are wired together in onCreate.
 * Section items in multiTypeList are told apart by the integer item types 121 to 128.
 */
@ActivityScope
public class RebuildStoreDetailPresenter extends BasePresenter<RebuildStoreDetailModelContract, RebuildStoreDetailView> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mAppManager;
    @Inject
    AppManager mImageLoader;
    @Inject
    List<StoreMultiTypeBean> multiTypeList;
    /**
     * Adapter for multiTypeList. The presenter edits that list and then notifies this adapter
     * itself, so every insertion must be followed by a matching notify call.
     */
    @Inject
    RebuildStoreDetailMultiAdapter multiAdapter;
    @Inject
    RebuildStoreDetailTipsAdapter tipsAdapter;
    /**
     * Backing list handed to tipsAdapter in onCreate. bindStoreDetail refills this same object
     * with clear and addAll instead of replacing it, so the adapter keeps the list reference it
     * was given.
     */
    private List<String> tipsList = new ArrayList<>();
    /**
     * Backing list for foodPicAdapter, refilled in place from the store's recommend entries. The
     * image preview click also reads it by position.
     */
    List<ResourceBean> recommendList = new ArrayList<>();
    @Inject
    RebuildStoreDetailFoodPicAdapter foodPicAdapter;
    /**
     * Last store record bound from the server; it stays null until the first successful detail
     * response, and check-in, share and the phone button check for that.
     */
    private StoreDetailBean storeDetail;
    /**
     * Size of multiTypeList taken just before a batch of insertions, so that only the appended
     * range needs to be reported to the adapter.
     */
    private int originalItemCount;
    /**
     * Current note page; 0 before any load, 1 after resetPagingAndLoad, raised by loadNextPage and
     * stepped back by rollbackPage when a later page fails.
     */
    private int page = 0;
    /**
     * True while the last note page came back full (five items); once false, loadNextPage stops
     * requesting.
     */
    private boolean hasMore = true;
    /**
     * Compressed cover image kept between the Glide callback and the UI-thread share call.
     */
    private Bitmap shareBitmap;

    @Inject
    public RebuildStoreDetailPresenter(RebuildStoreDetailModelContract model, RebuildStoreDetailView rootView) {
        super(model, rootView);
        // Registers the "app_url" domain key with RetrofitUrlManager, using the value returned by
        // ServerAddress.ofB, before any request is made.
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://api.shop.example/api/"));
    }

    /**
     * Stores the record, shows it, and inserts each section header only if its type is not already
     * in the list. Example from an empty list, with tips and recommend present and no description
     * or report: [121], then 122 at index 1 and 123 at index 2, then 124 appended, giving
     * [121,122,123,124] and notifyItemRangeInserted(0,4).
     */
    private void bindStoreDetail(StoreDetailBean storeDetailBean) {

        storeDetail = storeDetailBean;
        mRootView.showStoreDetail(storeDetail);
        multiAdapter.setStoreDetail(storeDetail);
        // Count is taken before any insertion so that the notify at the end covers exactly the new
        // items.
        originalItemCount = multiTypeList.size();

        // Type 121 always goes first. Because of the absence check, a second bind on the same list
        // inserts nothing, and the adapter falls through to notifyDataSetChanged.
        if (isItemTypeAbsent(121)) {
            multiTypeList.add(0, new StoreMultiTypeBean(121));
        }
        if (storeDetail != null && storeDetail.getTips() != null && storeDetail.getTips().size() > 0) {
            tipsList.clear();
            tipsList.addAll(storeDetail.getTips());
            if (isItemTypeAbsent(122)) {
                // Tips sections take fixed slots 1 and 2, directly after the type-121 item.
                multiTypeList.add(1, new StoreMultiTypeBean(122));
            }
            if (isItemTypeAbsent(123)) {
                multiTypeList.add(2, new StoreMultiTypeBean(123));
            }
        }
        if (storeDetail != null && storeDetail.getRecommend() != null && storeDetail.getRecommend().size() > 0) {
            recommendList.clear();
            recommendList.addAll(storeDetail.getRecommend());
            // Recommend, description and report each add 122 only when tips did not already add
            // it. Recommend and description put it at index 1; report appends it. Example with
            // only a report: [121] becomes [121,122,126].
            if (isItemTypeAbsent(122)) {
                multiTypeList.add(1, new StoreMultiTypeBean(122));
            }
            if (isItemTypeAbsent(124)) {
                // Section types 124, 125 and 126 are appended, so they end up in the order their
                // conditions are checked.
                multiTypeList.add(new StoreMultiTypeBean(124));
            }
        }
        if (!TextUtils.isEmpty(storeDetail.getDescription())) {
            if (isItemTypeAbsent(122)) {
                multiTypeList.add(1, new StoreMultiTypeBean(122));
            }
            if (isItemTypeAbsent(125)) {
                multiTypeList.add(new StoreMultiTypeBean(125));
            }
        }
        final String report = storeDetail.getReport();
        if (!TextUtils.isEmpty(report)) {
            if (isItemTypeAbsent(122)) {
                multiTypeList.add(new StoreMultiTypeBean(122));
            }
            if (isItemTypeAbsent(126)) {
                multiTypeList.add(new StoreMultiTypeBean(126));
            }
        }
        int newItemCount = multiTypeList.size();

        // A growing list gets a ranged insert notification. When nothing was added, for example on
        // a rebind with every type already present, the whole adapter is refreshed instead.
        if (originalItemCount < newItemCount) {
            multiAdapter.notifyItemRangeInserted(originalItemCount, newItemCount - originalItemCount);
        } else {
            multiAdapter.notifyDataSetChanged();
        }
        // Scrolls back to the top so the newly inserted header sections are visible.
        mRootView.scrollToPosition(0);
    }

    /**
     * 打卡
     */
    @LoginRequired
    public void requestToDaka() {
        // Store coordinate comes from the bound detail; it stays null if the detail has not loaded
        // yet.
        LatLng coordinate = null;
        if (storeDetail != null) {
            coordinate = storeDetail.getLatLng();
        }
        LatLng user_coordinate = null;
        // Only a fix with error code 0 counts as the user's position; a failed or missing fix
        // leaves user_coordinate null.
        if (LangApplication.getLocation() != null && LangApplication.getLocation().getErrorCode() == 0) {
            user_coordinate = new LatLng(LangApplication.getLocation().getLatitude(), LangApplication.getLocation()
                    .getLongitude());
        }
        // Either coordinate missing stops the check-in with the generic network toast, and no
        // request is sent.
        if (coordinate == null || user_coordinate == null) {
            ToastUtils.show(mRootView.getActivity(), "网络开小差，请稍后再试");
            return;
        }
        // AMapUtils returns the straight-line distance in metres. Example: 250 m goes on to the
        // request, 301 m shows the failure dialog.
        float distance = AMapUtils.calculateLineDistance(coordinate, user_coordinate);
        // 距离门店超过 300 米不能打卡
        if (distance > 300) {
            DialogUtils.createDialog(mRootView.getActivity(), "打卡失败", "请到店再打卡哦～", "我知道了",
                    ContextCompat.getColor(mRootView.getActivity(), R.color.app_blue_color), null, null,
                    0, null, true, true).show();
            return;
        }
        // Sends the check-in for the current store id. Success passes the ToDakaBean to the view.
        // A login-expired response clears the stored user and logs out; any other failure shows an
        // error toast.
        mModel.requestToDaka(mRootView.getStoreId())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<ToDakaBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<ToDakaBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            mRootView.onDakaSuccess(response.body().getData());
                        } else if (ResponseUtils.isLoginOuter(response)) {
                            ToastUtils.show(mRootView.getActivity(), "登录失效，请重新登录");
                            UserManager.getInstance().setUserInfo(null);
                            LoginManager.getInstance().logout();
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * 控制定位：1 开始，2 停止，3 销毁
     */
    public void controlLocation(int status) {
        // Status 1 starts, 2 stops and 3 destroys the client; any other value does nothing. With
        // no client created yet, nothing happens, and exceptions thrown by the client are
        // swallowed.
        try {
            if (locationClient != null) {
                switch (status) {
                    case 1: // 开始定位
                        if (locationClient != null) {
                            locationClient.startLocation();
                        }
                        break;
                    case 2: // 停止定位
                        if (locationClient != null) {
                            locationClient.stopLocation();
                        }
                        break;
                    case 3: // 销毁定位
                        if (locationClient != null) {
                            locationClient.onDestroy();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks for the next page only while the previous page was full; otherwise it just tells the
     * view that loading has ended with no more data.
     */
    public void loadNextPage() {
        if (hasMore) {
            page++;
            loadStoreLangNotes(page);
        } else {
            mRootView.onLoadMoreFinished(false);
        }
    }

    /**
     * Restarts paging at page 1 and re-enables loading more, then fetches that page.
     * loadStoreDetail calls it each time a detail response arrives.
     */
    public void resetPagingAndLoad() {
        page = 1;
        hasMore = true;
        loadStoreLangNotes(page);
    }


    /**
     * Fetches one page of store notes. On success, a type-127 header is appended once, before the
     * first non-empty page, followed by the page's items. hasMore becomes true only when exactly
     * five items come back. Example: a 5-item page keeps paging on, and a 3-item page ends it.
     */
    public void loadStoreLangNotes(int pageNumber) {
        mModel.requestLangNotes(mRootView.getStoreId(), pageNumber)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<StoreLangNotesBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<List<StoreLangNotesBean>>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // Size before appending marks where the new note items begin for the
                            // adapter notification.
                            originalItemCount = multiTypeList.size();
                            if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                                if (isItemTypeAbsent(127)) {
                                    multiTypeList.add(new StoreMultiTypeBean(127));
                                }
                                multiTypeList.addAll(response.body().getData());
                                multiAdapter.notifyItemRangeInserted(originalItemCount + 1, multiTypeList.size() - originalItemCount);
                            }
                            hasMore = (response.body() != null
                                    && response.body().getData() != null
                                    && response.body().getData().size() == 5);
                            mRootView.onLoadMoreFinished(hasMore);
                        } else {
                            // On a server-side failure the page counter is stepped back so the
                            // same page can be requested again.
                            rollbackPage(pageNumber);
                            if (ResponseUtils.isLoginOuter(response)) {
                                ToastUtils.show(mRootView.getActivity(), "登录失效，请重新登录");
                                UserManager.getInstance().setUserInfo(null);
                                LoginManager.getInstance().logout();
                            } else {
                                ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network or parse errors go to the shared error handler first and then
                        // roll the page counter back, just like server-side failures.
                        rollbackPage(pageNumber);
                    }
                });
    }

    /**
     * Rolls back only when the failed page is above 1 and is still the current page. Example: page
     * 3 fails while page is 3, so page becomes 2 and the next loadNextPage asks for 3 again. A
     * failed page 1 leaves page at 1.
     */
    private void rollbackPage(int failedPage) {
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    /**
     * Linear scan of multiTypeList for an item with the given type; a null or empty list counts as
     * absent, so the first header is always inserted.
     */
    private boolean isItemTypeAbsent(int requestItemType) {
        if (multiTypeList == null || multiTypeList.size() == 0) {
            return true;
        } else {
            for (int i = 0; i < multiTypeList.size(); i++) {
                if (multiTypeList.get(i).getItemType() == requestItemType) {
                    return false;
                }
            }
            return true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

        // Adapters get their backing lists before the detail loads, so later in-place refills by
        // bindStoreDetail reach the same list objects.
        tipsAdapter.setNewData(tipsList);

        // 初始化商家美食图片
        foodPicAdapter.setNewData(recommendList);

        // 从后台获取商家信息
        loadStoreDetail();

        multiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are routed by view id. Position is checked against the adapter data
                // size before any item is read.
                switch (view.getId()) {
                    case R.id.scl_local_time:
                        if (position < multiAdapter.getData().size()) {
                            StoreMultiTypeBean bean = multiAdapter.getData().get(position);
                            switch (bean.getItemType()) {
                                // Only items of type 128 open the detail route, and they are cast
                                // to StoreLangNotesBean to get the id passed as "find_id".
                                case 128:
                                    StoreLangNotesBean dataBean = (StoreLangNotesBean) bean;
                                    ARouter.getInstance().build("/app/squrabfindarouter/finddetail")
                                            .withInt("find_id", dataBean.getId())
                                            .withString("sort", "city")
                                            .navigation(mRootView.getActivity());
                            }
                        }
                        break;
                    case R.id.tv_store_amap_navi:
                        // Starts AMap navigation with the store's name and coordinate, and only
                        // when a coordinate exists.
                        if (storeDetail.getLatLng() != null) {
                            AmapUtils.navigate(mRootView.getActivity(), storeDetail.getName(), storeDetail.getLatLng());
                        }
                        break;
                    case R.id.tv_store_phone:
                        // With at least one phone number, the user picks one from a dialog. The
                        // dial call gets the number as shown and again with its dashes removed.
                        // Example: "010-1234" is also passed as "0101234".
                        if (storeDetail != null && storeDetail.getPhone() != null && storeDetail.getPhone().size() > 0) {
                            //拨打电话
                            PhoneDialogUtils.showPhoneDialog(storeDetail.getPhone(), mRootView.getActivity(), new PhoneDialogUtils.PhoneSelectListener() {
                                @Override
                                public void onPhoneSelected(String phone) {
                                    DialUtils.dial(mRootView.getActivity(), null, phone, phone.replace("-", ""));
                                }
                            });
                        } else {
                            ToastUtils.show(mRootView.getActivity(), "暂无可联系电话");
                        }
                        break;
                }
            }
        });

        // 查看店铺美食图片详情
        foodPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Opens a preview over the whole recommend list, starting at the tapped position.
                PreviewImgVideoPopUtils.show(mRootView.getActivity(), mAppManager, view,
                        recommendList, position);
            }
        });
    }

    /**
     * 关注店铺
     */
    public void careStore() {
        // An empty store id stops the request with a toast, before any network call is made.
        if (TextUtils.isEmpty(mRootView.getStoreId())) {
            ToastUtils.show(mRootView.getActivity(), "网络开小差，请稍后再试");
            return;
        }
        // Retries up to twice with a two-second delay. The loading indicator is shown on subscribe
        // and hidden when the stream ends, whatever the result.
        mModel.requestCareStore(mRootView.getStoreId())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())       //在io线程做数据的请求
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .observeOn(Schedulers.io())
                .map(response -> {
                    // After the follow response arrives, the follow state is reloaded with a
                    // toast, whether or not the response reports success, so the view reflects the
                    // server's current state.
                    loadCareStatus(true);
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<CareStoreResult>>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<CareStoreResult>> response) {
                        // Only failures are handled here. A login-expired response clears the
                        // user, logs out and opens login; any other failure shows an error toast.
                        if (!ResponseUtils.isSuccess(response)) {
                            if (ResponseUtils.isLoginOuter(response)) {
                                //登录失效会来这里
                                UserManager.getInstance().setUserInfo(null);
                                LoginManager.getInstance().logout();
                                ResponseUtils.toLogin(true, mRootView.getActivity());
                            } else {
                                ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                            }
                        }
                    }
                });
    }

    /**
     * 加载关注状态
     */
    public void loadCareStatus(final boolean showToast) {
        // Needs a store id. showToast is passed through to the view so that a user-triggered
        // refresh can announce the result while the silent load after the detail fetch does not.
        if (TextUtils.isEmpty(mRootView.getStoreId())) {
            ToastUtils.show(mRootView.getActivity(), "网络开小差，请稍后再试");
            return;
        }
        mModel.requestStoreCareStatus(mRootView.getStoreId())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<CareStatusBean>>>(mErrorHandler) {
            @Override
            public void onNext(Response<BaseResponse<CareStatusBean>> response) {
                if (ResponseUtils.isSuccess(response)) {
                    //更新 收藏状态
                    mRootView.showCareStatus(showToast, response.body().getData());
                } else {
                    if (ResponseUtils.isLoginOuter(response)) {
                        ToastUtils.show(mRootView.getActivity(), "登录失效，请重新登录");
                        UserManager.getInstance().setUserInfo(null);
                        LoginManager.getInstance().logout();
                    } else {
                        ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                    }
                }
            }
        });
    }

    /**
     * Runs the permission request on every resume, so location restarts whenever the screen comes
     * back to the foreground with permissions granted.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        //get the permission
        requestPermissions();
    }

    /**
     * 加载商家信息
     */
    public void loadStoreDetail() {
        // Fetches the store record with the same retry and loading handling as careStore. Once a
        // response arrives, the map step requests the follow state for logged-in users and
        // restarts note paging at page 1. The main-thread subscriber then binds the record, or
        // handles a login-expired or error response.
        mModel
                .requestLoadStoreDetail(mRootView.getStoreId())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())       //在io线程做数据的请求
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .observeOn(Schedulers.io())
                .map(response -> {
                    if (UserManager.getInstance().isLogin()) {
                        loadCareStatus(false);
                    }
                    resetPagingAndLoad();
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<StoreDetailBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<StoreDetailBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            bindStoreDetail(response.body().getData());
                        } else {
                            if (ResponseUtils.isLoginOuter(response)) {
                                UserManager.getInstance().setUserInfo(null);
                                LoginManager.getInstance().logout();
                            } else {
                                ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references once the presenter is destroyed, so they are not held
        // after the screen goes away.
        this.mErrorHandler = null;
        this.mImageLoader = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * 获取权限,permission 成功就开始定位
     */
    public void requestPermissions() {
        /* 动态获取权限 */
        mRootView.getRxPermissions().requestEachCombined(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.CHANGE_WIFI_STATE)
                .subscribe(permission -> {
                    // requestEachCombined emits one combined result for the whole group. granted
                    // means every requested permission was granted, and location starts.
                    if (permission.granted) {
                        startLocation();
                        // All permissions are granted !
                        Timber.i("%s is granted.", permission.name);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // At least one denied permission without ask never again
                        String str_permission = "";
                        // The dialog text is built from the permission names found in the combined
                        // name. Example: a name holding fine location and write storage gives
                        // "位置权限、手机设备信息获取权限、手机存储权限", because write storage adds both the
                        // device-info and the storage labels.
                        if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            str_permission += "位置权限";
                        }
                        if (permission.name.contains(Manifest.permission.READ_PHONE_STATE) ||
                                permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (!TextUtils.isEmpty(str_permission)) {
                                str_permission += "、手机设备信息获取权限";
                            } else {
                                str_permission = "手机设备信息获取权限";
                            }
                        }
                        if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (!TextUtils.isEmpty(str_permission)) {
                                str_permission += "、手机存储权限";
                            } else {
                                str_permission = "手机存储权限";
                            }
                        }
                        if (permission.name.contains(Manifest.permission.CAMERA)) {
                            if (!TextUtils.isEmpty(str_permission)) {
                                str_permission += "、相机权限";
                            } else {
                                str_permission = "相机权限";
                            }
                        }

                        // With the rationale flag set, a non-empty label shows a dialog that keeps
                        // the activity open; if no label matched, location is started anyway.
                        if (!TextUtils.isEmpty(str_permission)) {
                            showSettingsDialog(" 请开启" + str_permission + "，以便您正常使用", false);
                        } else {
                            startLocation();
                        }

                        Timber.w("%s is denied. More info should be provided.", permission.name);
                    } else {
                        // At least one denied permission with ask never again
                        // Need to go to the settings
                        String str_permission = "";
                        if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            str_permission += "位置权限";
                        }
                        if (permission.name.contains(Manifest.permission.READ_PHONE_STATE) ||
                                permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (!TextUtils.isEmpty(str_permission)) {
                                str_permission += "、手机设备信息获取权限";
                            } else {
                                str_permission = "手机设备信息获取权限";
                            }
                        }
                        if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (!TextUtils.isEmpty(str_permission)) {
                                str_permission += "、手机存储权限";
                            } else {
                                str_permission = "手机存储权限";
                            }
                        }
                        if (permission.name.contains(Manifest.permission.CAMERA)) {
                            if (!TextUtils.isEmpty(str_permission)) {
                                str_permission += "、相机权限";
                            } else {
                                str_permission = "相机权限";
                            }
                        }

                        if (!TextUtils.isEmpty(str_permission)) {
                            // In the never-ask-again branch the dialog is created with finishAfter
                            // true, so cancelling it closes the activity; with no matching label,
                            // nothing is shown.
                            showSettingsDialog(" 请开启" + str_permission + "，以便您正常使用", true);
                        }

                        Timber.i("%s is denied.", permission.name);
                    }
                });
    }

    /**
     * 提示权限被禁用
     *
     * @param message     描述
     * @param finishAfter true finish
     */
    private void showSettingsDialog(String message, boolean finishAfter) {
        // The positive button opens the app's system settings page. Both the negative button and a
        // back-press cancel finish the activity only when finishAfter is true.
        new AlertDialog.Builder(mRootView.getActivity())
                .setMessage(message)
                .setPositiveButton(mRootView.getActivity().getResources().getString(R.string.permissionstr_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettingsUtils.openAppSettings(mRootView.getActivity());
                    }
                })
                .setNegativeButton(mRootView.getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishAfter) {
                            mRootView.getActivity().finish();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (finishAfter) {
                            mRootView.getActivity().finish();
                        }
                    }
                })
                .show();
    }

    /**
     * Created lazily by startLocation and reused afterwards; controlLocation acts on it only once
     * it exists.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * 开始定位
     */
    private void startLocation() {
        // The client and its options are built only once; later calls just restart location on the
        // existing client. Settings: high-accuracy mode, repeated fixes, and a 10 * 1000 ms
        // interval, so one fix every 10 seconds.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(LangApplication.getAppContext());
            locationClient.setLocationListener(locationListener);
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(false);
            locationOption.setInterval(10 * 1000);
            locationClient.setLocationOption(locationOption);
        }
        locationClient.startLocation();
    }

    /**
     * Receives every location fix. With no network it shows an error toast and ignores the fix. A
     * successful fix replaces the application-wide location used by requestToDaka; a failed one is
     * logged and its error text is shown.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (!NetworkUtils.isNetworkAvailable(LangApplication.getAppContext())) {
                ToastUtils.showError(mRootView.getActivity(), mRootView.getActivity().getResources().getString(R.string.permissionstr_4));
            } else if (amapLocation != null) {
                // A fix that arrives while the activity is finishing is dropped, so no global
                // update or toast happens.
                if (mRootView.getActivity().isFinishing()) {
                    return;
                }
                // 定位成功回调信息，设置相关消息
                if (amapLocation.getErrorCode() == 0) {
                    // 定位成功
                    if (LangApplication.getLocation() != null) {
                        LangApplication.getLocation().getErrorCode();
                    }
                    LangApplication.setLocation(amapLocation);
                } else if (amapLocation != null) {
                    // 显示错误信息ErrCode是错误码，errInfo是错误信息
                    Timber.e(TAG + "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    ToastUtils.showError(mRootView.getActivity(), amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * share
     */
    public void shareStoreToWeChat() {
        // Sharing needs a bound store whose status is not "-1", a store id, and at least one
        // resource entry. If any of these is missing the method returns without showing loading.
        if (storeDetail == null || "-1".equals(storeDetail.getStatus())) {
            return;
        }
        if (TextUtils.isEmpty(mRootView.getStoreId())) {
            return;
        }
        if (storeDetail.getResource() == null
                || storeDetail.getResource().size() == 0) {
            return;
        }
        mRootView.showLoading();
        // The first resource's path is used as the share image.
        String path = storeDetail.getResource().get(0).getPath();
        Glide.with(mRootView.getActivity())
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The loaded bitmap is scaled down and then compressed before it is
                        // shared.
                        shareBitmap = BitmapUtils3.compressScale(resource);
                        shareBitmap = BitmapUtils3.compressImage(shareBitmap, false);
                        // The view updates and the share call are posted to the UI thread; if
                        // compression gave no bitmap, the default image resource is used instead.
                        mRootView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRootView.hideLoading();
                                if (shareBitmap == null) {
                                    Log.d("chong2", "空的");
                                    shareBitmap = BitmapFactory.decodeResource(mRootView.getActivity().getResources(), R.mipmap.icon_img_default);
                                }else {
                                    Log.d("chong2", "有的");
                                }
                                // Shares a mini-program card whose page path carries the store id
                                // as id, with the store name as title and an empty description.
                                WxShareUtils.shareMiniProgram(mRootView.getWXApi(),
                                        mRootView.getActivity(),
                                        "/pages/index/shop/details/details?id=" + mRootView.getStoreId(),
                                        "gh_xxxxxxxxxxxx",
                                        "/pages/index/shop/details/details?id=" + mRootView.getStoreId(),
                                        storeDetail.getName(), "",
                                        shareBitmap);
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // If the image fails to load, loading is hidden and nothing is shared.
                        mRootView.hideLoading();
                    }
                });
    }
}
