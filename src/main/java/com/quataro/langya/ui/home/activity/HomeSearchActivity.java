/*
 * Searches for users by typed text and lists the matches in a RecyclerView. Pressing Enter in the
 * search field calls search, which sends a GET with request id 257. handleMessage picks up the
 * reply under that id, replaces mList with the parsed HomeBean list and builds a new adapter over
 * it. The text watcher and the delete button put the screen back into its empty "no result" state
 * when the field is cleared. Tapping a row opens HomePageActivity for that user, unless the user
 * has the same gender as the cached current user.
 */
package com.quataro.langya.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.bean.HomeBean;
import com.quataro.langya.entity.CityEntity;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.utils.CityLoader;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.TimeFormatUtils;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerAdapter;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页搜索
 */
public class HomeSearchActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.image_delete_btn)
    ImageView image_delete;
    /**
     * Shown instead of the list whenever the field is empty or a search returns no rows.
     */
    @BindView(R.id.iv_no_result)
    LinearLayout txt_search_results;

    private LinearLayoutManager mLayoutManager;
    private BaseRecyclerAdapter<HomeBean> adapter;
    /**
     * Holds the rows of the latest successful search. handleMessage swaps in a new list and
     * setAdapter builds the adapter over it, and the row click listener reads its positions from
     * this field.
     */
    List<HomeBean> mList = new ArrayList<>();

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_search);
    }

    @Override
    public void initView() {
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);

        // Only afterTextChanged does any work: it shows or hides the delete button and, when the
        // text is empty, resets the screen.
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text, whether by typing or with the delete button, hides the list,
                // shows the no-result view and empties mList.
                if (StringUtils.isEmpty(s.toString())) {
                    image_delete.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txt_search_results.setVisibility(View.VISIBLE);
                    mList.clear();
                } else {
                    image_delete.setVisibility(View.VISIBLE);
                }
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // A null event means the action did not come from a key press, so it is left
                // unhandled and no search runs.
                if (event == null)
                    return false;
                if (KeyEvent.KEYCODE_ENTER == event.getKeyCode())   // 回车键
                {
                    // Enter sends a down and then an up event. The down is consumed with true so
                    // that only the up starts one search.
                    if (event.getAction() != KeyEvent.ACTION_UP)
                        return true;
                    // A repeated Enter inside ClickController's fast-click window is dropped.
                    if (ClickController.isFastClick())
                        return false;
                    // Empty text shows a prompt toast instead of searching. Either way the Enter
                    // key is consumed.
                    if (StringUtils.isEmpty(tv.getText().toString()))
                        ToastUtil.show(mContext, getString(R.string.text_input_search_content));
                    else
                        search(tv.getText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    public void search(String str) {
        // Requests page 1 with 20 rows and sends the cached longitude and latitude. 257 is the id
        // that handleMessage switches on.
        mHttpModeBase.xGet(257, "home/search/", UrlUtils.homeSearch(str, 1, 20, UserCacheUtil.getLng(), UserCacheUtil.getLat()), true);
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only request 257 is handled, and the method returns false in every case.
        switch (msg.what) {
            case 257:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    // A reply whose code is not HTTP_SUCCESS_CODE leaves the screen and mList
                    // unchanged. Malformed JSON is printed and ignored.
                    if (jsonObject.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        mList = FastJsonTools.getPersons(jsonObject.optString("data"), HomeBean.class);
                        if (mList.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            txt_search_results.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            txt_search_results.setVisibility(View.GONE);
                            // A new adapter is built after every successful search; the old one is
                            // not refreshed.
                            setAdapter();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    private void setAdapter() {
        // convert fills one row from a HomeBean. Gender is compared with the localized male and
        // female strings, so a null or any other gender value gets the male icon and no VIP badge.
        adapter = new BaseRecyclerAdapter<HomeBean>(mContext, mList, R.layout.layout_home_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, HomeBean item, int position, boolean isScrolling) {
                RoundedImageView iv_head = holder.getView(R.id.iv_head);
                UIUtil.loadIcon(mContext, item.getAvatar(), iv_head);

                holder.setText(R.id.txt_nickname, item.getNickname());
                holder.setText(R.id.txt_photo_count, item.getPhoto_count() + "");

                if (item.getGender() != null && item.getGender().equals(getString(R.string.text_female))) {// 女
                    holder.setImageResource(R.id.iv_gender, R.mipmap.icon_mine_female);
                } else {
                    holder.setImageResource(R.id.iv_gender, R.mipmap.icon_mine_male);// 男
                }

                ImageView iv_vips = holder.getView(R.id.iv_vips);
                // The VIP icon is shown only for male items, and then only when a VIP time
                // is set.
                if (getString(R.string.text_male).equals(item.getGender())) {
                    if (!StringUtils.isEmpty(item.getVip_at()))
                        iv_vips.setVisibility(View.VISIBLE);
                    else
                        iv_vips.setVisibility(View.GONE);
                } else
                    iv_vips.setVisibility(View.GONE);


                // The badge appears only when an identification time is set. A female user with an
                // expert identification time gets the goddess icon, and any other verified user
                // gets the real-person icon.
                if (!StringUtils.isEmpty(item.getIdentification_at())) {
                    holder.setVisible(R.id.iv_is_true, true);
                    // 女神认证显示女神认证
                    if (!StringUtils.isEmpty(item.getExpert_identification_at()) && getString(R.string.text_female).equals(item.getGender()))
                        holder.setImageResource(R.id.iv_is_true, R.mipmap.icon_female_god);
                    else {
                        holder.setImageResource(R.id.iv_is_true, R.mipmap.icon_real_personal);
                    }
                } else {
                    holder.setVisible(R.id.iv_is_true, false);
                }

                // The live-info city is tried first, and the item city is used when it is empty.
                // The label is cleared when CityLoader finds no matching entity.
                String convertCity = String.valueOf(item.getLive_info().getCity());
                if(StringUtils.isEmpty(convertCity)) convertCity = item.getCity();
                CityEntity entity = CityLoader.instance().getCityById(convertCity);
                if (entity != null)
                    holder.setText(R.id.txt_label_one, entity.getName());
                else
                    holder.setText(R.id.txt_label_one, "");

                // 距离
                if (item.getDistance() != null)
                    holder.setText(R.id.txt_distance, StringUtils.formatDiatance((Integer) item.getDistance()));
                else
                    holder.setText(R.id.txt_distance, getString(R.string.text_unknow));

                // 年龄与星座标签（21岁·天蝎）
                if (item.getBirthday() != null)
                    holder.setText(R.id.txt_label_two, item.getBirthday().getAge() + "岁·" + item.getBirthday().getConstellation());
                else
                    holder.setText(R.id.txt_label_two, "");

                // 行业标签
                if (item.getJob() != null) {
                    holder.setVisible(R.id.txt_label_three, true);
                    holder.setText(R.id.txt_label_three, item.getJob());
                } else
                    holder.setVisible(R.id.txt_label_three, false);


                ImageView iv_online_offline = holder.getView(R.id.iv_online_identification);
                // Any status other than 1 shows the time since updated_at instead. Multiplying by
                // 1000L turns the stored value into milliseconds in long arithmetic, so 1700000000
                // becomes 1700000000000 without int overflow.
                if (item.getLive_info().getStatus() == 1) {// 在线
                    holder.setText(R.id.txt_online_offline, " · " + getString(R.string.text_online));
                    holder.setTextColor(R.id.txt_online_offline, getResources().getColor(R.color.support_color));
                    iv_online_offline.setVisibility(View.VISIBLE);
                } else {
                    // 离线状态显示距离当前的时间
                    holder.setText(R.id.txt_online_offline, " · " + TimeFormatUtils.INSTANCE.formatTime(item.getLive_info().getUpdated_at() * 1000L));
                    holder.setTextColor(R.id.txt_online_offline, getResources().getColor(R.color.text_93));
                    iv_online_offline.setVisibility(View.GONE);
                }

            }
        };
        recyclerView.setAdapter(adapter);
        // A row opens only when its gender differs from UserCacheUtil.getGender(). The tapped
        // HomeBean is passed to HomePageActivity under the "homebean" extra.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if (!UserCacheUtil.getGender().equals(mList.get(position).getGender())) {
                    Intent intent = new Intent(mContext, HomePageActivity.class);
                    intent.putExtra("homebean", mList.get(position));
                    startActivity(intent);
                } else {
                    ToastUtil.show(mContext, getString(R.string.text_sex_no_see));
                }
            }
        });
    }

    @OnClick({R.id.txt_cancel, R.id.back, R.id.image_delete_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and back both close the screen.
            case R.id.txt_cancel:
            case R.id.back:
                finish();
                break;
            case R.id.image_delete_btn:
                // Setting empty text also fires afterTextChanged, which hides the list and clears
                // mList.
                edit_search.setText("");
                image_delete.setVisibility(View.GONE);
                break;
        }
    }
}
