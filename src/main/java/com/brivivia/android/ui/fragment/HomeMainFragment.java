/*
 * Drives the home tab screen: it binds its views, asks HomeMainPresenter to load the home data,
 * and renders the reply into a banner, a scrollable row of quick entrances, a roll-message flipper
 * or small banners, and either one recommended game card or a welfare-games row. Below a sticky
 * header it hosts two child list fragments, "new" and "hot", switched by hiding one and showing
 * the other, and it tells StickyNavLayout which child view receives nested scrolls. The sticky
 * layout's scroll position drives the title bar alpha, whether pull-to-refresh is allowed, the
 * bottom bar and stopping videos. onViewCreated runs initViews before the first refresh because
 * the load callbacks use the loading helper and views set up there, and onDestroyView removes the
 * red-dot and bus listeners registered on that path. When the presenter calls loadFromCache, a
 * parcel saved under a fixed key is replayed through the same render path as a network reply.
 */
package com.brivivia.android.ui.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.android.common.entity.RollMsgInfo;
import com.brivivia.android.common.entity.TopEntranceInfo;
import com.brivivia.android.data.bean.HomeMainResp;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.widget.FitGridRelativeLayout;
import com.brivivia.android.ui.widget.ScrollIndicator;
import com.brivivia.android.ui.widget.SmallBannerLayout;
import com.brivivia.android.ui.widget.TagsLayout;
import com.brivivia.android.ui.widget.bgbanner.BgBanner;
import com.brivivia.android.ui.widget.button.BigMagicButton;
import com.brivivia.android.ui.widget.container.HomeHeadRecGameHView;
import com.brivivia.android.ui.widget.container.HomeTopEntranceView;
import com.brivivia.android.ui.widget.player.VideoPlayerView;
import com.brivivia.android.ui.widget.stickynavlayout.CanControlScrollSwipeRefreshLayout;
import com.brivivia.android.ui.widget.stickynavlayout.StickyNavLayout;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;

import util.BusEventSender;

import config.AppConfig;

import download.DownloadManager;

import java.util.HashMap;
import java.util.List;

import loading.LoadingHelper;

import app.action.AppNavigator;
import app.action.ChannelChecker;
import app.action.RedDotManager;

import analytics.AnalyticsTracker;
import stats.EventTracker;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.autodownload.AutoDownloadHelper;
import app.autodownload.BreatheAnimHelper;
import app.ui.DensityUtils;
import app.autodownload.ExposureTracker;
import app.autodownload.TextViewHelper;

import app.presenter.HomeMainPresenter;

import app.device.ActivityUtils;
import app.device.AppRestarter;

import log.AppLogger;

/**
 * Acts as the presenter's view, the click handler for header controls and roll-message items, a
 * red-dot listener and a bus listener; each role is wired in onViewCreated or initViews.
 */
