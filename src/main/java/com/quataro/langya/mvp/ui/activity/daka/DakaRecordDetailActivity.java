/*
 * Shows a single record's details in a grid RecyclerView. ARouter injects recordBean and Dagger
 * supplies the multi-type adapter and the grid layout manager. initData sets the toolbar, attaches
 * the adapter and sets the per-item span sizes. The contract methods expose the record, the
 * recycler view and the activity itself. openStoreDetail routes to the store detail screen with
 * the given store id.
 */
package com.quataro.langya.mvp.ui.activity.daka;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;
import com.quataro.langya.di.component.DaggerDakaRecordDetailComponent;
import com.quataro.langya.mvp.contract.DakaRecordDetailContract;
import com.quataro.langya.mvp.presenter.DakaRecordDetailPresenter;
import com.quataro.langya.mvp.ui.adapter.daka.DakaRecordDetailMultiAdapter;
import com.quataro.uilibs.widget.ColorFilterImageView;

import javax.inject.Inject;

@Route(path = "/app/squrabdakaarouter/dakarecorddetail")
public class DakaRecordDetailActivity extends HBaseActivity<DakaRecordDetailPresenter> implements DakaRecordDetailContract.View {
    @BindView(R.id.sq_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;

    /**
     * Can be null when the injector had no SerializationService, so callers of getRecordBean must
     * handle null.
     */
    @Autowired(name = "dataBean")
    DakaRecordListBean recordBean;

    @Inject
    DakaRecordDetailMultiAdapter multiAdapter;
    @Inject
    GridLayoutManager gridLayoutManager;

    /**
     * Applies the injected grid layout manager to the list before initData attaches the adapter.
     */
    private void setupRecyclerView() {
        ArmsUtils.configRecyclerView(mRecyclerView, gridLayoutManager);
    }

    @Override
    public DakaRecordListBean getRecordBean() {
        return recordBean;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarTitle.setText("我的打卡");
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);

        setupRecyclerView();

        mRecyclerView.setAdapter(multiAdapter);
        // The span lookup decides how many grid columns each item spans, based on its view type.
        multiAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            // 按条目类型决定所占列数
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Type 99 items span one column, and types 101 and 103 span three. Any other type
                // returns 0.
                switch (multiAdapter.getItemViewType(position)) {
                    case 99:
                        return 1;
                    case 101:
                    case 103:
                        return 3;
                    default:
                        return 0;
                }
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDakaRecordDetailComponent
                .builder()
                .appComponent(appComponent)
                .activity(this)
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
        return R.layout.activity_daka_record_detail;
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Both loading hooks are empty, so this screen shows no loading indicator.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void openStoreDetail(String storeId) {
        // Navigation happens only when recordBean was injected. The store id passed along comes
        // from the caller, not from recordBean.
        if (recordBean != null) {
            ARouter.getInstance().build("/app/squrabstorearouter/rebuildstoredetail")
                    .withString("store_id", storeId)
                    .navigation(mActivity);
        }
    }

    @Override
    public View getRecyclerView() {
        // Returned as a plain View for the contract.
        return mRecyclerView;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // The activity itself serves as the FragmentActivity the contract asks for.
        return this;
    }

    @SingleClick
    @OnClick(R.id.fl_toolbar_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_toolbar_left:
                finish();
                break;
            default:
                break;
        }
    }
}
