/*
 * Runs a team chat screen for one activity. Route extras supply the activity id, the administrator
 * id and the title. Dagger injects the layout manager, the adapter and the presenter, and initData
 * then fills the toolbar, attaches the adapter and hooks the keyboard's send action to the
 * presenter. The right toolbar button opens the member list in group mode. A KEY_NEW_TEAM_MSG
 * event carrying this screen's activity id makes the presenter reload its local messages, and
 * scrollToPosition moves the list to a row the presenter names.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.utils.AdapterUtils;
import com.quataro.langya.mvp.contract.FindTeamIMContract;
import com.quataro.langya.di.component.DaggerFindTeamIMComponent;
import com.quataro.langya.mvp.presenter.FindTeamIMPresenter;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamIMMultiAdapter;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.widget.ColorFilterImageView;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

@Route(path = "/app/squrabfindarouter/findteamim")
public class FindTeamIMActivity
    extends HBaseActivity<FindTeamIMPresenter>
    implements FindTeamIMContract.View {

  /**
   * These three fields are filled from the intent by the matching Autowired class, and initData
   * reads title from them.
   */
  @Autowired(name = "administrator_id")
  int administratorId;
  @Autowired(name = "activity_id")
  int activityId; //活动ID
  @Autowired(name = "title")
  String title;  //标题

  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.iv_toolbar_left)
  ColorFilterImageView ivToolbarLeft;
  @BindView(R.id.sq_recyclerview)
  RecyclerView sqRecyclerview;
  @BindView(R.id.et_comment)
  EditText etComment;
  @BindView(R.id.iv_toolbar_right)
  ColorFilterImageView ivToolbarRight;
  @Inject
  RecyclerView.LayoutManager layoutManager;
  @Inject
  List<MultiItemEntity> items;
  @Inject
  FindTeamIMMultiAdapter adapter;
  @Inject
  ImageLoader imageLoader;
  /**
   * scrollToPosition sets these when the requested row lies below the last visible child.
   */
  private boolean pendingScroll;
  private int pendingPosition;

  public int getAdministratorId() {
    return administratorId;
  }

  @Override
  protected boolean isImmersionEnabled() {
    // Sets up the status and navigation bars directly in primary colour with dark status-bar text
    // and keyboardEnable off, then returns false.
    ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.colorPrimary)
        .navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true).keyboardEnable(false).init();
    return false;
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
    ivToolbarRight.setImageResource(R.mipmap.icon_find_team_im_member);
    // initData expects the views to be bound and title to be injected already, because it
    // dereferences them directly.
    toolbarTitle.setText(title);
    initRecyclerView();
    etComment.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME send action is consumed, and other actions return false so the default
            // editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
              // Input is trimmed, so "  hi  " is sent as "hi". Whitespace-only input is dropped,
              // but it still returns true, so the send key does nothing visible.
              String message = etComment.getText().toString().trim();
              if (!TextUtils.isEmpty(message)) {
                mPresenter.updateTeamInfo("text", message);
                // The field is cleared only after a message is handed to the presenter, which
                // leaves blank input in place.
                etComment.setText("");
              }
              return true;
            }
            return false;
          }
        }
    );
    setupKeyboardListener();
  }

  private void initRecyclerView() {
    ArmsUtils.configRecyclerView(sqRecyclerview, layoutManager);
    sqRecyclerview.setAdapter(adapter);
    // The adapter shows this empty view while it has no items.
    adapter.setEmptyView(AdapterUtils.createEmptyView(mActivity));
  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerFindTeamIMComponent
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
    return R.layout.activity_find_team_im;
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void closePage() {
    finish();
  }


  @SingleClick
  @OnClick({R.id.fl_toolbar_left, R.id.fl_toolbar_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_toolbar_left:
        finish();
        break;
      case R.id.fl_toolbar_right:
        // GROUP (2) makes the member list attach its IM adapter and title itself "活动群成员". The ids
        // are passed on from this screen's own route fields.
        ARouter.getInstance().build("/app/squrabfindarouter/findteammemberlist")
            .withInt("administrator_id", administratorId)
            .withInt("activity_id", getActivityId())
            .withInt("from", FindTeamMemberListActivity.SourceType.GROUP)
            .navigation(mActivity);
        break;
      default:
    }
  }

  @Override
  public HBaseActivity getActivity() {
    return this;
  }

  @Override
  public void scrollToPosition(int position) {
    if (sqRecyclerview != null) {
      // The layout positions of the first and last attached children bound the visible range that
      // the three cases below compare against.
      int firstPos = sqRecyclerview
          .getChildLayoutPosition(sqRecyclerview.getChildAt(0));
      int lastPos = sqRecyclerview.getChildLayoutPosition(
          sqRecyclerview.getChildAt(sqRecyclerview.getChildCount() - 1));
      // A row above the visible range is reached by a smooth scroll to that position.
      if (position < firstPos) {
        sqRecyclerview.smoothScrollToPosition(position);
      } else if (position <= lastPos) {
        // Example: with rows 10 to 15 on screen, position 12 gives childIndex 2. Scrolling by that
        // child's top brings it to the top edge of the list.
        int childIndex = position - firstPos;
        if (childIndex >= 0 && childIndex < sqRecyclerview.getChildCount()) {
          int top = sqRecyclerview.getChildAt(childIndex).getTop();
          sqRecyclerview.smoothScrollBy(0, top);
        }
      } else {
        // A row below the visible range is smooth-scrolled toward, and the target is recorded in
        // pendingPosition and pendingScroll.
        sqRecyclerview.smoothScrollToPosition(position);
        pendingPosition = position;
        pendingScroll = true;
      }
    }
  }

  @Override
  public int getActivityId() {
    return activityId;
  }


  @Subscriber(tag = "default_tag")
  public void onEvent(EventMessage msg) {
    // The tag is compared case-insensitively. An event whose intent lacks activity_id yields 0,
    // which matches only when this screen's activityId is also 0.
    if ("KEY_NEW_TEAM_MSG".equalsIgnoreCase(msg.getMessageTag())) {
      Intent intent = msg.getIntent();
      if (intent != null) {
        int activityId = intent.getIntExtra("activity_id", 0);
        if (this.activityId == activityId) {
          mPresenter.loadLocalMessages();
        }
      }
    }
  }
}
