/*
 * Shows another user's profile page: a collapsing header with avatar, badges, location and online
 * status, a two-tab pager of profile data and posts, and actions to follow, chat with, block or
 * report that user. Every server call here goes through mHttpModeBase with a numeric tag, and
 * handleMessage switches on that same tag to parse the JSON reply, treating code 10000 as success.
 * Loading starts in initData, which checks the cached viewer's VIP or identification state and may
 * pass through a view-quota check before fetching the details that fill the header and build the
 * pager. Chat access runs through a similar chain of a chat check, a join-VIP dialog and a
 * PayPanel whose confirm state sends the chat charge request. Shared fields such as bean,
 * userInfo, is_blacklist and the coin prices carry state between these asynchronous steps.
 */
package com.quataro.langya.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.adapter.HomDetailsPagerAdapter;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.bean.HomeBean;
import com.quataro.langya.bean.InfoPriceBean;
import com.quataro.langya.bean.UserDetailsBean;
import com.quataro.langya.entity.CityEntity;
import com.quataro.langya.entity.UserInfoEntity;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.ui.home.fragment.InformationFragment;
import com.quataro.langya.ui.message.activity.ConversationActivity;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.ui.paypanel.PayConfig;
import com.quataro.langya.ui.paypanel.PayPanel;
import com.quataro.langya.ui.paypanel.PayUIConfig;
import com.quataro.langya.utils.CityLoader;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.LogUtil;
import com.quataro.langya.utils.ScaleTransitionPagerTitleView;
import com.quataro.langya.utils.ShowIndentifiDialogUtils;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.TimeFormatUtils;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PayPanel.OnPayStateChangeListener so the payment panel opened from the join-VIP
 * dialog can report back through onPayStateChanged.
 */
