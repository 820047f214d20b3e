/*
 * Drives a store search screen whose single list, searchItems, shows either an idle layout of
 * title rows, history and a hot-search title, or the store results for a keyword. On create it
 * binds listeners, starts loading hot searches and initialises the view. Text changes and the
 * keyboard search key both go to the view's doSearch. currentKeyword, set by searchStores, decides
 * whether hot-search data may rebuild the list and whether a store reply is still current. History
 * is updated through the model, which returns the bean to keep, and is saved on each stop.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.SearchBean;
import com.quataro.langya.app.data.entity.SearchHistoryBean;
import com.quataro.langya.app.data.entity.search.HotSearchBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.SearchContract;
import com.quataro.langya.mvp.ui.adapter.FlowSearchHistoryAdapter;
import com.quataro.langya.mvp.ui.adapter.HotSearchAdapter;
import com.quataro.langya.mvp.ui.adapter.SearchMultiAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@ActivityScope
public class SearchPresenter extends BasePresenter<SearchContract.SearchModel, SearchContract.SearchView> {

    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    SearchMultiAdapter searchAdapter;
    @Inject
    List<MultiItemEntity> searchItems;
    @Inject
    SearchHistoryBean searchHistory;

    @Inject
    GridLayoutManager layoutManager;
    @Inject
    List<HotSearchBean> hotSearches;
    @Inject
    HotSearchAdapter hotSearchAdapter;

    /**
     * Keyword of the latest searchStores call. When it is empty or null, the idle layout is
     * showing.
     */
    private String currentKeyword;

    @Inject
    public SearchPresenter(SearchContract.SearchModel model, SearchContract.SearchView rootView) {
        super(model, rootView);
    }

    /**
     * Replaces hotSearches, then rebuilds searchItems as the idle layout when no keyword is
     * being searched, and notifies the adapter.
     */
    private void showHotSearch(List<HotSearchBean> hots) {
        hotSearches.clear();
        if (hots != null) {
            hotSearches.addAll(hots);
        }
        // hotSearches is refreshed even while a keyword is active, so a later empty-keyword
        // searchStores can still add the hot-search title.
        if (!TextUtils.isEmpty(currentKeyword)) {
            return;
        }
        // The history title (type 1) and the history bean appear only when history has entries.
        // For hot searches only the title (type 4) is added, because the hot items are shown by
        // hotSearchAdapter, which bindListeners hands to searchAdapter.
        searchItems.clear();
        // 添加搜索历史
        if (searchHistory.getData().size() > 0) {
            // 附加一个title
            searchItems.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 1;
                }
            });
            searchItems.add(searchHistory);
        }
        // 添加热门搜索title (only title)
        if (hotSearches != null && hotSearches.size() > 0) {
            searchItems.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 4;
                }
            });
        }
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Clearing changes the history only in memory, and it reaches storage when onStop saves
     * searchHistory. The same bean stays in searchItems, now with an empty list, until the layout
     * is rebuilt.
     */
    private void clearHistory() {
        searchHistory.setData(new ArrayList<>());
        searchAdapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        searchAdapter.setLayoutAndAdapters(layoutManager, hotSearchAdapter, new FlowSearchHistoryAdapter.OnHistoryClickListener() {
            @Override
            public void onItemClick(String history) {
                // addHistory returns the bean to use from now on, so each caller stores the result
                // back into searchHistory before the view searches for the term.
                searchHistory = mModel.addHistory(history, searchHistory);
                mRootView.searchKeyword(history);
            }
        });
        hotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position outside the adapter's data before the cast.
                if (hotSearchAdapter.getData() != null && position < hotSearchAdapter.getData().size()) {
                    HotSearchBean hot = (HotSearchBean) hotSearchAdapter.getData().get(position);
                    searchHistory = mModel.addHistory(hot.getName(), searchHistory);
                    mRootView.searchKeyword(hot.getName());
                }
            }
        });
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cl_store:
                        // The tapped row is read as a SearchBean, which holds while the list shows
                        // results. The typed keyword, not the store name, is what goes into
                        // history.
                        SearchBean search = (SearchBean) searchAdapter.getData().get(position);
                        searchHistory = mModel.addHistory(currentKeyword, searchHistory);
                        // Search type 1 returns the chosen store id to the calling activity and
                        // closes the screen. Any other type opens the store detail page.
                        if (mRootView.getSearchType() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("store_id", String.valueOf(search.getId()));
                            mRootView.getContext().setResult(Activity.RESULT_OK, intent);
                            mRootView.getContext().finish();
                        } else {
                            ARouter.getInstance().build("/app/squrabstorearouter/rebuildstoredetail")
                                    .withString("store_id", String.valueOf(search.getId()))
                                    .navigation(mRootView.getContext());
                        }
                        break;
                    case R.id.iv_clear_history:
                        clearHistory();
                        break;
                    default:
                        break;
                }
            }
        });
        // Every text change calls doSearch, so results follow typing, including clearing to empty.
        // Only a finished search (the keyboard's search key, or a tapped term or store) is kept in
        // the history, not each prefix typed on the way.
        mRootView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 时刻监听输入框的变化
                mRootView.doSearch();
            }
        });
        mRootView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, and returning false for other actions keeps
                // the editor's default handling. History is saved only if currentKeyword is
                // non-empty at that moment.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mRootView.doSearch();
                    if (!TextUtils.isEmpty(currentKeyword)) {
                        //保存搜索历史
                        searchHistory = mModel.addHistory(currentKeyword, searchHistory);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A failed request still calls showHotSearch(null), which empties hotSearches and rebuilds the
     * idle layout without the hot-search title, then shows a toast.
     */
    private void loadHotSearch() {
        mModel.requestSearchHot()
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<HotSearchBean>>>>(rxErrorHandler) {

                    @Override
                    public void onNext(Response<BaseResponse<List<HotSearchBean>>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            showHotSearch(response.body().getData());
                        } else {
                            showHotSearch(null);
                            ResponseUtils.showErrorToast(mRootView.getContext(), response, true,
                                    "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * currentKeyword is set before any other work, so an older request whose reply comes back
     * later is ignored in onNext. Example: "co" and then "cof" are typed quickly. The reply for
     * "co" arrives after currentKeyword became "cof", fails TextUtils.equals and is dropped.
     */
    public void searchStores(final String keyword, String lat, String lng, String regionId) {
        currentKeyword = keyword;
        // An empty keyword shows the idle layout at once without a request. Unlike showHotSearch,
        // this branch adds the type-1 title even when history is empty.
        if (TextUtils.isEmpty(keyword)) {
            searchItems.clear();
            // 附加一个title
            searchItems.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 1;
                }
            });
            // and history
            if (searchHistory.getData().size() > 0) {
                searchItems.add(searchHistory);
            }
            // add hot search title
            if (hotSearches != null && hotSearches.size() > 0) {
                searchItems.add(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return 4;
                    }
                });
            }
            searchAdapter.notifyDataSetChanged();
            return;
        }
        // The store search takes name, region_id, lat and lng, passed through unchanged from the
        // arguments.
        Map<String, String> param = new HashMap<>();
        param.put("name", keyword);
        param.put("region_id", regionId);
        param.put("lat", lat);
        param.put("lng", lng);

        mModel.requestSearchStore(param)
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<SearchBean>>>>(rxErrorHandler) {

                    @Override
                    public void onNext(Response<BaseResponse<List<SearchBean>>> response) {
                        if (!TextUtils.equals(keyword, currentKeyword)) {
                            return;
                        }
                        // Success replaces the whole list with the results and gives the keyword
                        // to the adapter. A failure keeps the previous rows and only shows a
                        // toast.
                        if (ResponseUtils.isSuccess(response)) {
                            searchItems.clear();
                            searchItems.addAll(response.body().getData());
                            searchAdapter.setKeyword(keyword);
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), response, true,
                                    "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Listeners are bound before initViews runs. The hot-search reply fills the idle layout
     * whenever it arrives.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        bindListeners();
        loadHotSearch();
        mRootView.initViews();
    }

    /**
     * History is written on every stop, so additions and clears made while the screen is visible
     * survive it being closed afterwards.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        mModel.saveHistory(searchHistory);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also drops the search adapter reference, which the other presenters here do not hold.
        this.searchAdapter = null;
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
