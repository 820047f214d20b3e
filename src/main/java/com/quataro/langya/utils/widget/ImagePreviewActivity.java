/*
 * Full-screen pager that shows a list of limited-access media, handed over through static fields
 * by startActivity instead of the Intent. startActivity stores the list and start index,
 * initContentView builds a ViewPager on MMPagerAdapter, and each selected page goes through
 * onPageSelected, preview and previewImage. previewImage rebinds the shared view fields to that
 * page and sets its labels through initView. A burn-after-reading photo (type 2) is fetched from
 * the server on long press, shown for seeTime (set by initVip), and then its destroyed layout is
 * shown. The one countDownTimer is cancelled on page change and onStop, and restarted by onStart.
 */
package com.quataro.langya.utils.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.bean.MediaBean;
import com.quataro.langya.bean.UserDetailsBean;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.NormalResultCallbak;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.utils.BarUtils;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseActivity {

    ImageView iv_left;
    /**
     * photoView, the two layouts, mediaBean and photoLimitBean are rebound by previewImage to the
     * page most recently previewed; startTimer's onFinish reads photoView and mediaBean from here.
     */
    PhotoView photoView;
    LinearLayout ll_can_read;//可查看状态布局
    LinearLayout ll_readed_destory;//阅后即焚布局
    MediaBean mediaBean;
    UserDetailsBean.PhotoLimitBean photoLimitBean;
    private MMPagerAdapter adapter;
    private ViewPager viewPager;

    private TextView txt_size;
    private TextView txt_time;
    /**
     * Index of the page most recently previewed; previewImage copies it into a local so the server
     * reply writes the right list slot.
     */
    private int position;
    /**
     * Set when starting at a non-zero index; the first instantiateItem call then previews that
     * page itself and clears the flag.
     */
    private boolean pendingPreviewInitialMedia;

    CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds, 3000 or 6000, chosen by initVip each time a page is bound.
     */
    private int seeTime;

    // 媒体列表
    private static List<UserDetailsBean.PhotoLimitBean> entries;
    // 当前所在位置
    private static int currentPosition = -1;
    /**
     * Value of resource_type meaning an image; preview and instantiateItem treat every other value
     * as video.
     */
    private int TYPE_IMAGE=1;
    final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Pages are cached under position % 3; with at most the current page and one neighbour
            // on each side alive, e.g. 4, 5, 6 map to 1, 2, 0 without clashing.
            View view = views.get(position % 3);//所得到的view,其实就是那个子项的布局
            if (view == null) {
                return;
            }
            if (currentVideoView != null) {
                resetVideoView(currentVideoView);
                currentVideoView = null;
            }

            // Cancelled here because onFinish works on the shared fields, which preview is about
            // to move to the new page.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            ImagePreviewActivity.this.position = position;
            UserDetailsBean.PhotoLimitBean entry = adapter.getEntry(position);

            txt_size.setText((position + 1) + "/" + entries.size());
            txt_time.setVisibility(View.GONE);
            preview(view, entry);


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    // 用于缓存已经加载的view
    private SparseArray<View> views;

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_preview_activity);
        BarUtils.setStatusBarLightMode(this, true);
        views = new SparseArray<>(3);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        txt_size= (TextView) findViewById(R.id.txt_size);
        txt_time= (TextView) findViewById(R.id.txt_time);
        txt_size.setText((currentPosition + 1) + "/" + entries.size());
        //多显示一个界面,超过一个界面的时候是要滑动才会刷新页面的,数字变化
        adapter = new MMPagerAdapter(entries);
        viewPager.setAdapter(adapter);
        // ViewPager raises limits below 1 to 1, so one neighbour on each side stays built.
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(pageChangeListener);

        //      ImagePreviewActivity.currentPosition==0时，不会触发 onPageSelected，需要手动调用
        if (currentPosition == 0) {
            // Posted so it runs after the first layout has inflated page 0 and put it in views.
            viewPager.post(() -> pageChangeListener.onPageSelected(0));
        } else {
            // setCurrentItem fires onPageSelected before any page is inflated, so that call
            // returns at the null check; the flag below makes the page preview once built.
            viewPager.setCurrentItem(currentPosition);
            pendingPreviewInitialMedia = true;
        }

        setOnlistener();

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept when the screen is only recreated (rotation): the new instance reads it again.
        if (isFinishing()) entries=null;
    }

    public static void startActivity(Context context, List<UserDetailsBean.PhotoLimitBean> entries, int current) {

        // Nothing is started for a null or empty list, so the activity can rely on entries being
        // non-empty.
        if (entries == null || entries.isEmpty()) {
            Log.w(ImagePreviewActivity.class.getSimpleName(), "media is null or empty");
            return;
        }
        //把列表放进全局，避免通过Intent传递
        ImagePreviewActivity.entries = entries;
        ImagePreviewActivity.currentPosition = current;

        // The list is kept by reference, so entries.set in the long-press reply also changes the
        // caller's list.
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        context.startActivity(intent);
    }



    @Override
    public void initData() {

    }


    public void onClick(View view){
    }

    // 加载预览
    private void preview(View view, UserDetailsBean.PhotoLimitBean entry) {
        // Only the first resource's type decides; an entry with an empty resource list is not
        // handled here.
        if (entry.getResource().get(0).getResource_type() == TYPE_IMAGE) {//说明是图片
            previewImage(view, entry);
        } else {
            previewVideo(view, entry);
        }
    }
    // 重置视频视图
    private void resetVideoView(View vview) {

    }

    private void previewVideo(View view, UserDetailsBean.PhotoLimitBean entry) {

    }
    private void playVideo(View view,String Url) {

    }

    private void previewImage(View view, final UserDetailsBean.PhotoLimitBean entry){
        // Captured now, because position changes if the user swipes before the server replies.
        final int page = position;
        photoLimitBean = entry;
        mediaBean = entry.getResource().get(0);
        photoView = view.findViewById(R.id.photoView);
        ll_can_read=view.findViewById(R.id.ll_can_read_layout);
        ll_readed_destory=view.findViewById(R.id.ll_destroyed_layout);
        // Runs after mediaBean is set above, since initView reads that field to tell a burned
        // photo from an unseen one.
        initView(view,entry);
        UIUtil.loadImg(this,mediaBean.getPath(),photoView, R.mipmap.icon_default_placeholder);

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The request goes out only for a burn-after-reading entry whose destroyed layout
                // is hidden, so an already burned photo is not fetched again.
                if (entry.getType()==2 && ll_readed_destory.getVisibility()==View.GONE) {//如果是阅后即焚，且没有阅读过
                    mHttpModeBase.xGet("user/photo/" + entry.getId(), null, new NormalResultCallbak() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // Any other code, a JSON error or an empty path leaves the page as
                                // it was, with no countdown.
                                if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                                    MediaBean data = FastJsonTools.getPerson(object.optJSONObject("data").optString("resource"), MediaBean.class);
                                    if (!StringUtils.isEmpty(data.getPath())) {
                                        // A swipe before this reply moves the fields to another
                                        // page, so the pressed page's own are used.
                                        PhotoView photoView = (PhotoView) v;
                                        MediaBean mediaBean = entry.getResource().get(0);
                                        LinearLayout ll_can_read = view.findViewById(R.id.ll_can_read_layout);
                                        LinearLayout ll_readed_destory = view.findViewById(R.id.ll_destroyed_layout);
                                        UIUtil.loadImg(ImagePreviewActivity.this, data.getPath(), photoView, R.mipmap.icon_default_placeholder);
                                        // 标记为已查看
                                        mediaBean.setPath(null);
                                        List<MediaBean> resource = entry.getResource();
                                        resource.add(0, mediaBean);
                                        entry.setResource(resource);
                                        // Subscribers to event 1002 receive the whole updated
                                        // list.
                                        entries.set(page, entry);
                                        EventBusUtils.post(new EventMessage<>(1002, entries));
                                        // The default getItemPosition keeps existing pages, so the
                                        // picture just loaded stays on screen.
                                        adapter.notifyDataSetChanged();
                                        // Both layouts are hidden while viewing, so the photo is
                                        // uncovered until the countdown ends.
                                        ll_can_read.setVisibility(View.GONE);
                                        ll_readed_destory.setVisibility(View.GONE);
                                        startTimer(ll_can_read, ll_readed_destory);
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

                // The long press is consumed for every entry, burnable or not.
                return true;
            }
        });
    }

    private void startTimer(LinearLayout ll_can_read, LinearLayout ll_readed_destory) {
        // Ticks once a second over seeTime ms; the instance is kept in countDownTimer so page
        // changes, onStop and onStart can reach it.
        countDownTimer=new CountDownTimer(seeTime, 1000) {  //总时长，多长时间更新一次
            @Override
            public void onTick(long millisUntilFinished) {//这里就是表示更新一次显示的内容
                txt_time.setVisibility(View.VISIBLE);
                // Subtracting 1 keeps the shown number under the full seconds: for 3000 ms the
                // first tick shows at most 2, then 1, then 0.
                txt_time.setText(""+((millisUntilFinished-1)/1000));
            }

            @Override
            public void onFinish() {
                // Shows the destroyed overlay and reloads photoView from mediaBean, which for the
                // page just viewed is the resource whose path was set to null.
                ll_readed_destory.setVisibility(View.VISIBLE);
                ll_can_read.setVisibility(View.GONE);
                UIUtil.loadImg(ImagePreviewActivity.this,mediaBean.getPath(),photoView, R.mipmap.icon_default_placeholder);
                txt_time.setVisibility(View.GONE);
                // Cleared so onStart does not rerun a finished countdown.
                countDownTimer = null;
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelled when the activity leaves the screen, so the burn does not complete in the
        // background; onStart runs it again.
        if(countDownTimer!=null)countDownTimer.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A countdown cut short by onStop starts over, so the photo still burns.
        if(countDownTimer!=null)countDownTimer.start();
    }

    /**
     * Labels read "photo" or "video" by the first resource's type; for types other than 2 both
     * layouts keep their layout-file visibility.
     */
    public void initView(View view, UserDetailsBean.PhotoLimitBean entry) {
        LinearLayout ll_can_read=view.findViewById(R.id.ll_can_read_layout);
        LinearLayout ll_readed_destory=view.findViewById(R.id.ll_destroyed_layout);

        TextView txt_cansee_type=view.findViewById(R.id.txt_cansee_type);
        TextView txt_destory_type=view.findViewById(R.id.txt_destroy_type);
        TextView txt_vip_see_time=view.findViewById(R.id.txt_see_time);
        TextView vip_btn=view.findViewById(R.id.vip_btn);
        initVip(vip_btn,txt_vip_see_time);
        if(entry.getResource().get(0).getResource_type()==TYPE_IMAGE){//说明是图片
            txt_cansee_type.setText("阅后即焚照片");
            txt_destory_type.setText("照片已焚毁");
        }else{
            txt_cansee_type.setText("阅后即焚视频");
            txt_destory_type.setText("视频已焚毁");
        }
        if(entry.getType()==2){//属于阅后即焚
                // A null path marks a photo that was already viewed, as set in the long-press
                // reply.
                if(mediaBean.getPath()==null){//已焚毁
                    ll_readed_destory.setVisibility(View.VISIBLE);
                    ll_can_read.setVisibility(View.GONE);
                }else{//没看过
                    ll_readed_destory.setVisibility(View.GONE);
                    ll_can_read.setVisibility(View.VISIBLE);
                }
        }

    }

    /**
     * Also wires the VIP button to the VIP screen on every call, since each page has its own
     * button.
     */
    private void initVip(TextView vip_btn, TextView txt_vip_see_time) {
        vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.goVip(mContext);
            }
        });
        // Men without VIP and women without identification get 3 s and the upgrade prompt;
        // everyone else, including a gender matching neither string, gets 6 s with the prompt
        // hidden.
        if((StringUtils.isEmpty(UserCacheUtil.getVip()) && UserCacheUtil.getGender().equals("男")) || (StringUtils.isEmpty(UserCacheUtil.getIdentifi()) && UserCacheUtil.getGender().equals("女"))){//非会员或未认证用户
            seeTime = 3*1000;
            txt_vip_see_time.setVisibility(View.VISIBLE);
            vip_btn.setVisibility(View.VISIBLE);
        }else{
            seeTime=6*1000;
            txt_vip_see_time.setVisibility(View.GONE);
            vip_btn.setVisibility(View.GONE);
        }
    }

    private void setOnlistener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private View currentVideoView;

    /**
     * Builds one page per list entry; the view itself is the key object, which isViewFromObject
     * checks by identity.
     */
    private class MMPagerAdapter extends PagerAdapter {

        private List<UserDetailsBean.PhotoLimitBean> medias;

        public MMPagerAdapter(List<UserDetailsBean.PhotoLimitBean> medias) {
            this.medias = medias;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            UserDetailsBean.PhotoLimitBean entry = medias.get(position);
            View view;
            if (entry.getResource().get(0).getResource_type()==TYPE_IMAGE) {//说明是图片
                view  = LayoutInflater.from(ImagePreviewActivity.this)
                        .inflate(R.layout.preview_photo, null);
            } else {
                view = LayoutInflater.from(ImagePreviewActivity.this)
                        .inflate(R.layout.preview_video, null);

            }
            container.addView(view);
            // Overwrites whatever page earlier held this slot, so views only tracks the most
            // recent page per remainder.
            views.put(position % 3, view);
            // Previewed here rather than in onPageSelected, which ran before this page existed.
            if (pendingPreviewInitialMedia) {
                ImagePreviewActivity.this.position = position;
                preview(view, entry);
                pendingPreviewInitialMedia = false;
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The views cache keeps its entry until a page with the same position % 3 replaces it.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list shows no pages rather than failing.
            return medias == null ? 0 : medias.size();
        }

        public UserDetailsBean.PhotoLimitBean getEntry(int position) {
            return medias.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
