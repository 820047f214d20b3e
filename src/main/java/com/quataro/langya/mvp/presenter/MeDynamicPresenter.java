/*
 * Pages a list of dynamic entries into an injected list and adapter, using a 1-based page counter
 * and a hasMore flag shared by refresh, loadMore and the response handling. refresh resets both
 * flags and loads page 1, while loadMore advances the page only while hasMore holds. showDynamics
 * applies each reply and clears hasMore when a page comes back short. A failed page is undone by
 * rollbackPage, so the next loadMore asks for it again.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.find.DynamicDataBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.MeDynamicContract;
import com.quataro.langya.mvp.ui.adapter.DynamicAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@FragmentScope
public class MeDynamicPresenter extends BasePresenter<MeDynamicContract.Model, MeDynamicContract.View> {


    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    List<DynamicDataBean> dynamicList;
    @Inject
    DynamicAdapter dynamicAdapter;

    /**
     * Size of dynamicList just before the latest append, used as the start position for the
     * range-insert notification.
     */
    private int previousSize;
    // 页数从1开始
    private int page = 1;
    // 服务端是否还有更多数据
    private boolean hasMore = true;

    @Inject
    public MeDynamicPresenter(MeDynamicContract.Model model, MeDynamicContract.View rootView) {
        super(model, rootView);
        // Registers a base address under the domain name "app_url" with RetrofitUrlManager when
        // the presenter is built.
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://api.example/api/"));

    }

    /**
     * Page 1 replaces the list and redraws everything, while later pages append and notify only
     * the new range. Example: with 20 items shown, page 3 returns 10, so previousSize is 20,
     * newCount is 10 and notifyItemRangeInserted(20, 10) runs.
     */
    private void showDynamics(List<DynamicDataBean> dynamics, int page) {
        // 第一页
        if (page == 1) {
            dynamicList.clear();
        }
        previousSize = dynamicList.size();
        if (dynamics != null && dynamics.size() > 0) {
            dynamicList.addAll(dynamics);
        }
        if (page != 1) {
            int newCount = dynamicList.size() - previousSize;
            if (newCount > 0) {
                dynamicAdapter.notifyItemRangeInserted(previousSize, newCount);
            } else {
                dynamicAdapter.notifyDataSetChanged();
            }
        } else {
            dynamicAdapter.notifyDataSetChanged();
        }
        if (page == 1 && dynamicList.size() == 0) {
            hasMore = false;
            mRootView.onLoadFinished(false);
        }
        // 服务端已全部加载
        if (dynamics == null || dynamics.size() < 10) {
            // A null list or fewer than 10 items marks the last page, so later loadMore calls only
            // report that loading has finished.
            hasMore = false;
            mRootView.onLoadFinished(false);
        }
    }

    /**
     * The subscriber uses the page argument, not the field, so each reply is applied to the page
     * it was requested for even if the field has moved on.
     */
    public void loadDynamics(int page) {
        mModel.requestDynamicHistory(page)
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<DynamicDataBean>>>>(rxErrorHandler) {

                    @Override
                    public void onNext(Response<BaseResponse<List<DynamicDataBean>>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            BaseResponse<List<DynamicDataBean>> re = response.body();
                            showDynamics(re.getData(), page);
                        } else {
                            rollbackPage(page);
                            if (ResponseUtils.isLoginOuter(response)) {
                                mRootView.hideLoading();
                                ResponseUtils.toLogin(true, mRootView.getFragment().getContext());
                            } else {
                                mRootView.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A network failure also rolls the page back, after the error handler has
                        // processed it.
                        rollbackPage(page);
                    }
                });
    }

    /**
     * Steps back only when the failed page is still the current one and is above 1. Example: page
     * 3 fails while page is 3, so page becomes 2 and the next loadMore requests 3 again. If
     * refresh has already reset page to 1, nothing changes.
     */
    private void rollbackPage(int failedPage) {
        if (failedPage > 1 && this.page == failedPage) {
            this.page = failedPage - 1;
        }
    }

    /**
     * A successful like needs no local change. A logged-out reply opens login, and any other
     * failure shows a toast.
     */
    public void likeDynamic(String dynamicId) {
        mModel.requestDianzan(dynamicId)
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(rxErrorHandler) {

                    @Override
                    public void onNext(Response<BaseResponse<Object>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // 不处理
                        } else {
                            if (ResponseUtils.isLoginOuter(response)) {
                                ResponseUtils.toLogin(true, mRootView.getFragment().getContext());
                            } else {
                                ResponseUtils.showErrorToast(mRootView.getFragment().getContext(), response, true,
                                        "网络开小差，请稍后再试");
                            }
                        }
                    }
                });
    }

    public void loadMore() {
        if (hasMore) {
            page++;
            loadDynamics(page);
        } else {
            mRootView.onLoadFinished(false);
        }
    }

    public void refresh() {
        page = 1;
        hasMore = true;
        loadDynamics(page);
    }


    /**
     * Runs on every resume. hasMore is reset, and the adapter's image loader and item listener are
     * set again. A refresh is asked for only when the fragment is attached and visible.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        hasMore = true;
        dynamicAdapter.setImageLoader(imageLoader);
        if (mRootView.getFragment().isAdded() && mRootView.getFragment().isSupportVisible()) {
            mRootView.triggerRefresh();
        }
        dynamicAdapter.setOnItemEventListener(new DynamicAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(int dynamicId) {
                // Opens the detail route with the entry id as find_id and sort fixed to "city".
                ARouter.getInstance().build("/app/squrabfindarouter/finddetail")
                        .withInt("find_id", dynamicId)
                        .withString("sort", "city")
                        .navigation(mRootView.getFragment().getContext());
            }

            @Override
            public void onFabulousChanged(int dynamicId) {
                likeDynamic(String.valueOf(dynamicId));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
