/*
 * Shows the signed-in user's profile header (name, phone, avatar, age group and constellation)
 * above three tabs of child fragments loaded under fl_content. A Dagger component injects the
 * MePresenter, which refreshUserInfo uses to load the avatar. setData is reached when
 * NavMainFragment selects the me tab; it rereads the user from UserManager and posts
 * KEY_ME_FRAGMENT_REFRESH. The toolbar, avatar, profile card and submit button open routed pages
 * through ARouter.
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

public class NavMeFragment extends HBaseFragment<MePresenter> implements MeContract.MeView {

    @BindView(R.id.ctl_tablayout)
    CommonTabLayout ctlTablayout;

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

    /**
     * The last user read from UserManager; refreshUserInfo reloads it on every call.
     */
    private UserInfo userInfo;

    public static NavMeFragment newInstance() {
        NavMeFragment fragment = new NavMeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    /**
     * MeDynamicFragment goes in slot 0, DakaRecordFragment in slot 1 and CareStoreFragment in slot
     * 2, matching the three tab titles.
     */
    private ISupportFragment[] fragments = new ISupportFragment[3];


    private void setupTabs() {
        if (tabItems != null) { // 初始化
            tabItems = new ArrayList<>();
        } else {
            tabItems.clear();
        }
        tabItems.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.text_me_fragment_1)));
        tabItems.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.text_me_fragment_2)));
        tabItems.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.text_me_fragment_3)));
        ctlTablayout.setTabData(tabItems);
        ctlTablayout.setCurrentTab(0);
        ctlTablayout.setIndicatorAnimEnable(true);
        ctlTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                ctlTablayout.setCurrentTab(index);
                // Shows the chosen child and then passes it a Message with what 0 and arg1 1
                // through setData; every child must be an HBaseFragment for the cast.
                showHideFragment(fragments[index]);

                Message message = new Message();
                message.what = 0;
                message.arg1 = 1;
                ((HBaseFragment) fragments[index]).setData(message);
            }

            @Override
            public void onTabReselect(int index) {

            }
        });
    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Opens on the first tab.
        setupFragments(0);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // mPresenter stays unset until this injection runs, and refreshUserInfo needs it to load
        // the avatar.
        DaggerMePresenterComponent.builder().appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void setData(@Nullable Object obj) {
        // Refreshes the header first and then tells subscribers to refresh through
        // KEY_ME_FRAGMENT_REFRESH.
        refreshUserInfo();
        EventBus.getDefault().post(new EventMessage(null, "KEY_ME_FRAGMENT_REFRESH"));
    }


    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before showing it in a snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshUserInfo() {
        // With no stored user, the header keeps whatever it showed before.
        userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            tv_phone.setText(userInfo.getPhone());
            tvName.setText(userInfo.getNickname());
            // An empty avatar URL skips loading, so the previously shown image stays in place.
            if (!TextUtils.isEmpty(userInfo.getHead_image_url())) {
                mPresenter.loadAvatar(iv_head_image_url, userInfo.getHead_image_url());
            }
            // A birthday with fewer than three dash-separated parts, or with a month or day that
            // is not numeric, throws inside this block; the catch then hides both labels.
            try {
                if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                    // Birthday is split on '-': part 0 goes to getAgeGroup as text, and parts 1
                    // and 2 are parsed as integers for getConstellation.
                    String[] date = userInfo.getBirthday().split("-");
                    tv_age_group.setText(UserFormatUtils.getAgeGroup(date[0]));
                    tv_xingzuo.setText(UserFormatUtils.getConstellation(Integer.parseInt(date[1]), Integer.parseInt(date[2])));
                    tv_xingzuo.setVisibility(View.VISIBLE);
                    tv_age_group.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the labels keep their space in the layout.
                    tv_xingzuo.setVisibility(View.INVISIBLE);
                    tv_age_group.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                tv_xingzuo.setVisibility(View.INVISIBLE);
                tv_age_group.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setupFragments(int index) {
        // An existing MeDynamicFragment means the children were restored, so they are looked up
        // instead of added again.
        if (findChildFragment(MeDynamicFragment.class) == null) {
            fragments[0] = MeDynamicFragment.newInstance();
            fragments[1] = DakaRecordFragment.newInstance();
            fragments[2] = CareStoreFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_content, index, fragments);
        } else {
            fragments[0] = findChildFragment(MeDynamicFragment.class);
            fragments[1] = findChildFragment(DakaRecordFragment.class);
            fragments[2] = findChildFragment(CareStoreFragment.class);
        }
        setupTabs();
    }

    @OnClick({R.id.fl_toolbar_right, R.id.sll_avatar, R.id.cl_user_info, R.id.btn_submit})
    public void onViewClicked(View view) {
        // sll_avatar and cl_user_info share the edit-profile route; an id not listed here does
        // nothing.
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
