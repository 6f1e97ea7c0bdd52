/*
 * Runs the bargain market page: a ViewPager of OverbalanceMarketFragment pages plus title buttons
 * for the rules dialog and the purchase record page. The first-release tab exists only when
 * AppConfig.firstReleaseTabSwitch is 1. Page scrolls, selections and indicator clicks all pass
 * through updateCurrentTab, which stores the position and publishes an active tab to
 * GoodsPriceList. The rule text comes from static GoodsApi fields, and showRuleOnce uses a
 * per-user preference to decide whether the rule dialog opens by itself, which happens at most
 * once per activity instance.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppActivityOverbalanceMarketBinding;
import dialog.ConfirmDialog;
import com.brivivia.android.ui.fragment.OverbalanceMarketFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;

import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import app.action.AppNavigator;
import app.action.AppPreferences;

import api.GoodsApi;

import app.presenter.AppSearchPresenter;
import app.presenter.GoodsPriceList;

import analytics.AnalyticsTracker;

import account.UserSession;

/**
 * 超值捡漏
 *
 */
public class OverbalanceMarketActivity extends BaseTitleActivity<AppSearchPresenter> implements AppSearchPresenter.AppSearchCallback, View.OnClickListener
{
	/**
	 * View binding built in createContentView; the title buttons, pager and indicator are all
	 * reached through it.
	 */
	public AppActivityOverbalanceMarketBinding binding;
	public MainFragmentPagerAdapter pagerAdapter;

	public int currentTab = 0; // 当前tab索引
	// 是否要自动弹出规则
	public boolean autoShowRule = true;
	public boolean hasFirstBuyTab; // 首发优质号tab

	public String[] tabTitles = {"首发优质号", "1折淘号"};
	public int[] tabCounts = {0, 0};

	public ArrayList<Fragment> fragments = new ArrayList<>();

