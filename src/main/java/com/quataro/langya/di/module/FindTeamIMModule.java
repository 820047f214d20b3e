/*
 * Supplies the team chat activity's model, a vertical list layout and the message list with its
 * adapter, each made once per activity component.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.FindTeamIMContract;
import com.quataro.langya.mvp.model.FindTeamIMModel;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamIMMultiAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/** A team chat: one list of messages shared by the presenter and the adapter. */
@Module
public abstract class FindTeamIMModule {

    @Binds
    abstract FindTeamIMContract.Model bindFindTeamIMModel(FindTeamIMModel model);

    /**
     * Needs the view's activity when the component builds it, so the view must already be bound
     * into the graph.
     */
    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(FindTeamIMContract.View view) {
        return new LinearLayoutManager(view.getActivity());
    }

    @ActivityScope
    @Provides
    static List<MultiItemEntity> provideMessages() {
        return new ArrayList<>();
    }

    /**
     * The adapter gets the scoped message list itself, so appending a message to that list and
     * notifying the adapter is enough to show it.
     */
    @ActivityScope
    @Provides
    static FindTeamIMMultiAdapter provideAdapter(List<MultiItemEntity> messages) {
        return new FindTeamIMMultiAdapter(messages);
    }
}
