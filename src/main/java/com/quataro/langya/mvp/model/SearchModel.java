/*
 * Keeps a short search history and fetches hot searches and store search results from
 * StoreService. addHistory reorders the SearchHistoryBean the caller holds, and saveHistory writes
 * a bean as JSON text through LoginManager under a fixed key. To persist a change, the caller
 * passes the bean updated by addHistory to saveHistory. The two network calls return their
 * Observables unchanged.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.StoreService;
import com.quataro.langya.app.data.entity.SearchBean;
import com.quataro.langya.app.data.entity.SearchHistoryBean;
import com.quataro.langya.app.data.entity.search.HotSearchBean;
import com.quataro.langya.mvp.contract.SearchContract;
import com.quataro.uilibs.utils.LoginManager;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;

import retrofit2.Response;

@ActivityScope
public class SearchModel extends BaseModel implements SearchContract.SearchModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public SearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Mutates and returns the same bean. getData() must be non-null and support removal and
     * insertion at index 0, and a null bean throws.
     */
    @Override
    public SearchHistoryBean addHistory(String searchContent, SearchHistoryBean historyBean) {
        // Move the term to the front and keep at most five entries
        if (historyBean.getData().size() > 0) {
            // Removes every entry equal to the new term, not just the first, so no duplicate
            // remains; for [a, b, a] with term a the list becomes [b], and after the insert it is
            // [a, b].
            for (Iterator<String> iterator = historyBean.getData().iterator(); iterator.hasNext(); ) {
                String item = iterator.next();
                if (item.equals(searchContent)) {
                    iterator.remove();
                }
            }
        }
        // Both branches put the term at index 0. Example: [x, y, z, u, v] with the new term w
        // becomes [w, x, y, z, u, v], six entries, and the trim below keeps [w, x, y, z, u].
        if (historyBean.getData().size() == 0) {
            historyBean.getData().add(searchContent);
        } else {
            historyBean.getData().add(0, searchContent);
        }
        if (historyBean.getData().size() > 5) {
            // subList returns a view of the first five items, and setData stores that view in
            // place of the full list.
            historyBean.setData(historyBean.getData().subList(0, 5));
        }
        return historyBean;
    }

    @Override
    public void saveHistory(SearchHistoryBean searchHistoryBean) {
        // Stores at most five entries as a JSON array
        JSONArray jsonArray = new JSONArray();
        // A null bean or an empty list still writes "[]", which replaces any saved history with an
        // empty one.
        if (searchHistoryBean != null && searchHistoryBean.getData().size() > 0) {
            int length = searchHistoryBean.getData().size() > 5 ? 5 : searchHistoryBean.getData().size();
            for (int i = 0; i < length; i++) {
                jsonArray.put(searchHistoryBean.getData().get(i));
            }
        }
        // This key string must match the key used when the history is read back, or the saved
        // terms will not be found.
        LoginManager.getInstance().put("com.quataro.langya.KEY_SEARCH_HISTORY", jsonArray.toString());
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the injected references are cleared.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<List<HotSearchBean>>>> requestSearchHot() {
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestSearchHot();
    }

    @Override
    public Observable<Response<BaseResponse<List<SearchBean>>>> requestSearchStore(Map<String, String> map) {
        // The caller's map is sent unchanged, and the result list is returned without filtering.
        return mRepositoryManager.obtainRetrofitService(StoreService.class).requestSearchStore(map);
    }
}
