/*
 * Shows a four-page intro pager with a row of dot indicators, and leaves for the main screen when
 * the skip text is tapped. initData first stores the app version, then builds the dots and the
 * page fragments. Both loops make four items, so the adapter's pages and the indicator's children
 * match index for index. A page listener moves the enabled state from the last selected dot to the
 * new one. Taps on the skip text pass through aroundSingleClick, which ignores fast repeats and
 * otherwise routes to the main screen, finishing this activity once routing arrives.
 */
package com.quataro.langya.mvp.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.update.AppUpdateUtils;
import com.quataro.langya.mvp.ui.fragment.fragment.WelcomeFragment;
import com.quataro.uilibs.utils.ClickUtils;
import com.quataro.uilibs.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * @ClassName WelcomeActivity.java
 * @Description 欢迎页面
 */
@Route(path = "/app/squrabloginarouter/welcome")
public class WelcomeActivity extends HBaseActivity {

    /**
     * Page fragments that WelcomePagerAdapter serves by position. createFragments fills this once,
     * before the adapter is set, so getCount is 4 from the start.
     */
    List<WelcomeFragment> fragments = new ArrayList<>();

    /**
     * Bundle key under which each page receives its own index, 0 to 3. It is assigned in the
     * static block.
     */
    private static String imageKey;

    @BindView(R.id.viewpager_default)
    ViewPager viewpagerDefault;
    @BindView(R.id.indicator_default)
    LinearLayout indicatorDefault;
    @BindView(R.id.tvStartIgnore)
    TextView tvStartIgnore;

    static {
        // Builds clickSignature when the class loads, so onViewClicked can make a join point on
        // the very first tap.
        ajc$preClinit();
        imageKey = "image";
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //将版本名和版本号保存到本地
        String versionInfo = AppUpdateUtils.getVersionName(mActivity) + AppUpdateUtils.getVersionCode(mActivity);
        // The value is the version name directly followed by the version code. For example, name
        // 1.2.0 and code 12 give 1.2.012.
        LoginManager.getInstance().put("com.quataro.langya.ACCESS_FIRST_JOIN", versionInfo);

        addIndicators();
        createFragments();
        // Every dot is added disabled, so only dot 0 starts selected. This needs addIndicators to
        // have run first, or child 0 would be null.
        indicatorDefault.getChildAt(0).setEnabled(true);
        PagerAdapter welcomeAdapter = new WelcomePagerAdapter(getSupportFragmentManager(), mActivity);
        viewpagerDefault.setAdapter(welcomeAdapter);
        viewpagerDefault.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Index of the dot currently enabled. It starts at 0 to match the dot enabled
                    // before the listener was added.
                    int lastPisition;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Moving from page 1 to page 2 disables dot 1 and enables dot 2. Selecting
                        // the current page again only re-enables the same dot.
                        if (lastPisition != position) {
                            indicatorDefault.getChildAt(lastPisition).setEnabled(false);
                        }
                        indicatorDefault.getChildAt(position).setEnabled(true);
                        lastPisition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }
        );
        viewpagerDefault.setCurrentItem(0);
        welcomeAdapter.notifyDataSetChanged();
    }

    private void addIndicators() {
        // Four dots, the same count as createFragments. If the two counts differ,
        // getChildAt(position) in the page listener returns null for pages without a dot.
        for (int i = 0; i < 4; i++) {
            View v = new View(this);
            v.setBackgroundResource(R.drawable.guide_linearlayout_indicator_selecter);
            v.setEnabled(false);
            // Each dot is 30 by 30 pixels, with a 20 pixel left gap before every dot except the
            // first.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
            if (i != 0) {
                params.leftMargin = 20;
            }
            indicatorDefault.addView(v, params);
        }
    }

    private void createFragments() {
        for (int i = 0; i < 4; i++) {
            Bundle pageArgs = new Bundle();
            pageArgs.putInt(imageKey, i);
            fragments.add(WelcomeFragment.newInstance(pageArgs));
        }
    }

    /**
     * finish runs only in onArrival, so this screen stays open if routing to the main screen never
     * arrives.
     */
    private void navigateToMain() {
        ARouter.getInstance()
                .build("/app/squrabmainarouter/main")
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    /**
     * Reads the outer fragments list by position, so pages appear in the order createFragments
     * added them.
     */
    private class WelcomePagerAdapter extends FragmentPagerAdapter {

        private Context context;

        public WelcomePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * The body does not navigate itself. It builds a join point from clickSignature and hands it,
     * with the aspect instance, to aroundSingleClick, which decides whether navigation happens.
     */
    @OnClick({R.id.tvStartIgnore})
    @SingleClick
    public void onViewClicked() {
        JoinPoint joinPoint = Factory.makeJP(clickSignature, this, this);
        aroundSingleClick(this, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, (SingleClick) null);
    }

    /**
     * Describes onViewClicked as a method-execution signature. The same static part is reused for
     * every click's join point.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("WelcomeActivity.java", WelcomeActivity.class);
        clickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.quataro.langya.mvp.ui.activity.login.WelcomeActivity", "", "", "", "void"), 117);
    }

    // 防重复点击：非快速点击时才跳转到主页
    private static final Object aroundSingleClick(WelcomeActivity welcomeActivity, JoinPoint joinPoint,
                                                  SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint,
                                                  SingleClick singleClick) {
        // ClickUtils.isFastClick decides the outcome. A tap that is not fast navigates and returns
        // null; a fast repeat returns a new object and does not navigate.
        if (!ClickUtils.isFastClick()) {
            Timber.d("单次点击", new Object[0]);
            adviceNavigateToMain(welcomeActivity, proceedingJoinPoint);
            return null;
        } else {
            Timber.d("单次点击", new Object[0]);
            return new Object();
        }

    }

    /**
     * Runs the click's real action by calling navigateToMain on the given activity.
     */
    private static final void adviceNavigateToMain(WelcomeActivity welcomeActivity, JoinPoint joinPoint
    ) {
        welcomeActivity.navigateToMain();
    }


    /**
     * Static part for onViewClicked. It stays null until ajc$preClinit runs in the static
     * initializer.
     */
    private static JoinPoint.StaticPart clickSignature;
}
