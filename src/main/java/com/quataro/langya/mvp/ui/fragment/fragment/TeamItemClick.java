/*
 * Opens the team detail screen for a tapped list item, passing the item's id as an int extra named
 * activity_id.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import timber.log.Timber;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.data.entity.find.FindTeamListDataBean;
import com.quataro.uilibs.utils.ClickUtils;

class TeamItemClick implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Supplies both the adapter the item is read from and the activity used to navigate.
     */
    final TeamFragment fragment;
    @Override
    @SingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that isFastClick flags are dropped, with only a log line.
        if (!ClickUtils.isFastClick()) {
            Timber.d("单次点击");
            navigateToDetail(adapter,view,position);
        } else {
            Timber.d("单次点击");
        }
    }
    TeamItemClick(TeamFragment mainFragment) {

        this.fragment = mainFragment;
    }
    private void navigateToDetail(BaseQuickAdapter adapter, View view, int position) {
        // Positions at or past the data size are ignored; with 5 items, position 5 does nothing.
        if (position < fragment.adapter.getData().size()) {
            // Reads from the fragment's adapter field rather than the adapter parameter; both
            // point to the same adapter because TeamFragment registers this listener on it.
            FindTeamListDataBean.DataBean dataBean = (FindTeamListDataBean.DataBean) fragment.adapter.getData().get(position);
            ARouter.getInstance()
                    .build("/app/squrabfindarouter/findteamdetail")
                    .withInt("activity_id", dataBean.getId())
                    .navigation(fragment.getActivity());

        }
    }
}
