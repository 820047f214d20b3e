/*
 * Drives a paged team list shown in a RecyclerView. refresh restarts at page 1 and loadMore asks
 * for the next page, and both go through requestPage. handleResult merges each successful page
 * into the injected dataList, tells the injected adapter what changed, and turns load-more off
 * once a page comes back short. The page counter and the hasMore flag are the state these calls
 * share. A failed request rolls the counter back, so the same page is requested again next time.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.find.FindTeamListDataBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.TeamContract;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamListAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@FragmentScope
public class TeamPresenter extends BasePresenter<TeamContract.TeamModelContract, TeamContract.TeamView> {
    /**
     * Holds the last page requested. It is advanced before the request is sent, so it already
     * points at the page in flight.
     */
    private int page = 1;
    /**
     * Cleared when a page comes back short or the first page is empty. Only refresh sets it back
     * to true.
     */
    private boolean hasMore = true;
    /**
     * Size of dataList before the latest page was appended. It is used as the start position for
     * insert notifications.
     */
    private int lastItemCount;
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    //RecyclerView的列表管理器
    @Inject
    RecyclerView.LayoutManager layoutManager;
    //展示的队伍list容器
    @Inject
    List<FindTeamListDataBean.DataBean> dataList;
    @Inject
    FindTeamListAdapter adapter;

    //实现presenter构造函数，引入model和view
    @Inject
    public TeamPresenter(TeamContract.TeamModelContract model, TeamContract.TeamView rootView) {
        super(model, rootView);
        // Registers the server address under the "app_url" domain name in the RetrofitUrlManager
        // singleton as soon as the presenter is built, before any page request goes out.
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://server.example/api/"));
    }

    /**
     * 根据页数请求数据
     *
     * @param page 请求页
     */
    private void requestPage(int page) {
        // The page argument is captured by value. The callbacks therefore see the page this
        // request was for, even if refresh or loadMore change this.page in the meantime.
        mModel.requestTeamList(page)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<FindTeamListDataBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<FindTeamListDataBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            handleResult(response.body(), page);
                        } else {
                            rollbackPage(page);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Both a non-success reply and a stream error roll the counter back. After
                        // that, the base subscriber still handles the throwable.
                        rollbackPage(page);
                        super.onError(t);
                    }
                });
    }

    /**
     * 请求失败时回退页数，以便下次加载重新请求该页
     */
    private void rollbackPage(int failedPage) {
        // Rolls back only if no later call has moved the counter. Example: page 3 fails while page
        // is still 3, so page becomes 2 and the next loadMore asks for 3 again. If refresh has
        // already reset page to 1, nothing changes. Page 1 is never rolled back.
        if (failedPage > 1 && this.page == failedPage) {
            this.page = failedPage - 1;
        }
    }

    /**
     * 处理列表结果
     */
    private void handleResult(BaseResponse<FindTeamListDataBean> response, int page) {
        // Page 1 replaces the list; later pages are appended to it.
        if (page == 1) {
            dataList.clear();
        }
        lastItemCount = dataList.size();
        if (response.isSuccess() && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
            dataList.addAll(response.getData().getData());
        }
        if (page != 1) {
            // Example: there were 20 items and a page of 10 arrives, so newItemCount is 10 and
            // rows 20 to 29 are announced as inserted. An empty later page falls back to a full
            // refresh instead.
            int newItemCount = dataList.size() - lastItemCount;
            if (newItemCount > 0) {
                adapter.notifyItemRangeInserted(lastItemCount, newItemCount);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        if (page == 1 && dataList.size() == 0) {
            hasMore = false;
            mRootView.setLoadMoreEnabled(false);
        }
        // A successful page with fewer than 10 items counts as the last one. With 7 items,
        // load-more is disabled. With exactly 10, it stays on and the next loadMore requests
        // another page.
        if (response.isSuccess() && (response.getData() == null || response.getData().getData() == null || response.getData().getData().size() < 10)) {
            hasMore = false;
            mRootView.setLoadMoreEnabled(false);
        }
    }

    public void loadMore() {
        if (hasMore) {
            // The counter is incremented before the request, which is why failures need
            // rollbackPage.
            page++;
            requestPage(page);
        } else {
            mRootView.setLoadMoreEnabled(false);
        }

    }

    public void refresh() {
        // Resets the paging state and re-enables load-more before requesting page 1. The result of
        // page 1 clears dataList.
        page = 1;
        hasMore = true;
        mRootView.setLoadMoreEnabled(true);
        requestPage(page);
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
