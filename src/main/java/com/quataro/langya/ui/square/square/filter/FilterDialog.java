/*
 * Builds a right-side filter panel for gender and area and hands the chosen gender text and city
 * id to a listener. Province and city data come from province.json. options2Items holds one city
 * list per province, in the same order as options1Items, so a province position also indexes its
 * cities. Tapping a province refills the city list, tapping a city records its id, and the
 * unlimited-area entry clears the province highlight and city list. Complete sends gender and city
 * to the listener, while reset restores defaults based on the cached user gender.
 */
package com.quataro.langya.ui.square.square.filter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.R;
import com.quataro.langya.bean.JsonBean;
import com.quataro.langya.utils.GetJsonDataUtil;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerAdapter;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerHolder;
import com.yalantis.ucrop.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends Dialog {
    private Context mContext;
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.ChildrenBean>> options2Items = new ArrayList<>();
    private RecyclerView province_recycler,city_recycler;
    private TextView txt_unlimited_area;
    private RadioButton rb_sex_null,rb_sex_male,rb_sex_female;

    private BaseRecyclerAdapter<JsonBean> province_adapter;
    private BaseRecyclerAdapter<JsonBean.ChildrenBean> city_adapter;

    /**
     * provincecurrentPosition starts at 0 and citycurrentPosition at -1. A value of -1 highlights
     * no row, since no adapter position equals it.
     */
    private int provincecurrentPosition,citycurrentPosition=-1;
    private SquareFilterSelectedListener squareFilterSelectedListener;

    /**
     * gender starts empty and city starts null; unlimited, reset or a city tap sets city. These
     * two fields are exactly what complete sends.
     */
    private String gender="",city;
    public FilterDialog(Context context) {
        super(context);
        mContext=context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_square_filter, null);

        //初始化列表
        province_recycler=contentView.findViewById(R.id.province_recycler);
        city_recycler=contentView.findViewById(R.id.city_recycler);


        province_recycler.setHasFixedSize(false);
        province_recycler.setNestedScrollingEnabled(true);
        province_recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));

        city_recycler.setHasFixedSize(false);
        city_recycler.setNestedScrollingEnabled(true);
        city_recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));

        // Has to run before switchUnLimited further down, which notifies the province_adapter
        // created inside this call.
        initJsonData();


        txt_unlimited_area=contentView.findViewById(R.id.txt_unlimited_area);
        // Marks the entry selected before switchUnLimited, which reads that state. It then sets
        // city to an empty string to mean no area restriction.
        txt_unlimited_area.setOnClickListener(v -> {
            txt_unlimited_area.setSelected(true);
            switchUnLimited();
            city="";
        });

        contentView.findViewById(R.id.txt_reset).setOnClickListener(v -> {
            // Reset presets the gender opposite to the cached one. If the cache holds "男", the
            // female button is checked and gender becomes "女". Any other cached value, including
            // none, checks male and gives "男".
            if(TextUtils.equals(UserCacheUtil.getGender(),"男")){
                rb_sex_null.setChecked(false);
                rb_sex_male.setChecked(false);
                rb_sex_female.setChecked(true);
                gender="女";

            }else {
                rb_sex_null.setChecked(false);
                rb_sex_male.setChecked(true);
                rb_sex_female.setChecked(false);
                gender="男";
            }
            city="";
            provincecurrentPosition=-1;
            citycurrentPosition=-1;

            txt_unlimited_area.setSelected(true);
            switchUnLimited();

        });

        contentView.findViewById(R.id.txt_complete).setOnClickListener(v -> {
            // Without a listener, complete neither reports nor dismisses.
            if (squareFilterSelectedListener!=null){
                squareFilterSelectedListener.squareSelected(gender,city);
                dismiss();
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());


        rb_sex_null=contentView.findViewById(R.id.rb_sex_null);
        // Only the checked transition writes gender, so unchecking a button leaves the value for
        // whichever button gets checked next.
        rb_sex_null.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                gender="";
            }

        });
        // Fires the listener above so gender is briefly "", before the cached-gender default below
        // replaces it.
        rb_sex_null.setChecked(true);

        rb_sex_male=contentView.findViewById(R.id.rb_sex_male);
        rb_sex_male.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                gender="男";
            }
        });
        rb_sex_female=contentView.findViewById(R.id.rb_sex_female);
        rb_sex_female.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                gender="女";
            }
        });

        // Selected before switchUnLimited so the dialog opens with unlimited highlighted, no
        // province highlighted and the city list replaced. The gender default repeats the reset
        // rule.
        txt_unlimited_area.setSelected(true);
        if(TextUtils.equals(UserCacheUtil.getGender(),"男")){
            rb_sex_null.setChecked(false);
            rb_sex_male.setChecked(false);
            rb_sex_female.setChecked(true);
            gender="女";

        }else {
            rb_sex_null.setChecked(false);
            rb_sex_male.setChecked(true);
            rb_sex_female.setChecked(false);
            gender="男";
        }
        switchUnLimited();

        contentView.findViewById(R.id.ll_root).setOnClickListener(v -> dismiss());

        setContentView(contentView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        // The panel is 275dp wide, full screen height, and pinned to the right.
        attributes.width = ScreenUtils.dip2px(mContext,275);
        attributes.height = UIUtil.getScreenHeight(context);

        dialogWindow.setAttributes(attributes);

        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setWindowAnimations(R.style.filter_style);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }


    public void setSquareFilterSelectedListener(SquareFilterSelectedListener squareFilterSelectedListener) {
        this.squareFilterSelectedListener = squareFilterSelectedListener;
    }

    /**
     * For each province, copies its children into a new list appended to options2Items, so
     * options2Items.get(i) holds province i's cities. A city whose id equals the cached city code
     * stores its province and city indexes. If several match, the last one wins; if none match,
     * the positions keep their defaults of 0 and -1.
     */
    public void initJsonData() {//解析数据
        GetJsonDataUtil gj=new GetJsonDataUtil(mContext);
        String JsonData = gj.getJson(mContext, "province.json");//获取json文件数据

        ArrayList<JsonBean> jsonBean = gj.parseData(JsonData);//转成实体

        options1Items = jsonBean;


        int locationCityCode = UserCacheUtil.getCity();

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<JsonBean.ChildrenBean> cityList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                JsonBean.ChildrenBean children = jsonBean.get(i).getChildren().get(c);
                cityList.add(children);

                if (children.getId()==locationCityCode){
                    provincecurrentPosition=i;
                    citycurrentPosition=c;
                }

            }
            options2Items.add(cityList);

        }

        setProvinceAdapter();

    }

    private void setProvinceAdapter(){
        province_adapter=new BaseRecyclerAdapter<JsonBean>(mContext, options1Items, R.layout.layout_city_recycler_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, JsonBean jsonBean, int position, boolean isScrolling) {
                TextView txt_city_item=holder.getView(R.id.txt_city_item);
                txt_city_item.setText(jsonBean.getName());

                // Only the row at provincecurrentPosition gets the white background and accent
                // text. With -1, every row uses the grey look.
                if (provincecurrentPosition==position){
                    txt_city_item.setBackgroundResource(R.color.white);
                    txt_city_item.setTextColor(mContext.getResources().getColor(R.color.support_color));
                }else {
                    txt_city_item.setBackgroundResource(R.color.text_f3);
                    txt_city_item.setTextColor(mContext.getResources().getColor(R.color.text_86));
                }
            }
        };

        province_recycler.setAdapter(province_adapter);

        // A province tap leaves unlimited mode, highlights the tapped province, clears the city
        // highlight and shows that province's cities. city keeps its earlier value until a city is
        // tapped.
        province_adapter.setOnItemClickListener((parent, view, position) -> {
            txt_unlimited_area.setSelected(false);
            switchUnLimited();

            provincecurrentPosition=position;
            province_adapter.notifyDataSetChanged();
            citycurrentPosition=-1;

            ArrayList<JsonBean.ChildrenBean> childrenBeans = options2Items.get(position);


            setCityAdapter(childrenBeans);
        });


        // The first city list is the province at provincecurrentPosition: the cached city's
        // province, or province 0 when nothing matched.
        setCityAdapter(options2Items.get(provincecurrentPosition));
    }

    /**
     * Creates a new adapter on each call instead of updating data in place. The click listener
     * captures childrenBeans, so a tapped position maps to an id in this same list.
     */
    private void setCityAdapter(ArrayList<JsonBean.ChildrenBean> childrenBeans) {
        city_adapter=new BaseRecyclerAdapter<JsonBean.ChildrenBean>(mContext,childrenBeans, R.layout.layout_city_recycler_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, JsonBean.ChildrenBean jsonBean, int position, boolean isScrolling) {
                TextView txt_city_item=holder.getView(R.id.txt_city_item);
                txt_city_item.setText(jsonBean.getName());
                // Only text colour marks the chosen city; the background is left to the item
                // layout.
                if (citycurrentPosition==position){
                    txt_city_item.setTextColor(mContext.getResources().getColor(R.color.support_color));
                }else {
                    txt_city_item.setTextColor(mContext.getResources().getColor(R.color.text_86));
                }
            }
        };

        city_recycler.setAdapter(city_adapter);

        city_adapter.setOnItemClickListener((parent, view, position) -> {
            citycurrentPosition=position;
            city_adapter.notifyDataSetChanged();
            // city becomes the decimal text of the id; for example, id 42 gives "42". gender is
            // left as it is.
            city=String.valueOf(childrenBeans.get(position).getId());

        });
    }

    /**
     * Styles the unlimited entry from its selected state. When it is selected, it also sets the
     * province highlight to -1, redraws the provinces and passes null to setCityAdapter.
     */
    private void switchUnLimited(){
        if (txt_unlimited_area.isSelected()){
            txt_unlimited_area.setBackgroundResource(R.color.white);
            txt_unlimited_area.setTextColor(mContext.getResources().getColor(R.color.support_color));

            provincecurrentPosition=-1;
            province_adapter.notifyDataSetChanged();

            setCityAdapter(null);

        }else {
            txt_unlimited_area.setBackgroundResource(R.color.text_f3);
            txt_unlimited_area.setTextColor(mContext.getResources().getColor(R.color.text_86));
        }

    }


    /**
     * Only delegates to the superclass; no state is reset, so reopening the same instance keeps
     * earlier choices.
     */
    @Override
    public void dismiss() {
        super.dismiss();

    }

    public interface SquareFilterSelectedListener{
        void squareSelected(String gender,String city);
    }
}
