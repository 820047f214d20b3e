/*
 * Wires the team list fragment: its model, a vertical layout manager, one team list and its
 * adapter, each made once per fragment component.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.find.FindTeamListDataBean;
import com.quataro.langya.mvp.contract.TeamContract;
import com.quataro.langya.mvp.model.TeamModel;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamListAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/** The team list's model, and the one list, adapter and layout manager its fragment and presenter share. */
@Module
public abstract class TeamModule {

    @Binds
    abstract TeamContract.TeamModelContract bindTeamModel(TeamModel model);

    /**
     * Built from the fragment's activity, so the fragment must be attached when the component
     * creates it; one manager can serve only one RecyclerView.
     */
    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(TeamContract.TeamView view) {
        return new LinearLayoutManager(view.getFragment().getActivity());
    }

    @FragmentScope
    @Provides
    static List<FindTeamListDataBean.DataBean> provideTeamList() {
        return new ArrayList<>();
    }

    /**
     * Gets the scoped list, so teams added there appear once the adapter is notified.
     */
    @FragmentScope
    @Provides
    static FindTeamListAdapter provideTeamListAdapter(List<FindTeamListDataBean.DataBean> list) {
        return new FindTeamListAdapter(R.layout.item_find_team_list, list);
    }
}
