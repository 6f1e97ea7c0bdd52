/*
 * Three-tab game list that builds the featured, discount and H5 fragments and feeds them to a
 * ViewPager through MainFragmentPagerAdapter. A SimpleViewPagerIndicator is kept in step with the
 * pager both ways. The title comes from "KEY_TAB_CONFIG", with a default when that is null or
 * empty, and the starting tab comes from "KEY_TAB_INDEX".
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.BestDiscountFragment;
import com.brivivia.android.ui.fragment.BestH5Fragment;
import com.brivivia.android.ui.fragment.BestNormalFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

/**
 * 精选游戏：精选、折扣、H5 三页。标题取自 "KEY_TAB_CONFIG"，起始页为 "KEY_TAB_INDEX"
 */
public class BestAppListActivity extends BaseTitleActivity {

    /**
     * The order must match the fragments list: index 0 is the featured fragment, 1 the discount
     * one and 2 the H5 one. The indicator maps taps by the same index.
     */
    public final String[] tabTitles = {"精选", "折扣", "H5"};
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_common_tabpageindicator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("KEY_TAB_CONFIG");
        setTitleText(TextUtils.isEmpty(title) ? "精选游戏" : title);
        fragments.add(BestNormalFragment.newInstance(tabTitles[0], getPageSource()));
        fragments.add(BestDiscountFragment.newInstance(tabTitles[1], getPageSource()));
        fragments.add(BestH5Fragment.newInstance(tabTitles[2], getPageSource()));
        final SimpleViewPagerIndicator indicator = findViewById(R.id.simple_view_pager_indicator);
        final ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps all three fragments alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        indicator.setTitles(tabTitles, null);
        // Indicator taps move the pager, and the listener below moves the indicator back, so both
        // stay on the same index.
        indicator.setOnIndicatorItemClickListener(viewPager::setCurrentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.selectItem(position);
            }
        });
        int index = getIntent().getIntExtra("KEY_TAB_INDEX", 0);
        // Clamped into 0..2: an index of 5 opens the last tab and -1 opens the first.
        viewPager.setCurrentItem(Math.max(0, Math.min(index, fragments.size() - 1)));
    }
}
