/*
 * Wires the team chats fragment: its model, one list of chat summaries, an adapter drawing each
 * with the team chat item layout, and a vertical layout manager, all once per fragment component.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.R;
import com.quataro.langya.app.data.TeamIMStatisticsBean;
import com.quataro.langya.mvp.contract.TeamIMContract;
import com.quataro.langya.mvp.model.TeamIMModel;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamIMFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/** The team chats: one list, filled by the fragment from the stored messages, shown by the adapter. */
@Module
public abstract class TeamIMModule {

    @Binds
    abstract TeamIMContract.Model bindTeamIMModel(TeamIMModel model);

    @FragmentScope
    @Provides
    static List<TeamIMStatisticsBean> provideStatistics() {
        return new ArrayList<>();
    }

    /**
     * Gets the scoped list, so entries added to that list by the fragment show after the adapter
     * is notified.
     */
    @FragmentScope
    @Provides
    static FindTeamIMFragmentAdapter provideAdapter(List<TeamIMStatisticsBean> statistics) {
        return new FindTeamIMFragmentAdapter(R.layout.item_team_im, statistics);
    }

    /**
     * The fragment must have a context when this runs, since the manager is built from it.
     */
    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(TeamIMContract.View view) {
        return new LinearLayoutManager(view.getFragment().getContext());
    }
}
