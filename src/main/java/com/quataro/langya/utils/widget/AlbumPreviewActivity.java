/*
 * Shows a list of album entries full screen in a ViewPager, one page per AlbumBean, with photos in
 * a zoomable view and videos in an ExoPlayer view. It handles read-and-burn entries and paid
 * entries, and for the owner's own album it also offers a burn toggle and deletion. A caller fills
 * the static fields through startActivityForResult; initView binds the pager, and each page
 * selection sets position and albumBean and then runs preview, which fills that page's view and
 * chooses which overlay shows. Replies to requests sent with a numeric code come back through
 * handleMessage, while other requests use inline callbacks. A read-and-burn photo is visible only
 * while pressed and on a one-second countdown, after which its path is cleared in the shared list;
 * onBackPressed hands that list back to the caller when isUpdate is set.
 */
package com.quataro.langya.utils.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.bean.AlbumBean;
import com.quataro.langya.bean.MediaBean;
import com.quataro.langya.bean.ResourceBean;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.NormalResultCallbak;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.ui.paypanel.PayConfig;
import com.quataro.langya.ui.paypanel.PayPanel;
import com.quataro.langya.ui.square.video.player.PlayerController;
import com.quataro.langya.utils.BarUtils;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.LogUtil;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the pay panel for payment confirmation and to the player for the end of a video, so
 * both flows report back into the same page state.
 */
public class AlbumPreviewActivity extends BaseActivity implements PayPanel.OnPayStateChangeListener, Player.EventListener {
    /**
     * Result-intent key under which onBackPressed returns the possibly modified entries list.
     */
    public static final String EXTRA_NEW_ENTRIES = "EXTRA_NEW_ENTRIES";

    private ViewPager viewPager;
    ImageView iv_left;
    PhotoView photoView;
    private CheckBox txt_readed_destroy;
    private View txt_delete;
    private TextView txt_size;
    private MMPagerAdapter adapter;
    /**
     * Shared list of entries, set by startActivityForResult before the activity starts and
     * replaced by the 261 reply after a payment; the pager, the handlers and the result intent all
     * read this one list.
     */
    static List<AlbumBean> entries;
    /**
     * Album owner's id; 0 means none was given, and then mIsSelfAlbum stays false.
     */
    private static int userId = 0;
    /**
     * Coin price shown and charged for a paid photo; mVideoPayCoin below is the same for a paid
     * video.
     */
    private static int mPhotoPayCoin = 0;
    private static int mVideoPayCoin = 0;

    /**
     * Index of the page to open first, copied from the caller's current argument.
     */
    private static int currentPosition = -1;
    private PayPanel payPanel;
    private PlayerView videoView;//整个视频播放页面
    private View currentView;//当前控件
    private View currentVideoView;//当前视频播放界面
    private LinearLayout canReadLayout;//能看照片需要点击按钮
    private LinearLayout destroyedLayout;//已读阅后即焚
    private LinearLayout vipDestroyedLayout;//vip阅后即焚
    private LinearLayout canReadVideoLayout;//能看视频的遮罩层
    /**
     * Inflated page views keyed by position % 3. ViewPager raises an offscreen limit below 1 to 1,
     * so at most three neighbouring pages live at once, and three neighbours never share a slot:
     * positions 4, 5 and 6 go to slots 1, 2 and 0.
     */
    private SparseArray<View> views;
    /**
     * Resource type value that marks an image; any other value is treated as a video.
     */
    private int TYPE_IMAGE = 1;
    /**
     * Set by a successful burn-toggle reply; onDestroy then posts event 1012.
     */
    private boolean isChange = false;
    private boolean mIsSelfAlbum;
    private PlayerController playerController;
    /**
     * Set when the pager opens on a page other than 0, so the first instantiateItem runs preview
     * once the page view exists.
     */
    private boolean pendingPreviewInitialMedia;

    @Override
    public void onPayStateChanged(PayPanel.PayState state) {
        // Only CONFIRM starts a request; the reply to code 260 marks the entry paid and reloads
        // the album.
        switch (state) {
            case CONFIRM:
                showLoading();
                mHttpModeBase.xGet(260, "red-photo/pay?id=" + entries.get(position).getId(), null, false);
                break;
        }
    }

