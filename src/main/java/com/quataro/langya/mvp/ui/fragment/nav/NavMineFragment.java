/*
 * Shows the signed-in user's profile header above three tabbed child pages, and opens other
 * screens when header views are clicked. initData creates or looks up the three child fragments
 * and then builds the tab bar. Selecting a tab shows the matching child and sends it a Message
 * through its setData. refreshUserInfo copies UserManager's cached UserInfo into the header views,
 * and setData runs it before posting a refresh event on EventBus. The tab titles and the
 * childFragments array must keep the same order, because the tab listener uses the tab position
 * directly as the array index.
 */
package com.quataro.langya.mvp.ui.fragment.nav;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.PageTitleBean;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.utils.UserFormatUtils;
import com.quataro.langya.di.component.DaggerMePresenterComponent;
import com.quataro.langya.mvp.contract.MeContract;
import com.quataro.langya.mvp.presenter.MePresenter;
import com.quataro.langya.mvp.ui.fragment.fragment.CareStoreFragment;
import com.quataro.langya.mvp.ui.fragment.fragment.DakaRecordFragment;
import com.quataro.langya.mvp.ui.fragment.fragment.MeDynamicFragment;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserInfo;
import com.quataro.uilibs.manager.UserManager;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

import org.simple.eventbus.EventBus;

/**
 * 我 页面
 */
public class NavMineFragment extends HBaseFragment<MePresenter> implements MeContract.MeView {

    @BindView(R.id.iv_head_image_url)
    ImageView iv_head_image_url;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_age_group)
    TextView tv_age_group;
    @BindView(R.id.tv_xingzuo)
    TextView tv_xingzuo;

    @BindView(R.id.ctl_tablayout)
    CommonTabLayout ctlTablayout;

    private UserInfo userInfo;

    /**
     * Slots 0, 1 and 2 hold MeDynamicFragment, DakaRecordFragment and CareStoreFragment, in that
     * order. onTabSelect indexes this array by tab position, so this order must match the title
     * order in setupTabs.
     */
    private ISupportFragment[] childFragments = new ISupportFragment[3];
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * position is the child shown first when the three are created, and it is ignored when they
     * already exist. Only the presence of a MeDynamicFragment child decides the branch, so the
     * other two are looked up on the assumption that they exist alongside it; if one does not, its
     * slot is set to null.
     */
    private void setupChildFragments(int position) {
        if (findChildFragment(MeDynamicFragment.class) == null) {
            childFragments[0] = MeDynamicFragment.newInstance();
            childFragments[1] = DakaRecordFragment.newInstance();
            childFragments[2] = CareStoreFragment.newInstance();

            // Loads all three children into fl_content in one call, with only
            // childFragments[position] visible, so later tab switches only show and hide them.
            loadMultipleRootFragment(R.id.fl_content, position, childFragments);
        } else {
            // 子 Fragment 已存在时直接取回其引用
            childFragments[0] = findChildFragment(MeDynamicFragment.class);
            childFragments[1] = findChildFragment(DakaRecordFragment.class);
            childFragments[2] = findChildFragment(CareStoreFragment.class);
        }
        // Tabs are built on both branches, after the array is filled, because the tab listener
        // reads childFragments.
        setupTabs();
    }

    /**
     * The arguments are an empty Bundle, and nothing in this class reads them.
     */
    public static NavMineFragment newInstance() {
        NavMineFragment fragment = new NavMineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTabs() {
        if (null != tabEntities) {
            tabEntities = new ArrayList<>();
        } else {
            tabEntities.clear();
        }
        // Three titles in the same order as childFragments. A fourth title would let onTabSelect
        // index past the end of the array, which has length 3.
        tabEntities.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.text_me_fragment_1)));
        tabEntities.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.text_me_fragment_2)));
        tabEntities.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.text_me_fragment_3)));
        ctlTablayout.setTabData(tabEntities);
        // Tab 0 is marked current to match initData, which passes 0 to setupChildFragments.
        ctlTablayout.setCurrentTab(0);
        ctlTablayout.setIndicatorAnimEnable(true);
        ctlTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ctlTablayout.setCurrentTab(position);
                // Shows the chosen child, then passes it a Message with what 0 and arg1 1 through
                // setData. The cast requires every child to be an HBaseFragment, or a
                // ClassCastException is thrown.
                showHideFragment(childFragments[position]);

                // 通知子页面初始化数据
                Message message = new Message();
                message.what = 0;
                message.arg1 = 1;
                ((HBaseFragment) childFragments[position]).setData(message);
            }

            // Tapping the tab that is already selected does nothing, so no second Message is sent.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    @Override
    public void refreshUserInfo() {
        // When UserManager has no user (null), the header keeps whatever it showed before.
        userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            tv_phone.setText(userInfo.getPhone());
            tvName.setText(userInfo.getNickname());
            // When the avatar URL is empty, no load is started and the image view keeps its
            // current content.
            if (!TextUtils.isEmpty(userInfo.getHead_image_url())) {
                mPresenter.loadAvatar(iv_head_image_url, userInfo.getHead_image_url());
            }
            try {
                if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                    // Expects year-month-day. For example, "1990-07-15" calls getAgeGroup("1990")
                    // and getConstellation(7, 15). A birthday with fewer than three parts, or a
                    // non-numeric month or day, throws inside the try, and the catch hides both
                    // labels.
                    String[] bs = userInfo.getBirthday().split("-");
                    tv_age_group.setText(UserFormatUtils.getAgeGroup(bs[0]));
                    tv_xingzuo.setText(UserFormatUtils.getConstellation(Integer.parseInt(bs[1]), Integer.parseInt(bs[2])));
                    tv_xingzuo.setVisibility(View.VISIBLE);
                    tv_age_group.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the space of both labels in the layout.
                    tv_xingzuo.setVisibility(View.INVISIBLE);
                    tv_age_group.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                tv_xingzuo.setVisibility(View.INVISIBLE);
                tv_age_group.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMePresenterComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupChildFragments(0);
    }

    @Override
    public void setData(@Nullable Object object) {
        // Refreshes the header first, then posts KEY_ME_FRAGMENT_REFRESH on the default EventBus
        // for any subscriber of that key. The object argument is not read.
        refreshUserInfo();
        // 同步contentFragment 对应数据
        EventBus.getDefault().post(new EventMessage(null, "KEY_ME_FRAGMENT_REFRESH"));
    }

    /*================================================================================
     *                          orther
     *================================================================================
     */

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here, before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideEmpty() {

    }


    /*================================================================================
     *                          click
     *================================================================================
     */

    @OnClick({R.id.fl_toolbar_right, R.id.sll_avatar, R.id.cl_user_info, R.id.btn_submit})
    public void onViewClicked(View view) {
        // sll_avatar falls through to cl_user_info, so both open the edit-user route. Any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.fl_toolbar_right:
                ARouter.getInstance().build("/app/squrabsetarouter/setting").navigation(mActivity);
                break;
            case R.id.sll_avatar:
            case R.id.cl_user_info:
                ARouter.getInstance().build("/app/squrabmainarouter/edituserinfo").navigation(mActivity);
                break;
            case R.id.btn_submit:
                ARouter.getInstance().build("/app/squrabmainarouter/amaphistory").navigation(mActivity);
                break;
        }
    }
}
