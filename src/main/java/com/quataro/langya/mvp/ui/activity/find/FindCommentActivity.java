/*
 * Shows the comment list for one post and lets the user send a new comment. Dagger injection
 * supplies the presenter, layout manager, list and adapter, and ARouter sets findId from the
 * launch Intent. The presenter reads the post id through getFindId and calls back into
 * setCommentTotal, setLoadMoreEnabled, hideLoading and startRefresh to drive the toolbar title and
 * the refresh layout. Pull-to-refresh and load-more gestures go to the presenter's refresh and
 * loadNextPage. Sending happens from the keyboard's send action, which passes the typed text to
 * sendMsg and clears the field.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.find.FindCommentListDataBean;
import com.quataro.langya.app.utils.AdapterUtils;
import com.quataro.langya.di.component.DaggerFindCommentComponent;
import com.quataro.langya.mvp.contract.FindCommentContract;
import com.quataro.langya.mvp.presenter.FindCommentPresenter;
import com.quataro.langya.mvp.ui.adapter.find.FindCommentDetailAdapter;
import com.quataro.uilibs.widget.ColorFilterImageView;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@Route(path = "/app/squrabfindarouter/findcomment")
public class FindCommentActivity extends HBaseActivity<FindCommentPresenter> implements FindCommentContract.FindCommentView {


    /**
     * Kept as the raw string from the Intent. FindDetailActivity launches this screen with
     * withString, so the id arrives already as text.
     */
    @Autowired(name = "find_id")
    String findId;


    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.sq_recyclerview)
    RecyclerView sqRecyclerview;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_comment)
    EditText etComment;


    /**
     * The list, adapter and layout manager come from the Dagger component built in
     * setupActivityComponent, so they are null until inject has run.
     */
    @Inject
    RecyclerView.LayoutManager layoutManager;


    @Inject
    List<FindCommentListDataBean.DataBean> commentList;

    @Inject
    FindCommentDetailAdapter adapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_find_comment;
    }

    @Override
    public String getFindId() {
        return findId;
    }


    @Override
    protected boolean isImmersionEnabled() {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.colorPrimary)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .init();
        return false;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // null check
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initData relies on setupActivityComponent having run first, because it uses the injected
        // layoutManager and adapter.
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);

        // The layout manager has to be set before the adapter is attached, so that the
        // RecyclerView can lay out the first rows.
        initRecyclerView();
        sqRecyclerview.setAdapter(this.adapter);
        // The empty view appears when the adapter has no items, for example before the first page
        // arrives or when the post has no comments.
        adapter.setEmptyView(AdapterUtils.createEmptyView(mActivity));
        initRefreshListener();

        // Only IME_ACTION_SEND is handled. Returning true consumes the action, and returning false
        // leaves every other editor action to the default handling.
        etComment.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method reports itself active, so no
                // hide request is sent when it is already closed.
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //强制隐藏键盘
                }
                // The text is trimmed but not checked here, so blank input still reaches
                // sendMsg.
                mPresenter.sendMsg(etComment.getText().toString().trim());
                // The field is cleared right after the text is handed to the presenter, whatever
                // the outcome of the send.
                etComment.setText("");
                return true;
            } else {
                return false;
            }
        });
        // Called last, after the comment field's listener is in place.
        setupKeyboardListener();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFindCommentComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // null check
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void setLoadMoreEnabled(boolean state) {
        if (!state) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }



    @OnClick({R.id.fl_toolbar_left})
    @SingleClick
    public void onViewClicked(View view) {
        // Only fl_toolbar_left is bound to this handler, so the default branch is never reached
        // through the binding.
        switch (view.getId()) {
            case R.id.fl_toolbar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    private void initRecyclerView() {
        ArmsUtils.configRecyclerView(sqRecyclerview, layoutManager);
    }

    private void initRefreshListener() {
        // The first callback (load more) appends the next page through loadNextPage. The second
        // (refresh) reloads the comments through refresh.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

        });
    }

    @Override
    public void hideLoading() {
        Timber.tag(TAG).d("hideLoading");
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading() {
        // Only logs. The refresh layout's own indicators show progress.
        Timber.tag(TAG).d("showLoading");
    }

    @Override
    public HBaseActivity getActivity() {
        return this;
    }

    @Override
    public void setCommentTotal(int count) {
        // The presenter supplies the total, and it is written into the toolbar title. For example,
        // 12 gives the title with "12" between the two words.
        toolbarTitle.setText("全部 " + count + " 条评论");
    }

    @Override
    public void startRefresh() {
        // Starts the refresh animation, which also fires onRefresh and so calls
        // mPresenter.refresh().
        smartRefreshLayout.autoRefresh();
    }
}
