/*
 * Shows purchase records in a ViewPager of OverbalanceBuyRecordFragment pages. The first-release
 * tab exists only when AppConfig.firstReleaseTabSwitch is 1. initTabFlags must run before
 * initTabs, because it sets hasTabs and the starting tab that initTabs reads. Without the
 * first-release tab, the indicator is hidden and only the type 1 fragment is added.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.OverbalanceBuyRecordFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import config.AppConfig;

import java.util.ArrayList;

import mvp.BasePresenter;

/**
 * 超值捡漏购买记录列表（首发优质号和1折淘号）
 *
 */
public class OverbalanceBuyRecordListActivity extends BaseTitleActivity
{
	@BindView(R.id.simple_view_pager_indicator)
	public SimpleViewPagerIndicator mSimpleViewPagerIndicator; // tab切换
	@BindView(R.id.view_pager)
	public ViewPager mViewPager;

	/**
	 * True when the first-release tab is shown; it is set once, in initTabFlags.
	 */
	public boolean hasTabs;
	public MainFragmentPagerAdapter pagerAdapter;
	public int currentTab = 0; // 当前tab索引
	// tab标题
	public String[] tabTitles = {"首发优质号", "1折淘号"};
	public int[] tabCounts = {0, 0};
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
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initTabFlags();

		setTitleText("购买记录");
		initTabs();
	}

	public final void initTabFlags()
	{
		// 动态tab栏，通过AppConfig.firstReleaseTabSwitch来表示
		hasTabs = (AppConfig.firstReleaseTabSwitch == 1);
		// Starts on index 0 when both tabs exist, otherwise on index 1.
		currentTab = hasTabs ? 0 : 1;
	}

	/**
	 * 初始化tabs
	 */
	public final void initTabs()
	{
		// 有tab，就增加首发列表
		if (hasTabs)
		{
			mSimpleViewPagerIndicator.setVisibility(View.VISIBLE);
			// The argument follows tabTitles order: 0 for the first-release list, 1 for the other
			// list added below.
			fragments.add(OverbalanceBuyRecordFragment.newInstance(0));
		}
		else
		{
			mSimpleViewPagerIndicator.setVisibility(View.GONE);
		}
		// 1折淘号
		fragments.add(OverbalanceBuyRecordFragment.newInstance(1));

		pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(pagerAdapter);
		// With at most two pages, a limit of 2 keeps every created fragment alive.
		mViewPager.setOffscreenPageLimit(2);
		// Titles for both tabs are passed even when the indicator is hidden.
		mSimpleViewPagerIndicator.setTitles(tabTitles, tabCounts);


		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				// The indicator tracks drags and selections, and clicks on it call back into
				// selectTab.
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

	/**
	 * 选择tab
	 *
	 * @param index tab索引
	 */
	public final void selectTab(int index)
	{
		mViewPager.setCurrentItem(index);
		currentTab = index;
	}
}
