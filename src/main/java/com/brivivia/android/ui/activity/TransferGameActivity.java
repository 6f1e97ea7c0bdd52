/*
 * Titled screen with a two-page ViewPager kept in step with a SimpleViewPagerIndicator. Paging
 * scrolls and selects the indicator, and tapping an indicator item switches the page.
 * setSelectedApp fills the label above the tabs and only has an effect once onCreate has found the
 * views.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.TransferGameFragment;
import com.brivivia.android.ui.fragment.TransferHistoryFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

/**
 * 转游：两个页签，可转游的游戏（TransferGameFragment）和转游记录（TransferHistoryFragment）。
 * 游戏列表带回的当前转出游戏显示在页签上方
 */
public class TransferGameActivity extends BaseTitleActivity<Object> {

    public TextView tvSelectedApp;
    public SimpleViewPagerIndicator indicator;
    public ViewPager viewPager;
    public String[] tabTitles = {"转游", "转游记录"};
    /**
     * Counts shown beside the two tab titles, both zero here; the indexes match tabTitles and the
     * fragment order.
     */
    public int[] tabCounts = {0, 0};

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_transfer_game;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("转游");
        tvSelectedApp = findViewById(R.id.tv_selected_app);
        indicator = findViewById(R.id.simple_view_pager_indicator);
        viewPager = findViewById(R.id.view_pager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(TransferGameFragment.newInstance());
        fragments.add(TransferHistoryFragment.newInstance());
        // Page 0 is the game list and page 1 the history, matching the indicator title order.
        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        indicator.setTitles(tabTitles, tabCounts);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passing the fractional offset lets the indicator follow a drag; for example,
                // position 0 with offset 0.5 places it halfway toward the second tab.
                indicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.selectItem(position);
            }
        });
        indicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
    }

    /**
     * 当前转出的游戏名，为空时不显示
     */
    public void setSelectedApp(String appName) {
        // If this is called before onCreate has bound the views, it returns without effect.
        if (tvSelectedApp == null) {
            return;
        }
        tvSelectedApp.setText("当前转出游戏：" + appName);
        // The prefix text is always set, but an empty or null name hides the whole label rather
        // than showing a bare prefix.
        tvSelectedApp.setVisibility(TextUtils.isEmpty(appName) ? View.GONE : View.VISIBLE);
    }
}
