/*
 * Hosts the discovery screen: a three-tab strip that switches between two CitySquareFragment
 * children, built with find type 0 and 1, and a TeamFragment. All three are loaded once into
 * fl_content and toggled with showHideFragment. initData builds or recovers the children before
 * setupTabs wires the tab strip, so the fragments array is filled before any tab can be selected.
 * The toolbar's right button runs a chain of guards: onViewClicked builds a join point from
 * staticPart, messageSafetyAdvice checks login, guardedRelease hands on to singleClickAdvice, and
 * only a click that is not too fast reaches navigateToReleaseFind.
 */
package com.quataro.langya.mvp.ui.fragment.nav;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.PageTitleBean;
import com.quataro.langya.app.aspect.LoginAspect;
import com.quataro.langya.app.aspect.LoginRequired;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.mvp.ui.fragment.fragment.CitySquareFragment;
import com.quataro.langya.mvp.ui.fragment.fragment.TeamFragment;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.ClickUtils;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.simple.eventbus.EventBus;

import timber.log.Timber;

public class NavFindFragment extends HBaseFragment {

    @BindView(R.id.ctl_tablayout)
    CommonTabLayout ctlTablayout;

    /**
     * Describes onViewClicked as a method-execution join point; it is set once in the static
     * initializer and reused by every click.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        // Runs when the class loads, so staticPart is ready before any instance can receive a
        // click.
        initJoinPoints();
    }


    public static NavFindFragment newInstance() {
        NavFindFragment fragment = new NavFindFragment();
        return fragment;
    }


    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    /**
     * Slots follow the tab order: FindTabIndex.FIRST_TAB, then SECOND_TAB, then the literal 2 for
     * the TeamFragment.
     */
    private ISupportFragment[] fragments = new ISupportFragment[3];


    private void setupTabs() {
        if (tabItems != null) {
            tabItems = new ArrayList<>();
        } else {
            tabItems.clear();
        }
        // Three titles, one per fragments slot; the listener below indexes fragments directly with
        // the tab index, so the two counts must stay equal.
        tabItems.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.nav_find_text_1)));
        tabItems.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.nav_find_text_2)));
        tabItems.add(new PageTitleBean(ArmsUtils.getString(mContext, R.string.nav_find_text_3)));
        ctlTablayout.setTabData(tabItems);
        ctlTablayout.setCurrentTab(0);
        ctlTablayout.setIndicatorAnimEnable(true);
        ctlTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                ctlTablayout.setCurrentTab(index);
                // Shows the chosen child and hides the other children already loaded under
                // fl_content.
                showHideFragment(fragments[index]);
                // A Message with what 0 and arg1 1 is handed to the newly shown child's setData;
                // every child must extend HBaseFragment or the cast below throws.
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
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Starts on tab 0, which matches setCurrentTab(0) in setupTabs.
        setupFragments(0);
    }

    private void setupFragments(int index) {
        // A CitySquareFragment child already exists when the fragment manager has restored this
        // fragment's children, so they are looked up instead of being added a second time.
        if (findChildFragment(CitySquareFragment.class) == null) {
            Bundle bundle = new Bundle();
            // The two CitySquareFragment instances differ only by this find type: 0 for the first
            // tab and 1 for the second.
            bundle.putInt("com.quataro.langya.KEY_FIND_TYPE", 0);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("com.quataro.langya.KEY_FIND_TYPE", 1);
            fragments[FindTabIndex.FIRST_TAB] = CitySquareFragment.newInstance(bundle);
            fragments[FindTabIndex.SECOND_TAB] = CitySquareFragment.newInstance(bundle1);
            fragments[2] = TeamFragment.newInstance();
            // Adds all three children at once, with the one at index visible.
            loadMultipleRootFragment(R.id.fl_content, index, fragments);
        } else {
            // Restored children of the same class can only be told apart by position; see
            // findCitySquareChild.
            fragments[FindTabIndex.FIRST_TAB] = findCitySquareChild(FindTabIndex.FIRST_TAB);
            fragments[FindTabIndex.SECOND_TAB] = findCitySquareChild(FindTabIndex.SECOND_TAB);
            fragments[2] = findChildFragment(TeamFragment.class);
        }
        setupTabs();
    }

    /**
     * Walks the child fragments in the order getFragments returns them and returns the position-th
     * CitySquareFragment. For position 1 it counts past the first match and returns the second.
     * Returns null when fewer matches exist.
     */
    private ISupportFragment findCitySquareChild(int position) {
        int seen = 0;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof CitySquareFragment) {
                if (seen == position) {
                    return (ISupportFragment) child;
                }
                seen++;
            }
        }
        return null;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object obj) {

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
     * Bound to iv_toolbar_right by NavFindFragment_ViewBinding. The body sends the click through
     * the login guard first and the fast-click guard second, and opens the release page only if
     * both pass.
     */
    @OnClick({R.id.iv_toolbar_right})
    @SingleClick
    @LoginRequired
    public void onViewClicked() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        messageSafetyAdvice(this, joinPoint, LoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    private static final Object singleClickAdvice(NavFindFragment frag, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // ClickUtils.isFastClick judges repeat taps: a fast click returns a non-null Object and
        // skips navigation, while a normal click navigates and returns null.
        if (!ClickUtils.isFastClick()) {
            Timber.d("单次点击", new Object[0]);
            navigateToReleaseFind(frag, proceedingJoinPoint);
            return null;
        } else {
            Timber.d("单次点击", new Object[0]);
            return new Object();
        }
    }


    /**
     * Opens the release route with the host activity as context; the join point argument is not
     * read.
     */
    private static final void navigateToReleaseFind(NavFindFragment frag, JoinPoint joinPoint) {
        ARouter.getInstance()
                .build("/app/squrabfindarouter/releasefind")
                .navigation(frag.mActivity);
    }

    // 登录校验通过后，再经过防重复点击切面
    private static final void guardedRelease(NavFindFragment frag, JoinPoint joinPoint) {
        singleClickAdvice(frag, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NavFindFragment.java", NavFindFragment.class);
        // Records the onViewClicked method signature that each click's join point is built from.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.quataro.langya.mvp.ui.fragment.nav.NavFindFragment", "", "", "", "void"), 149);
    }

    /**
     * Login gate: when UserManager reports a logged-in user, the click goes on to guardedRelease
     * and null is returned. Otherwise a KEY_USER_NEED_LOGIN event is posted on the default
     * EventBus, and a non-null Object marks the click as stopped.
     */
    private static final Object messageSafetyAdvice(NavFindFragment frag, JoinPoint joinPoint, LoginAspect loginAspect, ProceedingJoinPoint proceedingJoinPoint, LoginRequired loginRequired) {
        Timber.d("执行消息安全注解", new Object[0]);
        if (UserManager.getInstance().isLogin()) {
            Timber.d("向下执行", new Object[0]);
            guardedRelease(frag, proceedingJoinPoint);
            return null;
        } else {
            EventBus.getDefault().post(new EventMessage(null, "KEY_USER_NEED_LOGIN"));
            return new Object();
        }
    }

    /**
     * Named indices for the two city-square tabs; the team tab uses the literal 2 instead.
     */
    public interface FindTabIndex {
        int FIRST_TAB = 0;
        int SECOND_TAB = 1;
    }


}