    /**
     * Fills the current page and picks its overlays. The owner only gets the media; other viewers
     * get the burn overlays; the payment check runs only when the gender is not the female tag,
     * the entry has a payment type and its path is still set. An entry already marked payed skips
     * the 258 request and just hides the payment layer.
     */
    private void preview() {
        currentView = getCurrentView(position);

        // These layouts are looked up on the page view just chosen, so later helpers act on the
        // current page rather than the one left behind.
        canReadLayout = (LinearLayout) currentView.findViewById(R.id.ll_can_read_layout);
        destroyedLayout = (LinearLayout) currentView.findViewById(R.id.ll_destroyed_layout);
        vipDestroyedLayout = (LinearLayout) currentView.findViewById(R.id.ll_destroyed_vip_layout);

        if (albumBean.getResource().getResource_type() == TYPE_IMAGE) {//图片
            previewImage();
        } else {
            previewVideo();
        }
        if (mIsSelfAlbum) {
            return;
        }
        initDestroyedView();
        if (TextUtils.equals(UserCacheUtil.getGender(), getString(R.string.tag_female))) {
            return;
        }

        String paymentType = albumBean.getPayment_type();
        if (paymentType == null || albumBean.getResource().getPath() == null) {
            return;
        }

        if (albumBean.isPayed()) {
            closePaymentUI();
        } else {
            showLoading();
            mHttpModeBase.xGet(258, "red-photo/is-pay?id=" + entries.get(position).getId(), null, false);
        }
    }

    private void closePaymentUI() {
        // Looks up the layout on the current page by position, so it also works when it is called
        // from a network reply.
        View view = getCurrentView(position);
        view.findViewById(R.id.previewPaymentLayout).setVisibility(View.GONE);
    }

    /**
     * Returns null when the slot has no view yet, for example before the pager has laid out its
     * first pages.
     */
    private View getCurrentView(int position) {
        return views.get(position % 3);
    }

    /**
     * Hides the read overlays and shows the payment layer with the price and the button for the
     * entry's kind. payment_type must be numeric text, since Integer.parseInt throws otherwise; 1
     * selects the photo price and the photo pay flow, and any other number selects the video ones.
     */
    private void refreshPaymentUI(View view, final AlbumBean message) {
        View previewPaymentLayout = view.findViewById(R.id.previewPaymentLayout);
        canReadLayout.setVisibility(View.GONE);
        // canReadVideoLayout is only set up for video pages, which also set currentVideoView, so
        // the null check keeps this from touching a stale or missing overlay.
        if (currentVideoView != null) {
            canReadVideoLayout.setVisibility(View.GONE);
        }
        previewPaymentLayout.setVisibility(View.VISIBLE);
        TextView coinTextView = (TextView) view.findViewById(R.id.previewPaymentCoinTextView);
        TextView titleTextView = (TextView) view.findViewById(R.id.previewPaymentTitleTextView);
        if (Integer.parseInt(message.getPayment_type()) == 1) {
            coinTextView.setText(String.format(getString(R.string.format_coin), mPhotoPayCoin));
            titleTextView.setText(R.string.text_preview_payment_photo);
            view.findViewById(R.id.previewPaymentButton).setOnClickListener(view1 -> paymentClickPhoto(view1));
        } else {
            coinTextView.setText(String.format(getString(R.string.format_coin), mVideoPayCoin));
            titleTextView.setText(R.string.text_preview_payment_video);
            view.findViewById(R.id.previewPaymentButton).setOnClickListener(view1 -> paymentClickVideo(view1));
        }
    }

