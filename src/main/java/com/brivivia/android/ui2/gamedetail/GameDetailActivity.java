/*
 * Shows one game's detail screen. It reads the app id and launch options from the Intent, builds a
 * tab pager of detail, community and (outside youth and child mode) trade fragments, then asks the
 * presenter for the game data. The presenter answers through onLoadStarted, onGameDataLoaded or
 * onLoadFailed. A successful load stores appInfo and shareInfo, which the share button, comment
 * checks, download button and floating widgets read afterwards. One onClick serves both the bound
 * layout views and the items of the comment popup. Writing a danmu opens a bottom input whose send
 * result comes back through the listener installed in setVideoPlayer.
 */
package com.brivivia.android.ui2.gamedetail;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppActivityGameDetailBinding;
import com.brivivia.android.ui.dialog.NewbieWelfareDialog;
import com.brivivia.android.ui.fragment.GameCommentListFragment;
import com.brivivia.android.ui.fragment.GameTradeListFragment;
import com.brivivia.android.ui.widget.NoScrollViewPager;
import com.brivivia.android.ui.widget.ViewPagerIndicator;
import com.brivivia.android.ui.widget.button.BaseMagicButton;
import com.brivivia.android.ui.widget.button.BigMagicButton;
import com.brivivia.android.ui.widget.player.DanmuManager;
import com.brivivia.android.ui.widget.player.VideoPlayerView;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.HomeFloatInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.ShareInfo;
import com.brivivia.sdk.ui.adapter.ViewPagerAdapter;

import com.bumptech.glide.Glide;

import account.UserSession;

import app.action.AppNavigator;
import app.action.CountdownManager;

import ad.AdManager;

import channel.ChannelConfig;

import config.AppConfig;

import app.device.ActivityUtils;
import app.device.DensityUtil;

import dialog.ConfirmDialog;

import download.DownloadManager;

import install.InstallManager;
import loading.LoadingHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;

import lifecycle.ActivityManager;

import log.AppLogger;

import model.GameData;

import app.presenter2.GameDataPresenter;

import share.ShareHelper;

import analytics.AnalyticsTracker;
import stats.EventTracker;

import util.ToastUtils;

import account.AccountCleaner;
import tracker.DownloadTracker;
import cache.GameDataCache;

import app.ui.DensityUtils;

import stat.WelfareStatHelper;

/**
 * 功能：游戏详情页
 *
 */
public class GameDetailActivity extends BaseTitleActivity<GameDataPresenter> implements GameDataPresenter.GameDataView, View.OnClickListener {

    public static final String TAG = GameDetailActivity.class.getSimpleName();
    /**
     * Assigned in createContentView. Every view access in this class goes through it, so it must
     * be set before initViews or any callback runs.
     */
    public AppActivityGameDetailBinding binding;

    // 详情Fragment
    public GameDetailFragment detailFragment;
    // 评论Fragment
    public GameCommentListFragment commentFragment;
    // 交易信息列表
    public GameTradeListFragment tradeFragment;
    /**
     * Receives the same fragments list that the indicator titles are matched against, so list
     * order equals tab order.
     */
    public ViewPagerAdapter pagerAdapter;
    // 等待框
    public ProgressDialog progressDialog;

    /**
     * Wraps layoutLoadingContainer and switches it between loading, content and an error view with
     * a retry click.
     */
    public LoadingHelper loadingHelper;
    // 统计参数传递
    public String appId;
    /**
     * Read from the Intent and used only for the open event and the page duration report; it may
     * be null if the extra is absent.
     */
    public String appName;
    // 是否直接下载
    public boolean autoDownload;

    /**
     * Stays null until setVideoPlayer is called. While it is null, the danmu menu item is hidden
     * and the danmu input and send paths log and return.
     */
    public VideoPlayerView videoPlayerView;
    /**
     * Null until the first successful load. Handlers that run before that either check for null or
     * are only reachable once the content is shown.
     */
    public AppInfo appInfo;
    /**
     * Set together with appInfo on load; while it is null, the share button does nothing.
     */
    public ShareInfo shareInfo;

    /**
     * Measured in onCreate before initViews, which adds it to the title bar height.
     */
    public int statusBarHeight;
    /**
     * Value of the KEY_SOURCE extra, reported as lastPositionSub in the subscribe and download
     * click events.
     */
    public String sourceTag;
    /**
     * Time of the first long press in the current counting window of the download button's long
     * press handler.
     */
    public long lastClickTime;
    /**
     * Number of long presses counted since lastClickTime.
     */
    public int clickCount;

