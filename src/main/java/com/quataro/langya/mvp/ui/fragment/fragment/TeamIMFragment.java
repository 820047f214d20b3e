/*
 * Shows a list of team message statistics for the logged-in user and opens team details when a row
 * is tapped. Dagger fills the layout manager, list, image loader and adapter in
 * setupFragmentComponent. initData then sets the toolbar title, wires the adapter into the
 * RecyclerView, loads statistics from TeamIMManager into the injected list and refreshes the
 * adapter. Event-bus messages reload the list when a new team message arrives or empty it on
 * logout. Item taps ask the presenter for details of the tapped row's activity.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.data.TeamIMManager;
import com.quataro.langya.app.data.TeamIMStatisticsBean;
import com.quataro.langya.app.utils.AdapterUtils;
import com.quataro.langya.di.component.DaggerTeamIMComponent;
import com.quataro.langya.mvp.contract.TeamIMContract;
import com.quataro.langya.mvp.presenter.TeamIMPresenter;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamIMFragmentAdapter;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserManager;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

public class TeamIMFragment extends HBaseFragment<TeamIMPresenter> implements TeamIMContract.View{

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.sq_recyclerview)
    RecyclerView sqRecyclerview;
    @Inject
    RecyclerView.LayoutManager layoutManager;
    /**
     * Injected list that loadStatistics refills in place rather than replacing, so the same
     * instance stays referenced; onEvent clears it on logout.
     */
    @Inject
    List<TeamIMStatisticsBean> statisticsList;
    @Inject
    ImageLoader imageLoader;
    @Inject
    FindTeamIMFragmentAdapter adapter;


    public static TeamIMFragment newInstance() {
        TeamIMFragment fragment = new TeamIMFragment();
        return fragment;
    }

    /**
     * Runs before the first load so the adapter is already attached, with its empty view, when
     * loadStatistics first calls notifyDataSetChanged; while the data is empty the empty view is
     * shown.
     */
    private void setupRecyclerView() {
        ArmsUtils.configRecyclerView(sqRecyclerview, layoutManager);
        sqRecyclerview.setAdapter(adapter);
        adapter.setEmptyView(AdapterUtils.createEmptyView(mContext));
    }

    /**
     * Does nothing when no user is logged in. Statistics are fetched for the user's id converted
     * to a string. The list is cleared and refilled only when both it and the fetched result are
     * non-null, so a null result keeps the old rows while the adapter is still refreshed.
     */
    private void loadStatistics() {
        if (UserManager.getInstance().getUser() != null)
            try {
                List<TeamIMStatisticsBean> datas = TeamIMManager.getStatisticsData(mContext, String.valueOf(UserManager.getInstance().getUser().getId()), 0);
                if (statisticsList != null && datas != null) {
                    statisticsList.clear();
                    statisticsList.addAll(datas);
                }
                // The adapter is notified whenever the fragment is attached, visible or not, so it
                // always matches the shared list.
                if (isAdded()) {
                    adapter.notifyDataSetChanged();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_im, container, false);
        return view;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarTitle.setText("消息");
        adapter.setImageLoader(imageLoader);
        setupRecyclerView();
        loadStatistics();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click parameter shadows the adapter field, so the bean is read through
                // TeamIMFragment.this.adapter; the size check drops taps whose position lies
                // beyond the current rows.
                if (position < adapter.getData().size()) {
                    TeamIMStatisticsBean bean = (TeamIMStatisticsBean) TeamIMFragment.this.adapter.getData().get(position);
                    mPresenter.requestTeamDetail(bean.getBean().getOrigin().getActivity().getId());
                }
            }
        });
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The @Inject fields are filled only by this injection, so everything initData touches
        // depends on it having run first.
        DaggerTeamIMComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * The payload is ignored; this only redraws the adapter from its current data.
     */
    @Override
    public void setData(@Nullable Object data) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public HBaseFragment getFragment() {
        return this;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .init();
    }

    /**
     * Receives bus events posted with the default tag and compares message tags
     * case-insensitively; other tags are ignored.
     */
    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage event) {
        String messageTag = event.getMessageTag();
        if ("KEY_NEW_TEAM_MSG".equalsIgnoreCase(messageTag)) {
            loadStatistics();
        } else if ("KEY_USER_LOGOUT".equalsIgnoreCase(messageTag)) {
            // Clears the rows directly rather than through loadStatistics, which leaves the list
            // untouched when no user is present.
            statisticsList.clear();
            adapter.notifyDataSetChanged();
        }
    }

}
