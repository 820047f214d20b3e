/*
 * Shows another user's profile details and photo grid, and handles unlocking that user's WeChat
 * ID. The fragment reads its UserDetailsBean from its arguments, fills the text fields in
 * initWidget, then requests the photo list and the price table. handleMessage receives every
 * response by request code and updates the grid, the prices or the WeChat row. Tapping the WeChat
 * button starts a request chain, chosen by the viewer's gender, VIP and identification state, that
 * ends in a wechat-id request followed by a coin refresh. The nested PhotoAdapter shows at most
 * eight tiles and turns the eighth into an expand tile when more photos exist.
 */
package com.quataro.langya.ui.home.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseFragment;
import com.quataro.langya.bean.AlbumBean;
import com.quataro.langya.bean.InfoPriceBean;
import com.quataro.langya.bean.ResourceBean;
import com.quataro.langya.bean.UserDetailsBean;
import com.quataro.langya.entity.CityEntity;
import com.quataro.langya.entity.UserInfoEntity;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.ui.home.activity.HomePageActivity;
import com.quataro.langya.ui.mine.photo.MyAlbumActivity;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.ui.paypanel.PayConfig;
import com.quataro.langya.ui.paypanel.PayPanel;
import com.quataro.langya.ui.paypanel.PayUIConfig;
import com.quataro.langya.utils.CityLoader;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.LogUtil;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.ToastExtKt;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.widget.AlbumPreviewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment extends BaseFragment implements PayPanel.OnPayStateChangeListener {
    /**
     * Shared by MyAlbumActivity and AlbumPreviewActivity, so one branch in onActivityResult takes
     * the updated photo list from either screen.
     */
    public static final int REQUEST_CODE_PREVIEW_UPDATE = 1025;
    @BindView(R.id.txt_id)
    TextView txt_id;
    @BindView(R.id.txt_height)
    TextView txt_height;
    @BindView(R.id.txt_weight)
    TextView txt_weight;
    @BindView(R.id.txt_wechat_btn)
    TextView txt_wechat_btn;
    @BindView(R.id.txt_program)
    TextView txt_program;
    @BindView(R.id.txt_expect)
    TextView txt_expect;
    @BindView(R.id.txt_city)
    TextView txt_city;
    @BindView(R.id.txt_wechat_id)
    TextView txt_wechat_id;
    @BindView(R.id.information_photo_recycler_view)
    RecyclerView photoRecyclerView;
    @BindView(R.id.homepage_photo_title_layout)
    LinearLayout photoTitleLayout;
    @BindView(R.id.homepage_photo_number)
    TextView photoNumberTextView;
    /**
     * Profile being shown, read back from the fragment arguments in initView; every request and
     * label that needs the viewed user's id reads it from here.
     */
    UserDetailsBean bean;
    private String wechat_id;
    /**
     * The three prices stay 0 until the info/price response runs restorePrice, so screens opened
     * before then receive 0.
     */
    private int mWechatIdCoin = 0;
    private int mRedPhotoCoin = 0;
    private int mRedVideoCoin = 0;

    private PayPanel payPanel;
    /**
     * Coin amount printed in the VIP dialog; it is seeded from HomePageActivity in onViewCreated
     * and replaced by the wechat_id price once info/price returns.
     */
    private int mWechatCoin = 0;
    /**
     * Full photo list from user/photo or from a returned preview; the adapter may hold only an
     * eight-item subList view of it, so positions in the grid match indexes here.
     */
    private List<AlbumBean> mPhotoList = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @Override
    protected int setContentViewById() {
        return R.layout.fragment_information;
    }

    /**
     * Storing the bean in the arguments Bundle rather than a field lets it be read again in
     * initView when the system recreates the fragment.
     */
    public static InformationFragment newInstance(UserDetailsBean bean) {
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        bean = (UserDetailsBean) getArguments().getSerializable("bean");
        initWidget();
    }

    /**
     * Four-column grid that does not scroll by itself and takes no focus, so it sits inside the
     * page's own scrolling.
     */
    private void initPhotoRecyclerView() {
        photoRecyclerView.setHasFixedSize(false);
        photoRecyclerView.setNestedScrollingEnabled(false);
        photoRecyclerView.setFocusable(false);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        photoAdapter = new PhotoAdapter();
        photoAdapter.setOnItemClickListener((parent, view, position) -> {
            if (ClickController.isFastClick()) return;

            // With more than eight photos the tile at position 7 is the expand tile; for example,
            // with 12 photos tapping it opens the full album instead of a preview.
            if (mPhotoList.size() > 8 && position == 7) {
                MyAlbumActivity.start(Objects.requireNonNull(getActivity()), bean.getId(), mRedPhotoCoin,
                        mRedVideoCoin, REQUEST_CODE_PREVIEW_UPDATE);
                return;
            }

            // Entries without a resource are never opened in the preview.
            if (mPhotoList.get(position).getResource() != null) {
                AlbumPreviewActivity.startActivityForResult(getActivity(), REQUEST_CODE_PREVIEW_UPDATE,
                        mPhotoList, position, bean.getId(), mRedPhotoCoin, mRedVideoCoin);
            }
        });

        // The guard stops a second decoration from stacking extra spacing if this setup runs again
        // on the same RecyclerView.
        if (photoRecyclerView.getItemDecorationCount() == 0) {
            // 7dp converted to pixels for the current screen; on a density-2 screen this is 14px.
            float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,
                    getResources().getDisplayMetrics());
            RecyclerView.ItemDecoration mItemDecoration = HomepagePhotoItemDecoration(distance);
            photoRecyclerView.addItemDecoration(mItemDecoration);
        }
        photoRecyclerView.setAdapter(photoAdapter);
    }

    private RecyclerView.ItemDecoration HomepagePhotoItemDecoration(float distance) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Half the gap goes on each side, so two neighbouring tiles are separated by the
                // full distance; with 14px each side gets 7px.
                outRect.left = (int) ((float) distance / 2);
                outRect.right = (int) ((float) distance / 2);
            }
        };
    }


    /**
     * Configures the shared PayPanel for a one-time WECHAT_ID purchase at the current wechat_id
     * price and registers this fragment, so onPayStateChanged receives the result. payPanel is
     * only set when initWidget had a context.
     */
    private void showRechargeDialog() {
        int mPayCoin = getWechatIdCoin();
        PayConfig config = new PayConfig.Builder()
                .payCoin(mPayCoin)
                .payItem(PayConfig.PayItem.WECHAT_ID)
                .payType(PayConfig.PayType.ONCE)
                .build();

        PayUIConfig uiConfig = new PayUIConfig.Builder()
                .confirmText(getString(R.string.text_pay_confirm))
                .build();

        payPanel.configPay(config)
                .configUI(uiConfig)
                .listener(this);

        payPanel.open(getChildFragmentManager());
    }

    public int getWechatIdCoin() {
        return mWechatIdCoin;
    }

    private void setWechatIdPrice() {
        setWechatCoin(mWechatIdCoin);
    }

    /**
     * Maps price keys onto the three coin fields; other keys are ignored, and a repeated key
     * overwrites the earlier value. Each value must be an integer string for Integer.parseInt.
     */
    private void restorePrice(List<InfoPriceBean> infoPriceBeans) {
        for (InfoPriceBean mInfoPriceBean : infoPriceBeans) {
            if (TextUtils.equals(mInfoPriceBean.getKey(), "wechat_id")) {
                mWechatIdCoin = Integer.parseInt(mInfoPriceBean.getValue());
                continue;
            }

            if (TextUtils.equals(mInfoPriceBean.getKey(), "red_photo_image")) {
                mRedPhotoCoin = Integer.parseInt(mInfoPriceBean.getValue());
                continue;
            }

            if (TextUtils.equals(mInfoPriceBean.getKey(), "red_photo_video")) {
                mRedVideoCoin = Integer.parseInt(mInfoPriceBean.getValue());
            }
        }
    }

    /**
     * Replaces the whole photo list with the EXTRA_NEW_ENTRIES list the album or preview screen
     * returns, then redraws the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PREVIEW_UPDATE) {
            mPhotoList = (List<AlbumBean>) data.getSerializableExtra("EXTRA_NEW_ENTRIES");
            setPhotoAdapter();
        }
    }

    /**
     * Shows at most the first eight entries; with 10 photos the adapter gets a subList of 8 and
     * the expand flag, while the counter still shows 10. The empty view covers an empty list.
     */
    private void setPhotoAdapter() {
        // A detached fragment skips the redraw.
        if (isDetached()) return;
        photoAdapter.setEmptyView(R.layout.empty_information_photo, photoRecyclerView);
        boolean isNeedExpand = false;
        if (mPhotoList.size() > 8) {
            List<AlbumBean> mExpandPhoto = mPhotoList.subList(0, 8);
            isNeedExpand = true;
            photoAdapter.setNewData(mExpandPhoto);
        } else {
            photoAdapter.setNewData(mPhotoList);
        }

        photoAdapter.setNeedExpand(isNeedExpand);

        photoTitleLayout.setVisibility(View.VISIBLE);
        photoNumberTextView.setText(String.valueOf(mPhotoList.size()));
    }

    /**
     * The PayPanel is created before anything else so showRechargeDialog can use it later.
     */
    private void initWidget() {
        Context context = getContext();
        if (context != null) {
            payPanel = PayPanel.init(context);
        }

        initPhotoRecyclerView();
        txt_id.setText(bean.getCustom_id() + "");
        // Height and weight arrive as decimal strings and are truncated; "170.5" becomes "170cm".
        // A null value shows the default_filled text.
        txt_height.setText(bean.getHeight() == null ? getString(R.string.default_filled) : (int) (Double.parseDouble(bean.getHeight())) + "cm");
        txt_weight.setText(bean.getWeight() == null ? getString(R.string.default_filled) : (int) (Double.parseDouble(bean.getWeight())) + "kg");

        // A value of 1 means the user has entered a WeChat ID: the button to view it is shown and
        // the row says the ID was entered, without revealing it.
        if (bean.getIsset_wechat_id() == 1) {
            txt_wechat_btn.setVisibility(View.VISIBLE);
            txt_wechat_id.setText(getString(R.string.text_inputed));
            txt_wechat_btn.getPaint().setFlags(8);
            txt_wechat_btn.getPaint().setAntiAlias(true);
        } else {
            txt_wechat_btn.setVisibility(View.GONE);
            txt_wechat_id.setText(getString(R.string.default_filled));
        }
        txt_program.setText(getDating());
        txt_expect.setText(getExpect());
        // The city id is resolved through CityLoader; an unknown id leaves the city label as it
        // was.
        CityEntity city = CityLoader.instance().getCityById(bean.getCity());
        if (city != null) {
            txt_city.setText(city.getName());
        }
    }

    /**
     * Joins every dating_show entry with "/" and cuts the trailing slash; ["A","B"] gives "A/B/"
     * and then "A/B". An empty list gives the default_filled text.
     */
    private String getDating() {
        if (bean.getDating_show().size() > 0) {
            StringBuilder dating = new StringBuilder();
            for (int i = 0; i < bean.getDating_show().size(); i++) {
                dating.append(bean.getDating_show().get(i).getShow()).append("/");
            }
            return dating.toString().substring(0, dating.length() - 1);
        } else {
            return getString(R.string.default_filled);
        }
    }

    /**
     * Same join as getDating, applied to the expect list.
     */
    private String getExpect() {
        if (bean.getExpect().size() > 0) {
            StringBuilder expects = new StringBuilder();
            for (int i = 0; i < bean.getExpect().size(); i++) {
                expects.append(bean.getExpect().get(i).getExpect()).append("/");
            }
            return expects.toString().substring(0, expects.length() - 1);
        } else {
            return getString(R.string.default_filled);
        }
    }

    /**
     * Both requests use the viewed user's id from bean and answer in handleMessage under codes 262
     * and 263; nothing is requested without a bean.
     */
    @Override
    protected void initData() {
        if (bean != null) {
            mHttpModeBase.xGet(262, "user/photo", UrlUtils.userPhoto(bean.getId()), false);
            mHttpModeBase.xGet(263, "info/price", null, false);
        }
    }

    /**
     * Dispatches network responses by the request code passed to xGet. Each branch parses msg.obj
     * as JSON and acts only when code equals HTTP_SUCCESS_CODE. The method always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // info/price
            case 263:
                try {
                    hideLoading();
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {

                        List<InfoPriceBean> infoPriceBeans = FastJsonTools.getPersons(object.optString("data"), InfoPriceBean.class);

                        // Prices are stored first, so setWechatIdPrice copies the fresh wechat_id
                        // price into mWechatCoin.
                        restorePrice(infoPriceBeans);

                        setWechatIdPrice();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(e);
                }
                break;
            // user/photo
            case 262:
                hideLoading();
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // The parsed list replaces mPhotoList outright, so the grid and the
                        // counter reflect only this response.
                        mPhotoList = FastJsonTools.getPersons(object.optString("data"), AlbumBean.class);
                        setPhotoAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // user/coin
            case 261:
                try {
                    hideLoading();
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        object = new JSONObject(object.optString("data"));
                        // Writes the server coin balance back to the cached user info so that
                        // other screens read the new balance after an unlock spent coins.
                        int coin = object.optInt("coin");
                        UserInfoEntity userInfo = UserCacheUtil.getUserInfo();
                        if (userInfo != null) {
                            userInfo.setCoin(coin);
                            UserCacheUtil.saveUserInfo(userInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(e);
                }
                break;
            // user/is/wechat/{id}
            case 258:
                try {
                    hideLoading();
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // is_pay tells whether the viewer already paid for this user's ID: if so
                        // the ID is fetched, otherwise the dialog offers VIP or a coin payment.
                        boolean isPay = object.optJSONObject("data").optBoolean("is_pay");
                        if (isPay) {
                            mHttpModeBase.xGet(257, "user/wechat-id/" + bean.getId(), null, false);
                        } else {
                            showJoinVipDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // user/wechat-id/{id}
            case 257:
                try {
                    hideLoading();
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // After a successful fetch the button is hidden and the real ID replaces
                        // the placeholder, then user/coin (261) refreshes the balance.
                        wechat_id = object.optJSONObject("data").optString("wechat_id");
                        txt_wechat_btn.setVisibility(View.GONE);
                        txt_wechat_id.setText(wechat_id);
                        mHttpModeBase.xGet(261, "user/coin", null, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled by tapping outside; it can only be closed with the close
     * icon, by going to the VIP screen, or by choosing to pay mWechatCoin coins, which opens the
     * recharge panel.
     */
    private void showJoinVipDialog() {
        NiceDialog.init().setLayoutId(R.layout.layout_vip_dialog).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                holder.setText(R.id.txt_vip_dialog_btn, getString(R.string.text_join_vip_unlock));
                holder.setText(R.id.txt_vip_dialog_dest, getString(R.string.text_unlock_wechat_content));
                holder.setOnClickListener(R.id.iv_delete, view -> {
                    dialog.dismiss();
                });
                holder.setOnClickListener(R.id.txt_vip_dialog_btn, view -> {
                    dialog.dismiss();
                    Navigator.goVip(view.getContext());
                });

                holder.setText(R.id.txt_vip_dialog_coin, String.format(getString(R.string.format_chat_unlock_coin), mWechatCoin));

                holder.setOnClickListener(R.id.txt_vip_dialog_coin, view -> {
                    dialog.dismiss();
                    showRechargeDialog();
                });
            }
        }).setOutCancel(false).show(getChildFragmentManager());
    }

    public void setWechatCoin(int wechatCoin) {
        this.mWechatCoin = wechatCoin;
    }

    /**
     * Reloaded from UserCacheUtil in every onResume, so viewWechat sees VIP and identification
     * changes made on other screens.
     */
    private UserInfoEntity userInfo;

    @Override
    public void onResume() {
        super.onResume();
        userInfo = UserCacheUtil.getUserInfo();
    }

    @Override
    public void onDestroy() {
        // The panel exists only when initWidget had a context.
        if (payPanel != null) {
            payPanel.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.txt_copy, R.id.txt_wechat_btn})
    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before either action runs.
        if (ClickController.isFastClick()) return;
        switch (v.getId()) {
            case R.id.txt_copy:
                copyId();
                break;
            case R.id.txt_wechat_btn:
                viewWechat();
                break;
        }
    }

    private void copyId() {
        ClipboardManager manager = (ClipboardManager) Objects.requireNonNull(getContext()).getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the numeric custom id as plain text with no label and confirms with a toast.
        ClipData clipData = ClipData.newPlainText(null, String.valueOf(bean.getCustom_id()));
        manager.setPrimaryClip(clipData);
        ToastExtKt.toast(getContext(), "复制成功");
    }

    /**
     * Chooses how to reach the WeChat ID. A male viewer with a non-empty vip_at fetches it
     * directly (257); a male viewer without VIP first asks whether it is paid (258). Other viewers
     * must have a non-empty identification_at, otherwise a dialog sends them to certification.
     */
    private void viewWechat() {

        if (TextUtils.equals(userInfo.getGender(), getString(R.string.tag_male))) {
            // The loading indicator is closed by hideLoading in the 257 or 258 handler.
            showLoading("处理中");
            boolean isVip = !TextUtils.isEmpty(userInfo.getVip_at());
            if (isVip) {// 是vip
                //直接调接口拉取微信号 /user/wechat-id/{id}
                mHttpModeBase.xGet(257, "user/wechat-id/" + bean.getId(), null, false);
            } else {
                //查询是否已付费解锁 /user/is/wechat/{user_id}
                mHttpModeBase.xGet(258, "user/is/wechat/" + bean.getId(), null, false);
            }
        } else {
            if (TextUtils.isEmpty(userInfo.getIdentification_at())) {
                NiceDialog.init()
                        .setLayoutId(R.layout.layout_tips_dialog)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                holder.setOnClickListener(R.id.txt_indent_btn, view -> {
                                    dialog.dismiss();
                                    Navigator.goCertificationActivity(view.getContext());
                                });
                                holder.setText(R.id.txt_dialog_content, R.string.text_get_wechat_tip_dialog);
                            }
                        })
                        .setOutCancel(true).show(getChildFragmentManager());
            } else {
                mHttpModeBase.xGet(257, "user/wechat-id/" + bean.getId(), null, false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class sets the page up here (initView, initData).
        super.onViewCreated(view, savedInstanceState);
        // Runs after super has called initView and initData, so this seed value can still be
        // replaced when the later info/price response arrives.
        FragmentActivity activity = getActivity();
        if (activity instanceof HomePageActivity) {
            HomePageActivity homePageActivity = (HomePageActivity) activity;
            mWechatCoin = homePageActivity.getWechatIdCoin();
        }
    }

    /**
     * Only CONFIRM is handled: after the panel confirms payment the ID is fetched again through
     * 257, which this time returns it.
     */
    @Override
    public void onPayStateChanged(PayPanel.PayState state) {
        switch (state) {
            case CONFIRM:
                showLoading();
                mHttpModeBase.xGet(257, "user/wechat-id/" + bean.getId(), null, false);
                break;

        }
    }

    /**
     * Renders one album tile: a cover or image, a video play marker, a tag when real_type is "1",
     * a status badge for paid or burn-after-reading items, a destroyed state, and the expand
     * overlay.
     */
    private class PhotoAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {

        /**
         * Set by setPhotoAdapter when the full list has more than eight items.
         */
        private boolean isNeedExpand = false;

        public PhotoAdapter() {
            super(R.layout.layout_album_recycler_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, AlbumBean item) {

            // A null resource draws an empty tile with no play marker. resource_type 1 loads the
            // image path, and any other type loads the cover and shows the play marker.
            ResourceBean mediaBean = item.getResource();

            RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.image_report);

            // 1 为图片
            if (mediaBean == null) {
                helper.setVisible(R.id.iv_video_play, false);
                imageView.setImageDrawable(null);
            } else if (mediaBean.getResource_type() == 1) {
                helper.setVisible(R.id.iv_video_play, false);
                UIUtil.loadImg(mContext, mediaBean.getPath(), imageView);
            } else {
                helper.setVisible(R.id.iv_video_play, true);
                UIUtil.loadImg(mContext, mediaBean.getCover(), imageView);
            }

            TextView txt_readed_destroy = (TextView) helper.getView(R.id.txt_status_text);
            ImageView iv_status_border = (ImageView) helper.getView(R.id.iv_status_border);

            if (TextUtils.equals(item.getReal_type(), "1")) {
                helper.setVisible(R.id.iv_user_tag, true);
            } else {
                helper.setVisible(R.id.iv_user_tag, false);
            }

            // type 不为 1 时阅后即焚
            boolean isDestroy = item.getType() != 1;

            String paymentType = item.getPayment_type();
            // Any non-null payment_type marks a paid item, and its badge wins over the
            // burn-after-reading style.
            boolean isPayment = paymentType != null;

            if (isPayment || isDestroy) {
                helper.setVisible(R.id.item_status_layout, true);
                if (isPayment) {

                    iv_status_border.setImageResource(R.mipmap.icon_red_packet_photo_border);
                    txt_readed_destroy.setBackgroundColor(color(R.color.bg_c4aa6363));
                    // 1 为红包照片，其余为红包视频
                    if (Integer.parseInt(paymentType) == 1) {
                        if (isDestroy) {
                            txt_readed_destroy.setText(R.string.text_readed_destory_red_packet_photo);
                        } else {
                            txt_readed_destroy.setText(R.string.text_red_packet_photo);
                        }
                    } else {
                        if (isDestroy) {
                            txt_readed_destroy.setText(R.string.text_readed_destory_red_packet_video);
                        } else {
                            txt_readed_destroy.setText(R.string.text_red_packet_video);
                        }
                    }

                } else {
                    iv_status_border.setImageResource(R.mipmap.icon_readed_destory_photo_border);
                    txt_readed_destroy.setBackgroundColor(color(R.color.bg_c46967a));

                    // Without a resource the burn-after-reading label falls back to the video
                    // text.
                    if (mediaBean != null && mediaBean.getResource_type() == 1) {
                        txt_readed_destroy.setText(R.string.text_read_destroy_photo);
                    } else {
                        txt_readed_destroy.setText(R.string.text_read_destroy_video);
                    }
                }
            } else {
                // Neither paid nor burn-after-reading hides the whole status layout.
                helper.setGone(R.id.item_status_layout, false);
            }

            //已销毁
            if (mediaBean != null && StringUtils.isEmpty(mediaBean.getPath())) {
                UIUtil.loadImg(iv_status_border.getContext(), R.mipmap.icon_image_no_see, iv_status_border);
                txt_readed_destroy.setText(R.string.text_destroyed);
                txt_readed_destroy.setTextColor(color(R.color.text_88));
                txt_readed_destroy.setBackgroundColor(color(R.color.transparent));
            }

            // Only the eighth tile (position 7) becomes the expand tile; with 12 photos it shows
            // 12 - 8 = 4 as the number of further photos.
            if (isNeedExpand && helper.getAdapterPosition() == 7) {
                //显示"展开"按钮
                helper.setVisible(R.id.item_photo_expand_layout, true)
                        .setText(R.id.item_photo_expand_number, String.valueOf(mPhotoList.size() - 8));
            } else {
                helper.setGone(R.id.item_photo_expand_layout, false);
            }
        }

        /**
         * Resolves a colour resource through the fragment's context and returns 0 when the
         * fragment has no context.
         */
        private int color(int color) {
            Context context = InformationFragment.this.getContext();
            if (context != null) {
                return ContextCompat.getColor(context, color);
            }
            return 0;
        }

        /**
         * Stores the flag that convert reads for position 7; when it is switched on, a change
         * notice is posted so tiles can rebind.
         */
        public void setNeedExpand(boolean isNeedExpand) {
            this.isNeedExpand = isNeedExpand;
            if (isNeedExpand) {
                notifyItemChanged(8);
            }
        }
    }

}
