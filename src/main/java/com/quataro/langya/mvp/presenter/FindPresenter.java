/*
 * Fills a staggered-grid feed page by page from one of two sources picked by the view's
 * getFeedType: 0 selects the default feed, any other value the alternate one. refresh and
 * loadNextPage choose the source, both sources share feedSubscriber, and handleFeedResponse merges
 * each reply into the injected feeds list and notifies the injected adapter. page moves forward
 * before each request and rollbackPage moves it back on failure, while hasMore and the view's
 * load-more switch turn off after a page with fewer than 10 items. likeItem is separate and only
 * reports failures.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxUtils;
import com.quataro.langya.mvp.contract.FindContract;
import com.quataro.langya.mvp.ui.adapter.find.FindFragmentAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@FragmentScope
public class FindPresenter extends BasePresenter<FindContract.FindContractModel, FindContract.FindView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    StaggeredGridLayoutManager layoutManager;
    @Inject
    List<FindListDataBean> feeds;
    @Inject
    FindFragmentAdapter feedAdapter;

    /**
     * 1-based number of the page most recently requested; feedSubscriber's onNext and onError move
     * it back on failure.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * List size before the latest merge, used as the start of the inserted range.
     */
    private int previousSize;


    @Inject
    public FindPresenter(FindContract.FindContractModel model, FindContract.FindView rootView) {
        super(model, rootView);
        // Registers the base address under the domain name "app_url" in RetrofitUrlManager, so
        // requests tagged with that domain go there; set in the constructor, before any feed load.
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://uapi.example/api/"));
    }

    private void loadDefaultFeed(int page) {
        mModel.requestDefaultFeed(page).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(feedSubscriber(page));
    }

    /** Handles a reply of either feed for the given page. */
    private ErrorHandlerSubscriber<Response<BaseResponse<List<FindListDataBean>>>> feedSubscriber(int page) {
        return new ErrorHandlerSubscriber<Response<BaseResponse<List<FindListDataBean>>>>(errorHandler) {
            @Override
            public void onNext(Response<BaseResponse<List<FindListDataBean>>> response) {
                // Unsuccessful replies are dropped with no toast. The list and hasMore stay as
                // they were, and page steps back so the page is asked for again.
                if (ResponseUtils.isSuccess(response)) {
                    handleFeedResponse(response.body(), page);
                } else {
                    rollbackPage(page);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // super.onError passes the error to the shared error handler before page is
                // stepped back.
                rollbackPage(page);
            }
        };
    }

    private void rollbackPage(int failedPage) {
        // Only pages after the first are rolled back, and only if page still equals the failed
        // page. Example: page 2 fails while page is 2, so page becomes 1 and the next loadNextPage
        // requests 2 again.
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    private void handleFeedResponse(BaseResponse<List<FindListDataBean>> response, int page) {
        // Page 1 replaces the feed; later pages append to it.
        if (page == 1) {
            feeds.clear();
        }

        previousSize = feeds.size();
        if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
            feeds.addAll(response.getData());
        }

        if (page != 1) {
            int size = feeds.size() - previousSize;
            if (size > 0) {
                // Example: 30 items shown and 10 arrive, so positions 30 to 39 are reported as
                // inserted; when nothing was added the whole adapter is refreshed.
                feedAdapter.notifyItemRangeInserted(previousSize, size);
            } else {
                feedAdapter.notifyDataSetChanged();
            }
        } else {
            feedAdapter.notifyDataSetChanged();
        }

        // An empty first page disables load-more.
        if (page == 1 && feeds.size() == 0) {
            hasMore = false;
            mRootView.setLoadMoreEnabled(false);
        }
        // A successful page with fewer than 10 items is taken as the last one.
        if (response.isSuccess() && (response.getData() == null || response.getData().size() < 10)) {
            hasMore = false;
            mRootView.setLoadMoreEnabled(false);
        }
    }

    private void loadAlternateFeed(int page) {
        mModel.requestAlternateFeed(page).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(feedSubscriber(page));
    }

    /**
     * A successful like leaves the view unchanged; only a logged-out reply (login opened from the
     * fragment's context) or another failure (toast) shows anything.
     */
    public void likeItem(String itemId) {
        mModel.requestDianzan(itemId)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> response) {
                        if (!ResponseUtils.isSuccess(response)) {
                            if (ResponseUtils.isLoginOuter(response)) {
                                ResponseUtils.toLogin(true, mRootView.getFragment().getContext());
                            } else {
                                ResponseUtils.showErrorToast(mRootView.getFragment().getContext(), response, true, "网络开小差，请稍后再试");
                            }
                        }
                    }
                });
    }

    public void loadNextPage() {
        if (hasMore) {
            page++;
            // getFeedType is read again on each call, so if the view changes the type between
            // pages, the next page comes from the other source.
            if (mRootView.getFeedType() == 0) {
                loadDefaultFeed(page);
            } else {
                loadAlternateFeed(page);
            }
        } else {
            mRootView.setLoadMoreEnabled(false);
        }
    }

    public void refresh() {
        page = 1;
        hasMore = true;
        mRootView.setLoadMoreEnabled(true);
        // Resets paging and re-enables load-more, then loads page 1 of the source the view's
        // current type selects.
        if (mRootView.getFeedType() == 0) {
            loadDefaultFeed(page);
        } else {
            loadAlternateFeed(page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
