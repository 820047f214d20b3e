/*
 * Shows the detail of one team activity. The user can sign up, cancel or join the chat, share to
 * WeChat, call the contact, or open the member list. ARouter fills activityId, Dagger injects the
 * presenter, the WeChat API and the image loader, and Butter Knife binds the views. initData
 * passes the image loader and the action callback to the custom scroll view. When showDetail
 * receives a FindTeamDetailBean, it stores the bean, gives it to the scroll view, and calls
 * refreshStatus to redraw the bottom status bar. Sign-up and join clicks reach the presenter only
 * for logged-in users; other users are sent to the login route.
 */
package com.quataro.langya.mvp.ui.activity.find;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.http.imageloader.ImageLoader;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.find.FindTeamDetailBean;
import com.quataro.langya.app.utils.DialUtils;
import com.quataro.langya.di.component.DaggerFindTeamDetailComponent;
import com.quataro.langya.mvp.contract.FindTeamDetailContract;
import com.quataro.langya.mvp.presenter.FindTeamDetailPresenter;
import com.quataro.langya.mvp.ui.widget.FindTeamDetailScrollView;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.ToastUtils;
import com.quataro.uilibs.widget.ColorFilterImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

import top.limuyang2.shadowlayoutlib.ShadowConstraintLayout;

/**
 * 活动详情
 */

@Route(path = "/app/squrabfindarouter/findteamdetail")
public class FindTeamDetailActivity extends HBaseActivity<FindTeamDetailPresenter> implements FindTeamDetailContract.View {
    @Inject
    IWXAPI wxApi;
    @Inject
    ImageLoader imageLoader;

    /**
     * Filled from the "activity_id" extra and stays 0 if the extra is missing. It is returned by
     * getActivityId and passed to the member list route.
     */
    @Autowired
    int activityId;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;
    @BindView(R.id.iv_toolbar_right)
    ColorFilterImageView ivToolbarRight;

    @BindView(R.id.tv_activity_status)
    TextView tvActivityStatus;
    @BindView(R.id.tv_sure_cancel_apply)
    TextView tvSureCancelApply;
    @BindView(R.id.tv_apply_status)
    TextView tvApplyStatus;

    @BindView(R.id.scl_status)
    ShadowConstraintLayout scl_status;

    @BindView(R.id.find_team_detail_scroll_view)
    FindTeamDetailScrollView find_team_detail_scroll_view;

    /**
     * Null until showDetail runs. The callbacks check for null, so taps before any data arrives do
     * nothing.
     */
    private FindTeamDetailBean detailBean;

    /**
     * 详情点击事件回调
     */
    public interface DetailActionCallback {
        /**
         * 点击拨打联系人电话
         */
        void onCallPhone();

        /**
         * 点击打开报名成员列表
         */
        void onOpenMemberList();
    }

    /**
     * Given to the scroll view in initData. Both actions read detailBean and do nothing until a
     * detail with the needed data has been shown.
     */
    private DetailActionCallback actionListener = new DetailActionCallback() {
        @Override
        public void onCallPhone() {
            // Dials only when a phone number is present. DialUtils receives the vice value, the
            // raw number and a copy without dashes; for example, "010-1234" is passed as both
            // "010-1234" and "0101234".
            if (detailBean != null && !TextUtils.isEmpty(detailBean.getPhone()))
                DialUtils.dial(mActivity, detailBean.getVice(),
                        detailBean.getPhone(), detailBean.getPhone().replace("-", ""));
        }

        @Override
        public void onOpenMemberList() {
            // The administrator is required because its id is sent to the member list together
            // with this activity's id and from=1.
            if (detailBean != null && detailBean.getAdministrator() != null) {
                ARouter.getInstance()
                        .build("/app/squrabfindarouter/findteammemberlist")
                        .withInt("administrator_id", detailBean.getAdministrator().getId())
                        .withInt("activity_id", getActivityId())
                        .withInt("from", 1)
                        .navigation(mActivity);
            }
        }
    };

