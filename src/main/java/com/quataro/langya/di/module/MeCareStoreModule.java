/*
 * Wires the followed shops fragment: its model, one list of shops, an adapter drawing each shop
 * with the item layout, and a vertical layout manager, all once per fragment component.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.MainCareStoreDataBean;
import com.quataro.langya.mvp.contract.MeCareStoreContract;
import com.quataro.langya.mvp.model.CareStoreModel;
import com.quataro.langya.mvp.ui.adapter.MeCareStoreListAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/** The followed shops: one list shared by the presenter, which fills it, and the adapter. */
@Module
public abstract class MeCareStoreModule {

    @Binds
    abstract MeCareStoreContract.Model bindCareStoreModel(CareStoreModel model);

    @FragmentScope
    @Provides
    static List<MainCareStoreDataBean.DataBean> provideStores() {
        return new ArrayList<>();
    }

    /**
     * Gets the scoped list, so shops the presenter adds appear once the adapter is told.
     */
    @FragmentScope
    @Provides
    static MeCareStoreListAdapter provideAdapter(List<MainCareStoreDataBean.DataBean> stores) {
        return new MeCareStoreListAdapter(R.layout.item_me_care_store, stores);
    }

    /**
     * Takes its context from the view's fragment, so the fragment must be attached to a context
     * when the component builds this.
     */
    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(MeCareStoreContract.View view) {
        return new LinearLayoutManager(view.getFragment().getContext());
    }
}