public class HomePageActivity extends BaseActivity implements PayPanel.OnPayStateChangeListener {
    /**
     * Request code tested in onActivityResult; a result for it, whether OK or cancelled, reruns
     * initData.
     */
    private static final int REQUEST_CODE_ALBUM = 0X400;
    @BindView(R.id.homepageToolbar)//头部页面内容布局
            Toolbar homepageToolbar;
    /**
     * Shows the city name resolved by CityLoader in initWidget, and is hidden when no city entry
     * is found.
     */
    @BindView(R.id.txt_label_location)
    TextView txt_label_one;//标签内容第一部分
    /**
     * Shows age and constellation from the birthday, and is hidden when there is no birthday.
     */
    @BindView(R.id.txt_label_age)
    TextView txt_label_two;//标签内容
    /**
     * Shows the job text, and is hidden when the job is null.
     */
    @BindView(R.id.txt_label_job)
    TextView txt_label_three;//标签内容第三部分
    @BindView(R.id.iv_is_true)
    ImageView iv_is_true;
    @BindView(R.id.iv_vips)
    ImageView iv_vips;
    @BindView(R.id.iv_online_icon)
    ImageView iv_online_icon;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.txt_online)
    TextView txt_online;
    @BindView(R.id.iv_toolbar_head)
    ImageView iv_toolbar_head;
    @BindView(R.id.tv_toolbar_nickname)
    TextView tv_toolbar_nickname;
    @BindView(R.id.ll_toolbar_head)
    LinearLayout ll_toolbar_head;
    @BindView(R.id.txt_nickname)
    TextView txt_nickname;
    @BindView(R.id.txt_distance)
    TextView txt_distance;
    @BindView(R.id.iv_head_img)
    ImageView iv_head_img;
    @BindView(R.id.rl_personal_info)
    RelativeLayout rl_personal_info;
    @BindView(R.id.txt_signature)
    TextView txt_signature;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.txt_say_hello)
    TextView txt_say_hello;
    @BindView(R.id.txt_like_other)
    TextView txt_like_other;
    @BindView(R.id.iv_head_override)
    ImageView iv_head_override;
    @BindView(R.id.main_appbar)
    AppBarLayout main_appbar;
    @BindView(R.id.v_line)
    View v_line;
    /**
     * Profile of the viewed user, null until the details reply (tag 257) parses; the follow, chat,
     * report and block handlers read its id, avatar, nickname and follow flag.
     */
    UserDetailsBean bean;
    /**
     * Id of the viewed user, taken from the passed HomeBean or the "userid" extra (0 when neither
     * is given), and appended to every user-specific request path.
     */
    private Integer user_id;
    /**
     * Tab titles shared by the indicator adapter and the pager adapter; index 0 is the data tab
     * and index 1 the posts tab with its count.
     */
    private List<String> mDataList = new ArrayList<>();
    private HomDetailsPagerAdapter pagerAdapter;
    CommonNavigator commonNavigator;
    BaseNiceDialog niceDialog;
    /**
     * Result contract for the caller: after a block or unblock succeeds, the activity result is
     * set to this code with EXTRA_IS_BLACKLIST holding the is_blacklist value.
     */
    public static final int RESULT_CODE_BLACKLIST = 0X3E8;
    public static final String EXTRA_IS_BLACKLIST = "is_blacklist";
    /**
     * Blacklist status from the tag 259 reply: 0 means not blocked, so the menu offers blocking;
     * any other value offers removal.
     */
    int is_blacklist;
    /**
     * Kept so canSeeDetails can close the quota dialog once the viewer becomes VIP or identified
     * and details are fetched directly.
     */
    private BaseNiceDialog vipDialog;
    /**
     * Cached account of the viewer, reloaded in canSeeDetails and onResume so gender, VIP and
     * identification checks use current values.
     */
    private UserInfoEntity userInfo;
    private PayPanel payPanel;
    /**
     * Coin prices from the info/price reply (tag 263); both stay 0 until it succeeds, so the
     * unlock dialog and pay panel would show 0 before then.
     */
    private int mChatCoin = 0;
    private int mWechatIdCoin = 0;
    /**
     * Post count shown in the second tab title; set through updateDynamicCount.
     */
    private int mDynamicCount = 0;
    /**
     * Optional list item passed in by the caller; when present its id names the user, and its coin
     * is updated after a coin refresh (tag 272).
     */
    private HomeBean homebean;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_page);
        // Fills the tab titles before the indicator adapter reads them through getCount and
        // getTitleView.
        initTabDataList();
    }

    /**
     * Clears before adding so repeated calls replace the titles rather than appending, keeping
     * exactly two tabs; callers must then call commonNavigator.notifyDataSetChanged for the new
     * text to show.
     */
    private void initTabDataList() {
        mDataList.clear();
        mDataList.add(getString(R.string.text_data));
        // The format string receives mDynamicCount, so a count of 3 yields the posts title with 3
        // in it.
        mDataList.add(String.format(getString(R.string.format_dynamic), mDynamicCount));
    }

    @Override
    public void initView() {
        setSupportActionBar(homepageToolbar);
        // Hides the default title because the toolbar shows its own avatar and nickname row
        // (ll_toolbar_head) instead.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        homebean = (HomeBean) getIntent().getSerializableExtra("homebean");
        ImmersionBar.with(this).init();
        // A HomeBean extra takes priority; only without it is the plain "userid" int extra read.
        if (homebean == null) {
            user_id = getIntent().getIntExtra("userid", 0);
        } else {
            user_id = homebean.getId();
        }
        mViewPager.setOffscreenPageLimit(0);
        // The indicator is bound to the pager here, before any adapter exists; the pager adapter
        // is set later when the details reply arrives.
        initMagicIndicator();
    }

    @Override
    protected void initListener() {
        homepageToolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        // verticalOffset runs from 0 when expanded down to negative values as the header
        // collapses, and this listener moves the header images and cross-fades the two name rows
        // from it.
        main_appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // The blurred background moves at 78% of the scroll, so at an offset of -100 it sits
            // at y -78, slower than the overlay, which follows the offset exactly.
            iv_head_img.setY(verticalOffset * 0.78f);
            iv_head_override.setY((float) verticalOffset);
            // The absolute offset is capped at 255 so alpha stays between 0 and 1; at an offset of
            // -100 alpha is 155/255, about 0.61, so the header info shows at 0.61 and the toolbar
            // row at 0.39; from 255 pixels on the header info is fully transparent.
            int abs = Math.abs(verticalOffset);
            if (abs > 255) {
                abs = 255;
            }
            float alpha = (float) (255 - abs) / 255;
            rl_personal_info.setAlpha(alpha);
            ll_toolbar_head.setAlpha(1 - alpha);
            Logger.e("alpha:" + alpha);
        });
    }

    /**
     * Fills the header from bean; called only from the details reply after bean has been parsed,
     * and returns early if the activity is already destroyed so no views or Glide requests are
     * touched.
     */
    private void initWidget() {
        if (isDestroyed()) {
            return;
        }

        // Makes every profile widget visible first; the checks below then hide the ones whose data
        // is missing.
        initSetVisibility();
        tv_toolbar_nickname.setText(bean.getNickname());
        // Loads the avatar once as a Drawable and reuses it for three targets: circle-cropped for
        // the header and toolbar avatars, and blurred with radius 10 for the header background.
        Glide.with(this).load(bean.getAvatar()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Glide.with(iv_head).load(resource).apply(RequestOptions.circleCropTransform()).into(iv_head);
                Glide.with(iv_toolbar_head).load(resource).apply(RequestOptions.circleCropTransform()).into(iv_toolbar_head);
                Glide.with(iv_head_img).load(resource).apply(RequestOptions.bitmapTransform(new BlurTransformation(10))).into(iv_head_img);
            }
        });
        txt_nickname.setText(bean.getNickname());
        if (bean.getDistance() != null) {
            // The distance is cut to an int before formatting, so 1234.9 is passed as 1234.
            txt_distance.setText("· " + StringUtils.formatDiatance(bean.getDistance().intValue()));
        } else {
            txt_distance.setText("· " + getString(R.string.text_unknow));
        }
        // The female icon is chosen only for that exact gender string; null or any other value
        // gets the male icon.
        if (bean.getGender() != null && bean.getGender().equals("女")) {
            iv_gender.setImageResource(R.mipmap.icon_homepage_female);
        } else {
            iv_gender.setImageResource(R.mipmap.icon_homepage_male);
        }
        // The VIP badge is set only when the gender matches the male string resource: hidden when
        // vip_at is empty, shown otherwise; for other genders its visibility stays as the layout
        // left it.
        if (getString(R.string.text_male).equals(bean.getGender())) {
            if (StringUtils.isEmpty(bean.getVip_at())) {
                iv_vips.setVisibility(View.GONE);
            } else {
                iv_vips.setVisibility(View.VISIBLE);
                iv_vips.setImageResource(R.mipmap.icon_vips);
            }
        }

        String identification_at = bean.getIdentification_at();
        // An empty identification time hides the badge; otherwise the badge shows, with the
        // special icon only for a female user who also has an expert identification time, and the
        // plain real-person icon in every other case.
        if (StringUtils.isEmpty(identification_at)) {
            iv_is_true.setVisibility(View.GONE);
        } else {
            iv_is_true.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(bean.getExpert_identification_at()) && getString(R.string.text_female).equals(bean.getGender())) {
                iv_is_true.setImageResource(R.mipmap.icon_female_god);

            } else {
                iv_is_true.setImageResource(R.mipmap.icon_real_personal);
            }
        }
        // Status 1 shows the online label and icon; otherwise the last update time is shown,
        // multiplied by 1000L in long arithmetic because, for example, 1,700,000,000 times 1000
        // would overflow an int.
        if (bean.getLive_info().getStatus() == 1) {
            iv_online_icon.setVisibility(View.VISIBLE);
            txt_online.setText("在线");
        } else {
            txt_online.setText(TimeFormatUtils.INSTANCE.formatTime(bean.getLive_info().getUpdated_at() * 1000L));
            iv_online_icon.setVisibility(View.GONE);
        }
        // The live-info city is tried first and the profile city is used only when that string is
        // empty; the resulting id is looked up in CityLoader, and a miss hides the label.
        String city = String.valueOf(bean.getLive_info().getCity());
        if (StringUtils.isEmpty(city)) {
            city = bean.getCity();
        }
        CityEntity cityEntity = CityLoader.instance().getCityById(city);
        if (cityEntity == null) {
            txt_label_one.setVisibility(View.GONE);
        } else {
            txt_label_one.setVisibility(View.VISIBLE);
            txt_label_one.setText(cityEntity.getName());
        }
        if (bean.getBirthday() != null) {
            txt_label_two.setVisibility(View.VISIBLE);//年龄
            txt_label_two.setText(bean.getBirthday().getAge() + "岁·" + bean.getBirthday().getConstellation());
        } else {
            txt_label_two.setVisibility(View.GONE);//年龄
        }
        if (bean.getJob() != null) {
            txt_label_three.setVisibility(View.VISIBLE);//职业
            txt_label_three.setText(bean.getJob());
        } else {
            txt_label_three.setVisibility(View.GONE);//职业
        }
        if (bean.getSignature() != null) {
            txt_signature.setText(bean.getSignature());
        } else {
            txt_signature.setText(getString(R.string.default_signature));
        }
    }

    /**
     * Resets visibility for widgets that initWidget may have hidden, so each fresh details reply
     * starts from all shown.
     */
    private void initSetVisibility() {
        iv_gender.setVisibility(View.VISIBLE);
        txt_online.setVisibility(View.VISIBLE);
        txt_label_one.setVisibility(View.VISIBLE);
        txt_label_two.setVisibility(View.VISIBLE);
        txt_label_three.setVisibility(View.VISIBLE);
        txt_signature.setVisibility(View.VISIBLE);
        magicIndicator.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Loading goes through the view-permission check, never straight to the details request;
        // onActivityResult reruns it for its two listed request codes.
        canSeeDetails();
    }

    /**
     * Sends the viewer's cached longitude and latitude with the request so the reply can carry a
     * distance; the reply is handled under tag 257.
     */
    private void getDetailData() {
        mHttpModeBase.xGet(257, "user/info/" + user_id,
                UrlUtils.getUserInfo(user_id, String.valueOf(UserCacheUtil.getLng()), String.valueOf(UserCacheUtil.getLat())), false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Price list request (tag 263), sent each time the window attaches; its reply sets the
        // chat and WeChat-id coin prices.
        mHttpModeBase.xGet(263, "info/price", null, false);
    }

    private void initMagicIndicator() {
        //指示器设置
        commonNavigator = new CommonNavigator(this.mContext);
        // Adjust mode spreads the two titles evenly across the width, and the pivot sets where the
        // selected title settles when scrolling.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null-safe count; the list is created with the field so it is normally non-null,
                // giving 2 titles after initTabDataList.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                //设置文字
                simplePagerTitleView.setText(mDataList.get(index));
                //设置字体大小
                simplePagerTitleView.setTextSize(14);
                //设置加粗
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                //设置正常时候的颜色
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_37));
                //设置选中时候的颜色
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.support_color));
                // Tapping a title switches the pager to that index; ViewPagerHelper.bind keeps the
                // indicator in step when the pager is swiped.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives a fixed 46dp underline, 3dp thick with 2dp rounded corners,
                // regardless of title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3d));
                indicator.setLineWidth(UIUtil.dip2px(context, 46d));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2d));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // The underline is drawn in the two listed colors.
                indicator.setColors(getResources().getColor(R.color.text_a580f1), getResources().getColor(R.color.support_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Replies can arrive after the activity is gone, so they are dropped then; every branch
        // returns false, and msg.obj is expected to be the raw JSON string.
        if (isDestroyed()) {
            return false;
        }
        switch (msg.what) {
            // Details reply: parses bean, fills the header, rebuilds the tab titles, and replaces
            // the pager adapter with one built from the new bean, so each successful fetch
            // recreates the tabs.
            case 257:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int code = jsonObject.optInt("code");
                    if (code == 10000) {
                        bean = FastJsonTools.getPerson(jsonObject.optString("data"), UserDetailsBean.class);
                        if (bean != null) {
                            bean.setVip_at(bean.getVip_at());
                            initWidget();
                            initTabDataList();
                            commonNavigator.notifyDataSetChanged();
                            pagerAdapter = new HomDetailsPagerAdapter(getSupportFragmentManager(), mDataList, bean);
                            mViewPager.setAdapter(pagerAdapter);
                            // The follow button shows only when is_follow is 0, while the
                            // say-hello button shows either way.
                            if (bean.getIs_follow() == 0) {
                                txt_like_other.setVisibility(View.VISIBLE);
                                txt_say_hello.setVisibility(View.VISIBLE);
                            } else {
                                txt_like_other.setVisibility(View.GONE);
                                txt_say_hello.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the chat check for a non-VIP male viewer: is_pay true opens the private
            // chat at once, false offers VIP or a one-off coin payment.
            case 265:
                try {
                    // Pairs with the showLoading in canSayHello; it runs before parsing so the
                    // spinner closes even if parsing fails.
                    hideLoading();
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int code = jsonObject.optInt("code");
                    if (code == 10000) {
                        jsonObject = new JSONObject(jsonObject.optString("data"));
                        boolean isPay = jsonObject.optBoolean("is_pay");
                        if (isPay) {
                            ConversationActivity.startPrivateChat(this, String.valueOf(bean.getId()), bean.getAvatar(), bean.getNickname());
                        } else {
                            showJoinVipDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(e);
                }
                break;
            // Chat charge reply: on success opens the private chat; a non-VIP viewer's coins may
            // have been spent, so the coin balance is then refreshed through tag 272.
            case 261: {
                try {
                    hideLoading();
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int code = jsonObject.optInt("code");
                    if (code == 10000) {
                        ConversationActivity.startPrivateChat(this, String.valueOf(bean.getId()), bean.getAvatar(), bean.getNickname());
                        if (TextUtils.isEmpty(userInfo.getVip_at())) {
                            mHttpModeBase.xGet(272, "user/coin", null, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(e);
                }
                break;
            }
            // Block or unblock reply; is_blacklist is not changed here, so 0 means the action was
            // a block and any other value an unblock, and the result extra carries that earlier
            // status.
            case 258:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int code = jsonObject.optInt("code");
                    if (code == 10000) {
                        if (is_blacklist == 0) {
                            ToastUtil.show(mContext, getString(R.string.text_block_success));
                        } else {
                            ToastUtil.show(mContext, getString(R.string.text_remove_block_success));
                        }
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_IS_BLACKLIST, is_blacklist);
                        setResult(RESULT_CODE_BLACKLIST, intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Blacklist status reply from the toolbar menu: stores the status, then opens the
            // bottom options sheet whose labels depend on it.
            case 259:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int code = jsonObject.optInt("code");
                    if (code == 10000) {
                        is_blacklist = jsonObject.optJSONObject("data").optInt("is_blacklist");
                        niceDialog = NiceDialog.init()
                                .setLayoutId(R.layout.layout_more_dialog)
                                .setConvertListener(new ViewConvertListener() {
                                    @Override
                                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                        if (is_blacklist == 0) {
                                            holder.setText(R.id.txt_lahei, getString(R.string.text_blocklist));
                                        } else {
                                            holder.setText(R.id.txt_lahei, getString(R.string.text_remove_blacklist));
                                        }
                                        // When the viewer already follows this user, the follow
                                        // row is shown and labelled as cancel follow; the follow
                                        // click sends the same collect toggle as the follow
                                        // button.
                                        if (bean.getIs_follow() != 0) {
                                            holder.getView(R.id.txt_follow).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.txt_follow, getString(R.string.text_cancel) + getString(R.string.text_my_follow));
                                        }
                                        holder.setOnClickListener(R.id.txt_follow, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (ClickController.isFastClick()) {
                                                    return;
                                                }
                                                dialog.dismiss();
                                                mHttpModeBase.xPost(260,
                                                        "collect", UrlUtils.collect("User", bean.getId()), false);
                                            }
                                        });
                                        holder.setOnClickListener(R.id.txt_lahei, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (ClickController.isFastClick()) {
                                                    return;
                                                }
                                                dialog.dismiss();
                                                // Blocking first asks for confirmation in
                                                // showBlackDialog, which posts to the blacklist;
                                                // unblocking sends the DELETE at once; both replies
                                                // come back under tag 258.
                                                if (is_blacklist == 0) {
                                                    showBlackDialog();
                                                } else {
                                                    mHttpModeBase.xDelete(258,
                                                            "user/blacklist/" + user_id, null, false);
                                                }
                                            }
                                        });
                                        holder.setOnClickListener(R.id.txt_report, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(HomePageActivity.this, ReportActivity.class);
                                                intent.putExtra("id", bean.getId());
                                                startActivity(intent);
                                            }
                                        });
                                        holder.setOnClickListener(R.id.txt_cancel, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                })
                                .setOutCancel(true)
                                .setShowBottom(true)
                                .show(getSupportFragmentManager());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Follow toggle reply: the same collect call both follows and unfollows, so the local
            // flag is flipped from its previous value and the follow button is hidden or shown to
            // match.
            case 260:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int code = jsonObject.optInt("code");
                    if (code == 10000) {
                        if (bean.getIs_follow() == 0) {
                            ToastUtil.show(mContext, getString(R.string.text_my_follow) + getString(R.string.text_success));
                            bean.setIs_follow(1);
                            txt_like_other.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(mContext, getString(R.string.text_canceled_follow));
                            bean.setIs_follow(0);
                            txt_like_other.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Price list reply: stores the chat and WeChat-id prices, then passes the WeChat-id
            // price to the data tab if the pager already exists.
            case 263: {
                try {
                    hideLoading();
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int code = jsonObject.optInt("code");
                    if (code == 10000) {
                        List<InfoPriceBean> mInfoPriceBean = FastJsonTools.getPersons(jsonObject.optString("data"), InfoPriceBean.class);
                        restorePrice(mInfoPriceBean);
                        setWechatIdPrice();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(e);
                }
                break;
            }
            // View-quota reply: a count below 15 fetches details at once; at 15 or more a male
            // viewer gets showSeeDetailsDialog and any other viewer the helper's dialog, both
            // receiving whether is_seen is 1.
            case 273: {
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    final int code = jsonObject.optInt("code");
                    if (code == 10000) {
                        jsonObject = jsonObject.getJSONObject("data");
                        int count = jsonObject.optInt("count");
                        final int is_seen = jsonObject.optInt("is_seen");
                        if (count >= 15) {
                            if (TextUtils.equals(userInfo.getGender(), getString(R.string.tag_male))) {
                                if (is_seen == 1) {
                                    showSeeDetailsDialog(true);
                                } else {
                                    showSeeDetailsDialog(false);
                                }
                            } else {
                                // The helper dialog's callback fetches the details, so the page
                                // loads only if the viewer chooses to continue there.
                                ShowIndentifiDialogUtils.showWomanSeeDetailsDialog(this, is_seen == 1, getSupportFragmentManager(), new ShowIndentifiDialogUtils.OnGetDetailClickListener() {
                                    @Override
                                    public void onGetDetailDataClick() {
                                        getDetailData();
                                    }
                                });
                            }
                        } else {
                            getDetailData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(e);
                }
                break;
            }
            // Coin balance reply: writes the new coin count into the cached account and into
            // homebean when present; the local userInfo here is a fresh cache read, not the field.
            case 272: {
                try {
                    hideLoading();
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int code = jsonObject.optInt("code");
                    if (code == 10000) {
                        jsonObject = new JSONObject(jsonObject.optString("data"));
                        int coin = jsonObject.optInt("coin");
                        UserInfoEntity userInfo = UserCacheUtil.getUserInfo();
                        userInfo.setCoin(coin);
                        UserCacheUtil.saveUserInfo(userInfo);
                        if (homebean != null) {
                            homebean.setCoin(coin);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(e);
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Last loaded WeChat-id price, 0 until the price reply (tag 263) succeeds.
     */
    public int getWechatIdCoin() {
        return mWechatIdCoin;
    }

    /**
     * Does nothing before the details reply has created the adapter; when prices arrive first, the
     * data tab does not receive the price through this call.
     */
    private void setWechatIdPrice() {
        if (pagerAdapter == null) {
            return;
        }
        Fragment fragment = pagerAdapter.getItem(0);
        if (fragment instanceof InformationFragment) {
            InformationFragment informationFragment = (InformationFragment) fragment;
            informationFragment.setWechatCoin(mWechatIdCoin);
        }
    }

    /**
     * Public hook to change the posts count in the second tab title; it relies on commonNavigator,
     * which exists only after initView.
     */
    public void updateDynamicCount(int count) {
        mDynamicCount = count;
        initTabDataList();
        commonNavigator.notifyDataSetChanged();
    }

    /**
     * Shown when the chat check says the viewer has not paid: one button leads to the VIP screen,
     * the other to a one-off coin payment at the current chat price; tapping outside does not
     * close it.
     */
    private void showJoinVipDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_vip_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.txt_vip_dialog_btn, getString(R.string.text_join_vip_unlock));
                        holder.setOnClickListener(R.id.iv_delete, v -> dialog.dismiss());
                        holder.setOnClickListener(R.id.txt_vip_dialog_btn, v -> {
                            dialog.dismiss();
                            Navigator.goVipForResult(HomePageActivity.this, 1024, true);
                        });
                        int price = getChatPrice();
                        holder.setText(R.id.txt_vip_dialog_coin, String.format(getString(R.string.format_chat_unlock_coin), price));
                        holder.setOnClickListener(R.id.txt_vip_dialog_coin, v -> {
                            dialog.dismiss();
                            showRechargeDialog();
                        });
                    }
                })
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /*查看次数已用完时的提示弹窗*/
    private void showSeeDetailsDialog(boolean is_seen) {
        // Quota dialog for male viewers: the close icon finishes the whole activity, the continue
        // button (shown only when is_seen is true) fetches the details, and the VIP row opens the
        // VIP screen; tapping outside does not close it.
        vipDialog = NiceDialog.init()
                .setLayoutId(R.layout.layout_vip_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView txt_content = holder.getView(R.id.txt_vip_dialog_content);
                        TextView txt_dest = holder.getView(R.id.txt_vip_dialog_dest);
                        TextView txt_coin = holder.getView(R.id.txt_vip_dialog_coin);
                        TextView txt_vip_btn = holder.getView(R.id.txt_vip_dialog_btn);
                        txt_vip_btn.setText(getString(R.string.text_up_to_vip));
                        txt_coin.setText(getString(R.string.text_continue_see));
                        txt_content.setText(getString(R.string.text_no_times));
                        txt_content.setVisibility(View.VISIBLE);
                        txt_dest.setText(getString(R.string.text_only_see_15));
                        if (is_seen) {
                            txt_coin.setVisibility(View.VISIBLE);
                        } else {
                            txt_coin.setVisibility(View.GONE);
                        }
                        holder.setOnClickListener(R.id.iv_delete, v -> finish());
                        txt_coin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDetailData();
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.ll_vip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Navigator.goVipForResult(HomePageActivity.this, 1024, true);
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Only the "chat" and "wechat_id" keys are used, other keys are ignored, and a later entry
     * with the same key overwrites an earlier one; each value is parsed with Integer.parseInt, so
     * it must be an integer string.
     */
    private void restorePrice(List<InfoPriceBean> infoPriceBeans) {
        for (InfoPriceBean mInfoPriceBean : infoPriceBeans) {
            if (TextUtils.equals(mInfoPriceBean.getKey(), "chat")) {
                mChatCoin = Integer.parseInt(mInfoPriceBean.getValue());
            } else if (TextUtils.equals(mInfoPriceBean.getKey(), "wechat_id")) {
                mWechatIdCoin = Integer.parseInt(mInfoPriceBean.getValue());
            }
        }
    }

    private int getChatPrice() {
        return mChatCoin;
    }

    @Override
    protected void initViewBefore(Bundle savedInstanceState) {
        super.initViewBefore(savedInstanceState);
        // The panel is created here, ahead of the onResume, onDestroy and showRechargeDialog calls
        // that use it.
        payPanel = PayPanel.init(this);
    }

    /**
     * Sets up a single CHAT payment at the current chat price with this activity as listener;
     * confirming it leads to onPayStateChanged and then the chat charge request.
     */
    private void showRechargeDialog() {
        int mPayCoin = getChatPrice();
        PayConfig config = new PayConfig.Builder()
                .payCoin(mPayCoin)
                .payItem(PayConfig.PayItem.CHAT)
                .payType(PayConfig.PayType.ONCE)
                .build();

        PayUIConfig uiConfig = new PayUIConfig.Builder()
                .confirmText(getString(R.string.text_pay_confirm))
                .build();
        payPanel.configPay(config).configUI(uiConfig).listener(this);
        payPanel.open(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the lifecycle on to the panel so it can release what it holds.
        payPanel.onDestroy();
    }

    @OnClick({R.id.txt_like_other, R.id.txt_say_hello})
    public void onClick(View view) {
        // Fast repeated taps are dropped so the follow toggle or chat check is not sent twice.
        if (ClickController.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.txt_like_other:
                // Uses the same collect call as the options sheet; the reply under tag 260 flips
                // the local follow state.
                mHttpModeBase.xPost(260,
                        "collect", UrlUtils.collect("User", bean.getId()), false);
                break;
            case R.id.txt_say_hello: {
                canSayHello();
                break;
            }
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached account so VIP or identification gained on another screen counts in
        // canSayHello and the tag 261 reply.
        userInfo = UserCacheUtil.getUserInfo();
        payPanel.onResume();
    }

    /*判断是否可以查看详情*/
    private void canSeeDetails() {
        // Male viewers with VIP and female viewers with identification fetch details directly and
        // close any open quota dialog; others ask for quota status (tag 273); a viewer matching
        // neither gender string triggers no request.
        userInfo = UserCacheUtil.getUserInfo();
        if (TextUtils.equals(userInfo.getGender(), getString(R.string.tag_male))) {
            boolean isVip = !TextUtils.isEmpty(userInfo.getVip_at());
            if (isVip) {
                getDetailData();
                if (vipDialog != null) {
                    vipDialog.dismiss();
                }
            } else {
                mHttpModeBase.xGet(273, "user/detail/limit/status/" + user_id, null, false);
            }
        } else if (TextUtils.equals(userInfo.getGender(), getString(R.string.tag_female))) {
            boolean isIdentifi = !TextUtils.isEmpty(userInfo.getIdentification_at());
            if (isIdentifi) {
                getDetailData();
                if (vipDialog != null) {
                    vipDialog.dismiss();
                }
            } else {
                mHttpModeBase.xGet(273, "user/detail/limit/status/" + user_id, null, false);
            }
        }
    }

    /**
     * 能否发起询问，查看是否是VIP和金币价格信息
     */
    private void canSayHello() {
        // Male viewers show a spinner: VIP goes straight to the chat charge (tag 261), non-VIP to
        // the chat check (tag 265); other viewers without identification are sent to certification
        // through a tips dialog, and identified ones go to the chat charge.
        if (TextUtils.equals(userInfo.getGender(), getString(R.string.tag_male))) {
            boolean isVip = !TextUtils.isEmpty(userInfo.getVip_at());
            showLoading();
            if (isVip) {
                mHttpModeBase.xGet(261, "user/charge/chat/" + user_id, null, false);
            } else {
                mHttpModeBase.xGet(265, "user/is/chat/" + user_id, null, false);
            }
        } else {
            if (TextUtils.isEmpty(userInfo.getIdentification_at())) {
                NiceDialog.init()
                        .setLayoutId(R.layout.layout_tips_dialog)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                holder.setOnClickListener(R.id.txt_indent_btn, v -> {
                                    dialog.dismiss();
                                    Navigator.goCertificationActivity(HomePageActivity.this);
                                });
                                holder.setText(R.id.txt_dialog_content, R.string.text_say_hello_tip_dialog);
                            }
                        })
                        .setOutCancel(true)
                        .show(getSupportFragmentManager());
            } else {
                mHttpModeBase.xGet(261, "user/charge/chat/" + user_id, null, false);
            }
        }
    }

    /**
     * Confirmation before blocking; the confirm button drops fast repeated taps and posts the
     * block, whose reply is handled under tag 258.
     */
    private void showBlackDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_center_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.txt_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.txt_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickController.isFastClick()) {
                                    return;
                                }
                                dialog.dismiss();
                                mHttpModeBase.xPost(258,
                                        "user/blacklist", UrlUtils.putBlackList(bean.getId()), false);
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onPayStateChanged(PayPanel.PayState payState) {
        // Only CONFIRM is acted on, by asking the server to charge for the chat (tag 261); every
        // other pay state is ignored.
        switch (payState) {
            case CONFIRM: {
                mHttpModeBase.xGet(261, "user/charge/chat/" + user_id, null, false);
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For both request codes listed in the branches, OK and cancelled results alike reload
        // through initData, and so recheck permission; an OK result for 0x401 is passed to the
        // first pager fragment.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_CODE_ALBUM || requestCode == 0x1001) {
                    initData();
                } else if (requestCode == 0x401) {
                    pagerAdapter.getItem(0).onActivityResult(requestCode, resultCode, data);
                }
                break;
            case RESULT_CANCELED:
                if (requestCode == REQUEST_CODE_ALBUM || requestCode == 0x1001) {
                    initData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_homepage, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The more item first requests blacklist status (tag 259), and its reply opens the options
        // sheet with the matching label.
        if (item.getItemId() == R.id.homepageToolbarMoreMenu) {
            mHttpModeBase.xGet(259, "user/blacklist/" + user_id, null, false);
        }
        return super.onOptionsItemSelected(item);
    }
}