    // 当前显示页面的索引值
    public int currentTab = 0;
    /**
     * Indices 0 to 2 are also used as the fragment titles, even in youth or child mode where the
     * indicator shows tabTitles instead.
     */
    public String[] tabTitlesWithTrade = {"详情", "社区", "交易"};
    /**
     * Shown in youth or child mode, where no trade fragment is created, so titles and pages stay
     * equal in count.
     */
    public String[] tabTitles = {"详情", "社区"};

    /**
     * Filled in initTabs with two or three fragments in tab order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Kept so the danmu menu item can dismiss the popup before opening the input.
     */
    public PopupWindow commentPopupWindow = null;

    /**
     * Only read in the shown code. Page 0 applies this style when selected, and every other page
     * forces setTabStyle(false).
     */
    public boolean lightStyle = true;

    /**
     * Both state callbacks from the base contract do nothing on this screen.
     */
    @Override
    public void onAppStateChanged() {
    }

    @Override
    public void onAffairsChanged() {
    }

    /**
     * 获取下载按钮
     *
     * @return
     */
    public BigMagicButton getDownloadButton() {
        return binding.btnDownload;

    }

    public NoScrollViewPager getViewPager() {
        return binding.viewPager;
    }

    @Override
    public View createContentView() {
        // Inflates the view binding and returns its root as the content view, making the binding
        // field usable.
        binding = AppActivityGameDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Missing extras fall back to defaults: tab index 0 and autoDownload false. The string extras
     * stay null when absent.
     */
    public final void initParams() {
        appId = getIntent().getStringExtra("key_app_id");
        appName = getIntent().getStringExtra("key_app_name");
        currentTab = getIntent().getIntExtra("key_tab_index", 0);
        sourceTag = getIntent().getStringExtra("KEY_SOURCE");
        autoDownload = getIntent().getBooleanExtra("KEY_AUTO_DOWNLOAD", false);
    }

    public final void initViews() {
        // 标题栏的高度为 49dp再加上状态栏的高度
        binding.layoutTitleBar.getLayoutParams().height = DensityUtil.dp2px(49.0F) + statusBarHeight;

        binding.layoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The dialog cannot be dismissed by the user. It is shown while a danmu is sent and closed
        // by the player's send result callback; the send path changes its message first.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在请求服务器...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        loadingHelper = new LoadingHelper(binding.layoutLoadingContainer);
    }

    public final void initTabs() {
        binding.indicator.setTextDpSize(16);
        binding.indicator.setTextSelectDpSize(18);

        // The same youth/child condition decides below whether the trade fragment is added,
        // keeping the indicator titles and pager pages in step.
        if (DensityUtils.isYouthMode() || DensityUtils.isChildMode()) {
            binding.indicator.setTitles(tabTitles);
        } else {
            binding.indicator.setTitles(tabTitlesWithTrade);
        }
        setTabStyle(true);

        // 标题导航项点击回调
        binding.indicator.setOnIndicatorItemClickListener(new ViewPagerIndicator.OnIndicatorItemClickListener() {

            @Override
            public void onItemClick(int index) {
                selectTab(index);
            }
        });

        // Each fragment gets the app id and the page source for its own loading and statistics.
        detailFragment = GameDetailFragment.newInstance(appId, tabTitlesWithTrade[0], getPageSource());
        commentFragment = GameCommentListFragment.newInstance(appId, tabTitlesWithTrade[1], getPageSource());
        fragments.add(detailFragment);
        fragments.add(commentFragment);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (!DensityUtils.isYouthMode() && !DensityUtils.isChildMode()) {
            tradeFragment = GameTradeListFragment.newInstance(appId, tabTitlesWithTrade[2], getPageSource());
            fragments.add(tradeFragment);
        }
        pagerAdapter.setFragments(fragments);
        // Raising the offscreen limit to the fragment count keeps all two or three pages alive, so
        // switching tabs does not recreate them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(pagerAdapter);

        // 页面内容变化回调
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 当页面被选中时回调
            @Override
            public void onPageSelected(int position) {
                // Keeps currentTab and the indicator in step with swipes. Page 0 uses lightStyle
                // and any other page uses the non-light style.
                currentTab = position;
                binding.indicator.setCurrentIndex(position);
                if (position == 0) {
                    setTabStyle(lightStyle);
                } else {
                    setTabStyle(false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // 同步滚动下标
                binding.indicator.setScrollProgress(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Applies the tab index from the Intent; this must come after setAdapter, otherwise there
        // are no pages to select.
        selectTab(currentTab);
        // Makes the swipe-back helper ignore the pager, so horizontal swipes page through the tabs
        // instead of closing the screen.
        getSwipeBackHelper().addIgnoredView(binding.viewPager);
    }

    /**
     * 设置标题栏与导航的深浅色
     */
    public void setTabStyle(boolean light) {
        // When light is true, the bar uses ppx_view_black, the tab texts use the white colors and
        // the back icon is tinted white. When light is false, these are swapped for
        // ppx_view_white, the hint/title colors and a black tint.
        Resources resources = getResources();
        int color = light ? resources.getColor(R.color.ppx_view_black) : resources.getColor(R.color.ppx_view_white);
        binding.layoutTitleBar.setBackgroundColor(color);

        int textColorNormal = getResources().getColor(light ? R.color.ppx_text_white_64 : R.color.ppx_text_hint);
        int textColorSel = getResources().getColor(light ? R.color.ppx_text_white : R.color.ppx_text_title);
        binding.indicator.setColorTextNormal(textColorNormal);
        binding.indicator.setColorTextSelected(textColorSel);
        // Reapplies the current index after the colors change so the selected tab is drawn with
        // the new selected color.
        binding.indicator.setCurrentIndex(currentTab);

        int color2 = light ? getResources().getColor(R.color.ppx_view_white) : getResources().getColor(R.color.ppx_view_black);
        binding.ivBack.setColorFilter(color2);
    }

    public void setIndicatorScroll(int position, int positionOffsetPixels) {
        binding.indicator.setScroll(position, positionOffsetPixels);
    }

    /**
     * 选中当前页面
     */
    public void selectTab(int index) {
        // setCurrentItem fires onPageSelected when the page actually changes; currentTab is also
        // assigned here, so it is set even when the page is already shown.
        binding.viewPager.setCurrentItem(index);
        currentTab = index;
    }

    /**
     * 设置视频播放view的同时设置弹幕发送回调
     */
    public void setVideoPlayer(VideoPlayerView videoPlayerView) {
        // A null player is ignored, and passing the same instance again does nothing, so the danmu
        // config and send listener are attached once per player. The config is applied only if
        // appInfo has already loaded.
        if (videoPlayerView == null) {
            return;
        }
        if (this.videoPlayerView != videoPlayerView) {
            this.videoPlayerView = videoPlayerView;
            if (appInfo != null)
                videoPlayerView.setDanmuConfig(appInfo.getDanmuConfig(), appId);

            // 发送弹幕回调
            this.videoPlayerView.setOnDanmuSendListener(new DanmuManager.DanmuSendListener() {

                @Override
                public void onDanmuSendResult(boolean success) {
                    // Closes the progress dialog shown by the send button. Only on success is the
                    // text cleared and the input hidden; on failure the typed text stays for
                    // another attempt.
                    progressDialog.dismiss();
                    if (success) {
                        binding.etBottomInput.setText("");
                        binding.layoutBottomInput.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    @OnClick({R.id.layout_share, R.id.layout_public, R.id.btn_start_to_play, R.id.layout_bottom_input, R.id.tv_bottom_send})
    public void onClick(View v) {
        // Besides the views bound by the annotation, showCommentPopMenu routes its danmu, comment
        // and strategy items here, because it passes this class as their click listener.
        switch (v.getId()) {
            // 分享
            case R.id.layout_share: {
                if (shareInfo != null) {
                    ShareHelper.share(this, shareInfo);
                }
                break;
            }
            // 公共
            case R.id.layout_public: {
                // Each tap creates and shows a new popup and keeps a reference to the latest one.
                commentPopupWindow = showCommentPopMenu();
                break;
            }

            case R.id.layout_public_qa: {// 发起问答
                if (appInfo == null)
                    return;

                // Same pattern in every publish action: a logged-out user is sent to login with a
                // toast and the action stops.
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                    return;
                }

                AppNavigator.openSubmitQA(appInfo.getAppId(), "");
                break;
            }

            case R.id.layout_public_comment: {// 写评论
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                    return;
                }
                // checkCanComment may show an explanatory dialog and return false. The editor
                // opens and the click is tracked only when it returns true.
                if (checkCanComment()) {
                    AppNavigator.openSubmitComment(1, appId, null, null);
                    EventTracker.track("ACTION_CLICK_GAME_DETAIL_PUBLISH_COMMENT", appId);
                }
                break;
            }

            case R.id.layout_public_strategy: {// 写攻略
                if (appInfo == null)
                    return;
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                    return;
                }
                AppNavigator.openSubmitStrategy(appInfo.getAppId());
                break;
            }
            case R.id.layout_public_danmu: {// 写弹幕
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                    return;
                }
                if (commentPopupWindow != null) {
                    commentPopupWindow.dismiss();
                    commentPopupWindow = null;
                }
                if (videoPlayerView == null) {
                    AppLogger.info("========发送弹幕，拉键盘失败,mVideoPlayerView = null");
                    return;
                }
                // The input's length filter and hint come from the player's danmu limits, so the
                // field matches what sendDanmu accepts.
                binding.etBottomInput.setFilters(videoPlayerView.getDanmuContentFilter());
                binding.etBottomInput.setHint("最多可输入" + videoPlayerView.getDanmuContentLimit() + "个字");
                binding.layoutBottomInput.setVisibility(View.VISIBLE);
                binding.etBottomInput.requestFocus();
                // The keyboard is requested 500 ms later, after the input has become visible and
                // taken focus.
                binding.layoutBottomInput.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 500);
                break;
            }
            // 去播放
            case R.id.btn_start_to_play: {
                if (appInfo == null) {
                    return;
                }
                // Does nothing when the game has no H5 url.
                if (!TextUtils.isEmpty(appInfo.getH5Url())) {
                    AppNavigator.openGameWebUrl(appInfo.getH5Url());
                }
                break;
            }
            case R.id.layout_bottom_input: {
                // Tapping the input overlay outside the field closes it and hides the keyboard
                // without sending.
                binding.layoutBottomInput.setVisibility(View.GONE);
                hideSoftInput(this);
                break;
            }

            // Empty text is ignored. Otherwise the progress dialog stays up until the player's
            // send callback dismisses it.
            case R.id.tv_bottom_send: {
                String text = binding.etBottomInput.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                progressDialog.setMessage("正在发送...");
                progressDialog.show();

                // 发送弹幕
                if (videoPlayerView == null) {
                    AppLogger.info("========发送弹幕失败,mVideoPlayerView = null");
                    return;
                }
                AppLogger.info("========发送弹幕");
                videoPlayerView.sendDanmu(text);
                break;
            }

        }
    }

    @Override
    public void onLoadStarted() {
        // The bottom bar and title actions stay hidden until data arrives, because their handlers
        // rely on appInfo.
        if (loadingHelper != null) {
            loadingHelper.showLoading();
        }
        binding.layoutBottomBar.setVisibility(View.GONE);
        binding.layoutTitleActions.setVisibility(View.GONE);
    }

    @Override
    public void onGameDataLoaded(GameData gameData) {
        // The result can arrive after the activity has finished, so views are not touched in that
        // case.
        if (!ActivityUtils.isAlive(this))
            return;

        if (loadingHelper != null) {
            loadingHelper.showContent();
        }
        // Stored first because bindGameInfo, the comment fragment and every later click handler
        // read these fields.
        appInfo = gameData.getAppInfo();
        shareInfo = gameData.getShareInfo();
        AccountCleaner.record(appInfo, getPageName());
        GameDataCache.save(appInfo);

        // 设置详情信息
        detailFragment.onDataLoaded(gameData);
        binding.layoutBottomBar.setVisibility(View.VISIBLE);
        binding.layoutTitleActions.setVisibility(View.VISIBLE);

        // bindGameInfo dereferences appInfo without a null check, so it runs only after appInfo
        // has been assigned above.
        bindGameInfo();

        if (commentFragment != null) {
            commentFragment.setScoreInfo(appInfo.getScoreInfo());
        }
        // 如果是渠道投放页面，则执行自动下载
        if (ChannelConfig.pendingAutoDownload != null) {
            // The pending channel download is consumed once. Clearing the static field stops later
            // detail pages from downloading again, and the newbie welfare dialog follows the
            // download.
            DownloadManager.startDownload(appInfo);
            ChannelConfig.pendingAutoDownload = null;
            DownloadTracker.track(appInfo, "渠道投放自动下载", getSourcePage(), getPageName());
            showNewbieWelfareDialog();
        }

        if (appInfo != null) {
            // The float is attempted one second later. showNewbieWelfareFloat returns early if the
            // page is no longer resumed by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNewbieWelfareFloat();
                }
            }, 1000);

            if (appInfo.getShowBuoy() == 1) {//是否显示活动挂件
                showActivityFloat();
            }
        }
        // Driven by the KEY_AUTO_DOWNLOAD extra and checked on each successful load.
        if (autoDownload) {
            // 直接下载
            DownloadManager.startDownload(appInfo);
            DownloadTracker.track(appInfo, "自动下载", getSourcePage(), getPageName());
        }

        AdManager.getInstance().handleGameDetail(this, appId);
    }

    @Override
    public void onLoadFailed() {
        // On failure the error view's retry calls loadGameDetail, which goes through the presenter
        // again and so through onLoadStarted.
        if (!ActivityUtils.isAlive(this))
            return;

        if (loadingHelper != null) {
            loadingHelper.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadGameDetail();
                }
            });
        }
    }

