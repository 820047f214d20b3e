/*
 * A drop-down filter lets the user pick a province and then one of its cities, or choose
 * "unlimited area" to use the current location. onCreate binds the views, then initJsonData parses
 * province.json from assets into a province list and a parallel list of city lists and builds the
 * province adapter. Tapping a city posts EVENT_NEARBY_SUCCESS_CODE with that city bean, and
 * tapping the current-location label posts it with null. Both paths then dismiss the popup. The
 * two position fields, where -1 means nothing is selected, decide which rows the adapters
 * highlight and are reset whenever the selection above them changes.
 */
package com.quataro.langya.utils.popupwindows;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.quataro.langya.R;
import com.quataro.langya.bean.JsonBean;
import com.quataro.langya.utils.GetJsonDataUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventCode;
import com.quataro.langya.utils.eventbus.EventMessage;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerAdapter;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 附近筛选的弹框
 */

public class NearbyPopupView extends PartShadowPopupView {
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView province_recycler,city_recycler;
    private BaseRecyclerAdapter<JsonBean> province_adapter;
    private BaseRecyclerAdapter<JsonBean.ChildrenBean> city_adapter;
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Indexed in step with options1Items: entry i holds the cities of province i, because both are
     * filled in the same loop over the parsed data.
     */
    private ArrayList<ArrayList<JsonBean.ChildrenBean>> options2Items = new ArrayList<>();
    private TextView txt_unlimited_area,txt_nearby_name;
    /**
     * Row indexes into options1Items and the current city list; -1 means no row is highlighted.
     */
    private int provincecurrentPosition = -1;
    private int citycurrentPosition = -1;

