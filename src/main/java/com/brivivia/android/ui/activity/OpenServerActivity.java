/*
 * Hosts three open-server list fragments (today, tomorrow, yesterday) in a ViewPager with a tab
 * indicator kept in step both ways. Page scrolls and selections move the indicator, and indicator
 * clicks call selectTab to move the pager. The starting tab comes from the "key_tab_index" intent
 * extra. The title share button is shown only while the shared config holds a share URL, and this
 * is rechecked on every resume.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.OpenServerListFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.ShareInfo;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.AnalyticsTracker;
import stats.EventTracker;

import mvp.BasePresenter;

import share.ShareHelper;

/**
 * 开服表
 *
 */
public class OpenServerActivity extends BaseTitleActivity
{
	@BindView(R.id.simple_view_pager_indicator)
	public SimpleViewPagerIndicator mSimpleViewPagerIndicator; // tab切换
	@BindView(R.id.view_pager)
	public ViewPager mViewPager;
	@BindView(R.id.iv_title_share)
	public ImageView mIvTitleShare;

	public MainFragmentPagerAdapter pagerAdapter;

	/**
	 * Index into tabTitles and fragments: 0 is today, 1 tomorrow, 2 yesterday.
	 */
	public int currentTab = 0; // 当前tab索引
	// tab标题
	public String[] tabTitles = {"今日开服", "明日开服", "昨日开服"};
	/**
	 * Per-tab counts passed to the indicator alongside the titles; all start at zero.
	 */
	public int[] tabCounts = {0, 0, 0};
	public ArrayList<Fragment> fragments = new ArrayList<>();

	@Override
	public int getLayoutId()
	{
		return R.layout.app_activity_common_tabpageindicator;
	}

	@Override
	public BasePresenter createPresenter()
	{
		return null;
	}

	@Override
	public void reportPageDuration()
	{
		super.reportPageDuration();

		HashMap<String, String> map = new HashMap<>();
		// Entrance id 6 and its name identify this page within the shared home entrance duration
		// event.
		map.put("entranceID", "6");
		map.put("entranceName", "开服表");
		map.put("duration", String.valueOf(duration));
		AnalyticsTracker.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", map);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		EventTracker.onEvent("OPEN_TAB_OPEN_SERVER");

		setTitleText("开服表");
		// The extra goes straight to setCurrentItem, which ViewPager clamps to the pages that
		// exist.
		currentTab = getIntent().getIntExtra("key_tab_index", 0);

		fragments.add(OpenServerListFragment.newInstance(0, tabTitles[0], getPageSource()));
		fragments.add(OpenServerListFragment.newInstance(1, tabTitles[1], getPageSource()));
		fragments.add(OpenServerListFragment.newInstance(2, tabTitles[2], getPageSource()));
		pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(pagerAdapter);
		// A limit of 2 with three pages keeps every fragment alive once it is created, so
		// switching tabs does not rebuild them.
		mViewPager.setOffscreenPageLimit(2);
		mSimpleViewPagerIndicator.setTitles(tabTitles, tabCounts);


		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				// The indicator follows the drag fraction continuously; for example, position 0
				// with offset 0.5 puts it halfway to the second tab.
				mSimpleViewPagerIndicator.scroll(position, positionOffset);
			}


			@Override
			public void onPageSelected(int position)
			{
				mSimpleViewPagerIndicator.selectItem(position);
			}


			@Override
			public void onPageScrollStateChanged(int state) { }
		});
		mSimpleViewPagerIndicator.setOnIndicatorItemClickListener(this::selectTab);

		selectTab(currentTab);

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Rechecked on each resume so the icon matches the current value of the static
		// AppConfig.shareInfo.
		refreshShareVisibility();
	}

	@OnClick({R.id.iv_title_share})
	public void onViewClick(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_title_share:
			{
				ShareInfo shareInfo = AppConfig.shareInfo;
				// Same condition as refreshShareVisibility, so a tap does nothing if the share
				// info was cleared after the last resume.
				if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getShareUrl()))
				{
					ShareHelper.share(this, AppConfig.shareInfo);
				}

				break;
			}
		}

	}

	public final void refreshShareVisibility()
	{
		ShareInfo shareInfo = AppConfig.shareInfo;
		boolean showShare = shareInfo != null && !TextUtils.isEmpty(shareInfo.getShareUrl());
		mIvTitleShare.setVisibility(showShare ? View.VISIBLE : View.GONE);
	}

	/**
	 * 选择tab
	 *
	 * @param index tab索引
	 */
	public final void selectTab(int index)
	{
		mViewPager.setCurrentItem(index);
		// currentTab is updated only here and from the intent extra; swipes change the page
		// through the listener above without touching it.
		currentTab = index;
	}
}
