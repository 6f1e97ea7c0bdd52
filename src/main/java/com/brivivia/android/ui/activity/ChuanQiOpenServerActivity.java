/*
 * Two-tab open-server list whose fragments are built by index, 0 and 1, and shown in a ViewPager
 * kept in step with the indicator. The activity also holds a start and end time that callers set
 * through the public setters. Each setter turns null into an empty string and then rewrites the
 * time label through updateTime.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.ChuanQiOpenServerListFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

/**
 * 传奇开服表：已开新服与即将开服两页，顶部显示列表（已开新服）的时间段
 */
public class ChuanQiOpenServerActivity extends BaseTitleActivity {

    public final String[] tabTitles = {"已开新服", "即将开服"};
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public SimpleViewPagerIndicator indicator;
    public ViewPager viewPager;
    public TextView tvServerTime;
    /**
     * Both times start empty, so the label stays blank until a setter supplies a value.
     */
    public String startTime = "";
    public String endTime = "";

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_chuanqi_open_server;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("传奇开服");
        indicator = findViewById(R.id.simple_view_pager_indicator);
        viewPager = findViewById(R.id.view_pager);
        tvServerTime = findViewById(R.id.tv_server_time);
        for (int i = 0; i < tabTitles.length; i++) {
            // The loop index is the list type passed to each fragment, so the order of tabTitles
            // decides which page gets which type.
            fragments.add(ChuanQiOpenServerListFragment.newInstance(i, tabTitles[i], getPageSource()));
        }
        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        indicator.setTitles(tabTitles, null);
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
    }

    /**
     * 列表时间段的开始（由已开新服页在刷新后给出）
     */
    public void setStartTime(String startTime) {
        // Null becomes empty so updateTime never prints "null" and its empty checks hold.
        this.startTime = startTime == null ? "" : startTime;
        updateTime();
    }

    public void setEndTime(String endTime) {
        // Same null-to-empty rule as setStartTime, for the same reason.
        this.endTime = endTime == null ? "" : endTime;
        updateTime();
    }

    /**
     * tvServerTime is assigned only in onCreate, so a setter called before onCreate would reach a
     * null view here.
     */
    private void updateTime() {
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            tvServerTime.setText("");
        } else {
            // With start "10:00" and end "12:00" this gives "开服时间：10:00 - 12:00". An empty end
            // drops the dash part, and an empty start with end "12:00" gives "开服时间： - 12:00".
            tvServerTime.setText("开服时间：" + startTime + (TextUtils.isEmpty(endTime) ? "" : " - " + endTime));
        }
    }
}
