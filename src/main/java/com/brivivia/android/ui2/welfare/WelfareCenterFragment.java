/*
 * Shows the welfare page by asking a presenter to refresh and filling each section from the
 * result. The sections are a recent-server list, a rolling banner, a two-column category grid, up
 * to three fixed hot slots with a list for the rest, and a two-tab gift pager. loadData starts the
 * refresh, and the presenter answers through onWelfareLoaded or onLoadError. The success path
 * calls each show method and then bindGiftData. The two gift fragments are created on the first
 * load that has gift data; later loads push new lists into them at positions 0 and 1. A red dot on
 * the VIP tab is visible whenever the VIP id stored in AppPreferences differs from the latest VIP
 * gift id.
 */
package com.brivivia.android.ui2.welfare;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.RollMsgInfo;
import com.brivivia.android.databinding.AppFragmentWelfareCenterBinding;
import com.brivivia.android.ui2.welfare.adapter.WelfareCenterHotAdapter;
import com.brivivia.android.ui2.welfare.adapter.WelfareCenterSiftAdapter;
import com.brivivia.android.ui2.welfare.adapter.WelfareCenterTimeAdapter;
import com.brivivia.android.ui2.welfare.model.GiftVipAppEntity;
import com.brivivia.android.ui2.welfare.model.GiftVipEntity;
import com.brivivia.android.ui2.welfare.model.WelfareCenterEntity;
import com.brivivia.android.ui2.welfare.model.WelfareCenterItem;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.action.AppNavigator;
import app.action.AppPreferences;
import app.action.ChannelChecker;

import app.ui.DensityUtils;

import binder.WelfareItemBinder;

import presenter.WelfareCenterPresenter;

import stat.WelfareStatHelper;

import app.device.SettingsStore;

/**
 * 功能：福利中心
 */
