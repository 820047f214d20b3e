/*
 * Pages through check-in records in a fragment, using the same page, hasMore and shared-list
 * scheme as the store list. handleRecordResponse runs only for a successful response. An expired
 * login rolls the page back, hides loading and opens the login screen. Any other failure or error
 * also rolls the page back, so the next loadNextPage asks for the same page again. onResume sets
 * hasMore back to true, attaches the image loader, and triggers a refresh when the fragment is
 * visible.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.DakaRecordContract;
import com.quataro.langya.mvp.ui.adapter.daka.MeDakaRecordListAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@FragmentScope
public class MeDakaRecordPresenter extends BasePresenter<DakaRecordContract.Model, DakaRecordContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    private int page = 1;
    private int previousSize;
    private boolean hasMore = true;

    @Inject
    List<DakaRecordListBean> records;
    @Inject
    MeDakaRecordListAdapter recordAdapter;

    @Inject
    public MeDakaRecordPresenter(DakaRecordContract.Model model, DakaRecordContract.View rootView) {
        super(model, rootView);
        // Registers the base URL for the app_url domain name with RetrofitUrlManager, the same way
        // the store list presenter does.
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://uapi.example/api/"));
    }

    public void requestRecords(int pageNumber) {
        mModel.loadDakaRecords(pageNumber).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<DakaRecordListBean>>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<List<DakaRecordListBean>>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // Only successful responses reach the list. On failure the list keeps
                            // what it already showed.
                            handleRecordResponse(response.body().getData(), pageNumber);
                        } else if (ResponseUtils.isLoginOuter(response)) {
                            rollbackPage(pageNumber);
                            mRootView.hideLoading();
                            ResponseUtils.toLogin(true, mRootView.getFragment().getContext());
                        } else {
                            rollbackPage(pageNumber);
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        rollbackPage(pageNumber);
                    }
                });
    }

    private void rollbackPage(int failedPage) {
        // Moves back only if no later request or refresh has changed page. For example, if page 4
        // fails while page is still 4, page becomes 3.
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    private void handleRecordResponse(List<DakaRecordListBean> dataList, int pageNumber) {
        if (pageNumber == 1) {
            records.clear();
        }
        // This is recorded after the page-1 clear, so a first page always counts from 0.
        previousSize = records.size();
        if (dataList != null && dataList.size() > 0) {
            records.addAll(dataList);
        }

        if (pageNumber != 1) {
            int curSize = records.size();
            int rangeCount = curSize - previousSize;
            // For example, 20 records plus a later page of 5 gives notifyItemRangeInserted(20, 5).
            // An empty later page falls back to a full refresh.
            if (rangeCount > 0) {
                recordAdapter.notifyItemRangeInserted(previousSize, rangeCount);
            } else {
                recordAdapter.notifyDataSetChanged();
            }
        } else {
            recordAdapter.notifyDataSetChanged();
        }
        if (pageNumber == 1 && records.size() == 0) {
            hasMore = false;
            mRootView.onLoadFinished(false);
        }
        // A page of fewer than 10 records ends paging. A null list skips this check, so hasMore
        // stays true unless the first page was empty.
        if (dataList != null && dataList.size() < 10) {
            hasMore = false;
            mRootView.onLoadFinished(false);
        }
    }

    public void loadNextPage() {
        if (hasMore) {
            page++;
            requestRecords(page);
        } else {
            mRootView.onLoadFinished(false);
        }
    }

    public void refresh() {
        page = 1;
        hasMore = true;
        requestRecords(page);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // This runs even when the fragment is not visible, so paging is allowed again after each
        // resume.
        hasMore = true;
        recordAdapter.setImageLoader(imageLoader);
        if (mRootView.getFragment().isAdded() && mRootView.getFragment().isSupportVisible()) {
            mRootView.triggerRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }
}