    /**
     * The type tag is visible only when typeId is 2 and isWdApp is 1. The download button gets
     * appInfo as its tag before refresh, so it redraws with this game.
     */
    public final void bindGameInfo() {

        if (appInfo.getTypeId() == 2 && appInfo.getIsWdApp() == 1) {
            binding.layoutAppTypeTag.setVisibility(View.VISIBLE);
        } else {
            binding.layoutAppTypeTag.setVisibility(View.GONE);
        }
        binding.btnDownload.setTag(appInfo);
        binding.btnDownload.refresh();

        binding.btnDownload.setButtonOnClickCallBack(new BaseMagicButton.OnButtonClickCallBack() {
            @Override
            public void onClick(View v) {
                // State 10 is also the state for which checkCanComment offers reservation; a click
                // in that state is reported as a subscribe event.
                if (binding.btnDownload.getState() == 10) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("appID", appInfo.getAppId());
                    map.put("appName", appInfo.getAppName());
                    map.put("lastPositionSub", sourceTag);
                    AnalyticsTracker.track("NEW_ACTION_CLICK_GAME_DETAIL_SUBSCRIBE", map);
                }
            }
        });
        // Download clicks are reported through a separate state callback of the button.
        binding.btnDownload.setDownLoadButtonStateCallBack(() -> reportDownloadClick());
        binding.btnDownload.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Three long presses within 4 seconds of the first copy the download url. Presses
                // at 0 s, 1.5 s and 3 s count 1, 2 and 3 and copy. Presses at 0 s, 3 s and 5 s
                // restart the count at 5 s, because the window is measured from the first press.
                // After a copy, lastClickTime is reset to 0 so the next press starts over.
                long thisClickTime = System.currentTimeMillis();
                if (thisClickTime - lastClickTime > 4000L) {
                    lastClickTime = thisClickTime;
                    clickCount = 1;
                } else {
                    clickCount++;
                    if (clickCount >= 3) {
                        lastClickTime = 0;
                        if (appInfo != null && !TextUtils.isEmpty(appInfo.getDownloadUrl())) {
                            ActivityUtils.copyText(appInfo.getDownloadUrl());
                            ToastUtils.show("复制成功");
                        } else {
                            ToastUtils.show("复制失败");
                        }
                    }
                }
                // Returning true consumes the long press, so releasing does not also fire the
                // button's normal click.
                return true;
            }
        });
    }

    /**
     * Only reachable from the download button, which is bound after appInfo is set.
     */
    private void reportDownloadClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appID", appInfo.getAppId());
        map.put("appName", appInfo.getAppName());
        map.put("lastPositionSub", sourceTag);
        AnalyticsTracker.track("NEW_ACTION_GAME_DETAIL_CLICK_DOWNLOAD", map);
    }

    /**
     * 显示评论弹窗
     *
     * @return
     */
    public final PopupWindow showCommentPopMenu() {
        // Inflated without a parent, so the window takes its size from WRAP_CONTENT; the last
        // constructor argument makes the popup focusable.
        View popView = LayoutInflater.from(this).inflate(R.layout.app_game_detail_comment_pop_menu, null);
        PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popView.findViewById(R.id.layout_public_danmu).setOnClickListener(this);
        popView.findViewById(R.id.layout_public_comment).setOnClickListener(this);
        popView.findViewById(R.id.layout_public_strategy).setOnClickListener(this);
        // The question entry is always hidden in this menu.
        popView.findViewById(R.id.layout_public_qa).setVisibility(View.GONE);
        // On API 21 and 22 only, the popup is also made touchable and given a transparent
        // background drawable.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            popWindow.setTouchable(true);
            popWindow.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
        }
        // A negative y offset draws the menu above the anchor. It starts at -160dp and becomes
        // -200dp when the danmu item is shown, raising the menu by 40dp for the extra row.
        int yOff = -DensityUtils.dp2px(160.0F);
        if (videoPlayerView != null && videoPlayerView.isDanmuEnabled()) {
            popView.findViewById(R.id.layout_public_danmu).setVisibility(View.VISIBLE);
            yOff = -DensityUtils.dp2px(200.0F);
        } else {
            popView.findViewById(R.id.layout_public_danmu).setVisibility(View.GONE);
        }
        popWindow.showAsDropDown(binding.layoutPublic, DensityUtils.dp2px(2.0F), yOff);
        return popWindow;
    }

    /**
     * 检查写评论权限
     */
    public boolean checkCanComment() {
        // Returns false with no dialog when data is not loaded. States 4, 8, 3, 6 and 15 go
        // through checkCommentOrTip, so the global allow-comment flag can still permit them.
        // States 10 and 11 always block with a tip. Any other state allows commenting.
        if (appInfo == null) {
            return false;
        }
        String appPackageName = appInfo.getPackageName();
        // The second argument is false; the returned state code selects the branch below.
        int curState = BaseMagicButton.getAppState(appInfo, false);
        if (curState == 4) {
            // For state 8, an ongoing install gets an install-in-progress tip. Otherwise the tip
            // offers an install button that performs a click on the download button.
            return checkCommentOrTip("游戏正在下载中，暂无法评价，请下载并安装完成后再进行游戏评价。", null, null);
        } else if (curState == 8) {
            // 未安装
            if (InstallManager.getInstance().isInstalling(appPackageName)) {
                return checkCommentOrTip("游戏正在安装中，暂无法评价，请安装完成后再进行游戏评价。", null, null);
            } else {
                return checkCommentOrTip("你还未安装这款游戏，暂无法评价，请安装完成后再进行游戏评价。", "安装游戏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (binding.btnDownload != null) {
                            binding.btnDownload.performClick();
                        }
                    }
                });
            }

        } else if (curState == 10) {
            // Unlike the other states, this one ignores the global flag. Its confirm button
            // triggers the download button's reservation handler.
            showCommentTip("游戏开放下载前暂无法评论，你可先预约游戏，游戏开放下载后，我们将有消息通知你。", "预约游戏", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.btnDownload != null) {
                        binding.btnDownload.handleReserve();
                    }
                }
            });
            return false;
        } else if (curState == 11) {
            showCommentTip("游戏开放下载前暂无法评价，请耐心等待，游戏上线后，我们将通过短信通知您。", null, null);
            return false;
        } else if (curState == 3 || curState == 6 || curState == 15) {
            // These states get a not-downloaded tip whose button clicks the download button.
            return checkCommentOrTip("你还未下载这款游戏，暂无法评价，请下载并安装完成后再进行游戏评价。", "下载游戏", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.btnDownload != null) {
                        binding.btnDownload.performClick();
                    }
                }
            });
        }
        return true;
    }

    /**
     * 检查是否可以评论
     *
     * @return
     */
    public final boolean checkCommentOrTip(String tip, String button, View.OnClickListener listener) {
        // When the global allow-comment value is 1, every state routed here is allowed and no tip
        // is shown.
        boolean canComment = SdkGlobalConfig.getInstance().getAllowComment() == 1;
        if (canComment)
            return true;

        showCommentTip(tip, button, listener);
        return false;
    }

    public final void showCommentTip(String tip, String button, View.OnClickListener listener) {
        // The dialog is attached to the foreground activity reported by ActivityManager. With an
        // empty button text, only the close button is offered.
        ConfirmDialog dialog = new ConfirmDialog(ActivityManager.getInstance().getCurrentActivity(), tip);
        dialog.setTitleText("写评价提示");
        dialog.setCancelText("关闭");
        if (!TextUtils.isEmpty(button)) {
            dialog.setConfirmButton(button, listener);
        }
        dialog.show();
    }

    @Override
    public void reportPageDuration() {
        // The base method runs first; the duration value it provides is then reported with this
        // game's id and name.
        super.reportPageDuration();
        HashMap<String, String> map = new HashMap<>();
        map.put("appID", appId);
        map.put("appName", appName);
        map.put("duration", String.valueOf(duration));
        AnalyticsTracker.track("NEW_ACTION_DURATION_GAME_DETAIL", map);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面标识
        setPageName("游戏详情页");

        // Translucent status must be set before the status bar height is read, and that height
        // must be known before initViews sizes the title bar.
        ActivityUtils.setTranslucentStatus(true, this);
        statusBarHeight = ActivityUtils.getStatusBarHeight(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);

        // Order matters: the tabs need appId from initParams, and loading needs loadingHelper from
        // initViews and detailFragment from initTabs.
        initParams();
        initViews();
        initTabs();
        loadGameDetail();

        // The base title bar is hidden because this screen draws its own layoutTitleBar.
        setTitleBarVisible(false);
        // 记录：游戏详情页面被打开
        EventTracker.onEvent("OPEN_GAME_DETAIL", appId, appName);

        GameDataCache.init();
    }

    @Override
    public void onDestroy() {
        // appInfo may still be null here if no load ever succeeded. The countdown listener is
        // removed so the shared CountdownManager stops calling into this finished page.
        GameDataCache.clear(appInfo);
        super.onDestroy();
        CountdownManager.getInstance().removeListener(countdownListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a resume, the loaded appInfo is saved to the cache again.
        AccountCleaner.resume();
        if (appInfo != null) {
            GameDataCache.save(appInfo);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AccountCleaner.pause(appInfo);
    }

    public final void loadGameDetail() {
        // The result comes back asynchronously through the GameDataView callbacks of this
        // activity.
        presenter.loadGameData(appId);
    }

    @Override
    public GameDataPresenter createPresenter() {
        // Passes this activity as the view that receives the load callbacks.
        return new GameDataPresenter(this);
    }

    //以下是新人福利对话框

    public final void showNewbieWelfareDialog() {
        // Skipped in youth and child mode and when no image url is configured. The dialog is shown
        // only once its background image has loaded.
        if (DensityUtils.isYouthMode() || DensityUtils.isChildMode()) {
            return;
        }
        String imgUrl = AppConfig.newbieWelfareImgUrl;
        AppLogger.debug("gamedetail", "=====新人福利提示弹窗===,imgUrl=" + imgUrl);
        if (TextUtils.isEmpty(imgUrl))
            return;

        // 加载背景
        CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The image loads asynchronously, so the dialog is dropped if the page has been
                // closed or hidden meanwhile.
                if (!ActivityUtils.isAlive(GameDetailActivity.this) || !ActivityUtils.isVisible(GameDetailActivity.this)) {
                    AppLogger.debug("gamedetail", "=====新人福利提示弹窗,界面不可见");
                    return;
                }
                AppLogger.debug("gamedetail", "=====新人福利提示弹窗,显示，bg=" + resource);
                NewbieWelfareDialog dialog = new NewbieWelfareDialog(GameDetailActivity.this, resource);
                dialog.show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        // DATA caches the original downloaded image on disk for reuse.
        Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.DATA).into(target);
    }

    public final void showNewbieWelfareFloat() {
        // Only child mode suppresses the float, unlike the dialog, which also skips youth mode.
        if (DensityUtils.isChildMode())
            return;
        if (!ActivityUtils.isResumed(this)) {
            return;
        }
        // Hidden first, so a missing float config or image leaves it hidden.
        binding.layoutNewbieWelfare.setVisibility(View.GONE);
        AppLogger.debug("NewbieWelfareDialog", "游戏详情页。新人福利图标,福利对象=" + AppConfig.newbieWelfareFloat);
        if (AppConfig.newbieWelfareFloat == null || TextUtils.isEmpty(AppConfig.newbieWelfareFloat.getImageUrl())) {
            return;
        }
        AppLogger.debug("NewbieWelfareDialog", "游戏详情页。新人福利图标,图片=" + AppConfig.newbieWelfareFloat.getImageUrl());

        binding.layoutNewbieWelfare.setVisibility(View.VISIBLE);
        // Must run after the layout is made visible, because startWelfareCountdown does nothing
        // when it is not.
        startWelfareCountdown();
        Glide.with(this).load(AppConfig.newbieWelfareFloat.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).into(binding.ivNewbieWelfare);
        binding.ivNewbieWelfare.setOnClickListener(view -> onNewbieWelfareClick(view));
        binding.ivNewbieWelfareClose.setOnClickListener(view -> onNewbieWelfareClose(view));
    }

    public final void startWelfareCountdown() {
        if (binding.layoutNewbieWelfare.getVisibility() == View.VISIBLE) {
            // A logged-in user with no time left never sees the float. Otherwise, including when
            // logged out, a listener is registered with the shared countdown.
            if (UserSession.isLogin() && CountdownManager.getInstance().getTimeLeft() <= 0) {
                AppLogger.debug(CountdownManager.TAG, "游戏详情页。已登录。倒计时参数<=0,不显示新人福利");
                binding.layoutNewbieWelfare.setVisibility(View.GONE);
            } else {
                countdownListener = new CountdownManager.CountdownListener() {
                    @Override
                    public void onTick2(long time, String timeStr) {
                        // Ticks are ignored while the page is paused or hidden. A time of zero or
                        // less hides the float; otherwise the remaining time text is shown.
                        if (!ActivityUtils.isResumed(GameDetailActivity.this))
                            return;
                        if (!ActivityUtils.isVisible(GameDetailActivity.this))
                            return;
                        if (time <= 0) {
                            binding.layoutNewbieWelfare.setVisibility(View.GONE);
                        } else {
                            binding.tvNewbieWelfareCountdown.setVisibility(View.VISIBLE);
                            binding.tvNewbieWelfareCountdown.setText(timeStr);
                        }
                    }

                    @Override
                    public void onFinish2() {
                        // The end of the countdown hides the float whether or not the page is
                        // visible.
                        binding.layoutNewbieWelfare.setVisibility(View.GONE);
                    }
                };
                CountdownManager.getInstance().addListener(countdownListener);
            }
        }
    }

    private void onNewbieWelfareClick(View view) {
        // A logged-out user is sent to login. A logged-in user with a missing float or jump config
        // gets the float hidden. Otherwise the user jumps to the welfare page and the click is
        // tracked.
        if (!UserSession.isLogin()) {
            AppLogger.debug("NewbieWelfareDialog", "游戏详情页。新人福利图标,点击,去登陆");
            ToastUtils.show("请先登录");
            AppNavigator.openLogin();
        } else {
            AppLogger.debug("NewbieWelfareDialog", "游戏详情页。新人福利图标,点击,已登陆,判断福利对象：" + AppConfig.newbieWelfareFloat);
            if (AppConfig.newbieWelfareFloat == null || TextUtils.isEmpty(AppConfig.newbieWelfareFloat.getImageUrl()) || AppConfig.newbieWelfareJumpInfo == null) {
                binding.layoutNewbieWelfare.setVisibility(View.GONE);
            } else {
                AnalyticsTracker.track("NEW_ACTION_CLICK_GONOW_NEWBIE_WELFARE_DIALOG");
                JumpInfo info = AppConfig.newbieWelfareJumpInfo;
                // setSource writes onto the JumpInfo object held in AppConfig before it is handed
                // to the navigator.
                info.setSource("游戏详情进入新人福利H5界面");
                AppNavigator.handleJump(info);

                WelfareStatHelper.trackFloat(getPageName(), getSourcePage(), "悬浮按钮-新人福利", "点击跳转");
            }
        }
    }

    /**
     * Set by startWelfareCountdown and removed from CountdownManager in onDestroy.
     */
    public CountdownManager.CountdownListener countdownListener;

    private void onNewbieWelfareClose(View view) {
        // Hides the float on this page instance only.
        binding.layoutNewbieWelfare.setVisibility(View.GONE);

        WelfareStatHelper.trackFloat(getPageName(), getSourcePage(), "悬浮按钮-新人福利", "点击关闭");
    }

    public final void showActivityFloat() {
        if (DensityUtils.isChildMode())
            return;
        // The lambdas below capture this floatInfo, so clicks use the config read here even if
        // AppConfig changes later.
        HomeFloatInfo floatInfo = AppConfig.activityFloat;
        if (floatInfo == null || TextUtils.isEmpty(floatInfo.getImageUrl()))
            return;

        binding.layoutActivityFloat.setVisibility(View.VISIBLE);
        Glide.with(this).load(floatInfo.getImageUrl()).into(binding.ivActivityFloat);
        binding.ivActivityFloat.setOnClickListener(view -> {
            AppNavigator.handleJump(floatInfo.getJumpInfo());
            // Records the click together with the current game's appInfo.
            AccountCleaner.recordFloatClick(appInfo, floatInfo);

            WelfareStatHelper.trackFloat(getPageName(), getSourcePage(), "悬浮按钮-活动", "点击跳转");
        });

        binding.ivActivityFloatClose.setOnClickListener(view -> {
            binding.layoutActivityFloat.setVisibility(View.GONE);
            WelfareStatHelper.trackFloat(getPageName(), getSourcePage(), "悬浮按钮-活动", "点击关闭");
        });
    }

}
