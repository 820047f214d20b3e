/*
 * Shows a sectioned city list with a side letter index and records the city the user picks.
 * initData builds the list contents from the cached user city first, and then the RecyclerView, so
 * the adapter and the section decoration receive lists that already exist. addCities appends
 * further cities into that same list. A tap on a city, or on the located city, saves it to
 * UserCityCache, posts a KEY_CITY_SELECT event on EventBus carrying its name and region id, and
 * closes the page.
 */
package com.quataro.langya.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.local.UserCityBean;
import com.quataro.langya.app.utils.UserCityCache;
import com.quataro.langya.di.component.DaggerCityComponent;
import com.quataro.langya.mvp.contract.CityContract;
import com.quataro.langya.mvp.presenter.CityPresenter;
import com.quataro.langya.mvp.ui.widget.citypicker.adapter.CityListAdapter;
import com.quataro.langya.mvp.ui.widget.citypicker.adapter.OnCityClickListener;
import com.quataro.langya.mvp.ui.widget.citypicker.adapter.decoration.DividerItemDecoration;
import com.quataro.langya.mvp.ui.widget.citypicker.adapter.decoration.SectionItemDecoration;
import com.quataro.langya.mvp.ui.widget.citypicker.view.SideIndexBar;
import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;
import com.quataro.langya.mvp.ui.widget.picker.model.HotCityItem;
import com.quataro.langya.mvp.ui.widget.picker.model.LocatedCityItem;
import com.quataro.langya.mvp.ui.widget.picker.util.NavigationBarUtils;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.widget.ColorFilterImageView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

