package com.quataro.langya.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.quataro.langya.ui.home.fragment.HomeChildenFragment;

import java.util.List;

/**
 * Pages of the home tab, one HomeChildenFragment per title. The title picks the list's filter:
 * "会员" only VIPs, "女神" only verified users, "新注册" only newly registered users, anything
 * else ("附近") no extra filter.
 */
public class HomeTableAdapter extends FragmentStateAdapter {

    private final List<String> mTitles;

    public HomeTableAdapter(@NonNull FragmentManager fragmentManager, List<String> titles, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        String title = mTitles.get(position);
        int onlyVip = "会员".equals(title) ? 1 : 0;
        int onlyReality = "女神".equals(title) ? 1 : 0;
        int newlyRegister = "新注册".equals(title) ? 1 : 0;
        return new HomeChildenFragment(onlyVip, onlyReality, newlyRegister);
    }

    @Override
    public int getItemCount() {
        return mTitles == null ? 0 : mTitles.size();
    }

    /**
     * The id depends on the title, so a page of another filter is never taken for an old one
     * when the titles change.
     */
    @Override
    public long getItemId(int position) {
        return ((long) mTitles.get(position).hashCode() << 8) + position;
    }

    @Override
    public boolean containsItem(long itemId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemId(i) == itemId) {
                return true;
            }
        }
        return false;
    }
}
