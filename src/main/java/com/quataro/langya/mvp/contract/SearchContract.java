package com.quataro.langya.mvp.contract;

import android.text.TextWatcher;
import android.widget.TextView;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.SearchBean;
import com.quataro.langya.app.data.entity.SearchHistoryBean;
import com.quataro.langya.app.data.entity.search.HotSearchBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Store search: hot terms, a local history and the results for the typed keyword.
 */
public interface SearchContract {

    interface SearchView extends IView {

        HBaseActivity getContext();

        /** Puts a history or hot term into the search field, which searches it. */
        void searchKeyword(String keyword);

        /** 1 when the screen was opened to pick a store (the id is returned), else 0. */
        int getSearchType();

        void addTextChangedListener(TextWatcher textWatcher);

        void setOnEditorActionListener(TextView.OnEditorActionListener listener);

        /** Searches what the field holds. */
        void doSearch();

        /** Called once the presenter is set up: focuses the field and opens the keyboard. */
        void initViews();
    }

    interface SearchModel extends IModel {

        Observable<Response<BaseResponse<List<HotSearchBean>>>> requestSearchHot();

        Observable<Response<BaseResponse<List<SearchBean>>>> requestSearchStore(Map<String, String> map);

        /** Moves the term to the front of the history, keeping at most five. */
        SearchHistoryBean addHistory(String searchContent, SearchHistoryBean historyBean);

        void saveHistory(SearchHistoryBean searchHistoryBean);
    }
}