@Route(path = "/app/squrabmainarouter/city")
public class CityActivity extends HBaseActivity<CityPresenter> implements CityContract.CityView,
        SideIndexBar.OnIndexChangeListener, OnCityClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView iv_toolbar_left;

    @BindView(R.id.sq_recyclerview)
    RecyclerView sq_recyclerview;
    @BindView(R.id.cp_overlay)
    TextView cp_overlay;
    @BindView(R.id.cp_side_index_bar)
    SideIndexBar cp_side_index_bar;

    @BindView(R.id.cp_no_result_icon)
    ImageView cp_no_result_icon;
    @BindView(R.id.cp_no_result_text)
    TextView cp_no_result_text;
    @BindView(R.id.cp_empty_view)
    LinearLayout cp_empty_view;

    /**
     * Holds 123 or 132 as set in initCityData and is handed to the adapter; selectLocatedCity acts
     * only on 132.
     */
    private int locationState;      //定位状态
    /**
     * Not assigned anywhere in this class, so it stays false and initCityData does not add the
     * hot-city row.
     */
    private boolean showHotCity;    //是否显示热门城市
    private LocatedCityItem locatedCity;    //定位的城市
    /**
     * One list instance is passed to both the section decoration and the adapter, and addCities
     * appends into it rather than replacing it.
     */
    private List<CityItem> cityItems;
    private List<HotCityItem> hotCityItems;
    private CityListAdapter adapter;
    private LinearLayoutManager layoutManager;


    /**
     * 显示提示信息
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * 跳转页面
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 设置布局id
     *
     * @param savedInstanceState
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_city;
    }

    /**
     * 初始化数据和view
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Order matters: initCityData creates the lists and sets locationState before
        // initRecyclerView hands them on; reversed, the decoration and adapter would get null
        // lists and state 0.
        initCityData();
        initRecyclerView();
        toolbar_title.setText("城市选择");
        iv_toolbar_left.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
    }

    /**
     * 构建Activity Component Dagger组件
     *
     * @param appComponent
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCityComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 关闭当前页面
     */
    @Override
    public void killMyself() {
        finish();
    }

    /**
     * 初始化城市选择列表
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        sq_recyclerview.setLayoutManager(layoutManager);
        sq_recyclerview.setHasFixedSize(true);
        // The decorations are added at explicit indexes 0 and 1, which fixes the section headers
        // ahead of the dividers.
        sq_recyclerview.addItemDecoration(new SectionItemDecoration(mActivity, cityItems), 0);
        sq_recyclerview.addItemDecoration(new DividerItemDecoration(mActivity), 1);
        adapter = new CityListAdapter(mActivity, cityItems, hotCityItems, locationState);
        adapter.setAutoLocate(true);
        // Registering this activity as the listener is what routes taps to onCityClick and
        // selectLocatedCity below.
        adapter.setOnCityClickListener(this);
        adapter.setLayoutManager(layoutManager);
        sq_recyclerview.setAdapter(adapter);
        sq_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The located-city row is refreshed only once scrolling stops, not on every
                // scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    adapter.refreshLocationItem();
            }
        });

        cp_side_index_bar.setNavigationBarHeight(NavigationBarUtils.getNavigationBarHeight(mActivity));
        // The overlay view and this activity's onLetterChanged are attached to the index bar in
        // one chained call.
        cp_side_index_bar.setOverlayTextView(cp_overlay).setOnIndexChangedListener(this);
    }

    /**
     * 初始化城市选择数据
     */
    private void initCityData() {
        // The null checks keep existing lists if this runs again, so items are added to them
        // rather than reset.
        if (cityItems == null) {
            cityItems = new ArrayList<>();
        }

        if (hotCityItems == null) {
            hotCityItems = new ArrayList<>();
        }

        UserCityBean userCityBean = UserCityCache.getInstance().getUserCity();

        //定位城市: 123 定位中, 132 已定位
        if (userCityBean == null) {
            // Without a cached city the row gets the locating text with placeholder province and
            // code, and state 123 keeps it out of the list.
            locatedCity = new LocatedCityItem(getString(R.string.cp_locating), "未知", "0");
            locationState = 123;
        } else {
            locatedCity = new LocatedCityItem(userCityBean.getCity(), userCityBean.getProvince(), userCityBean.getRegion_id());
            locationState = 132;
        }

        // Only a known city goes in at index 0, ahead of anything addCities appends later; e.g. a
        // cached city gives [located], then 300 added cities give 301 rows with the located one
        // first.
        if (locationState == 132) {
            cityItems.add(0, locatedCity);
        }

        //热门城市
        if (showHotCity) {
            cityItems.add(1, new HotCityItem("热门城市", "未知", "0"));
        }
    }

    @Override
    public void onLetterChanged(String letter, int position) {
        // Only the letter is used; the adapter finds the section itself, and position is ignored.
        adapter.scrollToSection(letter);
    }

    @Override
    public void addCities(List<CityItem> cityItems) {
        // Appends to the shared list and refreshes the whole adapter; the section decoration holds
        // the same instance.
        this.cityItems.addAll(cityItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public HBaseActivity getContext() {
        return this;
    }

    @SingleClick
    @OnClick(R.id.fl_toolbar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCityClick(int position, CityItem data) {
        // The choice is saved first, then announced, then the page closes; subscribers read the
        // name and region id from the Intent extras under tag KEY_CITY_SELECT.
        UserCityBean userCityBean = new UserCityBean();
        userCityBean.setCity(data.getName());
        userCityBean.setRegion_id(data.getCode());
        userCityBean.setProvince(data.getProvince());
        UserCityCache.getInstance().setUserCity(userCityBean, true);

        Intent it = new Intent();
        it.putExtra("city", data.getName());
        it.putExtra("region_id", data.getCode());
        EventBus.getDefault().post(new EventMessage(it, "KEY_CITY_SELECT"));

        finish();

    }

    @Override
    public void selectLocatedCity() {
        // While the state is 123 (no cached city), a tap on the located row does nothing and the
        // page stays open.
        if (locatedCity != null && locationState == 132) {
            UserCityBean userCityBean = new UserCityBean();
            userCityBean.setCity(locatedCity.getName());
            userCityBean.setRegion_id(locatedCity.getCode());
            userCityBean.setProvince(locatedCity.getProvince());
            UserCityCache.getInstance().setUserCity(userCityBean, true);

            Intent it = new Intent();
            it.putExtra("city", locatedCity.getName());
            it.putExtra("region_id", locatedCity.getCode());
            EventBus.getDefault().post(new EventMessage(it, "KEY_CITY_SELECT"));

            finish();
        }
    }

}
