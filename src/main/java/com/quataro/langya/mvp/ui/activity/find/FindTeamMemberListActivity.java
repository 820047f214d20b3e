/*
 * Lists the members of one team activity in one of two modes chosen by the "from" route extra.
 * Sign-up mode uses the team adapter and group mode uses the IM adapter. Dagger injects both
 * adapters and the presenter, and initData attaches whichever one matches fromType. The ids and
 * the mode are exposed through contract getters for the presenter side, and setTitleWithCount
 * labels the toolbar by mode with an optional count.
 */
package com.quataro.langya.mvp.ui.activity.find;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.find.FindTeamMemberDataBean;
import com.quataro.langya.app.utils.AdapterUtils;
import com.quataro.langya.mvp.contract.FindTeamMemberContract;
import com.quataro.langya.di.component.DaggerFindTeamMemberListComponent;
import com.quataro.langya.mvp.presenter.FindTeamMemberListPresenter;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamMemberAdapter_IM;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamMemberAdapter_Team;
import com.quataro.uilibs.widget.ColorFilterImageView;

import java.util.List;

import javax.inject.Inject;

/**
 * Description : 活动参与者
 */
@Route(path = "/app/squrabfindarouter/findteammemberlist")
public class FindTeamMemberListActivity
    extends HBaseActivity<FindTeamMemberListPresenter>
    implements FindTeamMemberContract.View {

  /**
   * SourceType holds the "from" values that callers pass. The group chat screen sends GROUP.
   */
  public interface SourceType {

    int SIGN_UP = 1;
    int GROUP = 2;
  }

  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.iv_toolbar_left)
  ColorFilterImageView ivToolbarLeft;
  @BindView(R.id.sq_recyclerview)
  RecyclerView sqRecyclerview;

  @Inject
  RecyclerView.LayoutManager layoutManager;
  @Inject
  List<FindTeamMemberDataBean> items;
  /**
   * Both adapters are always injected, but only the one selected by fromType is attached to the
   * list.
   */
  @Inject
  FindTeamMemberAdapter_IM imAdapter;
  @Inject
  FindTeamMemberAdapter_Team teamAdapter;
  @Autowired(name = "administrator_id")
  int administratorId;
  @Autowired(name = "activity_id")
  int activityId;
  @Autowired(name = "from")
  int fromType;

  @Override
  public int getAdministratorId() {
    return administratorId;
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
    initRecyclerView();
  }

  private void initRecyclerView() {
    ArmsUtils.configRecyclerView(sqRecyclerview, layoutManager);

    // Any fromType other than 1 or 2 falls to default, which leaves the list with no adapter and
    // no empty view.
    switch (fromType) {
      case SourceType.SIGN_UP:
        sqRecyclerview.setAdapter(teamAdapter);
        teamAdapter.setEmptyView(AdapterUtils.createEmptyView(mActivity));
        break;
      case SourceType.GROUP:
        sqRecyclerview.setAdapter(imAdapter);
        imAdapter.setEmptyView(AdapterUtils.createEmptyView(mActivity));
        break;
      default:
        break;
    }

  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerFindTeamMemberListComponent
        .builder()
        .appComponent(appComponent)
        .view(this)
        .build()
        .inject(this);
  }

  @Override
  public void showMessage(@NonNull String message) {
    Preconditions.checkNotNull(message);
    ArmsUtils.snackbarText(message);
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_find_team_member_list;
  }

  @Override
  public void showLoading() {
    super.showLoading();
  }

  @Override
  public void hideLoading() {
    // hideLoading calls dismissLoading, whereas showLoading defers to the base class.
    dismissLoading();
  }

  @Override
  public void closePage() {
    finish();
  }

  @SingleClick
  @OnClick({R.id.fl_toolbar_left})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_toolbar_left:
        finish();
        break;
      default:
    }
  }

  @Override
  public HBaseActivity getActivity() {
    return this;
  }

  @Override
  public void setTitleWithCount(int count) {
    // Any fromType other than SIGN_UP gets the group label. For example, SIGN_UP with count 3
    // gives "报名人员(3)", and a count of 0 or less shows the bare label.
    String title = fromType == SourceType.SIGN_UP ? "报名人员" : "活动群成员";
    if (count > 0) {
      title = title + "(" + count + ")";
    }
    toolbarTitle.setText(title);
  }

  @Override
  public int getActivityId() {
    return activityId;
  }

  @Override
  public int getFromType() {
    return fromType;
  }
}