    public NearbyPopupView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_nearby_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        province_recycler = findViewById(R.id.province_recycler);
        city_recycler = findViewById(R.id.city_recycler);
        txt_nearby_name = findViewById(R.id.txt_nearby_name);
        province_recycler.setHasFixedSize(false);
        province_recycler.setNestedScrollingEnabled(true);
        province_recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        city_recycler.setHasFixedSize(false);
        city_recycler.setNestedScrollingEnabled(true);
        city_recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Runs before txt_unlimited_area is looked up. This works only because the province click
        // listener reads that view later, on a user tap.
        initJsonData();
        txt_unlimited_area = findViewById(R.id.txt_unlimited_area);
        txt_unlimited_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_unlimited_area.setSelected(true);
                switchUnLimited();
            }
        });
        txt_nearby_name.setText("当前位置："+UserCacheUtil.getLocationCity());
        // Same as choosing "unlimited area", but it also posts the nearby event with a null
        // payload and closes the popup.
        txt_nearby_name.setOnClickListener(view -> {
            txt_unlimited_area.setSelected(true);
            switchUnLimited();
            //发送广播
            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_NEARBY_SUCCESS_CODE,null));
            dismiss();
        });
    }

    /** 不限地区切换 */
    private void switchUnLimited() {
        // Unlimited mode shows the location label and hides the city list. Province mode does the
        // reverse.
        txt_nearby_name.setVisibility(txt_unlimited_area.isSelected() ? View.VISIBLE : View.GONE);
        city_recycler.setVisibility(txt_unlimited_area.isSelected() ? View.GONE : View.VISIBLE);
        txt_nearby_name.setText("当前位置："+UserCacheUtil.getLocationCity());
        if (txt_unlimited_area.isSelected()) {
            txt_unlimited_area.setBackgroundResource(R.color.white);
            txt_unlimited_area.setTextColor(getResources().getColor(R.color.support_color));
            // Clearing the province index and redrawing removes the province highlight, and the
            // city adapter is rebuilt on null data.
            provincecurrentPosition = -1;
            province_adapter.notifyDataSetChanged();
            setCityAdapter(null);
        } else {
            txt_unlimited_area.setBackgroundResource(R.color.text_f3);
            txt_unlimited_area.setTextColor(getResources().getColor(R.color.text_86));
        }
    }

    /** 设置省级adapter */
    private void setProvinceAdapter() {
        province_adapter = new BaseRecyclerAdapter<JsonBean>(mContext,options1Items,R.layout.layout_city_recycler_item){
            @Override
            public void convert(BaseRecyclerHolder holder, JsonBean item, int position, boolean isScrolling) {
                TextView txt_city_item = holder.getView(R.id.txt_city_item);
                txt_city_item.setText(item.getName());
                if (provincecurrentPosition == position) {
                    txt_city_item.setBackgroundResource(R.color.white);
                    txt_city_item.setTextColor(getResources().getColor(R.color.support_color));
                } else {
                    txt_city_item.setBackgroundResource(R.color.text_f3);
                    txt_city_item.setTextColor(getResources().getColor(R.color.text_86));
                }
            }
        };
        province_recycler.setAdapter(province_adapter);
        province_adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Deselecting "unlimited area" before switchUnLimited makes the city list visible
                // and hides the location label.
                txt_unlimited_area.setSelected(false);
                switchUnLimited();
                provincecurrentPosition = position;
                province_adapter.notifyDataSetChanged();
                // A new province shows a new city list, so the old city highlight index is
                // dropped.
                citycurrentPosition = -1;
                // Same position as the province row: tapping the third province (position 2) loads
                // options2Items.get(2).
                ArrayList<JsonBean.ChildrenBean> childrenBeans = options2Items.get(position);
                setCityAdapter(childrenBeans);
            }
        });

        // If a province is already selected when the adapter is rebuilt, its city list is shown
        // again. On the first build the index is still -1, so this is skipped.
        if (provincecurrentPosition != -1) {
            setCityAdapter(options2Items.get(provincecurrentPosition));
        }
    }

    /** 设置市级adapter */
    private void setCityAdapter(ArrayList<JsonBean.ChildrenBean> childrenBeans) {
        // City rows change only their text colour when selected, while province rows also change
        // their background.
        city_adapter = new BaseRecyclerAdapter<JsonBean.ChildrenBean>(mContext,childrenBeans,R.layout.layout_city_recycler_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, JsonBean.ChildrenBean item, int position, boolean isScrolling) {
                TextView txt_city_item = holder.getView(R.id.txt_city_item);
                txt_city_item.setText(item.getName());
                if (citycurrentPosition == position) {
                    txt_city_item.setTextColor(getResources().getColor(R.color.support_color));
                } else {
                    txt_city_item.setTextColor(getResources().getColor(R.color.text_86));
                }
            }
        };

        city_recycler.setAdapter(city_adapter);
        city_adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The clicked index is saved before notifyDataSetChanged so convert draws the new
                // highlight, and the posted bean comes from the list this adapter was built on.
                citycurrentPosition = position;
                city_adapter.notifyDataSetChanged();
                //发送广播
                EventBusUtils.post(new EventMessage<JsonBean.ChildrenBean>(EventCode.EVENT_NEARBY_SUCCESS_CODE,childrenBeans.get(position)));
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Logs show and dismiss events only and has no effect on the selection state.
        Log.e("tag", "CustomPartShadowPopupView onShow");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        Log.e("tag", "CustomPartShadowPopupView onDismiss");
    }

    public void initJsonData() {//解析数据
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil(mContext);
        // Reads province.json from the assets folder as text, then parses it into JsonBean
        // provinces, each with its children cities.
        String JsonData = getJsonDataUtil.getJson(mContext, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = getJsonDataUtil.parseData(JsonData);//转成实体

        // The province list is replaced by the parsed list, while options2Items is only appended
        // to in the loop below.
        options1Items = jsonBean;
        // Each province's children are copied into a fresh list in order, so row c of the city
        // list is child c of that province.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<JsonBean.ChildrenBean> cityList = new ArrayList<>();//该省的城市列表（第二级）

            for (int c = 0; c < jsonBean.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                JsonBean.ChildrenBean childrenBean = jsonBean.get(i).getChildren().get(c);
                cityList.add(childrenBean);//添加城市
            }
            options2Items.add(cityList);//添加城市列表
        }
        // The province adapter is built only after both lists are filled, because its click
        // handler indexes options2Items by province position.
        setProvinceAdapter();
    }
}
