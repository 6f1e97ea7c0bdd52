/*
 * Pages a copy of the given fragment list, where position maps directly to list index. clear
 * empties the list and notifies the adapter.
 */
package com.brivivia.sdk.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面内 Tab 的 Fragment 适配器
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled by copying in the constructor, so later changes to the caller's list are not seen
     * here.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public MainFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // With this behavior, pages get setUserVisibleHint calls rather than having their
        // lifecycle limited.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments.addAll(fragments);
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

    public void clear() {
        fragments.clear();
        notifyDataSetChanged();
    }
}
