/*
 * Shows a full-screen popup that pages through a list of resources. Each resource gets one view,
 * built up front: a looping VideoView for type 2 or a .gif path, and otherwise a zoomable
 * PhotoView loaded through the ImageLoader at size 1080. Selecting a page updates the "n/total"
 * label and resumes only that page's video while pausing the others. Dismissing the popup releases
 * every player and restores the activity window's alpha. The popup is kept in a static field so
 * that image taps can dismiss it.
 */
package com.quataro.langya.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.utils.video.HVideoController;
import com.quataro.langya.app.utils.video.VideoProgressManager;
import com.quataro.uilibs.widget.image.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：预览图片和视频帮助类
 */
public class PreviewImgVideoPopUtils {

    /**
     * Holds the popup from the most recent show call; each call replaces it, and image click
     * handlers dismiss whatever it refers to when tapped.
     */
    private static PopupWindow popupWindow;


    private static View createPreviewView(final ResourceBean resource, Activity activity, ImageLoader imageLoader) {
        View view;

        // A .gif path is routed to the video player even when its type is not 2.
        if (resource.getType() == 2 || (resource.getPath() != null && resource.getPath().endsWith(".gif"))) {
            //播放器
            VideoView videoView = new VideoView<>(activity);
            //控制器
            HVideoController controller = new HVideoController<>(activity);
            //禁用横竖屏切换
            controller.setEnableOrientation(false);
            //设置控制器状态，会影响控制的显示模式
            controller.setPlayerState(10);
            //隐藏控制器
            controller.hide();
            controller.setTitle("浪呀");

            videoView.setVideoController(controller);
            //画面缩放类型
            videoView.setScreenScaleType(0);
            //循环播放
            videoView.setLooping(true);
            //url
            videoView.setUrl(resource.getPath());
            //可断点续播
            videoView.setProgressManager(new VideoProgressManager());
            //监听播放器状态变化
            videoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
                // Player state 11 is left at once through stopFullScreen, so the preview stays
                // inside the popup; state 10 has no action.
                @Override
                public void onPlayerStateChanged(int playerState) {
                    switch (playerState) {
                        case 10:

                            break;
                        //全屏状态
                        case 11:
                            videoView.stopFullScreen();

                            break;
                    }
                }

                @Override
                public void onPlayStateChanged(int playState) {

                }
            });
            videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
            // Every video starts when built; updatePlayback then pauses all but the selected page.
            videoView.start();
            view = videoView;

        } else {
            //图片预览

            PhotoView img = new PhotoView(activity);
            img.enable();
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // With no loader or an empty path, no image is requested and the PhotoView stays
            // empty.
            if (imageLoader != null) {
                if (!TextUtils.isEmpty(resource.getPath())) {
                    imageLoader.loadImage(activity,
                            ImageConfigImpl.builder()
                                    .url(ImageUrlUtils.getSizedUrl(resource.getPath(), 1080))
                                    .errorPic(R.mipmap.icon_img_error_default)
                                    .placeholder(R.mipmap.icon_img_error_default)
                                    .imageView(img).build());
                }
            }
            // Tapping an image closes the popup; video pages have no such handler here.
            img.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            view = img;

        }
        return view;
    }


    public static void show(Activity activity, ImageLoader imageLoader, View parent, List<? extends ResourceBean> resources, int position) {

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_for_img_video_preview_popup, null);
        ViewPager pager = view.findViewById(R.id.image);
        final TextView positionView = view.findViewById(R.id.tvPosition);
        // Page gap of 15 dp in pixels, for example 45 px at a density of 3.
        pager.setPageMargin((int) (15 * activity.getResources().getDisplayMetrics().density));

        // Views are built eagerly, one per resource in the same order; the adapter and
        // updatePlayback both rely on matching indices.
        List<View> views = new ArrayList();
        for (int i = 0; i < resources.size(); i++) {
            views.add(createPreviewView(resources.get(i), activity, imageLoader));
        }
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(activity, resources, views);
        pager.setAdapter(adapter);
        // An out-of-range position falls back to the first page. For example, position 2 of 5
        // shows "3/5", while position 7 of 5 shows "1/5". An empty list shows "1/0", and
        // updatePlayback then does nothing.
        if (position < resources.size()) {
            positionView.setText((position + 1) + "/" + resources.size());
        } else {
            positionView.setText(1 + "/" + resources.size());
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                positionView.setText((position + 1) + "/" + resources.size());
                updatePlayback(position, views, resources);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        if (position < resources.size()) {
            pager.setCurrentItem(position);
            // Called directly so the initial page's play and pause state is set without relying on
            // the page-change listener.
            updatePlayback(position, views, resources);
        } else {
            pager.setCurrentItem(0);
            updatePlayback(0, views, resources);
        }
        popupWindow = new PopupWindow(activity);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // While the popup is open, the activity window is given alpha 0 with dim-behind; onDismiss
        // sets the alpha back to 1.
        WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
        lp1.alpha = 0f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp1);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Players are released before the window is restored, so no video keeps running
                // after the popup closes.
                releaseVideos(views);
                WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
                lp1.alpha = 1f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp1);
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style_3);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }


    /**
     * Serves the prebuilt views by position. The count comes from resources while the views come
     * from the view list, so both lists must have the same length.
     */
    public static class PreviewPagerAdapter extends PagerAdapter {

        private List<View> views;
        private List<? extends ResourceBean> resources;
        private Context context;

        public PreviewPagerAdapter(Context context, List<? extends ResourceBean> resources, List<View> views) {
            this.context = context;
            this.resources = resources;
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list and is re-added later, so a video keeps
            // its player state across page swaps.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return resources != null ? resources.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison matches page to
            // key.
            return view == object;
        }
    }

    /**
     * 多个播放器同一时间只可以播放一个
     *
     * @param postion
     * @param views
     * @param resources
     */
    private static void updatePlayback(int postion, List<View> views, List<? extends ResourceBean> resources) {

        // When the lists are empty, null or differ in length, nothing is paused or resumed.
        if (resources != null && resources.size() > 0 && views != null && views.size() > 0 && resources.size() == views.size()) {
            for (int i = 0; i < resources.size(); i++) {
                VideoView videoView;
                // Only type 2 entries are handled, and the cast holds because createPreviewView
                // always builds a VideoView for type 2. Gif entries of another type are not paused
                // here.
                if (resources.get(i).getType() == 2) {
                    videoView = (VideoView) views.get(i);
                    if (postion == i) {
                        if (videoView != null && !videoView.isPlaying()) {
                            videoView.resume();
                        }
                    } else {
                        if (videoView != null && videoView.isPlaying()) {
                            videoView.pause();
                        }
                    }
                }
            }

        }

    }

    /**
     * Entry point for releasing players, used by the dismiss listener.
     */
    static void releaseVideos(List<View> views) {
        releasePlayers(views);
    }

    /**
     * 释放所有的播放器
     */
    private static void releasePlayers(List<View> views) {

        // Releases every VideoView in the list, including gif players that updatePlayback skips.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof VideoView) {
                ((VideoView) views.get(i)).release();
            }
        }

    }
}
