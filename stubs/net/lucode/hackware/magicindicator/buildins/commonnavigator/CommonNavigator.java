/*
 * Stand-in for MagicIndicator (net.lucode.hackware:magicindicator), not served.
 * The usual navigator: the adapter's titles in a row (sharing the width by weight in adjust mode,
 * otherwise in a horizontal scroll that keeps the current title at the scroll pivot) with the
 * adapter's indicator behind them. Page changes select titles and move the indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private static final int SCROLL_STATE_IDLE = 0;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;

    private CommonNavigatorAdapter mAdapter;
    private boolean mAttached;
    private boolean mAdjustMode;
    private boolean mSmoothScroll = true;
    private boolean mFollowTouch = true;
    private float mScrollPivotX = 0.5f;

    private int mCurrentIndex;
    private int mTotalCount;
    private int mScrollState = SCROLL_STATE_IDLE;
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mTotalCount = mAdapter.getCount();
            if (mCurrentIndex >= mTotalCount) {
                mCurrentIndex = Math.max(0, mTotalCount - 1);
            }
            if (mAttached) {
                init();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mCurrentIndex = 0;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            mTotalCount = mAdapter.getCount();
        } else {
            mTotalCount = 0;
        }
        if (mAttached) {
            init();
        }
    }

    private void init() {
        removeAllViews();
        Context context = getContext();
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(context);
        FrameLayout holder;
        if (mAdjustMode) {
            mScrollView = null;
            holder = this;
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder = new FrameLayout(context);
            mScrollView.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int width = mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.addView(mIndicatorContainer, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.addView(mTitleContainer, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                            mAdapter.getTitleWeight(context, i));
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        selectTitles(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (mScrollState == SCROLL_STATE_IDLE) {
            onPageSelected(mCurrentIndex);
            onPageScrolled(mCurrentIndex, 0f, 0);
        }
    }

    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View view = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = view.getLeft();
            data.mTop = view.getTop();
            data.mRight = view.getRight();
            data.mBottom = view.getBottom();
            if (view instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView measurable = (IMeasurablePagerTitleView) view;
                data.mContentLeft = measurable.getContentLeft();
                data.mContentTop = measurable.getContentTop();
                data.mContentRight = measurable.getContentRight();
                data.mContentBottom = measurable.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    private void selectTitles(int index) {
        if (mTitleContainer == null) {
            return;
        }
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View child = mTitleContainer.getChildAt(i);
            if (!(child instanceof IPagerTitleView)) {
                continue;
            }
            IPagerTitleView title = (IPagerTitleView) child;
            if (i == index) {
                title.onEnter(i, mTotalCount, 1f, false);
                title.onSelected(i, mTotalCount);
            } else {
                title.onLeave(i, mTotalCount, 1f, false);
                title.onDeselected(i, mTotalCount);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mTitleContainer != null && positionOffset > 0f) {
            IPagerTitleView leaving = getPagerTitleView(position);
            IPagerTitleView entering = getPagerTitleView(position + 1);
            if (leaving != null) {
                leaving.onLeave(position, mTotalCount, positionOffset, true);
            }
            if (entering != null) {
                entering.onEnter(position + 1, mTotalCount, positionOffset, true);
            }
        }
        if (mScrollView != null && mFollowTouch && !mPositionDataList.isEmpty()) {
            int current = Math.max(0, Math.min(position, mPositionDataList.size() - 1));
            int next = Math.max(0, Math.min(position + 1, mPositionDataList.size() - 1));
            float currentX = scrollTarget(mPositionDataList.get(current));
            float nextX = scrollTarget(mPositionDataList.get(next));
            mScrollView.scrollTo((int) (currentX + (nextX - currentX) * positionOffset), 0);
        }
    }

    /** The scroll that puts this title's centre at the pivot. */
    private float scrollTarget(PositionData data) {
        return data.horizontalCenter() - getWidth() * mScrollPivotX;
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        mCurrentIndex = position;
        selectTitles(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        // This stub scrolls the selected title to the pivot on every selection, smoothly when
        // mSmoothScroll is set, unlike the library's CommonNavigator, which scrolls on selection
        // only when follow-touch is off, and then to the pivot only if pivot scrolling is enabled.
        if (mScrollView != null && position >= 0 && position < mPositionDataList.size()) {
            int x = (int) scrollTarget(mPositionDataList.get(position));
            if (mSmoothScroll) {
                mScrollView.smoothScrollTo(x, 0);
            } else {
                mScrollView.scrollTo(x, 0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    /** The title of this page, or null. */
    public IPagerTitleView getPagerTitleView(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View child = mTitleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public IPagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    /** The page whose title is selected. */
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    /** Titles share the whole width by weight instead of scrolling; set before setNavigator. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public float getScrollPivotX() {
        return mScrollPivotX;
    }

    /** Where across the navigator (0 to 1) the current title is scrolled to. */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }
}