    /**
     * Sets the burn texts for photo or video and sets seeTime through initVip. For a read-and-burn
     * entry (type 2), a null path means it was already viewed, so the destroyed view shows;
     * otherwise the press-to-view layer shows.
     */
    public void initDestroyedView() {

        TextView txt_cansee_type = (TextView) currentView.findViewById(R.id.txt_cansee_type);
        TextView txt_destory_type = (TextView) currentView.findViewById(R.id.txt_destroy_type);
        TextView vip_btn = (TextView) currentView.findViewById(R.id.vip_btn);
        initVip(vip_btn);
        if (albumBean.getResource().getResource_type() == TYPE_IMAGE) {

            txt_cansee_type.setText(R.string.text_read_destroy_photo);

            txt_destory_type.setText(R.string.text_destroyed_photo);
        } else {
            txt_cansee_type.setText(R.string.text_read_destroy_video);
            txt_destory_type.setText(R.string.text_destroyed_video);
        }
        if (albumBean.getType() == 2) {
            if (albumBean.getResource().getPath() == null) {
                showDestroyedView();
                canReadLayout.setVisibility(View.GONE);
            } else {
                hideDestroyedView();
                canReadLayout.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Picks the destroyed overlay by the cached VIP flag.
     */
    private void showDestroyedView() {
        if (!isVip()) {
            showNoVipDestroyedView();
        } else {
            showVipDestroyedView();
        }
    }

    /**
     * For a video it also hides the read overlay and the play button, so a burned video can't be
     * started again.
     */
    private void showVipDestroyedView() {
        vipDestroyedLayout.setVisibility(View.VISIBLE);
        if (albumBean.getResource().getResource_type() != TYPE_IMAGE) {
            canReadVideoLayout.setVisibility(View.GONE);
            TextView text = (TextView) currentView.findViewById(R.id.destroyedVipTextView);
            text.setText(R.string.text_destroyed_video);

            View btnVideo = currentVideoView.findViewById(R.id.btnVideo);
            btnVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the wording of the destroyed overlay: a female user without verification is asked to
     * verify, a male user is asked to join VIP, and anyone else gets the plain destroyed overlay
     * used for VIPs instead.
     */
    private void showNoVipDestroyedView() {
        destroyedLayout.setVisibility(View.VISIBLE);

        if (albumBean.getResource().getResource_type() == TYPE_IMAGE) {
            if (isFemale() && !isIdentify()) {

                TextView txt_see_time = (TextView) currentView.findViewById(R.id.txt_see_time);
                txt_see_time.setText(R.string.text_destroyed_see_time_female);
                TextView btn = (TextView) currentView.findViewById(R.id.vip_btn);
                btn.setText(R.string.text_verify_now);
            } else {
                if (isMale()) {
                    TextView txt_see_time = (TextView) currentView.findViewById(R.id.txt_see_time);
                    txt_see_time.setText(R.string.text_destroyed_join_vip_time);
                    TextView btn = (TextView) currentView.findViewById(R.id.vip_btn);
                    btn.setText(R.string.text_join_vip);
                } else {
                    destroyedLayout.setVisibility(View.GONE);
                    vipDestroyedLayout.setVisibility(View.VISIBLE);
                    TextView text = (TextView) currentView.findViewById(R.id.destroyedVipTextView);
                    text.setText(R.string.text_destroyed_photo);
                }
            }
        } else {


            // Video pages hide the read overlay and the see-time line before the same gender
            // branches run as for photos.
            canReadVideoLayout.setVisibility(View.GONE);
            TextView des = (TextView) currentVideoView.findViewById(R.id.txt_destroy_type);

            des.setText(R.string.text_destroyed_video);
            TextView txt_see_time = (TextView) currentVideoView.findViewById(R.id.txt_see_time);
            txt_see_time.setVisibility(View.GONE);
            if (isFemale() && !isIdentify()) {

                TextView btn = (TextView) currentView.findViewById(R.id.vip_btn);
                btn.setText(R.string.text_verify_now);
            } else {
                if (isMale()) {
                    TextView txt_see_time1 = (TextView) currentView.findViewById(R.id.txt_see_time);
                    txt_see_time1.setText(R.string.text_destroyed_join_vip_time);
                    TextView btn = (TextView) currentView.findViewById(R.id.vip_btn);
                    btn.setText(R.string.text_join_vip);
                } else {
                    destroyedLayout.setVisibility(View.GONE);
                    vipDestroyedLayout.setVisibility(View.VISIBLE);
                    TextView text = (TextView) currentView.findViewById(R.id.destroyedVipTextView);
                    text.setText(R.string.text_destroyed_video);
                }
            }
        }
    }

    private void hideDestroyedView() {
        vipDestroyedLayout.setVisibility(View.GONE);
        destroyedLayout.setVisibility(View.GONE);
    }

    /**
     * The button sends male users to the VIP screen and everyone else to verification. It also
     * sets the countdown length: VIP males and verified females get 6, which ends the view on the
     * seventh one-second tick; everyone else gets 2, which ends it on the third tick.
     */
    private void initVip(TextView view) {
        view.setOnClickListener(v -> {
            if (isMale()) {
                Navigator.goVip(mContext);
            } else {
                Navigator.goCertificationActivity(this);
            }
        });

        // && binds tighter than ||, so this reads as (VIP and male) or (verified and female).
        if (isVip() && isMale() || isIdentify() && isFemale()) {
            seeTime = 6;
        } else {
            seeTime = 2;
        }

    }

    private boolean isFemale() {
        // Compares the cached gender with a fixed label; a null gender from the cache would throw
        // here, since equals is called on it.
        return UserCacheUtil.getGender().equals("女");
    }

    private boolean isIdentify() {
        // Any non-empty verification value counts as verified; isVip below treats the VIP value
        // the same way.
        return !TextUtils.isEmpty(UserCacheUtil.getIdentifi());
    }

    private boolean isMale() {
        return UserCacheUtil.getGender().equals("男");
    }

    private boolean isVip() {
        return !TextUtils.isEmpty(UserCacheUtil.getVip());
    }

    /**
     * Opens the pay panel at the video price; confirming it arrives in onPayStateChanged.
     */
    private void paymentClickVideo(View view) {
        PayConfig config = new PayConfig.Builder()
                .payCoin(mVideoPayCoin)
                .payItem(PayConfig.PayItem.RED_PACKET_VIDEO)
                .build();
        payPanel.configPay(config).open(getSupportFragmentManager());
    }

    /**
     * 付费
     */
    private void paymentClickPhoto(View view) {

        PayConfig config = new PayConfig.Builder()
                .payCoin(mPhotoPayCoin)
                .payItem(PayConfig.PayItem.RED_PACKET_PHOTO)
                .build();
        payPanel.configPay(config).open(getSupportFragmentManager());
    }

    /**
     * Called when a new page is selected while a video page was active: it puts back the cover and
     * play button, hides the player and clears currentVideoView, so the next video page starts
     * fresh. A null path means a burned entry, so the placeholder is shown instead of the cover.
     */
    private void resetVideoView() {
        PhotoView photoView = currentVideoView.findViewById(R.id.photoView);
        ImageView btnVideo = currentVideoView.findViewById(R.id.btnVideo);
        photoView.setVisibility(View.VISIBLE);
        btnVideo.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.INVISIBLE);
        if (albumBean.getResource().getPath() == null) {
            photoView.setImageResource(R.mipmap.icon_default_placeholder);
        } else {
            UIUtil.loadImg(this, albumBean.getResource().getCover(), photoView, R.mipmap.icon_default_placeholder);
        }
        currentVideoView = null;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the end of playback matters here: the owner's videos and entries that aren't
        // read-and-burn get the play overlay back, while a read-and-burn video is replaced by the
        // placeholder and the destroyed overlay.
        switch (playbackState) {
            case Player.STATE_ENDED: {
                //阅后即焚的视频看完后销毁，其余情况恢复遮罩层
                if (mIsSelfAlbum || albumBean.getType() != 2) {
                    canReadVideoLayout.setVisibility(View.VISIBLE);
                } else {
                    photoView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                    photoView.setImageResource(R.mipmap.icon_default_placeholder);
                    showDestroyedView();
                }
            }
            break;
        }
    }

    /**
     * Makes the current page the active video page, releases any earlier player and builds a new
     * controller with this page's cover and player views. The media path is handed to the
     * controller only when it is non-empty, so a burned video never gets a player source.
     */
    private void previewVideo() {
        currentVideoView = currentView;
        photoView = currentVideoView.findViewById(R.id.photoView);
        canReadVideoLayout = currentView.findViewById(R.id.ll_can_read_video_layout);
        canReadVideoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent40));
        videoView = currentView.findViewById(R.id.player_view);
        videoView.setVisibility(View.INVISIBLE);
        if (playerController != null) {
            playerController.release();
        }
        playerController = new PlayerController(this);
        playerController.setCoverView(photoView);
        playerController.setPlayerView(videoView);
        playerController.listener(this);
        if (!TextUtils.isEmpty(albumBean.getResource().getPath())) {
            playerController.initPlayerManager(albumBean.getResource().getPath());
        }

        ImageView btnVideo = currentView.findViewById(R.id.btnVideo);
        if (mIsSelfAlbum) {
            canReadVideoLayout.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.VISIBLE);
            btnVideo.setVisibility(View.VISIBLE);
            if (albumBean.getType() == 1) {
                txt_readed_destroy.setChecked(false);
            } else {
                txt_readed_destroy.setChecked(true);
            }
            // The owner sees the cover straight from the list only for a normal, unpaid entry;
            // otherwise the cover is fetched again from user/photo/<id>.
            if (albumBean.getType() == 1 && albumBean.getPayment_type() == null) {
                UIUtil.loadImg(this, albumBean.getResource().getCover(), photoView);
            } else {
                mHttpModeBase.xGet("user/photo/" + albumBean.getId(), null, new NormalResultCallbak() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject data = new JSONObject(result);
                            if (data.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                                AlbumBean albumBean = FastJsonTools.getPerson(data.optString("data"), AlbumBean.class);

                                UIUtil.loadImg(AlbumPreviewActivity.this, albumBean.getResource().getCover(), photoView);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } else {
            // An empty path means another user's video was burned or is not available, so neither
            // the overlay nor the play button shows.
            if (TextUtils.isEmpty(albumBean.getResource().getPath())) {
                btnVideo.setVisibility(View.GONE);
                canReadVideoLayout.setVisibility(View.GONE);
                photoView.setImageResource(R.mipmap.icon_default_placeholder);
            } else {

                UIUtil.loadImg(AlbumPreviewActivity.this, albumBean.getResource().getCover(), photoView);

                btnVideo.setVisibility(View.VISIBLE);
                canReadVideoLayout.setVisibility(View.VISIBLE);
            }
        }

        // Pressing play hides the overlay and clears its tint. For the owner it plays at once; for
        // anyone else it first fetches user/photo/<id>, plays on success and sets isUpdate so the
        // caller reloads the album.
        btnVideo.setOnClickListener(v -> {
            canReadVideoLayout.setVisibility(View.GONE);
            canReadVideoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            if (mIsSelfAlbum) {
                playVideo(albumBean.getResource().getPath());
            } else {
                mHttpModeBase.xGet("user/photo/" + albumBean.getId(), null, new NormalResultCallbak() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject data = new JSONObject(result);
                            if (data.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {

                                isUpdate = true;
                                AlbumBean albumBean = FastJsonTools.getPerson(data.optString("data"), AlbumBean.class);

                                playVideo(albumBean.getResource().getPath());
                                // A read-and-burn video has its path and cover cleared in this
                                // activity's own entry and written back to the list, so returning
                                // to this page shows it as destroyed.
                                if (albumBean.getType() == 2) {
                                    ResourceBean resourceBean = AlbumPreviewActivity.this.albumBean.getResource();
                                    resourceBean.setPath(null);
                                    resourceBean.setCover(null);
                                    AlbumPreviewActivity.entries.set(position, AlbumPreviewActivity.this.albumBean);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }

        });
    }

    /**
     * Swaps the cover and play button for the player view and starts the controller, which already
     * holds the path given to it in previewVideo.
     */
    final void playVideo(String videoUrl) {
        PhotoView photoView = currentView.findViewById(R.id.photoView);
        photoView.setVisibility(View.GONE);
        ImageView btnVideo = currentView.findViewById(R.id.btnVideo);
        btnVideo.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        playerController.startPlayUrl();
    }

    /**
     * Loads the photo for the current page. The owner sees normal unpaid photos from the list path
     * and all others fetched again from user/photo/<id>. Other viewers get the list path directly,
     * except read-and-burn photos, which also get the press-to-view layer.
     */
    private void previewImage() {
        photoView = (PhotoView) currentView.findViewById(R.id.photoView);
        if (mIsSelfAlbum) {
            if (albumBean.getType() == 1) {
                txt_readed_destroy.setChecked(false);
            } else {
                txt_readed_destroy.setChecked(true);
            }
            if (albumBean.getType() == 1 && albumBean.getPayment_type() == null) {
                UIUtil.loadImg(AlbumPreviewActivity.this, albumBean.getResource().getPath(), photoView);
            } else {
                mHttpModeBase.xGet("user/photo/" + albumBean.getId(), null, new NormalResultCallbak() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject data = new JSONObject(result);
                            if (data.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                                MediaBean mediaBean = FastJsonTools.getPerson(data
                                        .optJSONObject("data").optString("resource"), MediaBean.class);
                                if (StringUtils.isEmpty(mediaBean.getPath()))
                                    return;
                                UIUtil.loadImg(AlbumPreviewActivity.this, mediaBean.getPath(), photoView);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } else {
            //阅后即焚
            if (albumBean.getType() == 2) {
                if (albumBean.getResource().getPath() == null) {
                    photoView.setImageResource(R.mipmap.icon_default_placeholder);
                } else {
                    UIUtil.loadImg(AlbumPreviewActivity.this, albumBean.getResource().getPath(), (PhotoView) photoView);

                }
                otherPhoto();
            } else {
                UIUtil.loadImg(AlbumPreviewActivity.this, albumBean.getResource().getPath(), (PhotoView) photoView);
            }
        }
    }

    /**
     * Turns the read overlay into a press-and-hold control: a long press starts viewing and
     * lifting the finger ends it. Returning true consumes every touch, so the photo underneath
     * gets no gestures while the overlay is up.
     */
    private void otherPhoto() {
        canReadLayout.setVisibility(View.VISIBLE);
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                LogUtil.d(e.toString());
                startViewPhoto();
                super.onLongPress(e);
            }
        });

        canReadLayout.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                endViewPhoto();
            }
            return true;
        });
    }

    /**
     * Ends a viewing session at most once, whether the countdown ran out, the finger was lifted,
     * the pager scrolled or a new page was selected. It stops the timer, clears the entry's path
     * in the shared list so it counts as burned, and shows the destroyed overlay with the
     * placeholder image.
     */
    private void endViewPhoto() {
        // Guards against a second call, for example the ACTION_UP that follows the countdown's own
        // call.
        if (!isViewing) {
            return;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isViewing = false;
        AlbumBean album = albumBean;
        album.getResource().setPath(null);
        AlbumPreviewActivity.entries.set(position, album);
        showDestroyedView();
        canReadLayout.setVisibility(View.GONE);
        timeTextView.setVisibility(View.GONE);
        UIUtil.loadImg(this, album.getResource().getPath(), photoView, R.mipmap.icon_default_placeholder);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A countdown cut by onStop goes on with the ticks it had left, so the photo still burns.
        if (timer != null) {
            startTimer();
        }
    }

    /**
     * Entry for the current page; onPageSelected and the 261 reply set it and all preview helpers
     * read it.
     */
    AlbumBean albumBean;

    /**
     * isViewing is set before the request so that an early release, which calls endViewPhoto and
     * clears it, is seen when the reply arrives: the image is then not shown and the countdown
     * does not start.
     */
    private void startViewPhoto() {
        isViewing = true;
        mHttpModeBase.xGet("user/photo/" + albumBean.getId(), null, new NormalResultCallbak() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    if (data.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        MediaBean mediaBean = FastJsonTools.getPerson(data
                                .optJSONObject("data").optString("resource"), MediaBean.class);
                        if (StringUtils.isEmpty(mediaBean.getPath())) {
                            return;
                        }
                        // The drawable loads asynchronously, so isViewing is checked again when it
                        // is ready; a session that has already ended keeps its placeholder.
                        Glide.with(photoView).load(mediaBean.getPath()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                if (isViewing) {
                                    photoView.setImageDrawable(drawable);
                                }
                            }
                        });

                        // Marks the album changed and sets isUpdate, since the server has now
                        // counted the view, even when the session ended before the reply.
                        AlbumPreviewActivity.entries.set(position, albumBean);
                        adapter.notifyDataSetChanged();
                        isUpdate = true;//已经请求了服务器那么相册要刷新
                        if (!isViewing) {
                            return;
                        }
                        canReadLayout.setVisibility(View.GONE);
                        destroyedLayout.setVisibility(View.GONE);
                        startTimer();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Ticks once a second starting at once; each tick posts seeTime + 1 to the time label, as read
     * when the main thread runs the post. When seeTime is 0 it posts endViewPhoto and stops
     * counting down; otherwise it decrements. With seeTime 2 the third tick ends the view, about
     * two seconds in. The count runs on the timer thread and every view change is posted to the
     * main looper.
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    timeTextView.setVisibility(View.VISIBLE);
                    String text = String.valueOf(seeTime + 1);
                    timeTextView.setText(text);
                    LogUtil.e(text);
                });

                if (seeTime == 0) {
                    new Handler(Looper.getMainLooper()).post(() -> endViewPhoto());
                    return;
                }


                seeTime--;
            }
        }, 0, 1000);
    }

    /**
     * Countdown label; startTimer shows it and endViewPhoto hides it.
     */
    private TextView timeTextView;
    /**
     * Running countdown; null after endViewPhoto, so onStart restarts only a countdown that was
     * interrupted.
     */
    private Timer timer;

    /**
     * Index of the current page, used to index entries in replies and click handlers.
     */
    int position;
    /**
     * Set whenever the server side may have changed (view, play or reload); onBackPressed then
     * returns the list.
     */
    boolean isUpdate = false;
    /**
     * Remaining ticks of the burn countdown, reset by initVip on every preview.
     */
    private int seeTime = 0;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 261:
                hideLoading();
                try {

                    JSONObject dataObj = new JSONObject((String) msg.obj);
                    if (dataObj.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // The reloaded list replaces entries, and preview runs again with the
                        // entry at the same position.
                        entries = FastJsonTools.getPersons(dataObj.optString("data"), AlbumBean.class);
                        albumBean = entries.get(position);
                        isUpdate = true;
                        preview();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 257:
                try {

                    JSONObject dataObj = new JSONObject((String) msg.obj);
                    if (dataObj.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // Burn-toggle reply; isChange makes onDestroy post the refresh event.
                        isChange = true;
                        ToastUtil.show(mContext, "修改成功");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 259:
                try {

                    JSONObject dataObj = new JSONObject((String) msg.obj);
                    if (dataObj.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // Delete reply: the refresh event is posted before this screen finishes.
                        EventBusUtils.post(new EventMessage<>(1012));
                        finish();
                        ToastUtil.show(mContext, "删除成功");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 258: {
                hideLoading();
                try {
                    JSONObject dataObj = new JSONObject((String) msg.obj);
                    if (dataObj.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        JSONObject object = new JSONObject(dataObj.optString("data"));
                        boolean isPaid = object.optBoolean("is_pay");
                        final AlbumBean message = entries.get(position);
                        if (isPaid) {
                            View view = getCurrentView(position);
                            refreshPaymentUI(view, message);
                        } else {
                            message.setPayed(true);
                            AlbumPreviewActivity.entries.set(position, message);
                            closePaymentUI();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 260: {
                hideLoading();
                try {
                    JSONObject dataObj = new JSONObject((String) msg.obj);
                    if (dataObj.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        final AlbumBean message = entries.get(position);
                        // Pay reply: the entry is marked payed so preview skips the payment check,
                        // then the whole album is reloaded through code 261.
                        message.setPayed(true);
                        AlbumPreviewActivity.entries.set(position, message);
                        closePaymentUI();
                        refreshPhotos();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
        return false;
    }

    /**
     * Fetches the album of userId again; the reply goes to case 261, which replaces entries and
     * calls preview.
     */
    private void refreshPhotos() {
        showLoading();
        mHttpModeBase.xGet(261, "user/photo", UrlUtils.userPhoto(userId), false);
    }

    /**
     * True from the press that starts a burn view until endViewPhoto; replies and image loads
     * check it to drop late results.
     */
    private boolean isViewing = false;

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_album_image_preview);
        BarUtils.setStatusBarLightMode(AlbumPreviewActivity.this, true);
        mIsSelfAlbum = userId != 0 && UserCacheUtil.getId() == userId;
        views = new SparseArray<>(3);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        txt_size = (TextView) findViewById(R.id.txt_size);
        txt_delete = findViewById(R.id.txt_delete);
        txt_readed_destroy = (CheckBox) findViewById(R.id.txt_status_text);
        timeTextView = findViewById(R.id.txt_time);
        payPanel = PayPanel.init(this).configUI().listener(this);
        adapter = new MMPagerAdapter();

    }

    @Override
    protected void initListener() {
        setListener();
    }

    /**
     * 在这里为界面绑定数据
     */
    @Override
    public void initView() {

        if (!mIsSelfAlbum) {
            txt_delete.setVisibility(View.GONE);
            txt_readed_destroy.setVisibility(View.GONE);
        } else {
            txt_delete.setVisibility(View.VISIBLE);
            txt_readed_destroy.setVisibility(View.VISIBLE);
        }
        txt_size.setText((currentPosition + 1) + "/" + entries.size());

        viewPager.setAdapter(adapter);//将适配器与viewpager绑定
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (currentPosition == 0) {
            viewPager.post(() -> pageChangeListener.onPageSelected(0));
        } else {
            viewPager.setCurrentItem(currentPosition);
            pendingPreviewInitialMedia = true;
        }
    }

    @Override
    public void initData() {
        // Paints the window background black behind the pager.
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(getResources().getColor(R.color.black));
    }

    /**
     * 注册监听器
     */
    private void setListener() {

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The checkbox state is read after the click has toggled it: checked sends type 2
        // (read-and-burn) and unchecked sends type 1; the reply arrives as code 257.
        txt_readed_destroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_readed_destroy.isChecked()) {
                    mHttpModeBase.xPut(257, "user/photo/" + entries.get(position).getId(), UrlUtils.photoType(2), false);
                } else {
                    mHttpModeBase.xPut(257, "user/photo/" + entries.get(position).getId(), UrlUtils.photoType(1), false);
                }

            }
        });

        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog warns about losing verification when the entry's real_type is "1";
                // confirming sends the delete with reply code 259.
                NiceDialog.init().setLayoutId(R.layout.dialog_delete).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        if (TextUtils.equals("1", entries.get(position).getReal_type())) {
                            holder.setText(R.id.dialogTextContentTextView, "删除这张照片，你将会被撤销认证状态，确认删除吗？");
                        } else {
                            holder.setText(R.id.dialogTextContentTextView, "确认删除这张照片吗？");
                        }
                        holder.setOnClickListener(R.id.dialogTextCancelTextView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.dialogTextConfirmTextView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                mHttpModeBase.xDelete(259, "user/photo/" + entries.get(position).getId(), UrlUtils.photoType(1), false);
                            }
                        });
                    }
                }).setOutCancel(true).show(getSupportFragmentManager());


            }
        });
    }


    /**
     * ViewPager页面切换监听器
     */
    final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A running view belongs to the page being left, so it ends before albumBean and
            // position move to the new page.
            if (isViewing) {
                // endViewPhoto writes into entries at the old position, so it must run while
                // position still points at the page being left.
                endViewPhoto();
            }
            currentView = getCurrentView(position);
            albumBean = AlbumPreviewActivity.entries.get(position);

            // No view yet means the pager has not built this page; albumBean is already set, and
            // instantiateItem runs preview later when pendingPreviewInitialMedia is set.
            if (currentView == null) {
                return;
            }

            if (currentVideoView != null) {//每回选择都重置当前的视频播放窗口
                resetVideoView();
            }
            // Stops any countdown of the page left behind so it can't fire on the new page.
            if (timer != null) {
                timer.cancel();
            }
            AlbumPreviewActivity.this.position = position;
            txt_size.setText((position + 1) + "/" + entries.size());
            preview();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag that settles ends any burn view still in progress.
            if (state == ViewPager.SCROLL_STATE_IDLE && isViewing) {
                endViewPhoto();
            }
        }
    };

    /**
     * Builds one page per entry, inflating the photo or video layout by resource type, and records
     * each page in views so the activity can find the current page by position.
     */
    private class MMPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Returns 0 once onDestroy has cleared entries, so the pager shows no pages.
            return entries == null ? 0 : entries.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AlbumBean album = entries.get(position);
            View itemView;
            if (album.getResource().getResource_type() == 1) {
                itemView = LayoutInflater.from(AlbumPreviewActivity.this).inflate(R.layout.preview_photo, null);

            } else {
                itemView = LayoutInflater.from(AlbumPreviewActivity.this).inflate(R.layout.preview_video, null);
            }
            container.addView(itemView);
            // Overwrites whatever page last used this slot; only live neighbours are kept, as
            // explained at views.
            views.put(position % 3, itemView);

            // Runs the first preview once, for the page ViewPager builds first in its layout pass.
            if (pendingPreviewInitialMedia) {
                AlbumPreviewActivity.this.position = position;
                preview();
                pendingPreviewInitialMedia = false;
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }


    /**
     * Set in onPause when a video was playing, so onResume prepares it again.
     */
    private boolean videoStopped;

    /**
     * Playback stops when the activity leaves the foreground and a video that was playing is
     * prepared again in onResume; the player is released only in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (playerController != null) {
            // Reads the state before stop so that only a video that was buffering or playing gets
            // prepared again.
            int state = videoView.getPlayer().getPlaybackState();
            videoStopped = state == Player.STATE_BUFFERING || state == Player.STATE_READY;
            playerController.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        payPanel.onResume();
        // stop() keeps the media and position, so prepare() goes on from where the video stopped.
        if (videoStopped) {
            videoStopped = false;
            videoView.getPlayer().prepare();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerController != null) {
            playerController.release();
        }
        payPanel.onDestroy();
        // The static list is dropped here, unless the screen is only recreated (rotation). When
        // isUpdate is set, onBackPressed has already put it into the result intent.
        if (isFinishing()) entries = null;
        if (isChange) {
            EventBusUtils.post(new EventMessage<>(1012));
        }
    }

    /**
     * 启动
     */
    public static void startActivityForResult(Activity activity, int requestCode, List<AlbumBean> message, int current, int user_id, int photoPayCoin, int videoPayCoin) {
        if (message == null || message.isEmpty()) {
            Log.w(AlbumPreviewActivity.class.getSimpleName(), "message is null or empty");
            return;
        }

        entries = message;
        currentPosition = current;
        userId = user_id;
        mPhotoPayCoin = photoPayCoin;
        mVideoPayCoin = videoPayCoin;

        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Without isUpdate no result is set, so the caller gets the default canceled result and
        // keeps its own list.
        if (isUpdate) {
            Intent data = new Intent();
            data.putExtra(EXTRA_NEW_ENTRIES, (Serializable) entries);
            setResult(Activity.RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
