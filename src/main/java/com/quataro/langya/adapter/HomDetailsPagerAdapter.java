package com.quataro.langya.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quataro.langya.bean.UserDetailsBean;
import com.quataro.langya.ui.home.fragment.DynamicFragment;
import com.quataro.langya.ui.home.fragment.InformationFragment;

import java.util.List;

/**
 * Pages of a user's home page: page 0 is the profile information, page 1 the user's dynamics.
 */
public class HomDetailsPagerAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final Fragment[] mFragments;

    public HomDetailsPagerAdapter(FragmentManager fm, List<String> titles, UserDetailsBean bean) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
        mFragments = new Fragment[]{InformationFragment.newInstance(bean), DynamicFragment.newInstance(bean)};
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    /**
     * Keeps the fragment that is really shown, also when the FragmentManager reuses one added by
     * an earlier adapter, so getItem(0) reaches the visible information page.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        mFragments[position] = (Fragment) fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return Math.min(mFragments.length, mTitles == null ? 0 : mTitles.size());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
