/*
 * Pages through the user's followed stores in a fragment. page, hasMore, the injected careStores
 * list and storeAdapter are shared state. refresh resets to page 1. loadNextPage moves on a page
 * only while hasMore holds. requestStores fetches a page, and handleStoreResponse merges it into
 * the list and notifies the adapter. A failed page moves page back, so the next loadNextPage asks
 * for the same page again.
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
import com.quataro.langya.app.data.entity.MainCareStoreDataBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.MeCareStoreContract;
import com.quataro.langya.mvp.ui.adapter.MeCareStoreListAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class MeCareStorePresenter extends BasePresenter<MeCareStoreContract.Model, MeCareStoreContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    /**
     * The number of the last page requested, starting at 1.
     */
    private int page = 1;
    /**
     * The list size just before the latest page was added; this is where the adapter insert
     * starts.
     */
    private int previousSize;
    /**
     * Becomes false once an empty first page or a page of fewer than 10 items arrives. refresh
     * sets it back to true.
     */
    private boolean hasMore = true;

    @Inject
    List<MainCareStoreDataBean.DataBean> careStores;
    @Inject
    MeCareStoreListAdapter storeAdapter;

    @Inject
    public MeCareStorePresenter(MeCareStoreContract.Model model, MeCareStoreContract.View rootView) {
        super(model, rootView);
        // Registers the base URL for the app_url domain name. RetrofitUrlManager sends requests
        // tagged with that domain to this base.
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://uapi.example/api/"));
    }

    public void requestStores(int pageNumber) {
        mModel.loadCareStores(pageNumber).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<BaseResponse<MainCareStoreDataBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<MainCareStoreDataBean> response) {
                        // This runs before the success check. A failed page-1 response therefore
                        // still clears the list and refreshes the adapter.
                        handleStoreResponse(response, pageNumber);
                        if (!response.isSuccess()) {
                            rollbackPage(pageNumber);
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
        // Moves back only when page still equals the failed page. For example, if page 3 fails,
        // page becomes 2 and the next loadNextPage asks for 3 again. If refresh has already reset
        // page to 1, nothing changes.
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    private void handleStoreResponse(BaseResponse<MainCareStoreDataBean> response, int pageNumber) {
        if (pageNumber == 1) {
            careStores.clear();
        }
        // This is taken after the page-1 clear, so a first page is always inserted starting at 0.
        previousSize = careStores.size();
        if (response.isSuccess() && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
            careStores.addAll(response.getData().getData());
        }

        // Later pages notify only the inserted range. For example, with 10 items and a second page
        // of 7, this calls notifyItemRangeInserted(10, 7). An empty later page falls back to a
        // full refresh.
        if (pageNumber != 1) {
            int curSize = careStores.size();
            int rangeCount = curSize - previousSize;
            if (rangeCount > 0) {
                storeAdapter.notifyItemRangeInserted(previousSize, rangeCount);
            } else {
                storeAdapter.notifyDataSetChanged();
            }
        } else {
            storeAdapter.notifyDataSetChanged();
        }
        if (pageNumber == 1 && careStores.size() == 0) {
            hasMore = false;
            mRootView.onRefreshState(false);
        }
        // A successful page of fewer than 10 items counts as the last one and tells the view to
        // stop loading more. An empty first page can trigger both this and the check above.
        if (response.isSuccess() && (response.getData() == null
                || response.getData().getData() == null
                || response.getData().getData().size() < 10)) {
            hasMore = false;
            mRootView.onRefreshState(false);
        }
    }

    public void loadNextPage() {
        // With hasMore false, no request is made; the view is only told that loading has finished.
        if (hasMore) {
            page++;
            requestStores(page);
        } else {
            mRootView.onRefreshState(false);
        }
    }

    public void refresh() {
        page = 1;
        hasMore = true;
        requestStores(page);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // The adapter gets the image loader on every resume, before any refresh can bind rows.
        storeAdapter.setImageLoader(imageLoader);
        // Auto-refresh only when the fragment is attached and visible to the user.
        if (mRootView.getFragment().isAdded() && mRootView.getFragment().isSupportVisible()) {
            mRootView.autoRefresh();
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