public class WelfareCenterFragment
        extends BaseMvpFragment<WelfareCenterPresenter>
        implements WelfareCenterPresenter.View, BaseRecyclerAdapter.OnItemClickListener<WelfareCenterItem> {

    /**
     * Set in createContentView; every method below reads views through it, so none may run before
     * the content view is created.
     */
    public AppFragmentWelfareCenterBinding binding;
    /**
     * Each adapter is built the first time its list is non-empty and reused afterwards, with
     * setData replacing its contents on later loads.
     */
    public WelfareCenterSiftAdapter siftAdapter;
    public WelfareCenterHotAdapter hotAdapter;
    public WelfareCenterTimeAdapter timeAdapter;

    // 礼包tab页
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    // 是否已加载过数据了
    public boolean loaded = false;

    public static WelfareCenterFragment newInstance() {
        return new WelfareCenterFragment();
    }

    @Override
    public WelfareCenterPresenter createPresenter() {
        // The presenter gets this fragment as its View, so refresh results come back through
        // onWelfareLoaded or onLoadError.
        return new WelfareCenterPresenter(this);
    }

    @Override
    public View createContentView() {
        binding = AppFragmentWelfareCenterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTitle("福利中心");

        // 初始化Views
        initViews();
    }

    /**
     * Hides the time and hot sections until data arrives and wires every click target. The three
     * hot slots read their item from the view tag that showTopBanners sets.
     */
    public final void initViews() {
        // 时间列表
        binding.layoutTime.setVisibility(View.GONE);

        // 热门推荐列表
        binding.layoutHot.setVisibility(View.GONE);

        // 刷新整体的视觉
        binding.swipeRefreshLayout.setProgressViewEndTarget(false, 100);
        binding.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_purple);
        // The refresh indicator travels from 0 to 250 pixels, and a 100 pixel pull triggers a
        // sync.
        binding.swipeRefreshLayout.setProgressViewOffset(false, 0, 250);
        binding.swipeRefreshLayout.setDistanceToTriggerSync(100);
        // A pull to refresh runs the same loadData path as visibility changes and taps on the
        // error page.
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadData);

        // 签到按钮
        if (ChannelChecker.isBtgo()) {
            // Only the btgo channel swaps the entrance image; other channels keep the image set in
            // the layout.
            binding.ivSignEntrance.setImageResource(R.drawable.app_ic_sign_entrance_btgo);
        }
        binding.ivSignEntrance.setOnClickListener(WelfareCenterFragment::onSignEntranceClick);

        binding.viewHelp.setOnClickListener(WelfareCenterFragment::onHelpClick);

        // 热门推荐第一项点击
        binding.layoutHot1.setOnClickListener(this::onHotItemClick);

        // 热门推荐第二项点击
        binding.layoutHot2.setOnClickListener(this::onTimeItemClick);

        // 热门推荐第三项点击
        binding.layoutHot3.setOnClickListener(this::onGiftItemClick);

        // 加载失败页面的点击事件
        binding.layoutLoadError.setOnClickListener(this::onRefreshClick);

        // 背景颜色
        binding.layoutLoadError.setBackgroundColor(0);
    }

    /**
     * 签到按钮点击事件
     */
    public static void onSignEntranceClick(View view) {
        AppNavigator.openSignCenter();
    }

    public static void onHelpClick(View view) {
        AppNavigator.openTaskCenterDefault();
    }

    /**
     * 热门推荐第一项点击事件
     */
    private void onHotItemClick(View view) {
        // The tag is the list item that showTopBanners bound to this slot. Unlike onItemClick, the
        // jump info is handed over without a source being set.
        WelfareCenterItem item = (WelfareCenterItem) view.getTag();
        AppNavigator.handleJump(item.getJumpInfo());
        WelfareStatHelper.reportClick(getPageName(), getPageSource(), item.getStatId());
    }

    /**
     * 热门推荐第二项点击事件
     */
    private void onTimeItemClick(View view) {
        // Same handling as the first slot, applied to the item tagged on the second slot.
        WelfareCenterItem item = (WelfareCenterItem) view.getTag();
        AppNavigator.handleJump(item.getJumpInfo());
        WelfareStatHelper.reportClick(getPageName(), getPageSource(), item.getStatId());
    }

    /**
     * 热门推荐第三项点击事件
     */
    private void onGiftItemClick(View view) {
        // Same handling as the first slot, applied to the item tagged on the third slot.
        WelfareCenterItem item = (WelfareCenterItem) view.getTag();
        AppNavigator.handleJump(item.getJumpInfo());
        WelfareStatHelper.reportClick(getPageName(), getPageSource(), item.getStatId());
    }

    /**
     * 点击列表项
     */
    @Override
    public void onItemClick(int position, WelfareCenterItem data) {
        // Shared by the sift, time and hot adapters; an item with no data or no jump info is
        // ignored without any report.
        if (data == null) {
            return;
        }

        JumpInfo jumpInfo = data.getJumpInfo();
        if (jumpInfo == null) {
            return;
        }
        // The jump info is stamped with this page's name before navigation.
        jumpInfo.setSource(getPageName());
        AppNavigator.handleJump(jumpInfo);
        WelfareStatHelper.reportClick(getPageName(), getPageSource(), data.getStatId());
    }

    /**
     * 点击了加载失败页面，重新加载
     */
    private void onRefreshClick(View view) {
        // Shows the spinner at once; loadData sets it again and the presenter callbacks clear it.
        binding.swipeRefreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean firstVisible) {
        super.onVisibilityChanged(visible, firstVisible);
        // Neither flag is checked, so every visibility callback starts a full reload.
        loadData();
    }

    /**
     * 刷新加载福利中心数据
     */
    public void loadData() {
        // The spinner is shown even when no presenter exists, and in that case no refresh runs.
        binding.swipeRefreshLayout.setRefreshing(true);
        if (presenter != null) {
            presenter.refresh();
        }

        // 刷新红点
        if (fragments.size() < 2 ) {
            return;
        }
        Fragment fragment = fragments.get(1);
        if(!(fragment instanceof WelfareCenterGiftVipFragment)) {
            return;
        }
        WelfareCenterGiftVipFragment vipFragment = (WelfareCenterGiftVipFragment) fragment;
        String lastId = vipFragment.getLastVipGiftId();
        String newId = AppPreferences.getInstance().getMainTabWelfareCenterGiftVipId();
        if(!newId.equals(lastId)){
            binding.viewVipRedDot.setVisibility(View.VISIBLE);
        } else {
            binding.viewVipRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * 显示滚动banner
     *
     * @param rollBannerList 滚动banner数据列表
     */
    public final void showRollBanner(final List<RollMsgInfo> rollBannerList) {
        // A null or empty list hides the banner and leaves any earlier click listener in place.
        if (rollBannerList == null || rollBannerList.size() == 0) {
            binding.bannerView.setVisibility(View.GONE);
        } else {
            binding.bannerView.setVisibility(View.VISIBLE);
            binding.bannerView.setViewBannerInfos(rollBannerList);
            // The listener captures this exact list, so the index always refers to the banners
            // being shown.
            binding.bannerView.setOnBannerItemClickListener(index -> onRollBannerClick(rollBannerList, index));
        }
    }

    /**
     * 点击滚动banner
     *
     * @param list  数据列表
     * @param index 位置
     */
    private void onRollBannerClick(List<RollMsgInfo> list, int index) {
        // The index comes from the banner view and is used directly as a position in the captured
        // list.
        RollMsgInfo item = list.get(index);
        if (item == null || item.getJumpInfo() == null) {
            return;
        }
        JumpInfo jumpInfo = item.getJumpInfo();
        // The source is the page name joined to the banner label, so the target sees which block
        // sent the jump.
        jumpInfo.setSource(getPageName() + "》胶囊banner");
        AppNavigator.handleJump(jumpInfo);
        WelfareStatHelper.reportBannerClick(getPageName(), getPageSource(),
                "胶囊banner", item.getTitle(),
                item.getBannerId(), index);
    }

    /**
     * 显示分类列表
     *
     * @param list 数据列表
     */
    public final void showSiftList(List<WelfareCenterItem> list) {
        // No-picture mode hides the whole sift section whatever the list holds.
        if (DensityUtils.isNoPicMode()) {
            binding.layoutSift.setVisibility(View.GONE);
            return;
        } else {
            binding.layoutSift.setVisibility(View.VISIBLE);
        }
        // With no items the section frame stays visible and only the grid is hidden.
        if (list == null || list.size() == 0) {
            binding.recyclerViewSift.setVisibility(View.GONE);
            return;
        } else {
            binding.recyclerViewSift.setVisibility(View.VISIBLE);
        }
        if (siftAdapter == null) {
            siftAdapter = new WelfareCenterSiftAdapter();
            // The grid has two columns.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            binding.recyclerViewSift.setLayoutManager(layoutManager);
            binding.recyclerViewSift.setAdapter(siftAdapter);
            siftAdapter.setOnItemClickListener(this);
        }
        siftAdapter.setData(list);
    }

    /**
     * 显示最近开服列表
     *
     * @param list 数据列表
     */
    public final void showTimeList(List<WelfareCenterItem> list) {
        // An empty list hides the whole time section, header included.
        if (list == null || list.size() == 0) {
            binding.layoutTime.setVisibility(View.GONE);
            return;
        } else {
            binding.layoutTime.setVisibility(View.VISIBLE);
        }
        if (timeAdapter == null) {
            timeAdapter = new WelfareCenterTimeAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerViewTime.setLayoutManager(layoutManager);
            binding.recyclerViewTime.setAdapter(timeAdapter);
            timeAdapter.setOnItemClickListener(this);
        }
        timeAdapter.setData(list);
    }

    /**
     * 显示Top banner广告
     *
     * @param list 数据列表
     */
    public final void showTopBanners(List<WelfareCenterItem> list) {
        // The first three items fill fixed slots and any further items go to a list. With 5 items,
        // slots 1 to 3 are bound, count reaches 3, and subList(3, 5) hands items 4 and 5 to
        // hotAdapter.
        if (DensityUtils.isNoPicMode()) {
            binding.layoutHot.setVisibility(View.GONE);
            return;
        }
        if (list == null || list.size() == 0) {
            binding.layoutHot.setVisibility(View.GONE);
            return;
        } else {
            binding.layoutHot.setVisibility(View.VISIBLE);
        }
        // Counts the filled fixed slots. The final check is reached only when all three are
        // filled, so there it compares the list size with 3.
        int count = 0;

        // 第一个
        count++;
        WelfareCenterItem firstItem = list.get(0);
        WelfareItemBinder.bind(firstItem,
                binding.layoutHot1, binding.ivHot1, binding.tvHot1Name, binding.tvHot1Desc);
        // The tag is what onHotItemClick reads on a tap.
        binding.layoutHot1.setTag(list.get(0));

        // 第二个
        if (list.size() >= 2) {
            count++;
            binding.layoutHot2.setVisibility(View.VISIBLE);
            WelfareCenterItem item = list.get(1);
            WelfareItemBinder.bind(item,
                    binding.layoutHot2, binding.ivHot2, binding.tvHot2Name, binding.tvHot2Desc);
            binding.layoutHot2.setTag(list.get(1));
        } else {
            // With a single item, slots 2 and 3 and the overflow list are hidden.
            binding.layoutHot2.setVisibility(View.GONE);
            binding.layoutHot3.setVisibility(View.GONE);
            binding.recyclerViewHot.setVisibility(View.GONE);
            return;
        }

        // 第三个
        if (list.size() >= 3) {
            count++;
            binding.layoutHot3.setVisibility(View.VISIBLE);
            WelfareCenterItem item = list.get(2);
            WelfareItemBinder.bind(item,
                    binding.layoutHot3, binding.ivHot3, binding.tvHot3Name, binding.tvHot3Desc);
            binding.layoutHot3.setTag(list.get(2));

        } else {
            // With exactly two items, slot 3 and the overflow list are hidden.
            binding.layoutHot3.setVisibility(View.GONE);
            binding.recyclerViewHot.setVisibility(View.GONE);
            return;
        }

        // 第四个及之后
        if (list.size() == count) {
            binding.recyclerViewHot.setVisibility(View.GONE);
        } else {
            binding.recyclerViewHot.setVisibility(View.VISIBLE);
            // subList is a view backed by list, covering positions 3 up to the end.
            List<WelfareCenterItem> subList = list.subList(3, list.size());
            if (hotAdapter == null) {
                hotAdapter = new WelfareCenterHotAdapter();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                binding.recyclerViewHot.setLayoutManager(layoutManager);
                binding.recyclerViewHot.setAdapter(hotAdapter);
                hotAdapter.setOnItemClickListener(this);
            }
            hotAdapter.setData(subList);
        }
    }

    /**
     * 显示礼包区域
     *
     * @param gifts          礼包数据
     * @param giftVipEntity 礼包VIP数据(包含了礼包数据)
     */
    public final void bindGiftData(ArrayList<AppInfo> gifts, GiftVipEntity giftVipEntity) {
        // Null lists are treated as empty. giftVipEntity itself must not be null, because its list
        // is read directly.
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        ArrayList<GiftVipAppEntity> vipGifts = giftVipEntity.getVipAppList();
        if (vipGifts == null) {
            vipGifts = new ArrayList<>();
        }
        // When both lists are empty, the method returns before the pager is built, so fragments
        // stays empty and loadData skips the red dot check.
        if (gifts.size() == 0 && vipGifts.size() == 0) {
            binding.layoutGift.setVisibility(View.GONE);
            return;
        } else {
            binding.layoutGift.setVisibility(View.VISIBLE);
        }

        // 顶部点亮高亮判断
        String lastId;
        String newId;

        // Same red dot rule as loadData, but it reads the latest id straight from the new data.
        newId = AppPreferences.getInstance().getMainTabWelfareCenterGiftVipId();
        lastId = giftVipEntity.getLastVipGiftId();

        if(!newId.equals(lastId)){
            binding.viewVipRedDot.setVisibility(View.VISIBLE);
        } else {
            binding.viewVipRedDot.setVisibility(View.GONE);
        }

        // 刷新UI
        if (fragments.size() >= 2) {
            // Once the pager exists, new data goes into the existing fragments by position (0 is
            // the 648 page, 1 is the VIP page) instead of rebuilding them.
            Fragment fragment1 = fragments.get(0);
            if (fragment1 instanceof WelfareCenterGift648Fragment) {
                WelfareCenterGift648Fragment fragment = (WelfareCenterGift648Fragment)fragment1;
                fragment.setGifts(gifts);
            }

            Fragment fragment2 = fragments.get(1);
            if (fragment2 instanceof WelfareCenterGiftVipFragment) {
                WelfareCenterGiftVipFragment fragment = (WelfareCenterGiftVipFragment) fragment2;
                fragment.setVipList(vipGifts);
                // Keeps the VIP fragment's id current, both for loadData's next red dot check and
                // for what the fragment stores on click.
                fragment.setLastVipGiftId(lastId);
            }
            // Returning here keeps the page-change and tab listeners from being added a second
            // time.
            return;
        }

        // 创建Fragment
        String statRefer = getPageName();
        // The order of these two adds fixes the positions that loadData, this method and switchTab
        // depend on.
        fragments.add(WelfareCenterGift648Fragment.newInstance(gifts, statRefer));
        fragments.add(WelfareCenterGiftVipFragment.newInstance(vipGifts, lastId, statRefer));

        // Adapter & ViewPager
        ArrayList<Fragment> viewList = new ArrayList<>(fragments);
        // The pager adapter gets its own copy of the list and uses the child fragment manager,
        // because these pages are nested in this fragment.
        MainFragmentPagerAdapter pagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(), viewList);
        binding.viewPager.setAdapter(pagerAdapter);

        // ViewPager切换监听
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the tab images and background through switchTab.
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.ivTab648.setOnClickListener(this::onTab648Click);
        binding.ivTabVip.setOnClickListener(this::onTabVipClick);
        // The pager always opens on the 648 tab.
        switchTab(0);
    }

    /**
     * 切换tab页
     * @param v tab位置
     */
    public final void switchTab(int v) {
        // Position 0 highlights the 648 tab with the first background; any other value is treated
        // as the VIP tab.
        binding.viewPager.setCurrentItem(v);
        if (v == 0) {
            binding.ivTab648.setImageResource(R.drawable.app_ic_welfare_center_gift_648_sel);
            binding.ivTabVip.setImageResource(R.drawable.app_ic_welfare_center_gift_vip_def);
            binding.layoutGiftBg.setBackgroundResource(R.drawable.app_ic_welfare_center_gift_bg1);
        } else {
            binding.ivTab648.setImageResource(R.drawable.app_ic_welfare_center_gift_648_def);
            binding.ivTabVip.setImageResource(R.drawable.app_ic_welfare_center_gift_vip_sel);
            binding.layoutGiftBg.setBackgroundResource(R.drawable.app_ic_welfare_center_gift_bg2);
        }
        View view = binding.viewPager;
        // Setting the pager's own layout params again asks for a fresh layout pass.
        view.setLayoutParams(view.getLayoutParams());
    }

    /**
     * 爽玩648 tab点击事件
     * @param view 被点击的view
     */
    private void onTab648Click(View view) {
        switchTab(0);
    }

    /**
     * 豪华礼包tab点击事件
     * @param view 被点击的view
     */
    private void onTabVipClick(View view) {
        switchTab(1);
    }

    // 加载福利中心数据-成功
    @Override
    public void onWelfareLoaded(WelfareCenterEntity welfareCenterEntity) {
        // The spinner stops before the null check, so a null result still ends the refresh.
        binding.swipeRefreshLayout.setRefreshing(false);
        if (welfareCenterEntity == null) {
            return;
        }

        binding.layoutLoadError.setVisibility(View.GONE);
        binding.layoutContent.setVisibility(View.VISIBLE);
        // Marks that at least one load has succeeded, so that onLoadError keeps showing this
        // content after later failures.
        loaded = true;

        // 最近开服
        showTimeList(welfareCenterEntity.getTimeList());

        // 滚动Banner广告
        showRollBanner(welfareCenterEntity.getBannerList());

        // 分类标签列表
        showSiftList(welfareCenterEntity.getSiftList());

        // 顶部Banner广告
        showTopBanners(welfareCenterEntity.getHotList());

        // 礼包列表
        bindGiftData(welfareCenterEntity.getGiftList(), welfareCenterEntity.getGiftVipEntity());
    }

    // 加载福利中心数据-失败
    @Override
    public void onLoadError() {
        // After a successful load, errors only stop the spinner, and the old content stays on
        // screen.
        binding.swipeRefreshLayout.setRefreshing(false);
        // 第一次加载失败则展示失败的场景
        if (!loaded) {
            // The error page fills the space below the header; for example, a 1600 pixel refresh
            // area with a 400 pixel header gives it a height of 1200.
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) binding.layoutLoadError.getLayoutParams();
            params.height = binding.swipeRefreshLayout.getHeight() - binding.layoutHeader.getHeight();
            binding.layoutLoadError.setLayoutParams(params);
            binding.layoutLoadError.setVisibility(View.VISIBLE);
            binding.layoutContent.setVisibility(View.GONE);

            // 设置Tip文案
            try {
                // Any exception in this block, including one from a missing tip view, is swallowed
                // so that the error page still shows.
                TextView appTip = binding.layoutLoadError.findViewById(R.id.ppx_tv_app_tips);
                if (appTip != null) {
                    appTip.setText("Tips：" + SettingsStore.getInstance().getRandomAppTip());
                }
                RelativeLayout.LayoutParams params2 =
                        (RelativeLayout.LayoutParams) appTip.getLayoutParams();
                // The tip's bottom margin is set to zero.
                params2.bottomMargin = 0;
                appTip.setLayoutParams(params2);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void onTabReselected() {
        // Reselecting this tab scrolls the page back to the top.
        binding.scrollView.scrollTo(0, 0);
    }
}
