/*
 * Draws the home page's top bar with city and weather, a search entry and three type tabs, and
 * turns taps into HomeFragmentListener calls. The identity tab opens a drop-down list built from
 * setShenfenTypeData. The food and entertainment tabs ask the listener to show or hide a category
 * panel and track which one is open in chiheActive and wanleActive. Every tap first tries to close
 * an open panel and stops there if it did, so while a panel is open a tap only closes it. Touches
 * inside constraintLayout are forwarded by hand to coordinatorLayout.
 */
package com.quataro.langya.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.weather.LocalWeatherLive;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.data.entity.home.HomeShenfenTypeBean;
import com.quataro.langya.mvp.ui.adapter.HomeShenfenAdapter;
import com.quataro.langya.mvp.ui.fragment.fragment.HomeFragment;
import com.quataro.uilibs.popup.CommonPopup;
import com.quataro.uilibs.popup.PopupUtils;
import com.quataro.uilibs.utils.ViewTouchUtils;
import com.quataro.uilibs.utils.ViewUtils;
import com.quataro.uilibs.view.BaseView;

import java.util.List;

public class HomeTopView extends BaseView {

    private HomeFragment.HomeFragmentListener listener;

    /**
     * Options for the identity drop-down; the popup's adapter is built over this same list.
     */
    private List<HomeShenfenTypeBean> shenfenTypes;
    /**
     * Set to the first option by setShenfenTypeData and to the tapped option in the popup.
     */
    private HomeShenfenTypeBean selectedShenfen;

    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.iv_shenfen)
    ImageView ivShenfen;
    @BindView(R.id.iv_chihe)
    ImageView ivChihe;
    @BindView(R.id.ll_type_shenfen)
    LinearLayout llTypeShenfen;
    @BindView(R.id.ll_chihe)
    LinearLayout llChihe;
    @BindView(R.id.ll_wanle)
    LinearLayout llWanle;
    @BindView(R.id.tv_chihe_type)
    TextView tv_chihe_type;
    @BindView(R.id.iv_wanle)
    ImageView ivWanle;
    @BindView(R.id.tv_wanle_type)
    TextView tv_wanle_type;
    @BindView(R.id.tv_type_shenfen)
    TextView tv_type_shenfen;

    //美食展开标志
    private boolean chiheActive;
    //娱乐展开标志
    private boolean wanleActive;

    public HomeTopView(Context context) {
        super(context);
    }

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getView() {
        return R.layout.layout_home_fragment_search_view;
    }

    public void setLocalWeatherLive(LocalWeatherLive liveResult) {
        // The temperature follows the weather text after a space and gets a degree sign, so
        // "Cloudy" and "20" show as "Cloudy 20°".
        tvArea.setText(liveResult.getCity());
        tvWeather.setText(liveResult.getWeather() + " " + liveResult.getTemperature() + "°");
    }

    public void setIHomeFragmentListener(final HomeFragment.HomeFragmentListener iHomeFragmentListener) {
        this.listener = iHomeFragmentListener;
    }

    @Override
    protected void initView() {

        // Starts with the identity tab highlighted and the other two in the normal text color,
        // matching the first option chosen in setShenfenTypeData.
        tv_type_shenfen.setTextColor(ContextCompat.getColor(context, R.color.app_blue_color));
        tv_chihe_type.setTextColor(ContextCompat.getColor(context, R.color.app_text_main_color_1));
        tv_wanle_type.setTextColor(ContextCompat.getColor(context, R.color.app_text_main_color_1));
    }

    public void setTypeLabels(String chi, String le) {
        tv_chihe_type.setText(chi);
        tv_wanle_type.setText(le);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepts, so children receive touches only through the forwarding in
        // dispatchTouchEvent.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        // A touch inside constraintLayout, tested in raw screen coordinates, is handed to
        // coordinatorLayout instead; other touches go through super to this view's own handling.
        if (ViewTouchUtils.isTouchInView(constraintLayout, x, y)) {
            return coordinatorLayout.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @SingleClick
    @OnClick({R.id.tv_area, R.id.tv_search, R.id.tv_weather, R.id.ll_type_shenfen, R.id.ll_chihe, R.id.ll_wanle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Example: with the food panel open, tapping the entertainment tab only closes the
            // food panel, because collapseChihe returns false and the case breaks; a second tap
            // then opens entertainment. Tapping a tab whose panel is already open closes it, so
            // the tabs act as toggles.
            case R.id.ll_wanle:

                //闭合 美食
                if (!collapseChihe()) {
                    break;
                }

                //闭合 娱乐
                if (!collapseWanle()) {
                    break;
                }

                //娱乐
                ivShenfen.setImageResource(R.mipmap.icon_main_top_more_down_gray);
                ivChihe.setImageResource(R.mipmap.icon_main_top_more_down_gray);
                ivWanle.setImageResource(R.mipmap.icon_main_top_more_down_blue);
                // selectType(1) marks entertainment open and notifies the listener; the icons and
                // colors here change even when no listener is set.
                selectType(1);
                tv_type_shenfen.setTextColor(ContextCompat.getColor(context, R.color.app_text_main_color_1));
                tv_chihe_type.setTextColor(ContextCompat.getColor(context, R.color.app_text_main_color_1));
                tv_wanle_type.setTextColor(ContextCompat.getColor(context, R.color.app_blue_color));

                break;
            case R.id.ll_chihe:

                //闭合 美食
                if (!collapseChihe()) {
                    break;
                }

                //闭合 娱乐
                if (!collapseWanle()) {
                    break;
                }

                //美食
                ivShenfen.setImageResource(R.mipmap.icon_main_top_more_down_gray);
                ivChihe.setImageResource(R.mipmap.icon_main_top_more_down_blue);
                ivWanle.setImageResource(R.mipmap.icon_main_top_more_down_gray);
                // Index 0 is the food panel; the same index is passed on to onPinleiPosChanged.
                selectType(0);
                tv_type_shenfen.setTextColor(ContextCompat.getColor(context, R.color.app_text_main_color_1));
                tv_chihe_type.setTextColor(ContextCompat.getColor(context, R.color.app_blue_color));
                tv_wanle_type.setTextColor(ContextCompat.getColor(context, R.color.app_text_main_color_1));

                break;
            case R.id.ll_type_shenfen:

                //闭合 美食
                if (!collapseChihe()) {
                    break;
                }

                //闭合 娱乐
                if (!collapseWanle()) {
                    break;
                }

                //身份类型
                ivShenfen.setImageResource(R.mipmap.icon_main_top_more_down_blue);
                ivChihe.setImageResource(R.mipmap.icon_main_top_more_down_gray);
                ivWanle.setImageResource(R.mipmap.icon_main_top_more_down_gray);
                // If no options are loaded the popup does not open, but the tab is still recolored
                // around this call.
                showShenfenPopup();
                tv_type_shenfen.setTextColor(ContextCompat.getColor(context, R.color.app_blue_color));
                tv_chihe_type.setTextColor(ContextCompat.getColor(context, R.color.app_text_main_color_1));
                tv_wanle_type.setTextColor(ContextCompat.getColor(context, R.color.app_text_main_color_1));

                break;
            case R.id.tv_weather:
            case R.id.tv_area:

                //闭合 美食
                if (!collapseChihe()) {
                    break;
                }

                //闭合 娱乐
                if (!collapseWanle()) {
                    break;
                }

                // Taps on the city text and the weather text both lead to onCityClick.
                if (listener != null) {
                    listener.onCityClick();
                }

                break;
            case R.id.tv_search:

                //闭合 美食
                if (!collapseChihe()) {
                    break;
                }

                //闭合 娱乐
                if (!collapseWanle()) {
                    break;
                }

                //搜索
                if (listener != null) {
                    listener.onSearchClick();
                }

                break;
        }
    }

    /**
     * Closes both panels without the early stop used by clicks, calling onPinleiHide for each one
     * that was open.
     */
    public void collapseAll() {
        //闭合 美食
        collapseChihe();

        //闭合 娱乐
        collapseWanle();
    }

    /**
     * Returns false when it had to close the food panel, telling the caller to consume the tap;
     * true means nothing was open and the caller may go on. Closing reports index 0 to
     * onPinleiHide and turns the arrow back.
     */
    private boolean collapseChihe() {
        //闭合美食
        if (chiheActive) {
            if (listener != null) {
                listener.onPinleiHide(0);
            }

            chiheActive = false;

            //动画-收起
            ViewUtils.animateArrow(ivChihe, true);
            return false;
        }
        return true;
    }

    /**
     * Same contract as collapseChihe for the entertainment panel, reporting index 1 to
     * onPinleiHide.
     */
    private boolean collapseWanle() {
        //闭合娱乐
        if (wanleActive) {
            if (listener != null) {
                listener.onPinleiHide(1);
            }
            wanleActive = false;

            //动画-收起
            ViewUtils.animateArrow(ivWanle, true);

            return false;
        }
        return true;
    }

    private void selectType(int index) {
        // Without a listener nothing opens and no flag changes. Each branch sets one flag and
        // clears the other, and the collapse methods only clear, so at most one panel is ever
        // marked open.
        if (listener != null) {
            if (index == 0) {
                chiheActive = true;
                wanleActive = false;
                //动画-展开
                ViewUtils.animateArrow(ivChihe, false);
            } else if (index == 1) {
                chiheActive = false;
                wanleActive = true;
                //动画-展开
                ViewUtils.animateArrow(ivWanle, false);
            }

            // Any index other than 0 or 1 leaves both flags unchanged but is still reported.
            listener.onPinleiPosChanged(index);
        }
    }

    private void showShenfenPopup() {

        // Returns before building anything when setShenfenTypeData has not supplied options.
        if (shenfenTypes == null || shenfenTypes.size() == 0) {
            return;
        }

        final CommonPopup popup = CommonPopup.builder()
                .setContext(context)
                .setContentView(R.layout.layout_for_home_shenfen_dialog)
                .setAnimationStyle(R.style.TopPopAnim)
                .setViewInitListener(new CommonPopup.ViewInitListener() {
                    @Override
                    public void onViewInit(View view, final CommonPopup popup) {

                        //适配器
                        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                        // A new adapter and list are built on every show, over the shenfenTypes
                        // list itself.
                        final HomeShenfenAdapter adapter = new HomeShenfenAdapter(R.layout.item_layout_home_shenfen_dialog, shenfenTypes);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.tv_name:

                                        //选择子项后关闭
                                        popup.dismiss();
                                        // The chosen option is read from the adapter's data at the
                                        // tapped position, stored, shown on the tab, then reported
                                        // through onShenfenSelected.
                                        selectedShenfen = adapter.getData().get(position);
                                        tv_type_shenfen.setText(selectedShenfen.getName());

                                        if (listener != null) {
                                            listener.onShenfenSelected(selectedShenfen);
                                        }

                                        break;
                                }
                            }
                        });

                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // However the popup closes, whether by choosing an option or otherwise, the
                    // identity arrow is turned back.
                    @Override
                    public void onDismiss() {
                        //动画-恢复
                        ViewUtils.animateArrow(ivShenfen, true);
                    }
                })
                .setOutsideTouchable(true)
                .create();

        //动画-展开
        ViewUtils.animateArrow(ivShenfen, false);

        // The arrow is turned open first, then the popup is shown as a drop-down anchored to the
        // identity tab.
        PopupUtils.showAsDropDown(popup, llTypeShenfen, llTypeShenfen);

    }

    public void setShenfenTypeData(List<HomeShenfenTypeBean> datas) {
        shenfenTypes = datas;
        // Selects the first option by default; with a null or empty list, selectedShenfen keeps
        // its earlier value and the tab shows the fixed text "情侣" instead.
        if (shenfenTypes != null && shenfenTypes.size() > 0) {
            selectedShenfen = shenfenTypes.get(0);
        }
        tv_type_shenfen.setText(shenfenTypes != null && shenfenTypes.size() > 0 ? shenfenTypes.get(0).getName() : "情侣");
    }
}
