/*
 * Builds the home screen's tab bar and pages from a list of tab titles that depends on the filter
 * gender, plus filter controls for gender, online status and city. initView picks the starting
 * titles and filter gender from the cached user gender. initMagicIndicator then wires the tab
 * strip and ViewPager2 to the shared mDataList, and only after that are the checkbox listeners
 * attached. Toggling either checkbox saves the new filter through UserCacheUtil and posts event
 * 1018 (gender) or 1019 (online). Incoming events 1000 and 1015 update the city filter and the
 * nearby label.
 */
package com.quataro.langya.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.quataro.langya.R;
import com.quataro.langya.adapter.HomeTableAdapter;
import com.quataro.langya.base.BaseFragment;
import com.quataro.langya.bean.JsonBean;
import com.quataro.langya.ui.home.activity.HomeSearchActivity;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.ScaleTransitionPagerTitleView;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.ViewPager2Helper;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;
import com.quataro.langya.utils.popupwindows.NearbyPopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeFragment extends BaseFragment {

    /**
     * Tab titles used when the filter targets male users; with two titles of weight 1 each, every
     * tab takes half the bar.
     */
    private String[] tables_male = {"附近", "会员"};
    /**
     * Tab titles used when the filter targets female users, giving three equal-width tabs.
     */
    private String[] tables_female = {"附近", "新注册", "女神"};
    /**
     * Current filter gender string, set in initView and on every gender toggle, and posted with
     * event 1018.
     */
    private String gender;

    /**
     * Titles backing both the tab strip and HomeTableAdapter; it is cleared and refilled in place,
     * so both read the same list.
     */
    private List<String> mDataList = new ArrayList<>();

    @BindView(R.id.linear)
    View linear;
    @BindView(R.id.icon_screen)
    ImageView icon_screen;
    @BindView(R.id.txt_nearby)
    TextView txt_nearby;
    @BindView(R.id.cb_gender)
    CheckBox cb_gender;
    @BindView(R.id.cb_show_online)
    CheckBox cb_show_online;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    CommonNavigator commonNavigator;
    private HomeTableAdapter homeTableAdapter;

    /**
     * Created on the first nearby click and reused afterwards, so it stays anchored to the view
     * passed that first time.
     */
    private NearbyPopupView popupView;

    @Override
    protected int setContentViewById() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View v) {
        // The filter starts at the other gender: a cached female user gets the two male tabs and a
        // checked box, and any other cached value gets the three female tabs and an unchecked box.
        // A null from getGender() would throw here.
        if (UserCacheUtil.getGender().equals(getString(R.string.text_female))) {
            mDataList.addAll(Arrays.asList(tables_male));
            cb_gender.setChecked(true);

            gender = getString(R.string.text_male);
            UserCacheUtil.saveFliterGender(getString(R.string.text_male));
        } else {
            mDataList.addAll(Arrays.asList(tables_female));
            cb_gender.setChecked(false);

            gender = getString(R.string.text_female);
            UserCacheUtil.saveFliterGender(getString(R.string.text_female));
        }
        // The online-only filter is reset to 0 (off) each time the view is set up.
        UserCacheUtil.saveFliterLine(0);
        // Listeners are attached after the setChecked calls above, so the initial check state
        // neither rebuilds the tabs a second time nor posts a 1018 event.
        initMagicIndicator();
        setCheckListener();
    }

    /**
     * Builds a fresh navigator and a fresh HomeTableAdapter from mDataList. It runs on setup and
     * again on every gender toggle, replacing the previous ones so the page count matches the new
     * titles.
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_93));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.support_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to the same index as that title.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn; the selected tab stands out only
                // through its title's selected color.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPager2Helper.bind(magicIndicator, mViewPager);

        homeTableAdapter = new HomeTableAdapter(getChildFragmentManager(), mDataList, getLifecycle());
        mViewPager.setAdapter(homeTableAdapter);
    }

    @Override
    protected void initData() {

    }

    private void setCheckListener() {
        cb_gender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means a male filter with two tabs, unchecked a female filter with three.
                // Either way the list is refilled before initMagicIndicator, so the new adapter
                // sees the new titles; then the choice is saved and broadcast as event 1018.
                if (isChecked) {
                    mDataList.clear();
                    gender = getString(R.string.text_male);
                    mDataList.addAll(Arrays.asList(tables_male));
                    initMagicIndicator();
                    UserCacheUtil.saveFliterGender(gender);
                    EventBusUtils.post(new EventMessage<>(1018, gender));
                } else {
                    mDataList.clear();
                    gender = getString(R.string.text_female);
                    mDataList.addAll(Arrays.asList(tables_female));
                    initMagicIndicator();
                    UserCacheUtil.saveFliterGender(gender);
                    EventBusUtils.post(new EventMessage<>(1018, gender));
                }
            }
        });
        cb_show_online.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The online filter is stored as 1 (on) or 0 (off), and the same number is posted
                // with event 1019.
                if (isChecked) {
                    UserCacheUtil.saveFliterLine(1);
                    EventBusUtils.post(new EventMessage<>(1019, 1));
                } else {
                    UserCacheUtil.saveFliterLine(0);
                    EventBusUtils.post(new EventMessage<>(1019, 0));
                }
            }
        });
    }

    /**
     * 打开部分遮罩层弹窗
     *
     * @param v
     */
    private void showPartShadow(View v) {
        // A tap while the popup is already open does nothing, rather than showing it again.
        if (popupView != null && popupView.isShow())
            return;
        if (popupView == null) {
            popupView = (NearbyPopupView) new XPopup.Builder(getContext())
                    .atView(v)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow() {
                            // The nearby label is marked selected while the popup is open and
                            // unselected once it closes.
                            txt_nearby.setSelected(true);
                        }

                        @Override
                        public void onDismiss() {
                            txt_nearby.setSelected(false);
                        }
                    })
                    .asCustom(new NearbyPopupView(getContext()));
        }
        popupView.show();
    }

    @OnClick({R.id.txt_nearby, R.id.icon_search})
    @Override
    public void onClick(View v) {
        if (ClickController.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.txt_nearby:
                // The popup is anchored to linear rather than to the tapped label.
                showPartShadow(linear);
                break;
            case R.id.icon_search:
                startActivity(new Intent(mContext, HomeSearchActivity.class));
                break;
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        int code = event.getCode();
        switch (code) {
            case 1000:
                // Event 1000 carries the chosen city node. Null resets the label to the nearby
                // text and the filter to the user's own cached city; otherwise the label shows the
                // node's name and its id becomes the city filter.
                JsonBean.ChildrenBean bean = (JsonBean.ChildrenBean) event.getData();
                if (bean == null) {
                    txt_nearby.setText(getString(R.string.text_nearby));
                    UserCacheUtil.saveFliterCity(UserCacheUtil.getCity());
                } else {
                    txt_nearby.setText(bean.getName());
                    UserCacheUtil.saveFliterCity(bean.getId());
                }
                break;
            // Event 1015 resets only the stored city filter to the user's city and leaves the
            // label text unchanged.
            case 1015:
                UserCacheUtil.saveFliterCity(UserCacheUtil.getCity());
                break;
        }
    }
}
