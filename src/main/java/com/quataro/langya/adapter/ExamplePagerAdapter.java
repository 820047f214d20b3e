package com.quataro.langya.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quataro.langya.ui.square.focus.SquareFocusFragment;
import com.quataro.langya.ui.square.square.SquareHomeFragment;

import java.util.List;

/**
 * Pages of the square tab: page 0 is the square feed, page 1 the followed feed. The titles come
 * from the caller's list in the same order.
 */
public class ExamplePagerAdapter extends FragmentPagerAdapter {

    private final List<String> mDataList;
    private SquareHomeFragment squareHomeFragment = new SquareHomeFragment();
    private SquareFocusFragment squareFocusFragment = new SquareFocusFragment();

    public ExamplePagerAdapter(FragmentManager fm, List<String> dataList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mDataList = dataList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? squareHomeFragment : squareFocusFragment;
    }

    /**
     * A fragment restored by the FragmentManager replaces the one made here, so the getters
     * always return the pages that are really shown.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof SquareHomeFragment) {
            squareHomeFragment = (SquareHomeFragment) fragment;
        } else if (fragment instanceof SquareFocusFragment) {
            squareFocusFragment = (SquareFocusFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }

    public SquareHomeFragment getSquareHomeFragment() {
        return squareHomeFragment;
    }

    public SquareFocusFragment getSquareFocusFragment() {
        return squareFocusFragment;
    }
}
