/*
 * Shows the paged comment list of the item whose id the view's getFindId returns, and sends new
 * comments. refresh resets to page 1 and loadNextPage increments the page; both end in
 * loadComments, whose reply goes through handleComments into the injected comments list that the
 * injected adapter displays. page is moved forward before each request and rollbackPage moves it
 * back when the request fails. Load-more is switched off on the view once a page holds fewer than
 * 10 comments or the first page is empty.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.aspect.LoginRequired;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.find.FindCommentListDataBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.app.utils.RxUtils;
import com.quataro.langya.mvp.contract.FindCommentContract;
import com.quataro.langya.mvp.ui.adapter.find.FindCommentDetailAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@ActivityScope
public class FindCommentPresenter extends BasePresenter<FindCommentContract.FindCommentContractModel, FindCommentContract.FindCommentView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    List<FindCommentListDataBean.DataBean> comments;
    @Inject
    FindCommentDetailAdapter commentAdapter;
    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;
    /**
     * Becomes false after a short or empty page; only refresh and onCreate set it back to true.
     */
    private boolean hasMore = true;
    /**
     * List size before the latest merge, used as the start of the inserted range.
     */
    private int previousSize;

    @Inject
    public FindCommentPresenter(FindCommentContract.FindCommentContractModel model, FindCommentContract.FindCommentView rootView) {
        super(model, rootView);
        // Registers the base address under the domain name "app_url" in RetrofitUrlManager, so
        // requests tagged with that domain go there; done before any request can run.
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://uapi.example/api/"));
    }

    private void loadComments(int page) {
        // The request sends the field this.page while the callbacks use the parameter; callers
        // pass the field's value, so the reply is merged as the page that was asked for.
        mModel.requestCommentList(mRootView.getFindId(), this.page)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<FindCommentListDataBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<FindCommentListDataBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            handleComments(response.body(), page);
                        } else {
                            // A failed reply still goes through handleComments with null: a first
                            // page is cleared and redrawn, a later page only triggers a full
                            // adapter refresh.
                            ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                            handleComments(null, page);
                            rollbackPage(page);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // super.onError passes the error to the shared error handler before page
                        // is stepped back.
                        rollbackPage(page);
                    }
                });
    }

    private void rollbackPage(int failedPage) {
        // Only pages after the first are rolled back, and only if no newer request has moved page
        // on. Example: page 3 fails while page is 3, so page becomes 2 and the next loadNextPage
        // asks for 3 again; if page is already 4, nothing changes.
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    private void handleComments(BaseResponse<FindCommentListDataBean> response, int page) {
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            comments.clear();
        }

        previousSize = comments.size();
        // The total shown in the view is updated only when this page brought comments.
        if (response != null && response.isSuccess() && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
            comments.addAll(response.getData().getData());
            mRootView.setCommentTotal(response.getData().getTotal());
        }
        if (page != 1) {
            int size = comments.size() - previousSize;
            if (size > 0) {
                // Example: 20 comments shown and 10 arrive, so positions 20 to 29 are reported as
                // inserted; when nothing was added the whole adapter is refreshed.
                commentAdapter.notifyItemRangeInserted(previousSize, size);
            } else {
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            commentAdapter.notifyDataSetChanged();
        }

        // An empty first page stops paging, even when the reply failed and response is null.
        if (page == 1 && comments.size() == 0) {
            hasMore = false;
            mRootView.setLoadMoreEnabled(false);
        }

        // A successful page with fewer than 10 comments is taken as the last one; a failed reply
        // never ends paging here.
        if (response != null && response.isSuccess() && (response.getData() == null || response.getData().getData() == null || response.getData().getData().size() < 10)) {
            hasMore = false;
            mRootView.setLoadMoreEnabled(false);
        }
    }

    /**
     * After a successful send the whole list is reloaded through the view, not appended. The send
     * takes no loading hooks: the view's hideLoading ends its refresh, and would end the reload.
     */
    @LoginRequired
    public void sendMsg(String msg) {
        mModel.requestSendMsg(mRootView.getFindId(), msg)
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            mRootView.startRefresh();
                        } else {
                            // A logged-out reply only opens login; the typed message is not resent
                            // afterwards.
                            if (ResponseUtils.isLoginOuter(response)) {
                                ResponseUtils.toLogin(true, mRootView.getActivity());
                            } else {
                                ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                            }
                        }
                    }
                });
    }

    /**
     * page is advanced before the request and rolled back if the request fails.
     */
    public void loadNextPage() {
        if (hasMore) {
            page++;
            loadComments(page);
        } else {
            // Disabled again here in case the view re-enabled load-more after the last page.
            mRootView.setLoadMoreEnabled(false);
        }
    }

    /**
     * Resets paging. hasMore = true and re-enabling the view's load-more let it work again after
     * an earlier last page.
     */
    public void refresh() {
        page = 1;
        hasMore = true;
        mRootView.setLoadMoreEnabled(true);
        loadComments(page);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        hasMore = true;
        commentAdapter.setImageLoader(imageLoader);
        // Only asks the view to start its refresh; the list is filled when that leads to a load.
        mRootView.startRefresh();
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
