// Stand-in for PhotoViewer (com.wanglu.photoviewerlibrary, wanglu1209), not served.
package com.wanglu.photoviewerlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of images full screen in a dialog, one page each, starting at the current page.
 * Each image is loaded by the caller's {@link ShowImageViewInterface}. A tap closes the viewer, a
 * long press goes to the caller's {@link OnLongClickListener}; on close the image container is
 * scrolled to the last page seen.
 */
public final class PhotoViewer {

    public static final PhotoViewer INSTANCE = new PhotoViewer();

    /** Loads one url into one image view. */
    public interface ShowImageViewInterface {
        void show(ImageView iv, String url);
    }

    public interface OnLongClickListener {
        void onLongClick(View view);
    }

    private List<String> mData = new ArrayList<>();
    private View mImgContainer;
    private int mCurrentPage;
    private ShowImageViewInterface mShowImageViewInterface;
    private OnLongClickListener mOnLongClickListener;
    private Dialog mDialog;

    private PhotoViewer() {
    }

    public PhotoViewer setData(List<String> data) {
        mData = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        return this;
    }

    public PhotoViewer setImgContainer(View container) {
        mImgContainer = container;
        return this;
    }

    public PhotoViewer setCurrentPage(int page) {
        mCurrentPage = page;
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface showImageViewInterface) {
        mShowImageViewInterface = showImageViewInterface;
        return this;
    }

    public PhotoViewer setOnLongClickListener(OnLongClickListener listener) {
        mOnLongClickListener = listener;
        return this;
    }

    public void start(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            start(fragment.getActivity());
        }
    }

    /**
     * Opens the viewer over the activity. Without an image loader nothing can be shown, so that is
     * an error; an empty list opens nothing.
     */
    public void start(Activity activity) {
        if (mShowImageViewInterface == null) {
            throw new IllegalStateException("setShowImageViewInterface must be called before start");
        }
        if (activity == null || activity.isFinishing() || mData.isEmpty()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        final List<String> urls = new ArrayList<>(mData);
        final ShowImageViewInterface loader = mShowImageViewInterface;
        final OnLongClickListener longClickListener = mOnLongClickListener;
        final View container = mImgContainer;
        final int first = Math.max(0, Math.min(mCurrentPage, urls.size() - 1));

        // This stub shows the images in a plain full-screen dialog with no animation. The library
        // lays its viewer over the activity, zooms each image out of its item in the container and
        // back on close, and lets a drag close it; none of that is done here.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);

        final ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView indicator = new TextView(activity);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = Math.round(32 * activity.getResources().getDisplayMetrics().density);
        root.addView(indicator, indicatorParams);
        indicator.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int position) {
                PhotoView photoView = new PhotoView(parent.getContext());
                photoView.setOnClickListener(v -> dialog.dismiss());
                photoView.setOnLongClickListener(v -> {
                    if (longClickListener != null) {
                        longClickListener.onLongClick(v);
                    }
                    return true;
                });
                parent.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                loader.show(photoView, urls.get(position));
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
                parent.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(first, false);
        indicator.setText((first + 1) + "/" + urls.size());

        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            scrollContainerTo(container, pager.getCurrentItem());
            if (mDialog == dialog) {
                mDialog = null;
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    private static void scrollContainerTo(View container, int position) {
        if (container instanceof RecyclerView) {
            ((RecyclerView) container).scrollToPosition(position);
        } else if (container instanceof AbsListView) {
            ((AbsListView) container).setSelection(position);
        }
    }
}
