/*
 * Hosts two pages, titled 广场 and 关注, in a ViewPager with a MagicIndicator tab bar above it, and
 * sends filter choices to both pages. initView sets the pager adapter and builds the tab bar.
 * initData takes the two page fragments from the ExamplePagerAdapter and wires FilterDialog so
 * that a chosen gender and city reach filterSquareRequest on both pages. Event 1015 refilters both
 * pages the same way, using the cached city and the opposite of the cached gender. onStart calls
 * MainActivity.storageTask while the cached city is 0.
 */
package com.quataro.langya.ui.square;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quataro.langya.R;
import com.quataro.langya.adapter.ExamplePagerAdapter;
import com.quataro.langya.base.BaseFragment;
import com.quataro.langya.ui.MainActivity;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.ui.square.focus.SquareFocusFragment;
import com.quataro.langya.ui.square.square.SquareHomeFragment;
import com.quataro.langya.ui.square.square.filter.FilterDialog;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventMessage;
import com.quataro.langya.view.textview.SquareScaleTransitionPagerTitleView;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SquareFragment extends BaseFragment {

    private static final String[] CHANNELS = new String[]{"广场", "关注"};
    /**
     * A fixed-size list view over CHANNELS. Its size sets both the number of pages and the number
     * of tabs.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private ExamplePagerAdapter mExamplePagerAdapter;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_public)
    ImageView ivPublic;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    private FilterDialog filterDialog;

    @Override
    protected int setContentViewById() {
        return R.layout.fragment_square;
    }

    @Override
    protected void initView(View parentView) {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mExamplePagerAdapter = new ExamplePagerAdapter(getChildFragmentManager(), mDataList);
        mViewPager.setAdapter(mExamplePagerAdapter);
        initMagicIndicator();
    }

    private SquareHomeFragment squareHomeFragment;
    private SquareFocusFragment squareFocusFragment;

    @Override
    protected void initData() {
        // Relies on mExamplePagerAdapter having been created in initView.
        squareHomeFragment = mExamplePagerAdapter.getSquareHomeFragment();
        squareFocusFragment = mExamplePagerAdapter.getSquareFocusFragment();
        filterDialog = new FilterDialog(getActivity());
        // The listener fetches both fragments from the adapter when it fires, rather than using
        // the cached fields.
        filterDialog.setSquareFilterSelectedListener((gender, city) -> {
            mExamplePagerAdapter.getSquareHomeFragment().filterSquareRequest(gender, city);
            mExamplePagerAdapter.getSquareFocusFragment().filterSquareRequest(gender, city);
        });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs instead of throwing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SquareScaleTransitionPagerTitleView simplePagerTitleView = new SquareScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(18);
                // With text size 18, a minimum scale of 0.8333333 corresponds to 15 (18 ×
                // 0.8333333).
                simplePagerTitleView.setMinScale(0.8333333f);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_a9));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_37));
                // Tapping a title switches the pager to that page, and the binding below then
                // moves the indicator.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The 4dp line with a 2dp radius (half its height) gives fully rounded ends on a
                // 30dp-wide bar.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.support_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the tab bar in step with pager scrolls and page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Casts the host to MainActivity, so this fragment must be hosted there or the cast
        // throws.
        if (UserCacheUtil.getCity() == 0) {
            MainActivity activity = (MainActivity) getActivity();
            activity.storageTask();
        }
    }

    @OnClick({R.id.iv_public, R.id.iv_filter})
    public void onViewClicked(View view) {
        // Drops the click entirely when ClickController reports a fast repeat.
        if (ClickController.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_public:
                Navigator.INSTANCE.goReleaseActionActivity(getActivity());
                break;
            case R.id.iv_filter:
                // Shows the dialog only when it is not already open.
                if (!filterDialog.isShowing())
                    filterDialog.show();
                break;
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            case 1015:
                // Re-reads both fragments from the adapter so the cached fields are up to date.
                int cityCode = UserCacheUtil.getCity();
                squareHomeFragment = mExamplePagerAdapter.getSquareHomeFragment();
                squareFocusFragment = mExamplePagerAdapter.getSquareFocusFragment();
                // "男" maps to "女", and any other value, including null, maps to "男".
                String gender = TextUtils.equals(UserCacheUtil.getGender(), "男") ? "女" : "男";
                squareHomeFragment.filterSquareRequest(gender, String.valueOf(cityCode));
                squareFocusFragment.filterSquareRequest(gender, String.valueOf(cityCode));
                break;
        }
    }
}