    /**
     * Sets the bottom bar from status_code, the user's auth_member record, and report_member_count
     * compared with people_num. The bar has two layouts. One is the single button
     * tvActivityStatus. The other is the pair tvApplyStatus and tvSureCancelApply, a status text
     * with an action. Each handled branch shows one layout and hides the other. Any code other
     * than 1 to 4 leaves the bar unchanged. detailBean must be non-null, because it is read
     * without a check.
     */
    private void refreshStatus() {
        switch (detailBean.getStatus_code()) {
            case 1:
                // Case 1. A record with status 0 and a free place shows the pair "under review" /
                // "cancel registration". For example, status 0 with 3 of 5 places taken shows the
                // review pair. Status 0 with 5 of 5 fails this test and, since 0 is not 1, falls
                // to the full button below.
                if (detailBean.getAuth_member() != null && detailBean.getAuth_member().getStatus() == 0
                        && detailBean.getReport_member_count() < detailBean.getPeople_num()) {
                    scl_status.setBackgroundResource(R.drawable.shape_radius_20_white);
                    tvApplyStatus.setText("报名审核中");
                    tvSureCancelApply.setText("取消报名");
                } else if (detailBean.getAuth_member() == null || detailBean.getAuth_member().getStatus() != 1) {
                    if (detailBean.getReport_member_count() < detailBean.getPeople_num()) {
                        scl_status.setBackgroundResource(R.drawable.shape_radius_20_blue);
                        tvActivityStatus.setText("立即报名");
                        tvActivityStatus.setEnabled(true);
                        tvActivityStatus.setVisibility(View.VISIBLE);
                        tvApplyStatus.setVisibility(View.GONE);
                        tvSureCancelApply.setVisibility(View.GONE);
                        return;
                    } else {
                        scl_status.setBackgroundResource(R.drawable.shape_radius_20_gray);
                        tvActivityStatus.setText("人数已满");
                        tvActivityStatus.setEnabled(false);
                        tvActivityStatus.setVisibility(View.VISIBLE);
                        tvApplyStatus.setVisibility(View.GONE);
                        tvSureCancelApply.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    // A record with status 1 shows the pair "registered" / "join group chat".
                    scl_status.setBackgroundResource(R.drawable.shape_radius_20_white);
                    tvApplyStatus.setText("报名成功");
                    tvSureCancelApply.setText("加入群聊");
                }
                // Shared ending for the review and registered branches: hides the single button
                // and shows the pair.
                tvActivityStatus.setEnabled(false);
                tvActivityStatus.setVisibility(View.GONE);
                tvApplyStatus.setVisibility(View.VISIBLE);
                tvSureCancelApply.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Case 2 follows case 1, except that a user without a status-1 record gets a
                // disabled gray "registration closed" button whatever the headcount.
                if (detailBean.getAuth_member() != null && detailBean.getAuth_member().getStatus() == 0
                        && detailBean.getReport_member_count() < detailBean.getPeople_num()) {
                    scl_status.setBackgroundResource(R.drawable.shape_radius_20_white);
                    tvApplyStatus.setText("报名审核中");
                    tvSureCancelApply.setText("取消报名");
                } else if (detailBean.getAuth_member() == null || detailBean.getAuth_member().getStatus() != 1) {
                    scl_status.setBackgroundResource(R.drawable.shape_radius_20_gray);
                    tvActivityStatus.setText("报名截止");
                    tvActivityStatus.setEnabled(false);
                    tvActivityStatus.setVisibility(View.VISIBLE);
                    tvApplyStatus.setVisibility(View.GONE);
                    tvSureCancelApply.setVisibility(View.GONE);
                    return;
                } else {
                    scl_status.setBackgroundResource(R.drawable.shape_radius_20_white);
                    tvApplyStatus.setText("报名成功");
                    tvSureCancelApply.setText("加入群聊");
                }
                tvActivityStatus.setEnabled(false);
                tvActivityStatus.setVisibility(View.GONE);
                tvApplyStatus.setVisibility(View.VISIBLE);
                tvSureCancelApply.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Case 3. Only a record with status 1 gets the pair "in progress" / "join group
                // chat", and that path returns early. Everyone else falls through to a disabled
                // yellow "in progress" single button.
                FindTeamDetailBean.AuthMemberBean authMemberBean = detailBean.getAuth_member();
                if (authMemberBean != null && detailBean.getAuth_member().getStatus() == 1) {
                    scl_status.setBackgroundResource(R.drawable.shape_radius_20_white);
                    tvApplyStatus.setText("正在活动中");
                    tvSureCancelApply.setText("加入群聊");
                    tvActivityStatus.setEnabled(false);
                    tvActivityStatus.setVisibility(View.GONE);
                    tvApplyStatus.setVisibility(View.VISIBLE);
                    tvSureCancelApply.setVisibility(View.VISIBLE);
                    return;
                } else {
                    scl_status.setBackgroundResource(R.drawable.shape_radius_20_yellow);
                    tvActivityStatus.setText("正在活动中");
                }
                tvActivityStatus.setEnabled(false);
                tvActivityStatus.setVisibility(View.VISIBLE);
                tvApplyStatus.setVisibility(View.GONE);
                tvSureCancelApply.setVisibility(View.GONE);
                break;
            case 4:
                // Case 4 ignores membership and headcount and always shows a disabled gray "event
                // ended" button.
                scl_status.setBackgroundResource(R.drawable.shape_radius_20_gray);
                tvActivityStatus.setText("活动结束");
                tvActivityStatus.setEnabled(false);
                tvActivityStatus.setVisibility(View.VISIBLE);
                tvApplyStatus.setVisibility(View.GONE);
                tvSureCancelApply.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarTitle.setText("活动详情");
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
        ivToolbarRight.setImageResource(R.mipmap.icon_find_tool_bar_share);

        // Sets up the scroll view's image loader and callback before any detail arrives, so that
        // actionListener is ready when the user taps.
        find_team_detail_scroll_view.setListener(imageLoader, actionListener);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFindTeamDetailComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public void showDetail(FindTeamDetailBean bean) {
        // The bean is stored before refreshStatus runs, because refreshStatus reads detailBean
        // directly.
        this.detailBean = bean;
        find_team_detail_scroll_view.setDetailBean(detailBean);
        refreshStatus();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_find_team_detail;
    }

    @Override
    public void hideLoading() {
        // Maps the contract's hide request to the base activity's dismissLoading.
        dismissLoading();
    }

    @Override
    public void showLoadingView() {
        // Maps the contract's show request to the base activity's showLoading.
        showLoading();
    }

    @Override
    public HBaseActivity getActivity() {
        return this;
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public IWXAPI getWxApi() {
        return wxApi;
    }

    @Override
    public int getActivityId() {
        // Returns 0 if the intent did not carry "activity_id".
        return activityId;
    }

    /**
     * Handles events posted with tag "default_tag". Only the two WeChat share tags are acted on,
     * matched case-insensitively. Each one dismisses the loading dialog and shows a success or
     * failure toast; all other tags are ignored.
     */
    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage msg) {
        if ("KEY_WECHAT_SHARE_SUCCESS".equalsIgnoreCase(msg.getMessageTag())) {
            dismissLoading();
            ToastUtils.showToast(mActivity, "分享成功");
        } else if ("KEY_WECHAT_SHARE_ERROR".equalsIgnoreCase(msg.getMessageTag())) {
            dismissLoading();
            ToastUtils.showToast(mActivity, "分享失败");
        }
    }

    @SingleClick
    @OnClick({R.id.fl_toolbar_right, R.id.fl_toolbar_left,
        R.id.tv_sure_cancel_apply, R.id.tv_activity_status})
    public void onViewClicked(View view) {
        // tv_activity_status receives clicks only when it is enabled, which refreshStatus does
        // only in the "sign up now" state. Logged-out users are sent to the login route, and the
        // presenter is not called.
        switch (view.getId()) {
            case R.id.tv_activity_status:
                if (UserManager.getInstance().isLogin())
                    mPresenter.signUp();
                else
                    ARouter.getInstance().build("/app/squrabloginarouter/login").navigation(mActivity);
                break;
            // This view shows either "cancel registration" or "join group chat", depending on
            // refreshStatus. Both labels go to the same presenter call, onJoinClick.
            case R.id.tv_sure_cancel_apply:
                if (UserManager.getInstance().isLogin())
                    mPresenter.onJoinClick();
                else
                    ARouter.getInstance().build("/app/squrabloginarouter/login").navigation(mActivity);
                break;
            case R.id.fl_toolbar_left:
                finish();
                break;
            // Sharing does not check login, unlike the two actions above.
            case R.id.fl_toolbar_right:
                mPresenter.shareToWeChat();
                break;
            default:
                break;
        }
    }
}
