/*
 * Shows two VideoListFragment pages, indices 0 and 1, in a ViewPager under a custom tab strip,
 * with no presenter and the standard title bar hidden. The pager and the tabs follow each other:
 * pager scrolling moves the tab indicator, and tab clicks change the page. The danmu button
 * toggles a static flag and pushes the new value into each fragment. reportPageDuration adds
 * entrance details to the base duration report.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.VideoListFragment;
import com.brivivia.android.ui.widget.WhiteTransprantTab;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.AnalyticsTracker;
import mvp.BasePresenter;
import app.device.ActivityUtils;

public class VideoListActivity extends BaseTitleActivity {

    @BindView(R.id.btn_video_back)
    public AlphaImageView mBtnTitlebarBack;
    @BindView(R.id.layout_title)
    public RelativeLayout mLayoutTitle;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.view_tab)
    public WhiteTransprantTab mViewTab;
    @BindView(R.id.btn_danmu)
    public AlphaImageView mBtnDanmu;

    /**
     * Tab order matches the order in which fragments are added in initView.
     */
    public String[] mTabTitles = new String[]{"推荐", "足迹"};
    public List<Fragment> mFragments = new ArrayList<>();

    /**
     * Static, so the toggle persists across instances of this screen within the same process.
     */
    public static boolean mDanmuEnabled = true;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_game_video;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setTranslucentStatus(true, this);
        // 沉浸式系统界面
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        initView();
    }

    @Override
    public void reportPageDuration() {
        super.reportPageDuration();
        // 数据统计
        HashMap<String, String> params = new HashMap<>();
        params.put("entranceID", "72");
        params.put("entranceName", "超爽视频集");
        // duration is supplied by the base class before this report is sent.
        params.put("duration", String.valueOf(duration));
        AnalyticsTracker.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", params);
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    public final void initView() {
        setTitleBarVisible(false);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
        // The top margin of the custom title layout is set to the status bar height so it sits
        // below the translucent status bar.
        layoutParams.topMargin = ActivityUtils.getStatusBarHeight(ReflectionUtils.getActivity());

        mFragments.add(VideoListFragment.newInstance(0));
        mFragments.add(VideoListFragment.newInstance(1));

        MainFragmentPagerAdapter pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(pagerAdapter);
        // With two pages and a limit of 1, both fragments stay attached while switching.
        mViewPager.setOffscreenPageLimit(1);
        mViewTab.setTitles(mTabTitles);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The tab indicator tracks the drag offset between pages.
                mViewTab.setScrollOffset(i, v);
            }

            @Override
            public void onPageSelected(int i) {
                mViewTab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewTab.setItemClickListener(new WhiteTransprantTab.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tab click moves the pager, whose onPageSelected then marks that tab as
                // current.
                mViewPager.setCurrentItem(position);
            }
        });
    }

    @OnClick({R.id.btn_danmu})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_danmu) {
            // Flips the shared flag, swaps the button icon, and applies the new value to every
            // page.
            mDanmuEnabled = !mDanmuEnabled;
            mBtnDanmu.setImageResource(mDanmuEnabled ? R.drawable.app_ic_danmu_open : R.drawable.app_ic_danmu_close);
            refreshFragmentDanmu();
        }
    }
    
    public final void refreshFragmentDanmu() {
        for (Fragment fragment : mFragments) {
            // The cast holds because initView adds only VideoListFragment instances.
            VideoListFragment videoListFragment = (VideoListFragment) fragment;
            videoListFragment.setDanmuEnabled(mDanmuEnabled);
        }
    }
}
