/*
 * Hosts the app's four bottom tabs (home, find, messages and me) as children loaded once under
 * fl_content and switched by showing one child and hiding the rest. initData builds or recovers
 * the children, and then setupTabs wires the tab strip to selectTab. selectTab gates the me tab on
 * login, shows the chosen child, posts refresh events and hands the child a Message through
 * setData. A KEY_USER_LOGOUT event sends the user back to the home tab.
 */
package com.quataro.langya.mvp.ui.fragment.nav;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.PageTitleBean;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.mvp.ui.fragment.fragment.HomeFragment;
import com.quataro.langya.mvp.ui.fragment.fragment.TeamIMFragment;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserManager;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class NavMainFragment extends HBaseFragment {

    @BindView(R.id.ctl_tablayout)
    CommonTabLayout ctlTablayout;

    @BindView(R.id.sll_tablayout)
    ShadowLinearLayout sll_tablayout;

    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    /**
     * Indexed by MainTabIndex; setupTabs adds the tab titles in the same order.
     */
    private ISupportFragment[] fragments = new ISupportFragment[4];

    private void selectTab(int index) {
        // A logged-out user gets a KEY_USER_NEED_LOGIN event instead of the me tab, and the shown
        // child fragment is not switched.
        if (index == MainTabIndex.ME_TAB) { // 如果是第3个，需要判断用户是否登陆
            if (!UserManager.getInstance().isLogin()) {
                EventBus.getDefault().post(new EventMessage(null, "KEY_USER_NEED_LOGIN"));
                return;
            }
        }
        ctlTablayout.setCurrentTab(index);
        showHideFragment(fragments[index]);
        // Every switch asks subscribers to refresh user info and reset dialogs, whichever tab was
        // picked.
        EventBus.getDefault().post(new EventMessage(null, "KEY_REFRESH_USER_INFO"));
        EventBus.getDefault().post(new EventMessage(null, "KEY_RESET_DIALOG"));
        Message message = new Message();
        message.what = 0;
        message.arg1 = 1;
        ((HBaseFragment) fragments[index]).setData(message);
        // Index 1 is FIND_TAB; selecting it also posts KEY_FIND_FRAGMENT_REFRESH.
        if (index == 1) {
            EventBus.getDefault().post(new EventMessage(null, "KEY_FIND_FRAGMENT_REFRESH"));
        }
    }

    public static NavMainFragment newInstance() {
        NavMainFragment fragment = new NavMainFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void setupFragments(int index) {
        // A HomeFragment child already exists when the children were restored with this fragment,
        // so they are reused rather than added again.
        if (findChildFragment(HomeFragment.class) == null) {
            fragments[MainTabIndex.HOME_TAB] = HomeFragment.newInstance();
            fragments[MainTabIndex.FIND_TAB] = NavFindFragment.newInstance();
            fragments[MainTabIndex.MESSAGE_TAB] = TeamIMFragment.newInstance();
            fragments[MainTabIndex.ME_TAB] = NavMeFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_content, index, fragments);
        } else {
            fragments[MainTabIndex.HOME_TAB] = findChildFragment(HomeFragment.class);
            fragments[MainTabIndex.FIND_TAB] = findChildFragment(NavFindFragment.class);
            fragments[MainTabIndex.MESSAGE_TAB] = findChildFragment(TeamIMFragment.class);
            fragments[MainTabIndex.ME_TAB] = findChildFragment(NavMeFragment.class);
        }
        setupTabs();
    }


    private void setupTabs() {
        if (tabItems != null) { // 初始化
            tabItems = new ArrayList<>();
        } else {
            tabItems.clear();
        }
        tabItems.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.nav_main_text_1), R.mipmap.icon_nav_main_home_select, R.mipmap.icon_nav_main_home_unselect));
        tabItems.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.nav_main_text_2), R.mipmap.icon_nav_main_find_select, R.mipmap.icon_nav_main_find_unselect));
        // Messages sit in slot 2 with text 4 and me sits in slot 3 with text 3, so the string
        // number differs from the tab position.
        tabItems.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.nav_main_text_4), R.mipmap.icon_nav_main_msg_select, R.mipmap.icon_nav_main_msg_unselect));
        tabItems.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.nav_main_text_3), R.mipmap.icon_nav_main_me_select, R.mipmap.icon_nav_main_me_unselect));
        ctlTablayout.setTabData(tabItems);
        ctlTablayout.setCurrentTab(0);
        ctlTablayout.setIndicatorAnimEnable(true);
        ctlTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                selectTab(index);
            }

            @Override
            public void onTabReselect(int index) {

            }
        });
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nav_main, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Opens on the home tab.
        setupFragments(0);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object obj) {

    }

    /**
     * Subscribes under the default_tag tag; only KEY_USER_LOGOUT changes anything here.
     */
    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage eventMessage) {
        String tag = eventMessage.getMessageTag();
        if ("KEY_NEW_TEAM_MSG".equalsIgnoreCase(tag)) {
            // 新的团队消息在这里不做处理
        } else if ("KEY_USER_LOGOUT".equalsIgnoreCase(tag)) {
            // Logout returns the user to home; index 0 is not gated by selectTab's login check, so
            // the switch always happens.
            selectTab(0);
        }
    }

    /**
     * Positions shared by the tab strip and the fragments array.
     */
    interface MainTabIndex {
        int HOME_TAB = 0;
        int FIND_TAB = 1;
        int MESSAGE_TAB = 2;
        int ME_TAB = 3;
    }
}
