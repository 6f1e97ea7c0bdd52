/*
 * setFragments replaces the pages and their optional titles together and notifies the adapter.
 * getItem and getCount read the fragment list, and getPageTitle reads the titles array by the same
 * index.
 */
package com.brivivia.sdk.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的 Fragment 适配器，页面与标题由 setFragments 设置
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public String[] titles;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        // Passes null titles, so every page title becomes null.
        setFragments(fragments, null);
    }

    public void setFragments(List<? extends Fragment> fragments, String[] titles) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.titles = titles;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be shorter than the page list; for example, with 3 fragments and 2 titles,
        // page 2 has a null title.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
