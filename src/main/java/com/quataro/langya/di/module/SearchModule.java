/*
 * Supplies the search activity's model, the results list and adapter with a vertical layout, the
 * hot terms list and adapter with a four-column grid, and the saved search history. Every binding
 * except the history is scoped to the activity component; the history is read from storage each
 * time it is injected, so a new injection sees terms saved since the last one.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.SearchHistoryBean;
import com.quataro.langya.app.data.entity.search.HotSearchBean;
import com.quataro.langya.mvp.contract.SearchContract;
import com.quataro.langya.mvp.model.SearchModel;
import com.quataro.langya.mvp.ui.adapter.HotSearchAdapter;
import com.quataro.langya.mvp.ui.adapter.SearchMultiAdapter;
import com.quataro.uilibs.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import org.json.JSONArray;
import org.json.JSONException;

@Module
public abstract class SearchModule {
    /** Where SearchModel.saveHistory keeps the history, as a JSON array of terms. */
    static final String KEY_SEARCH_HISTORY = "com.quataro.langya.KEY_SEARCH_HISTORY";

    @Binds
    abstract SearchContract.SearchModel bindSearchModel(SearchModel model);

    @ActivityScope
    @Provides
    static List<MultiItemEntity> provideSearchItems() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static SearchMultiAdapter provideSearchAdapter(List<MultiItemEntity> items) {
        return new SearchMultiAdapter(items);
    }

    /**
     * Declared as RecyclerView.LayoutManager, so it and the GridLayoutManager below are separate
     * bindings; an injection site gets the one whose declared type it asks for.
     */
    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(SearchContract.SearchView view) {
        return new LinearLayoutManager(view.getContext());
    }

    /** The hot terms' grid: four to a row. */
    @ActivityScope
    @Provides
    static GridLayoutManager provideGridLayoutManager(SearchContract.SearchView view) {
        return new GridLayoutManager(view.getContext(), 4);
    }

    @ActivityScope
    @Provides
    static List<HotSearchBean> provideHotSearches() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static HotSearchAdapter provideHotSearchAdapter(List<HotSearchBean> hotSearches) {
        return new HotSearchAdapter(R.layout.item_layout_for_home_search_hot, hotSearches);
    }

    /** The saved history; empty when none was saved or it cannot be read. */
    @Provides
    static SearchHistoryBean provideSearchHistory() {
        List<String> history = new ArrayList<>();
        String saved = LoginManager.getInstance().getString(KEY_SEARCH_HISTORY, "");
        // Null or empty skips parsing and yields an empty history; a stored value such as
        // ["tea","rice"] yields the two terms in stored order.
        if (saved != null && !saved.isEmpty()) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    history.add(array.getString(i));
                }
            } catch (JSONException e) {
                // Clears the list so a failure leaves an empty history, never a partial one; a
                // malformed value such as ["tea" fails already in the JSONArray constructor.
                history.clear();
            }
        }
        return new SearchHistoryBean(history);
    }
}
