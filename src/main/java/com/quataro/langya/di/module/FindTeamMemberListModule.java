/*
 * Supplies the member list activity's model, a vertical layout manager, one member list and two
 * adapters over it, all made once per activity component. The chat-style and team-style adapters
 * each draw the same members with their own item layout, so one fill of the list serves whichever
 * adapter the screen attaches.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.find.FindTeamMemberDataBean;
import com.quataro.langya.mvp.contract.FindTeamMemberContract;
import com.quataro.langya.mvp.model.FindTeamMemberListModel;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamMemberAdapter_IM;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamMemberAdapter_Team;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/** The member list's model, and the one list both of its adapters show. */
@Module
public abstract class FindTeamMemberListModule {

    @Binds
    abstract FindTeamMemberContract.Model bindFindTeamMemberListModel(FindTeamMemberListModel model);

    /**
     * A layout manager can be attached to only one RecyclerView at a time, and this one is shared
     * per activity, so it can back only one of the two adapters' lists at once.
     */
    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(FindTeamMemberContract.View view) {
        return new LinearLayoutManager(view.getActivity());
    }

    @ActivityScope
    @Provides
    static List<FindTeamMemberDataBean> provideMembers() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static FindTeamMemberAdapter_IM provideImAdapter(List<FindTeamMemberDataBean> members) {
        return new FindTeamMemberAdapter_IM(R.layout.item_find_team_member_im, members);
    }

    @ActivityScope
    @Provides
    static FindTeamMemberAdapter_Team provideTeamAdapter(List<FindTeamMemberDataBean> members) {
        return new FindTeamMemberAdapter_Team(R.layout.item_find_team_member_team, members);
    }
}
