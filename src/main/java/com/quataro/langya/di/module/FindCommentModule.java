/*
 * Wires the find comment screen: FindCommentModel as model, a vertical LinearLayoutManager on the
 * view's activity, and a FindCommentDetailAdapter showing item_layout_find_comment rows over an
 * initially empty list, each activity-scoped.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.find.FindCommentListDataBean;
import com.quataro.langya.mvp.contract.FindCommentContract;
import com.quataro.langya.mvp.model.FindCommentModel;
import com.quataro.langya.mvp.ui.adapter.find.FindCommentDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * A find's comments: one list shared by the presenter and the adapter, one under the other.
 */
@Module
public abstract class FindCommentModule {

    @Binds
    abstract FindCommentContract.FindCommentContractModel bindFindCommentModel(FindCommentModel model);

    /**
     * Returned as RecyclerView.LayoutManager, so only requests for that type receive it.
     */
    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(FindCommentContract.FindCommentView view) {
        return new LinearLayoutManager(view.getActivity());
    }

    @ActivityScope
    @Provides
    static List<FindCommentListDataBean.DataBean> provideComments() {
        return new ArrayList<>();
    }

    /**
     * Takes the list from provideComments; with scoping, the adapter and other injectors of this
     * list type in one component share one object.
     */
    @ActivityScope
    @Provides
    static FindCommentDetailAdapter provideAdapter(List<FindCommentListDataBean.DataBean> comments) {
        return new FindCommentDetailAdapter(R.layout.item_layout_find_comment, comments);
    }
}