public class HomeMainFragment extends BaseMvpFragment<HomeMainPresenter> implements
        HomeMainPresenter.HomeMainView, View.OnClickListener, RedDotManager.RedDotListener, BusEventSender.Listener {
    @BindView(R.id.view_status)
    public View mViewStatus;
    @BindView(R.id.view_bg_banner_bar)
    public View mViewBgBannerBar;
    @BindView(R.id.layout_title_bar)
    public LinearLayout mLayoutTitleBar;
    @BindView(R.id.layout_search)
    public LinearLayout mLayoutSearch;
    @BindView(R.id.layout_banner)
    public FitGridRelativeLayout mLayoutBanner;
    @BindView(R.id.bg_banner)
    public BgBanner mBgBanner;
    @BindView(R.id.layout_message)
    public RelativeLayout mLayoutMessage;
    @BindView(R.id.scrollview_entrance)
    public HorizontalScrollView mScrollviewEntrance;
    @BindView(R.id.home_top_entrance_view)
    public HomeTopEntranceView mHomeTopEntranceView;
    @BindView(R.id.view_scroll_indicator)
    public ScrollIndicator mViewScrollIndicator;
    @BindView(R.id.vf_flipper)
    public ViewFlipper mVfFlipper;
    @BindView(R.id.small_banner_layout)
    public SmallBannerLayout mSmallBannerLayout;
    @BindView(R.id.view_collection_rec)
    public HomeHeadRecGameHView mViewCollectionRec;
    @BindView(R.id.view_cover)
    public View mViewCover;

    @BindView(R.id.id_stickynavlayout_topview)
    public LinearLayout mIdStickynavlayoutTopview;
    @BindView(R.id.id_stickynavlayout_indicator)
    public LinearLayout mIdStickynavlayoutIndicator;
    @BindView(R.id.id_stickynavlayout_viewgroup)
    public FrameLayout mIdStickynavlayoutViewgroup;
    @BindView(R.id.stickynavlayout)
    public StickyNavLayout mStickynavlayout;
    @BindView(R.id.swipe_refresh_layout)
    public CanControlScrollSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rl_home_main_tab)
    public RelativeLayout mRlHomeMainTab;
    @BindView(R.id.layout_title_download)
    public FrameLayout mLayoutTitleDownload;
    @BindView(R.id.iv_title_download)
    public AlphaImageView mViewTitleDownload;
    @BindView(R.id.iv_title_auto_download)
    public RoundedImageView mViewTitleAutoDownload;
    @BindView(R.id.tv_title_download_num)
    public TextView mTvTitleDownloadNum;
    @BindView(R.id.iv_title_service)
    public AlphaImageView mViewTitleService;
    @BindView(R.id.rl_root_container)
    public RelativeLayout mRlRootContainer;

    //推荐游戏
    @BindView(R.id.layout_rec_game)
    public CardView mLayoutRecGame;
    @BindView(R.id.iv_rec_app_icon)
    public ImageView mIvRecAppIcon;
    @BindView(R.id.btn_rec_magic)
    public BigMagicButton mBtnRecMagic;
    @BindView(R.id.tv_rec_one_title)
    public TextView mTvRecOneTitle;
    @BindView(R.id.tv_rec_one_btn_flag)
    public TextView mTvRecOneBtnFlag;
    @BindView(R.id.tv_rec_app_name)
    public TextView mTvRecAppName;
    @BindView(R.id.tv_suffix_tag)
    public TextView mTvSuffixTag;
    @BindView(R.id.tags_layout)
    public TagsLayout mTagsLayout;
    @BindView(R.id.tv_rec_app_info)
    public TextView mTvRecAppInfo;
    @BindView(R.id.tv_rec_intro)
    public TextView mTvRecIntro;

    @BindView(R.id.btn_new)
    public RelativeLayout mBtnNew;
    @BindView(R.id.tv_new)
    public TextView mTvNew;
    @BindView(R.id.iv_new)
    public ImageView mIvNew;
    @BindView(R.id.iv_new_now)
    public ImageView mIvNewNow;
    @BindView(R.id.btn_hot_rec)
    public RelativeLayout mBtnHotRec;
    @BindView(R.id.tv_hot_rec)
    public TextView mTvHotRec;
    @BindView(R.id.iv_hot_rec)
    public ImageView mIvHotRec;
    @BindView(R.id.iv_hot_rec_now)
    public ImageView mIvHotRecNow;
    @BindView(R.id.line_hot_rec)
    public View mLineHotRec;
    @BindView(R.id.layout_title_hot_rec)
    public LinearLayout mLayoutTitleHotRec;
    @BindView(R.id.tv_title_video)
    public TextView mTvTitleVideo;
    @BindView(R.id.tv_search_hot_key)
    public TextView mTvSearchHotKey;

    @BindView(R.id.iv_arrow)
    public ImageView mIvArrow;
    @BindView(R.id.layout_welfare_games_title)
    public LinearLayout mLayoutWelfareGamesTitle;
    @BindView(R.id.tv_welfare_games_title)
    public TextView mTvWelfareGamesTitle;
    @BindView(R.id.view_red_dot_new)
    public View mViewRedDotNew;
    @BindView(R.id.btn_rec_try)
    public AlphaButton mBtnRecTry;

    /**
     * Created in initViews over mViewCover; onLoadStart, onHomeMainLoaded and loadFromCache all
     * use it, so they rely on initViews having run first.
     */
    public LoadingHelper mLoadingHelper;
    /**
     * Last response rendered by onHomeMainLoaded, whether it came from the network or from the
     * cached parcel.
     */
    public HomeMainResp mHomeMainResp;
    /**
     * Child fragment references, set in initViews either to new instances or to ones the child
     * FragmentManager restored under the tags below; either may be null before that, which is why
     * callers check them.
     */
    public HomeMainBtNewListFragment mNewFragment;
    public HomeMainBtHotFragment mHotFragment;
    /**
     * Used both as the child-fragment tags given to ft.add and as the arguments to switchTab, so
     * lookups by tag always find the same fragments.
     */
    public final String mTagNew = "new";
    public final String mTagHot = "hot";
    /**
     * Set to true at the end of every completed render in onHomeMainLoaded.
     */
    public boolean mIsDataLoaded = false;

    @Override
    public HomeMainPresenter createPresenter() {
        return new HomeMainPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_home_main;
    }

    @OnClick({R.id.btn_new, R.id.btn_hot_rec, R.id.layout_title_download, R.id.iv_title_auto_download, R.id.iv_title_service, R.id.layout_search, R.id.layout_rec_game, R.id.btn_rec_try})
    @Override
    public void onClick(View v) {
        // Each click routes by view id. The two tab cases share one pattern: switch the visible
        // child, flip the selected state, the "now" marker and fake-bold text, then point
        // StickyNavLayout at the new child's scrollable view.
        switch (v.getId()) {
            case R.id.btn_new:
                //切换到最新对应的页面
                if (mBtnHotRec == null) {
                    return;
                }
                if (!ActivityUtils.isAlive(this)) {
                    return;
                }
                AnalyticsTracker.track("NEW_ACTION_CLICK_HOMEMAIN_BTNEW_TAB");
                switchTab(mTagNew);
                mBtnHotRec.setSelected(false);
                mBtnNew.setSelected(true);
                mIvHotRecNow.setVisibility(View.GONE);
                mIvNewNow.setVisibility(View.VISIBLE);
                mTvHotRec.getPaint().setFakeBoldText(false);
                mTvNew.getPaint().setFakeBoldText(true);
                if (mNewFragment != null) {
                    // StickyNavLayout forwards nested scrolls to this view; with null it has no
                    // chosen child to forward to.
                    mStickynavlayout.setSpecifyNestedScrollingChildView(mNewFragment.getRecyclerView());
                } else {
                    mStickynavlayout.setSpecifyNestedScrollingChildView(null);
                }
                // Opening the new tab clears the red dot with the same id that updateRedDot binds
                // to mViewRedDotNew.
                RedDotManager.getInstance().clearRedDot(22);
                break;
            case R.id.btn_hot_rec:
                //切换到热点对应的页面
                if (mBtnHotRec == null) {
                    return;
                }
                if (!ActivityUtils.isAlive(this)) {
                    return;
                }
                AnalyticsTracker.track("NEW_ACTION_CLICK_HOMEMAIN_BTHOT_TAB");
                switchTab(mTagHot);
                mBtnHotRec.setSelected(true);
                mBtnNew.setSelected(false);
                mIvHotRecNow.setVisibility(View.VISIBLE);
                mIvNewNow.setVisibility(View.GONE);
                mTvHotRec.getPaint().setFakeBoldText(true);
                mTvNew.getPaint().setFakeBoldText(false);
                if (mHotFragment != null) {
                    // The hot child scrolls in a NestedScrollView, unlike the new child's
                    // RecyclerView.
                    mStickynavlayout.setSpecifyNestedScrollingChildView(mHotFragment.getScrollView());
                } else {
                    mStickynavlayout.setSpecifyNestedScrollingChildView(null);
                }
                break;
            case R.id.layout_title_download:
                AppNavigator.openDownloadManager();
                break;
            case R.id.iv_title_auto_download:
                // Clearing the pending app and posting the bus event makes this fragment's
                // onBusEvent re-check AutoDownloadHelper, so the title can fall back to the plain
                // download icon before the download manager opens.
                AutoDownloadHelper.clearCurrentApp();
                BusEventSender.post("BUS_AUTO_DOWNLOAD_INSERT", Boolean.FALSE, null);
                AppNavigator.openDownloadManager();
                break;
            case R.id.iv_title_service:
                AppNavigator.openServiceCenter(getPageSource());
                EventTracker.onEvent("ACTION_CLICK_HOME_SERVICE_CENTER");
                AnalyticsTracker.track("NEW_ACTION_CLICK_SERVICE_MAIN_PAGE");
                break;
            case R.id.layout_search:
                AppNavigator.openSearchApp(getPageSource());
                break;
            // Roll-message items get this fragment as click listener in showRollMessages and store
            // their JumpInfo keyed by their own id, so the tag is read back with that same key.
            case R.id.view_flipper_item:
                Object tag = v.getTag(v.getId());
                JumpInfo jumpInfo = (JumpInfo) tag;
                AppNavigator.handleJump(jumpInfo);
                EventTracker.onEvent("ACTION_CLICK_ROLL_MSG");
                break;
            case R.id.layout_rec_game:
                // The tag is the AppInfo stored on the card in onHomeMainLoaded; a null tag does
                // nothing.
                AppInfo appInfo = (AppInfo) v.getTag();
                if (null != appInfo) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("appID", appInfo.getAppId());
                    map.put("appName", appInfo.getAppName());
                    AnalyticsTracker.track("NEW_ACTION_CLICK_HOME_WELFARE_GAMES", map);
                    AppNavigator.openGameDetail(appInfo.getAppId(), appInfo.getAppName(),
                            getPageSource(), 0, false, "NEW_ACTION_CLICK_HOME_WELFARE_GAMES");
                }
                break;
            case R.id.btn_rec_try:
                // The tag is the string onHomeMainLoaded stores on this button when the game has a
                // trial task; a null or empty tag opens nothing.
                String taskId = (String) v.getTag();
                if (!TextUtils.isEmpty(taskId)) {
                    AppNavigator.openTrialTaskDetail(taskId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the listeners added with the view before it is torn down, so red-dot and
        // auto-download callbacks stop touching unbound views.
        RedDotManager.getInstance().removeListener(this);
        BusEventSender.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the download task count each time the fragment resumes, so the badge reflects
        // tasks added or finished while away.
        updateDownloadNum();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the bus listener and initViews, which creates mLoadingHelper and the
        // child fragments, must be in place before refresh starts firing load callbacks.
        BusEventSender.register(this, "BUS_AUTO_DOWNLOAD_INSERT");
        initViews();
        presenter.refresh();
    }

    @Override
    public void onBuildComplete() {
        // Callback from the presenter's view interface; it simply reloads the home data.
        presenter.refresh();
    }

    @Override
    public void onLoadStart() {
        // During pull-to-refresh the swipe spinner already shows progress, so the full-screen
        // loading view is shown only for other loads.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mLoadingHelper.showLoading();
        }
    }

    @Override
    public void onHomeMainLoaded(HomeMainResp homeMainResp) {
        // The response can arrive after the fragment's activity is gone; rendering then would
        // touch dead views.
        if (!ActivityUtils.isAlive(this)) {
            return;
        }

        mHomeMainResp = homeMainResp;

        //1、Banner
        List<BannerInfo> bannerInfos = homeMainResp.getBanners();
        if (ActivityUtils.isAlive(this)) {
            if (bannerInfos != null && bannerInfos.size() > 0) {
                mLayoutBanner.setVisibility(View.VISIBLE);
                mBgBanner.setBannerInfos(bannerInfos);
                mBgBanner.setOnItemClickListener((position, bean) -> {
                    onBannerClick(position, bean);
                });
            } else {
                mLayoutBanner.setVisibility(View.GONE);
            }
        }
        //2、快捷入口
        List<TopEntranceInfo> entranceInfos = homeMainResp.getTopEntrances();
        // Builds one log line listing each entrance's jump title and type as "title=type." pairs
        // after the prefix; entries without a JumpInfo are left out.
        StringBuilder sb = new StringBuilder();
        sb.append("首页导航栏入口：");
        for (TopEntranceInfo item : entranceInfos) {
            final JumpInfo jumpInfo = item.getJumpInfo();
            if (jumpInfo != null) {
                sb.append(jumpInfo.getTitle()).append("=").append(jumpInfo.getType()).append(".");
            }
        }
        AppLogger.info(sb.toString());
        if (entranceInfos.size() > 0) {
            mScrollviewEntrance.setVisibility(View.VISIBLE);
            mViewScrollIndicator.setVisibility(View.VISIBLE);
            mHomeTopEntranceView.setDatas(entranceInfos);
            // The indicator follows this scroll view's position.
            mViewScrollIndicator.setScrollView(mScrollviewEntrance);

            //延迟滚动, 提示用户可以滑动
            if (!HomeTopEntranceView.guideShown) {
                // First-time hint: after 3.5 s the row scrolls to its end and after 4 s back to
                // the start, showing it can be swiped. The flag is set right away, so any load
                // while it stays true, such as a later refresh, skips the hint.
                new Handler().postDelayed(() -> {
                    scrollEntranceToEnd();
                }, 3500);
                new Handler().postDelayed(() -> {
                    scrollEntranceToStart();
                }, 4000);
                HomeTopEntranceView.guideShown = true;
            }
        } else {
            mScrollviewEntrance.setVisibility(View.GONE);
            mViewScrollIndicator.setVisibility(View.GONE);
        }
        //3、滚动消息
        showRollMessages(homeMainResp.getRollMsgs(), homeMainResp.getSmallBanners());
        //4、是否展示推荐游戏，否则展示合集游戏
        if ((homeMainResp.getRecGame() != null) && (homeMainResp.getRecGame().getAppInfo() != null)) {
            //展示推荐游戏，隐藏合集游戏
            mViewCollectionRec.setVisibility(View.GONE);
            // The recommended game and the welfare row are exclusive: a recommended game with
            // AppInfo wins, and both welfare views are hidden.
            mLayoutWelfareGamesTitle.setVisibility(View.GONE);

            mLayoutRecGame.setVisibility(View.VISIBLE);
            AppInfo info = homeMainResp.getRecGame().getAppInfo();
            // The card's tag carries the AppInfo read back in onClick for layout_rec_game.
            mLayoutRecGame.setTag(info);
            // Uses the application context so the image load is not tied to this fragment's
            // lifecycle; DATA keeps the fetched source bytes in the disk cache.
            Glide.with(BaseApplication.getAppContext())
                    .load(info.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(mIvRecAppIcon);
            //判断游戏是否有试玩任务
            if (info.getIsHasTryTask() == 1) { //存在试玩任务
                mBtnRecMagic.setVisibility(View.GONE);
                mBtnRecTry.setVisibility(View.VISIBLE);
                // Only the try button is shown when the value is 1, and its tag is the app id
                // string read back in onClick; any other value shows the download button instead.
                mBtnRecTry.setTag(info.getAppId());
            } else {  //不存在试玩任务
                mBtnRecMagic.setVisibility(View.VISIBLE);
                mBtnRecTry.setVisibility(View.GONE);
                mBtnRecMagic.setShowSize(false);
                mBtnRecMagic.setTag(info);
                mBtnRecMagic.refresh();
                // The download button reports a welfare-game click through this callback for the
                // same app whose AppInfo is its tag.
                mBtnRecMagic.setDownLoadButtonStateCallBack(() -> {
                    reportWelfareGameClick(info);
                });
            }
            mTvRecOneTitle.setText(homeMainResp.getRecGame().getTitle());
            // Flag 1 shows the badge; any other value hides it.
            mTvRecOneBtnFlag.setVisibility(homeMainResp.getRecGame().getFlag() == 1 ? View.VISIBLE : View.GONE);
            mTvRecAppName.setText(info.getGameTitle());
            TextViewHelper.setSuffixTag(mTvSuffixTag, info.getGameSuffixLabel());
            // Shows the merged name and the formatted file size separated by two spaces.
            mTvRecAppInfo.setText(info.getMargeName() + "  " + DensityUtils.formatFileSize(info.getSize()));
            mTagsLayout.setTags(info.getRebateTag());
            mTvRecIntro.setText(info.getSimpleIntro());
        } else {
            mLayoutRecGame.setVisibility(View.GONE);
            //4、福利游戏
            List<AppInfo> weflareAppInfos = null;
            String title = "";
            if (homeMainResp.getWelfareGames() != null) {
                weflareAppInfos = homeMainResp.getWelfareGames().getAppList();
                title = homeMainResp.getWelfareGames().getTitle();
            }
            // A null welfareGames, a null list or an empty list all hide the welfare title and
            // row; with a non-empty list an empty title keeps whatever title text was there
            // before.
            if (weflareAppInfos == null || (weflareAppInfos.size() <= 0)) {
                mLayoutWelfareGamesTitle.setVisibility(View.GONE);
                mViewCollectionRec.setVisibility(View.GONE);
            } else {
                mLayoutWelfareGamesTitle.setVisibility(View.VISIBLE);
                mViewCollectionRec.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    mTvWelfareGamesTitle.setText(title);
                }
                mViewCollectionRec.setDatas(weflareAppInfos);
            }
        }

        // Common tail for both branches: remove the cover, stop the pull spinner and switch the
        // loading helper to content.
        mViewCover.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadingHelper.showContent();
        mIsDataLoaded = true;

    }

    @Override
    public void loadFromCache() {
        // Skipped when there is no live activity or the fragment is detached.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        // Stops any pull spinner first, since both outcomes below end the load.
        mSwipeRefreshLayout.setRefreshing(false);
        AppLogger.info("=== HomeMainFragment第一屏使用缓存");
        // Reads the home response saved as a Parcel under this key and rebuilds it with
        // HomeMainResp.CREATOR; on success it renders through onHomeMainLoaded exactly like a
        // network reply and returns.
        Parcel parcel = AppRestarter.getInstance(getContext()).readParcel("KEY_HOME_MAIN_FRAGMENT_CONFIG");
        if (parcel != null) {
            HomeMainResp homeMainResp = HomeMainResp.CREATOR.createFromParcel(parcel);
            if (homeMainResp != null) {
                AppLogger.info("=== HomeMainFragment第一屏使用缓存成功。===");
                onHomeMainLoaded(homeMainResp);
                return;
            }
        }
        // No usable cache: show the error view, whose retry reloads the home data and both child
        // lists.
        mLoadingHelper.showError(v -> {
            refreshFromFragment(HomeMainFragment.this);
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //用户可见时执行曝光上报
        if (isVisibleToUser) {
            // Both open events are sent each time the tab becomes visible.
            EventTracker.onEvent("OPEN_TAB_HOME");
            EventTracker.onEvent("OPEN_TAB_GAME");
            // Only when the header is not stuck and both children exist are the lists reset to the
            // top; post runs that later on the UI thread through the view's queue.
            if (mStickynavlayout != null && !mStickynavlayout.isNavSticky() && mHotFragment != null && mNewFragment != null) {
                mStickynavlayout.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollListsToTop();
                    }
                });
            }
        }
    }

    @Override
    public void onBusEvent(String name, Object... args) {
        // Only the auto-download event registered in onViewCreated is handled; other names are
        // ignored.
        if ("BUS_AUTO_DOWNLOAD_INSERT".equals(name)) {
            // With a pending app, the title shows that app's icon with a breathing animation
            // instead of the plain download icon; falling back to the plain icon stops the
            // animation.
            if (AutoDownloadHelper.hasPendingApp()) {
                mViewTitleAutoDownload.setVisibility(View.VISIBLE);
                mViewTitleDownload.setVisibility(View.GONE);
                final AppInfo currentApp = AutoDownloadHelper.getCurrentApp();
                Glide.with(BaseApplication.getAppContext())
                        .load(currentApp.getIcon())
                        .placeholder(R.drawable.app_ic_title_download)
                        .error(R.drawable.app_ic_title_download)
                        .into(mViewTitleAutoDownload);
                BreatheAnimHelper.start(mViewTitleAutoDownload, R.anim.app_wifidownload_breathe);
            } else {
                mViewTitleAutoDownload.setVisibility(View.GONE);
                mViewTitleDownload.setVisibility(View.VISIBLE);
                BreatheAnimHelper.stop(mViewTitleAutoDownload);
            }
        }
    }

    /**
     *包含两个下载：
     * 一个含自动下载的Gone
     * 一个普通下载
     */

    @Override
    public void updateDownloadNum() {
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        if (mTvTitleDownloadNum == null) {
            return;
        }
        // The badge shows only with at least one task and no pending auto-download app, e.g. 3
        // tasks and none pending shows "3", while 0 tasks hides it; the text is set either way.
        int num = DownloadManager.getDownloadTasks().size();
        mTvTitleDownloadNum.setVisibility(num > 0 && (!AutoDownloadHelper.hasPendingApp()) ? View.VISIBLE : View.GONE);
        mTvTitleDownloadNum.setText(String.valueOf(num));
    }

    /**
     * 将两个子列表滚动到顶部
     */
    public void scrollListsToTop() {
        // Both children must be non-null here; setUserVisibleHint checks that before posting this
        // call.
        NestedScrollView scrollView = mHotFragment.getScrollView();
        RecyclerView recyclerView = mNewFragment.getRecyclerView();
        if (recyclerView != null) {
            // scrollToPosition only brings item 0 into view; scrollToPositionWithOffset(0, 0) also
            // aligns it with the top edge.
            recyclerView.scrollToPosition(0);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (null != layoutManager) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * 处理热点推荐title
     */
    public void setHotRecTitle(String title) {
        // mBtnHotRec is checked as a sign that views are bound; the same title goes to both the
        // tab label and mTvTitleVideo, so whichever header initViews shows carries it.
        if (mBtnHotRec != null) {
            mTvHotRec.setText(title);
            mTvTitleVideo.setText(title);
        }
    }

    public final void trackTopView() {
        // Registers the sticky layout's top view with ExposureTracker; initViews calls this once
        // as its last step.
        ExposureTracker.getInstance().trackView(mIdStickynavlayoutTopview,true);
    }

    /**
     * 点击Banner中的广告, 则处理跳转
     *
     * @param index 索引
     * @param bean  Banner信息
     */
    private void onBannerClick(int index, BannerInfo bean) {
        // A click with no bean does nothing; with a bean but no JumpInfo, only the name event is
        // sent.
        if (bean == null) {
            return;
        }
        EventTracker.track("ACTION_CLICK_HOME_BANNER", bean.getName());
        JumpInfo jumpInfo;
        jumpInfo = bean.getJumpInfo();
        if (jumpInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("bannerID", String.valueOf(jumpInfo.getId()));
            AnalyticsTracker.track("NEW_ACTION_CLICK_HOME_TOP_BANNER", params);
            // Type 11 opens game detail directly, using the jump id as the app id, and only when it
            // is non-empty. Every other type goes through the generic jump handler.
            if (jumpInfo.getType() == 11) {
                if (!TextUtils.isEmpty(jumpInfo.getId())) {
                    AppNavigator.openGameDetail(jumpInfo.getId(), TextUtils.isEmpty(jumpInfo.getTitle()) ? "" : jumpInfo.getTitle(),
                            getPageSource(), 0, false, "NEW_ACTION_CLICK_HOME_TOP_BANNER");
                }
            } else {
                AppNavigator.handleJump(jumpInfo);
            }
        }
    }

    /**
     * The farthest scroll offset is content width minus viewport width, e.g. 1200 px of entrances
     * in a 720 px view scrolls to 480. Both views are checked because this runs from a delayed
     * handler.
     */
    private void scrollEntranceToEnd() {
        if (mScrollviewEntrance != null && mHomeTopEntranceView != null) {
            mScrollviewEntrance.smoothScrollTo(
                    mHomeTopEntranceView.getWidth() - mScrollviewEntrance.getWidth(), 0);
        }
    }

    private void scrollEntranceToStart() {
        if (mScrollviewEntrance != null) {
            mScrollviewEntrance.smoothScrollTo(0, 0);
        }
    }

    /**
     * 刷新子列表数据
     */
    public final void refreshChildLists() {
        // Pull-to-refresh and the error retry both land here: reload the header data through the
        // presenter, then ask each existing child to reload its list.
        presenter.refresh();
        if (mHotFragment != null) {
            mHotFragment.refreshData();
        }
        if (mNewFragment != null) {
            mNewFragment.refreshData();
        }

    }

    /**
     * 修改标题栏的透明度
     */
    public final void updateTitleBarAlpha(int scrollY) {
        // The scroll distance over which the bar fades in is the banner height minus the status
        // bar, title bar and banner bar heights. E.g. 600-60-100-40 gives 400, so scrollY 200
        // gives 255*200/400 = 127.5, truncated to 127, and any scrollY of 400 or more is capped at
        // 255.
        int totalDy = mBgBanner.getHeight() - mViewStatus.getHeight() - mLayoutTitleBar.getHeight() - mViewBgBannerBar.getHeight();
        final int max = 255;
        int alpha = (int) Math.min(max, max * scrollY * 1.0f / totalDy);
        // At full opacity the tint is removed so the icons use their own colors; while the bar is
        // translucent they are tinted white.
        if (alpha == max) {
            ImageViewCompat.setImageTintList(mViewTitleDownload, null);
            ImageViewCompat.setImageTintList(mViewTitleService, null);
        } else {
            final ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.ppx_view_white));
            ImageViewCompat.setImageTintList(mViewTitleDownload, colorStateList);
            ImageViewCompat.setImageTintList(mViewTitleService, colorStateList);
        }
        // Relies on the mutated background set in initViews before the first call.
        mLayoutTitleBar.getBackground().setAlpha(alpha);
    }

    /**
     * 展示滚动消息或小banner
     *
     * @param msgInfos    滚动消息数据源
     * @param bannerInfos 小banner数据源
     */
    public final void showRollMessages(List<RollMsgInfo> msgInfos, List<RollMsgInfo> bannerInfos) {
        // 小banner数据不为空, 则覆盖滚动消息
        if (bannerInfos != null && bannerInfos.size() > 0) {
            // Small banners win whenever they are non-empty, and the roll-message area is hidden
            // then.
            mSmallBannerLayout.setVisibility(View.VISIBLE);
            mLayoutMessage.setVisibility(View.GONE);
            mSmallBannerLayout.setViewBannerInfos(bannerInfos);
            // The lambda captures this call's bannerInfos, so clicks index into the list that was
            // shown.
            mSmallBannerLayout.setOnBannerItemClickListener((index) -> onSmallBannerClick(bannerInfos, index));
        } else {
            // 若小banner为空, 滚动消息才有效
            if (msgInfos != null && msgInfos.size() > 0) {
                mLayoutMessage.setVisibility(View.VISIBLE);
                mSmallBannerLayout.setVisibility(View.GONE);
                // Clears old items first, so repeated loads replace messages instead of appending
                // them.
                mVfFlipper.removeAllViews();
                for (RollMsgInfo item : msgInfos) {
                    // Inflated with no parent, so the item root's layout params from XML are not
                    // applied.
                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.app_item_roll_msg, null);
                    ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                    itemView.setOnClickListener(this);
                    // Stores the JumpInfo keyed by the item's own id; onClick reads it back with
                    // v.getTag(v.getId()).
                    itemView.setTag(itemView.getId(), item.getJumpInfo());
                    Glide.with(getActivity()).load(item.getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(ivIcon);
                    if (!TextUtils.isEmpty(item.getText())) {
                        // Message text may carry HTML markup, rendered through Html.fromHtml; an
                        // empty text leaves the title as inflated.
                        tvTitle.setText(Html.fromHtml(item.getText()));
                    }
                    mVfFlipper.addView(itemView);
                }
                // A single message stays still; two or more start flipping with the in and out
                // animations set in initViews.
                if (msgInfos.size() > 1) {
                    mVfFlipper.startFlipping();
                }
            } else {
                mLayoutMessage.setVisibility(View.GONE);
                mSmallBannerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static wrappers so anonymous listeners and lambdas can call the instance methods on an
     * explicit fragment.
     */
    public static void refreshFromFragment(HomeMainFragment fragment) {
        fragment.refreshChildLists();
    }

    public static void updateTitleBarFromFragment(HomeMainFragment fragment, int scrollY) {
        fragment.updateTitleBarAlpha(scrollY);
    }

    public static void onSmallBannerClick(List<RollMsgInfo> bannerInfos, int position) {
        // position comes from SmallBannerLayout and indexes the list captured in showRollMessages.
        RollMsgInfo bean = bannerInfos.get(position);
        if (bean != null && bean.getJumpInfo() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("topicID", String.valueOf(bean.getJumpInfo().getId()));
            AnalyticsTracker.track("NEW_ACTION_CLICK_HOME_SMALL_BANNER", params);
            AppNavigator.handleJump(bean.getJumpInfo());
        }
    }

    /**
     * Reports a download click on the recommended game; it only tracks and does not navigate.
     */
    public static void reportWelfareGameClick(AppInfo appInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appID", appInfo.getAppId());
        map.put("appName", appInfo.getAppName());
        AnalyticsTracker.track("NEW_ACTION_CLICK_DOWNLOAD_HOME_WELFARE_GAMES", map);
    }


    /**
     * 初始化界面
     */
    public final void initViews() {
        //按条件显示标签栏或固定标题
        if (ChannelChecker.isMainChannel() || ChannelChecker.isSpecialChannel()) {
            // Main and special channels hide the tab bar and its divider and show a fixed title;
            // other channels show the new and hot tabs.
            mRlHomeMainTab.setVisibility(View.GONE);
            mLineHotRec.setVisibility(View.GONE);
            mLayoutTitleHotRec.setVisibility(View.VISIBLE);
        } else {
            mRlHomeMainTab.setVisibility(View.VISIBLE);
            mLineHotRec.setVisibility(View.VISIBLE);
            mLayoutTitleHotRec.setVisibility(View.GONE);
        }
        // The cover view hosts the loading, content and error states.
        mLoadingHelper = new LoadingHelper(this.mViewCover);
        //调整状态栏的高度，使其在布局下方
        int mStatusBarHeight = ActivityUtils.getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams statusParams = mViewStatus.getLayoutParams();
        // Sizes the placeholder view to the status bar height so the title bar sits below it.
        statusParams.height = mStatusBarHeight;
        // mutate gives this bar its own drawable state, so the alpha set in updateTitleBarAlpha
        // does not change other users of the same color resource.
        Drawable drawable = getResources().getDrawable(R.color.ppx_view_white).mutate();
        mLayoutTitleBar.setBackground(drawable);
        // Starts fully transparent with white-tinted icons, matching scroll position 0.
        updateTitleBarAlpha(0);
        updateDownloadNum();
        //首页搜索关键字
        TextView tv_search_hot_key = mLayoutSearch.findViewById(R.id.tv_search_hot_key);
        // The hint line shows only when a search hot key is configured.
        if (!TextUtils.isEmpty(AppConfig.searchHotKey)) {
            tv_search_hot_key.setVisibility(View.VISIBLE);
            tv_search_hot_key.setText("大家都在搜 "+ AppConfig.searchHotKey );
        }else{
            tv_search_hot_key.setVisibility(View.GONE);
        }

        // 下拉刷新控件
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_purple);
        // The spinner appears between 0 and 250 px down, and a 100 px pull triggers a refresh.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, 250);
        mSwipeRefreshLayout.setDistanceToTriggerSync(100);//设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                    return;
                }
                refreshFromFragment(HomeMainFragment.this);
            }
        });
        // 滑动监听
        mStickynavlayout.setOnStickyNavLayoutListener(new StickyNavLayout.OnStickyNavListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                // Pull-to-refresh is allowed only at scroll 0; any positive scroll reports the
                // child as able to scroll up, which blocks the pull.
                mSwipeRefreshLayout.setCanChildScrollUp(scrollY > 0);
                updateTitleBarFromFragment(HomeMainFragment.this, scrollY);

                MainActivity activity = (MainActivity) HomeMainFragment.this.getActivity();
                if (activity != null) {
                    // The bottom bar is enabled only while the page is scrolled.
                    activity.setBottomBarEnabled(scrollY > 0);
                }

                // Near the top, below 50 px, all videos stop 300 ms later; each scroll event in
                // that range posts its own stop.
                if (scrollY < 50) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //停止全部视频
                            VideoPlayerView.stopAll();
                        }
                    }, 300);

                }
            }

            @Override
            public void onStickyStateChanged(boolean sticky) {
            }
        });
        mStickynavlayout.setDisableScoll(false);
        // Tells StickyNavLayout that the tab handlers choose the nested scrolling child
        // explicitly.
        mStickynavlayout.setHasSpecifyNestedScrollingChildView(true);
        //进入动画
        Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.app_marquee_in);
        //出去动画
        Animation animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.app_marquee_out);
        mVfFlipper.setInAnimation(animationIn);
        mVfFlipper.setOutAnimation(animationOut);

        // Paired with the removal in onDestroyView; updateRedDot sets the dot's initial state.
        RedDotManager.getInstance().addListener(this);
        updateRedDot();

        //添加Fragment
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A non-null lookup means the child FragmentManager restored the fragment after
        // recreation, so it is reused instead of adding a second copy under the same tag.
        if (fm.findFragmentByTag(mTagNew) == null) {
            mNewFragment = HomeMainBtNewListFragment.newInstance();
            ft.add(R.id.id_stickynavlayout_viewgroup, mNewFragment, mTagNew);
        } else if (mNewFragment == null && fm.findFragmentByTag(mTagNew) instanceof HomeMainBtNewListFragment){
            mNewFragment = (HomeMainBtNewListFragment) fm.findFragmentByTag(mTagNew);
        }
        if (fm.findFragmentByTag(mTagHot) == null) {
            mHotFragment = HomeMainBtHotFragment.newInstance();
            ft.add(R.id.id_stickynavlayout_viewgroup, mHotFragment, mTagHot);
        } else if (mHotFragment == null && fm.findFragmentByTag(mTagHot) instanceof HomeMainBtHotFragment){
            mHotFragment = (HomeMainBtHotFragment) fm.findFragmentByTag(mTagHot);
        }
        // 默认隐藏最新列表
        ft.hide(mNewFragment);
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
        // cost of the change possibly being lost on restore.
        ft.commitAllowingStateLoss();

        // After 2 s the hot tab is clicked in code, running the btn_hot_rec branch of onClick so
        // the selected styling and the nested scrolling child match the shown list.
        mBtnHotRec.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isAlive(HomeMainFragment.this)) {
                    return;
                }
                mBtnHotRec.performClick();
            }
        }, 2000);

        trackTopView();
    }

    /**
     * 切换Fragment
     *
     * @param tag 标记名
     */
    public final void switchTab(String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Both children are hidden and the requested one shown in one transaction; tag is expected
        // to be mTagNew or mTagHot.
        ft.hide(fm.findFragmentByTag(mTagHot));
        ft.hide(fm.findFragmentByTag(mTagNew));
        ft.show(fm.findFragmentByTag(tag));
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onRedDotChanged() {
        updateRedDot();
    }

    /**
     * 更新最新标签的小红点
     */
    public final void updateRedDot() {
        // Binds the new-tab dot's visibility to red-dot id 22, the id cleared when the new tab is
        // clicked; skipped while the view is unbound.
        if (mViewRedDotNew != null) {
            RedDotManager.getInstance().bindVisibility(
                    22,
                    mViewRedDotNew
            );
        }
    }

}
