/*
 * Shows one post: the author's header, the like and comment counts, and its image or video
 * resources in a staggered list, with a box for sending a comment. The presenter drives the
 * screen. It reads findId and sort and, once location permission is granted, asks
 * onLocationGranted to supply a position for loadFindDetail. It then calls showDetailInfo and
 * createResourceView for each resource, and setFabulousState after a like toggle. The loved,
 * loveCount and commentCount fields carry the latest state between these callbacks and the click
 * handler. Video players are released in onPause and onDestroy, and share results arrive as
 * event-bus messages.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.utils.video.HVideoController;
import com.quataro.langya.app.utils.video.VideoProgressManager;
import com.quataro.langya.di.component.DaggerFindDetailComponent;
import com.quataro.langya.mvp.contract.FindDetailContract;
import com.quataro.langya.mvp.presenter.FindDetailPresenter;
import com.quataro.langya.mvp.ui.adapter.find.FindDetailAdapter;
import com.quataro.langya.mvp.ui.adapter.find.MyStaggerGrildLayoutManger;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.utils.NumberFormatUtils;
import com.quataro.uilibs.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

@Route(path = "/app/squrabfindarouter/finddetail")
public class FindDetailActivity extends HBaseActivity<FindDetailPresenter> implements FindDetailContract.FindDetailView {



    /**
     * int here, unlike the string id in FindCommentActivity. getFindId and the comment navigation
     * convert it with String.valueOf.
     */
    @Autowired(name = "find_id")
    int findId;
    /**
     * sort is only handed to the presenter through getSort and is not used by the activity itself.
     */
    @Autowired(name = "sort")
    String sort;

  

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.tv_create_at)
    TextView tvCreateAt;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.sq_recyclerview)
    RecyclerView sqRecyclerview;
    @BindView(R.id.et_comment)
    EditText etComment;


    /**
     * The image loader is also given to the adapter in initData, so the header and the list load
     * images the same way.
     */
    @Inject
    ImageLoader imageLoader;
    @Inject
    RxPermissions rxPermissions;
    @Inject
    IWXAPI wxApi;
    @Inject
    MyStaggerGrildLayoutManger layoutManager;
    @Inject
    FindDetailAdapter adapter;

    /**
     * Last values from showDetailInfo. setFabulousState keeps them current, and the click
     * handlers read them.
     */
    private boolean loved;
    private int loveCount;
    private int commentCount;



    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_find_detail;
    }

    @Override
    public String getFindId() {
        // For example, findId 42 gives "42". Without a "find_id" extra it gives "0".
        return String.valueOf(findId);
    }

    @Override
    public String getSort() {
        return sort;
    }

    @Override
    public void onLocationGranted() {
        LocationManager locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 获取位置提供器，GPS或是NetWork
        List<String> providers = locationManager.getProviders(true);
        String provider;
        // getProviders(true) lists only enabled providers. GPS is preferred, and the network
        // provider is used only if GPS is not enabled.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是Network
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            ToastUtils.showToast(mActivity, "没有可用的位置提供器");
            return;
        }

        // The method returns without a message when neither fine nor coarse location is granted,
        // since getLastKnownLocation needs one of them.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat
                .checkSelfPermission(
                        this, Manifest.permission
                                .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        @SuppressLint("MissingPermission") Location location = locationManager
                .getLastKnownLocation(provider);
        // getLastKnownLocation returns null when the provider has no cached fix, and then nothing
        // is requested.
        if (location != null) {
            // The coordinates are wrapped in the AMap LatLng type that the presenter's
            // loadFindDetail takes.
            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(location
                    .getLatitude(), location.getLongitude());
            mPresenter.loadFindDetail(latLng);
        }
    }


    @Override
    protected boolean isImmersionEnabled() {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.colorPrimary)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .init();
        return false;
    }

    @Override
    public View createResourceView(ResourceBean resourceBean) {
        View view = null;
        if (resourceBean.getType() == 1) {
            view = View.inflate(mActivity, R.layout.item_layout_banner_view_img, null);
            // The error image also serves as the placeholder, so a failed load looks the same as
            // one still in progress.
            imageLoader.loadImage(view.getContext(), ImageConfigImpl
                    .builder()
                    .url(resourceBean.getPath())
                    .errorPic(R.mipmap.icon_img_error_default)
                    .placeholder(R.mipmap.icon_img_error_default)
                    .imageView((ImageView) view.findViewById(R.id.iv_image))
                    .isCrossFade(true)
                    .build());
        } else if (resourceBean.getType() == 2) {
            view = View.inflate(mActivity, R.layout.item_layout_banner_view_video, null);
            VideoView videoView = view.findViewById(R.id.video_view);
            // Each video view gets its own controller. Orientation following is turned off and the
            // controller starts hidden.
            HVideoController controller = new HVideoController<>(this);
            controller.setEnableOrientation(false);
            controller.setPlayerState(10);
            controller.hide();

            controller.setTitle("示例");
            videoView.setVideoController(controller);

            // The video is set to loop and starts as soon as the view is built, before it is added
            // to the screen.
            videoView.setScreenScaleType(0);
            videoView.setLooping(true);
            videoView.setUrl(resourceBean.getPath());
            videoView.setProgressManager(new VideoProgressManager());
            videoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {

                @Override
                public void onPlayStateChanged(int playState) {

                }

                @Override
                public void onPlayerStateChanged(int playerState) {
                    // Only player state 11 does anything. Every other state, including 10, passes
                    // through without action.
                    switch (playerState) {
                        case 10:

                            break;

                        case 11:
                            // leave full screen
                            videoView.stopFullScreen();
                            break;
                        default:
                            break;
                    }
                }
            });
            // ExoPlayer is chosen as the media engine before start is called, so playback uses it
            // from the first frame.
            videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
            videoView.start();
        }


        return view;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // null check
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter gets the injected loader before it is attached, so the first bound items can
        // already load images.
        adapter.setImageLoader(imageLoader);


        // The staggered layout manager is set before the adapter, as the RecyclerView needs both
        // to lay out items.
        ArmsUtils.configRecyclerView(sqRecyclerview, layoutManager);
        sqRecyclerview.setAdapter(this.adapter);

        // Same send handling as the comment screen: only IME_ACTION_SEND is consumed, the keyboard
        // is hidden if it is active, the trimmed text goes to the presenter and the field is
        // cleared.
        etComment.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //强制隐藏键盘
                }
                // Blank text is not filtered here. Whether it is sent depends on requestSendMsg.
                mPresenter.requestSendMsg(etComment.getText().toString().trim());
                etComment.setText("");
                return true;
            } else {
                return false;
            }
        });
        setupKeyboardListener();


    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFindDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // null check
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void showDetailInfo(String nickname, String avatar, String createAt, int commentNum, int
            loveNum, boolean isLove) {

        tvNickname.setText(nickname);
        tvCreateAt.setText("发表于" + createAt);
        imageLoader.loadImage(mActivity, ImageConfigImpl
                .builder()
                .url(avatar)
                .isCircle(true)
                .errorPic(R.mipmap.icon_user_default_avatar)
                .placeholder(R.mipmap.icon_user_default_avatar)
                .imageView(ivAvatar)
                .build());

        // The red icon shows a liked post and the black one an unliked post. setBounds is needed
        // because setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing without
        // bounds.
        Drawable drawable = ContextCompat.getDrawable(mActivity, isLove ? R.mipmap
                .icon_store_love_red : R.mipmap.icon_store_love_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());
        tvLove.setCompoundDrawables(null, drawable, null, null);


        this.commentCount = commentNum;
        this.loveCount = loveNum;
        this.loved = isLove;
        // Counts below 1000 show as they are. Larger ones are divided by 1000 to one decimal with
        // "k", for example 2500 gives "2.5k".
        String loveNumStr = loveNum >= 1000 ? NumberFormatUtils
                .divide(loveNum, 1000, 1) + "k" : String.valueOf(loveNum);
        tvLove.setText(loveNumStr);
        // Uses the same rule as the like count, so 999 shows "999" and 1200 shows "1.2k".
        String commentNumStr = commentNum >= 1000 ? NumberFormatUtils
                .divide(commentNum, 1000, 1) + "k" : String.valueOf(commentNum);
        tvComment.setText(commentNumStr);
    }


    @Override
    public void setFabulousState(boolean isLove) {
        int love = loveCount;
        if (isLove) {
            loveCount = love - 1;
            loved = false;
        } else {
            love += 1;
            loveCount = love;
            loved = true;
        }
        // The icon is chosen from the old state the other way round from showDetailInfo, so it
        // shows the new state.
        Drawable drawable = ContextCompat.getDrawable(mActivity,
                isLove ? R.mipmap.icon_store_love_black : R.mipmap.icon_store_love_red);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());
        tvLove.setCompoundDrawables(null, drawable, null, null);


        // Only the like count is formatted again here, with the same 1000-and-above "k" rule. The
        // comment count does not change.
        String loveNumStr = loveCount >= 1000 ? NumberFormatUtils
                .divide(loveCount, 1000, 1) + "k" : String.valueOf(loveCount);
        tvLove.setText(loveNumStr);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public HBaseActivity getActivity() {
        return this;
    }

    @OnClick({R.id.iv_toolbar_left, R.id.iv_toolbar_right, R.id.tv_love, R.id.tv_comment})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicks pass through @SingleClick, so rapid repeat taps are filtered before they
            // reach the presenter.
            case R.id.iv_toolbar_left:
                finish();
                break;
            case R.id.iv_toolbar_right:
                // Sharing ends in a KEY_WECHAT_SHARE_SUCCESS or KEY_WECHAT_SHARE_ERROR event,
                // handled in onEvent.
                mPresenter.shareFind();
                break;

            case R.id.tv_love:
                // The current loved flag is passed so the presenter knows which way to toggle. The
                // result comes back through setFabulousState.
                mPresenter.toggleLike(String.valueOf(findId), loved, false);
                break;
            case R.id.tv_comment:
                // The comment list opens only when the last known comment count is above zero. A
                // post with no comments does nothing on tap.
                if (commentCount > 0) {
                    // The id is sent as a string under "find_id", which matches the getStringExtra
                    // read on the comment screen.
                    ARouter.getInstance().build("/app/squrabfindarouter/findcomment").withString("find_id", String.valueOf(findId)).navigation(mActivity);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public IWXAPI getWxApi() {
        return wxApi;
    }

    @Override
    protected void onDestroy() {
        // The adapter is checked for null because it comes from injection. Videos are released
        // before super.onDestroy tears the activity down.
        if (adapter != null) {
            adapter.releaseVideos();
        }
        super.onDestroy();
    }

    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage message) {
        String messageTag = message.getMessageTag();
        if ("KEY_WECHAT_SHARE_SUCCESS".equalsIgnoreCase(messageTag)) {
            // Either outcome closes the loading dialog first, then shows a toast with the result.
            dismissLoading();
            ToastUtils.showToast(mActivity, "分享成功");
        } else if ("KEY_WECHAT_SHARE_ERROR".equalsIgnoreCase(messageTag)) {
            dismissLoading();
            ToastUtils.showToast(mActivity, "分享失败");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.releaseVideos();
        }
    }
}
