/*
 * Hosts two GameActivityListFragment pages for one game in a ViewPager, with two text tabs kept in
 * step with the pager. Page 0 is the limited-time list (dataType 1) and page 1 the long-term list
 * (dataType 0); both take the game ID from the "intent_key_id" extra. The activity listens for the
 * empty-list bus events the fragments post. When one arrives it hides that list's tab and the
 * divider, locks swiping and switches to the other page. selectTab is the single place that moves
 * the pager and restyles the tabs.
 */
package com.brivivia.android.ui2.gamedetail;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.databinding.AppActivityGameActivityListBinding;
import com.brivivia.framework.base.BaseActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;

import java.util.ArrayList;

import util.BusEventSender;

/**
 * 功能描述: 游戏活动列表 V2
 */
public class GameActivityListV2Activity extends BaseActivity implements BusEventSender.Listener {

    public AppActivityGameActivityListBinding binding;
    /**
     * Indices 0 and 1 match the fragment order in initView and the tab indices passed to
     * selectTab.
     */
    public final String[] tabTitles = {"限时活动", "长期活动"};

    public String gameId;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onBusEvent(String action, Object... paramVarArgs) {
        // An empty limited-time list leaves only the long-term tab: its own tab and the divider
        // are hidden, swiping is disabled and page 1 is selected.
        if ("BUS_ACTIVITY_NO_DATA_TIME".equals(action)) {
            binding.tabDivider.setVisibility(View.GONE);
            binding.tvTime.setVisibility(View.GONE);
            binding.viewPager.setCanSwipe(false);
            // 选中长期活动
            selectTab(1);
        } else if ("BUS_ACTIVITY_NO_DATA_LONG".equals(action)) {
            // The mirror case: an empty long-term list leaves only the limited-time tab on page 0.
            binding.tabDivider.setVisibility(View.GONE);
            binding.tvLong.setVisibility(View.GONE);
            binding.viewPager.setCanSwipe(false);
            // 选中限时活动
            selectTab(0);
        }
    }

    @Override
    public View createContentView() {
        binding = AppActivityGameActivityListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("游戏活动");

        // 注册
        BusEventSender.register(this, "BUS_ACTIVITY_NO_DATA_TIME");
        BusEventSender.register(this, "BUS_ACTIVITY_NO_DATA_LONG");

        gameId = getIntent().getStringExtra("intent_key_id");
        initView();
    }

    @SuppressLint("SetTextI18n")
    public final void initView() {
        GameActivityListFragment timeFragment = GameActivityListFragment.newInstance(gameId, 1, tabTitles[0], getPageSource());
        this.fragments.add(timeFragment);

        GameActivityListFragment longFragment = GameActivityListFragment.newInstance(gameId, 0, tabTitles[1], getPageSource());
        this.fragments.add(longFragment);

        MainFragmentPagerAdapter mainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), this.fragments);
        binding.viewPager.setAdapter(mainFragmentPagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When selectTab calls setCurrentItem here, the pager is already on that page, so
                // the listener does not fire again and only the tab styling is applied.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.tvTime.setText(tabTitles[0]);
        binding.tvLong.setText(tabTitles[1]);

        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.tvTime.setOnClickListener(this::onTimeTabClick);
        binding.tvLong.setOnClickListener(this::onLongTabClick);
        // Starts on the limited-time page with its tab styled as selected.
        selectTab(0);
    }

    /**
     * Moves the pager to the index, then styles that tab bold at 16sp and the other normal at
     * 14sp. Any index other than 0 styles the long-term tab as selected.
     */
    public final void selectTab(int index) {
        binding.viewPager.setCurrentItem(index);
        if (index == 0) {
            // 选中限时活动
            binding.tvTime.setTypeface(null, Typeface.BOLD);
            binding.tvTime.setTextSize(16);
            binding.tvLong.setTypeface(null, Typeface.NORMAL);
            binding.tvLong.setTextSize(14);
        } else {
            // 选中长期活动
            binding.tvTime.setTypeface(null, Typeface.NORMAL);
            binding.tvTime.setTextSize(14);
            binding.tvLong.setTypeface(null, Typeface.BOLD);
            binding.tvLong.setTextSize(16);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onTimeTabClick(View v) {
        selectTab(0);
    }

    private void onLongTabClick(View v) {
        selectTab(1);
    }
}
