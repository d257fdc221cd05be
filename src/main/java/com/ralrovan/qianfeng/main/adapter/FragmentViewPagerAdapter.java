/*
 * Feeds a fixed list of fragments and their tab titles to a ViewPager, and attaches itself to that
 * pager in its constructor. The same position indexes both the fragment list and the titles, so
 * titles needs at least as many entries as there are fragments.
 */
package com.ralrovan.qianfeng.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * ViewPager的fragment适配器，创建时即设置给ViewPager
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final CharSequence[] titles;

    public FragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments,
                                    CharSequence[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        // This comes last, after both fields are set, because the pager asks for the page count as
        // soon as the adapter is attached.
        viewPager.setAdapter(this);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Follows the fragment list; titles may hold more entries than there are pages.
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