	@Override
	public View createContentView()
	{
		// Inflates the view binding, whose root becomes the page content.
		binding = AppActivityOverbalanceMarketBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public AppSearchPresenter createPresenter()
	{
		// The presenter calls back into this activity, and onAppIdSearched ignores its result.
		return new AppSearchPresenter(this);
	}

	@Override
	public void reportPageDuration()
	{
		super.reportPageDuration();

		HashMap<String, String> map = new HashMap<>();
		map.put("entranceID", "85");
		map.put("entranceName", "超值捡漏");
		map.put("duration", String.valueOf(duration));
		AnalyticsTracker.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", map);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initTabFlags();

		initTabs();
	}

	public final void initTabFlags()
	{
		// 动态显示是否有首发优质号tab，通过AppConfig.firstReleaseTabSwitch来表示
		hasFirstBuyTab = (AppConfig.firstReleaseTabSwitch == 1);
		// Index 0 selects the first-release tab; without that tab the start index is 1.
		currentTab = hasFirstBuyTab ? 0 : 1;
	}

	/**
	 * 初始化tabs
	 */
	public final void initTabs()
	{
		setTitleText("超值捡漏");

		// 显示规则按钮
		binding.layoutTitle.ivTitleShare.setVisibility(View.VISIBLE);
		// The share icon slot is reused as the rules button by swapping in the rule icon.
		binding.layoutTitle.ivTitleShare.setImageResource(R.drawable.app_ic_flea_market_rule);
		// 显示记录按钮
		binding.layoutTitle.ivTitleApplyRecord.setVisibility(View.VISIBLE);
		binding.layoutTitle.ivTitleApplyRecord.setImageResource(R.drawable.app_ic_flea_market_record);

		// 动态tab栏，通过AppConfig.firstReleaseTabSwitch来表示是否有首发号
		if (hasFirstBuyTab)
		{
			binding.viewPagerIndicator.setVisibility(View.VISIBLE);
			// Fragment type 0 is the first-release list; the type 1 fragment below is always
			// added.
			fragments.add(OverbalanceMarketFragment.newInstance(0, tabTitles[0], getPageSource()));
		}
		else
		{
			binding.viewPagerIndicator.setVisibility(View.GONE);
		}
		// 1折淘号
		fragments.add(OverbalanceMarketFragment.newInstance(1, tabTitles[1], getPageSource()));

		pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		binding.viewPager.setAdapter(pagerAdapter);
		binding.viewPager.setOffscreenPageLimit(2);
		binding.viewPagerIndicator.setTitles(tabTitles, tabCounts);


		binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				// Runs on every scroll frame as well, so currentTab and the active price tab
				// follow the page under the drag, not only the settled page.
				updateCurrentTab(position);
				binding.viewPagerIndicator.scroll(position, positionOffset);
			}


			@Override
			public void onPageSelected(int position)
			{
				updateCurrentTab(position);

				binding.viewPagerIndicator.selectItem(position);
			}


			@Override
			public void onPageScrollStateChanged(int state) { }
		});
		binding.viewPagerIndicator.setOnIndicatorItemClickListener(this::onTabIndicatorClick);

		selectTab(currentTab);
	}

	/**
	 * 切换tab
	 *
	 * @param position tab索引
	 */
	public final void updateCurrentTab(int position)
	{
		currentTab = position;
		// Without the first-release tab, the active tab is always published as 0; with it, the
		// position passes through unchanged, so position 1 publishes 1.
		GoodsPriceList.setActiveTab(hasFirstBuyTab ? position : 0);
	}

	/**
	 * tab点击回调
	 *
	 * @param index tab索引
	 */
	private void onTabIndicatorClick(int index)
	{
		selectTab(index);
	}

	/**
	 * tab切换
	 *
	 * @param position tab索引
	 */
	public final void selectTab(int position)
	{
		binding.viewPager.setCurrentItem(position);
		updateCurrentTab(position);
	}

	/**
	 * Search results are not used on this page.
	 */
	@Override
	public void onAppIdSearched(int appId, String content)
	{
	}

	@Override
	@OnClick({R.id.iv_title_share, R.id.iv_title_apply_record})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// 活动规则
			case R.id.iv_title_share:
			{
				showRuleDialog();

				break;
			}
			// 申请记录
			case R.id.iv_title_apply_record:
			{
				AppNavigator.openOverbalanceBuyRecord();

				break;
			}
		}
	}

	/**
	 * 自动展示一次活动规则
	 */
	public void showRuleOnce()
	{
		// Once the dialog has shown, or preferences say it is not needed, autoShowRule becomes
		// false and later calls do nothing. If the dialog could not show because there was no rule
		// text, the next call tries again.
		if (autoShowRule)
		{
			// 是否需要自动显示规则
			boolean needShow = AppPreferences.getInstance().shouldShowOverbalanceRule(UserSession.getUserId());
			if (needShow)
			{
				boolean shown = showRuleDialog();
				if (shown)
				{
					// 弹框了，就不需要再弹了
					autoShowRule = false;
				}
			}
			else
			{
				// 不需要显示规则，也不需要再弹
				autoShowRule = false;
			}
		}
	}

	/**
	 * 展示活动规则
	 */
	public final boolean showRuleDialog()
	{
		// The first-release rule text takes priority only while that tab exists and its text is
		// non-empty; otherwise GoodsApi.ruleContent is used.
		String title = GoodsApi.ruleContent;
		// 有首发tab且首发规则不为空时，使用首发规则
		if (hasFirstBuyTab && !TextUtils.isEmpty(GoodsApi.firstReleaseRuleContent))
		{
			title = GoodsApi.firstReleaseRuleContent;
		}
		// Returns false without a dialog when the chosen text is empty, which showRuleOnce treats
		// as not shown.
		if (!TextUtils.isEmpty(title))
		{
			new ConfirmDialog(this, title, "关于超值捡漏").show();
			return true;
		}

		return false;
	}
}
