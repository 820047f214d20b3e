/*
 * Pager adapter serving a fixed set of fragments with optional per-page titles. The constructor
 * copies the fragment references into its own list, so page count and order stay as given even if
 * the caller's list changes later. Titles are kept by reference.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quataro.langya.app.PageTitleBean;

import java.util.ArrayList;
import java.util.List;

public class XFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<PageTitleBean> titles;
    private List<Fragment> fragments = new ArrayList<>();

    public XFragmentAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<PageTitleBean> titles) {
        super(fm);
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles give an empty string: with 3 fragments and 2 titles, position 2 shows "".
        return titles != null && titles.size() > position ? titles.get(position).getTitle() : "";
    }

}
