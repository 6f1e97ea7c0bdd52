/*
 * Builds a game's detail page: header info, support labels, welfare tabs, activities, open-server
 * info, score breakdown, a short comment list and a Q&A list. Game data arrives through
 * onDataLoaded, which stores the app info and gift lists and calls tryBindData; that method runs
 * the bind steps once per delivery, guarded by the dataLoaded flag. Comments, Q&A and talent
 * players arrive on their own through presenter callbacks and update only their own sections.
 * Three presenters share the fragment: the base-class GameDetailPresenter, a GiftReceivePresenter
 * kept in a field of the same name, and a GameDetailRecyclerPresenter for the media list. The
 * views, adapters and recycler presenter are created in onViewCreated, and the bind methods read
 * them.
 */
package com.brivivia.android.ui2.gamedetail;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.CommentInfo;
import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.android.databinding.AppFragmentGameDetailBinding;
import com.brivivia.android.databinding.AppModuleGameInfoBinding;
import com.brivivia.android.databinding.AppModuleGameInfoDetailBinding;
import com.brivivia.android.databinding.AppModuleGameWelfareBinding;
import com.brivivia.android.ui.activity.MockActivity;
import com.brivivia.android.ui.adapter.CommentListAdapter;
import com.brivivia.android.ui.adapter.GameDetailQuestionAdapter;
import com.brivivia.android.ui.dialog.BossBillDialog;
import com.brivivia.android.ui.widget.ExpandTextView;
import com.brivivia.android.ui.widget.button.BigMagicButton;
import com.brivivia.android.ui2.gamedetail.adapter.OnlineCelebrityAdapter;
import com.brivivia.android.ui2.gamedetail.bean.GamePlayUserInfo;
import com.brivivia.android.ui2.gamedetail.dialog.GameDetailDisountDialog;
import com.brivivia.android.ui2.gamedetail.widget.GameWelfareTab;
import com.brivivia.android.ui2.gamedetail.widget.OutSideAvoidScrollRecycleView;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseLifeCycleFragment;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.entity.GameRebateInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.GiftVipInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.ScoreInfo;
import com.brivivia.sdk.common.entity.ServerInfo;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import account.UserSession;

import app.action.AppNavigator;
import app.action.AppPreferences;

import analytics.AnalyticsTracker;
import stats.EventTracker;

import app.ui.DensityUtils;
import app.autodownload.TextFormatter;
import app.autodownload.TextViewHelper;

import cache.GameDataCache;

import config.AppConfig;

import app.device.ActivityUtils;
import app.device.DensityUtil;

import dialog.GameDetailIntroDialog;
import dialog.GiftReceiveResultDialog;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import log.AppLogger;

import media.GameDetailRecyclerPresenter;

import model.GameData;

import paging.PageData;

import presenter.GiftReceivePresenter;

import app.presenter2.GameDetailPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import util.ToastUtils;

import stat.WelfareStatHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情页
 */
public class GameDetailFragment extends BaseMvpFragment<GameDetailPresenter> implements GameDetailPresenter.GameDetailView, View.OnClickListener,GiftReceivePresenter.GiftReceiveView {

    /**
     * Created in initPresenter and given the app info in bindRecyclerPresenter; its adapter's data
     * list is handed to GameDataCache on scroll and on pause, so both paths check it for null
     * first.
     */
    public GameDetailRecyclerPresenter recyclerPresenter;

    public String appId;
    public AppInfo appInfo;
    public AppFragmentGameDetailBinding binding;
    public CommentListAdapter commentAdapter;
    public GameDetailQuestionAdapter questionAdapter;
    public OnlineCelebrityAdapter celebrityAdapter;
    /**
     * Set to true by tryBindData before binding, so repeated calls bind only once; onDataLoaded
     * sets it back to false so that a new GameData is bound again.
     */
    public boolean dataLoaded = false;
    /**
     * Scroll offset in pixels, converted from 20 dp; scroll positions below it switch the host
     * activity's tabs to the light style.
     */
    public final int scrollThreshold = DensityUtils.dp2px(20.0F);
    /**
     * Both gift lists come from GameData, are passed as they are to the gift list screen, and are
     * patched in place by onGiftReceived when a gift is claimed.
     */
    public List<GiftInfo> welfareGifts;
    public List<GiftInfo> welfareGiftsExtra;
    /**
     * Single highlighted gift for the gift tab; welfare type 9 selects the preorder path and 10
     * the ordinary path, and onGiftReceiveSuccess replaces it with the server's result.
     */
    public GiftInfo giftInfo;
    /**
     * Hides the base class's presenter field, so inside this class a bare presenter means the gift
     * presenter and the game detail presenter must be reached as super.presenter.
     */
    public GiftReceivePresenter presenter;
    /**
     * Built in onViewCreated and not cancelable; it is shown while a gift request runs and
     * dismissed by hideLoading or onGiftReceiveSuccess.
     */
    public ProgressDialog progressDialog;

    /**
     * The media recycler view handed to GameDetailRecyclerPresenter and to GameDataCache.onScroll.
     */
    public OutSideAvoidScrollRecycleView getScrollView() {
        return binding.recyclerViewVideoPhotos;
    }

    /**
     * The base class builds the bundle from source and jump info; appId is added under the "appId"
     * key that readArguments and setUserVisibleHint read back.
     */
    public static GameDetailFragment newInstance(String appId, String source, String jumpInfo) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle bundle = fragment.buildPageArguments(source, jumpInfo);
        bundle.putString("appId", appId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView() {
        binding = AppFragmentGameDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public GameDetailPresenter createPresenter() {
        return new GameDetailPresenter(this);
    }

    @Override
    public void readArguments() {
        Bundle args = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle, as newInstance does.
        appId = args.getString("appId");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在请求服务器...");
        progressDialog.setCancelable(false);
        // Set before refreshQaList and requestTalentPlayer so both requests carry this game's id.
        super.presenter.setGameId(appId);
        presenter = new GiftReceivePresenter(this);
        super.presenter.refreshQaList();
        super.presenter.requestTalentPlayer(appId);
        // Binds only if onDataLoaded already stored the app info; otherwise the later onDataLoaded
        // call does the binding.
        tryBindData();
        // When the lifecycle reports the app is not in the foreground, the title scroll is
        // scheduled; when the state is reset, it is stopped.
        addLifeCycleListener(new BaseLifeCycleFragment.LifeCycleListener() {
            @Override
            public void onStateReset(){
                applyIntroLoading(false);
            }

            @Override
            public void onStateChanged(boolean isRunningForeground, boolean isFirstCreate) {
                if (!isRunningForeground) {
                    applyIntroLoading(true);
                }

            }
        });
    }

    @Override
    public void onTalentPlayer(GamePlayUserInfo gamePlayUserInfo) {
        // A null result leaves the talent-player section and the intro layout as they were.
        if (gamePlayUserInfo == null) {
            return;
        }
        bindPlayUsers(gamePlayUserInfo);
    }

    /**
     * With loading true, a runnable runs one second later and starts the title scroll only if the
     * title text is non-empty by then; with false, the scroll stops at once.
     */
    public final void applyIntroLoading(boolean loading) {
        AppModuleGameInfoDetailBinding detailModule = binding.includeModuleGameInfoDetail;
        if (loading) {
            detailModule.gameNameText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(detailModule.gameNameText.getText())){
                        detailModule.gameNameText.startScroll();
                    }
                }
            }, 1000L);
        } else {
            detailModule.gameNameText.stopScroll();
        }
    }

    // 绑定数据
    public final void tryBindData() {
        if (dataLoaded || appInfo == null || !ActivityUtils.isAlive(this)) {
            return;
        }

        dataLoaded = true;

        // The media list is bound first so its presenter holds the new app info before the rest of
        // the page is filled.
        bindRecyclerPresenter();

        bindGameInfo();

        bindGameTags();

        bindPreorderTime();

        bindWelfare();

        bindBossBill();
        bindVipGift();
        bindActivities();
        bindOpenServer();
        bindIntro();
        bindScore(appInfo.getScoreInfo());
        // Runs last because bindRebate sets the rebate tab visible; hiding it earlier would be
        // undone by that step.
        hideSensitiveViews();
    }
    public final void hideSensitiveViews() {
        // When this flag is set, the Q&A section is hidden and the method returns early, so the
        // rebate check below is skipped in that case.
        if (MockActivity.sBlocked) {
            AppLogger.info("====mock IsOpen 屏蔽问答  === ");
            binding.layoutQuestion.setVisibility(View.GONE);
            return;
        }
        if (DensityUtils.isHideSensitiveFunction()||DensityUtils.isYhMob()) {
            AppLogger.info("====isHideSensitiveFuction isYhMob 屏蔽 返利 === ");
            binding.includeModuleGameWelfare.rebateTab.setVisibility(View.GONE);
        }
    }


    public final void bindIntro() {
        // The section is hidden when the coupon intro is null or empty; in that case the text set
        // below is "null" or empty, but it is not visible.
        binding.layoutExclusiveBenefits.setVisibility(TextUtils.isEmpty(appInfo.getCouponIntro()) ? View.GONE : View.VISIBLE);
        binding.etvGameExclusiveBenefits.initExpand(3, binding.layoutShowExclusiveBenefits, null);
        binding.etvGameExclusiveBenefits.setText(Html.fromHtml(appInfo.getCouponIntro() + ""));
        // 设置【更多】点击事件监听，埋点用
        binding.etvGameExclusiveBenefits.setOnExpandStateListener(new ExpandTextView.OnExpandStateListener() {
            @Override
            public void onExpandStateChanged(int expandState) {
                if (expandState == 1) {
                    EventTracker.onEvent("ACTION_CLICK_GAME_DETAIL_SPECIAL_WELFARE_MORE");
                }
            }
        });
    }

    // 预约信息
    @SuppressLint("SetTextI18n")
    public final void bindPreorderTime() {
        // Hidden first so the card stays hidden on every bind unless all the conditions below
        // hold.
        binding.layoutCardviewWarmupView.setVisibility(View.GONE);
        if (appInfo != null && appInfo.getGiftVipInfo() != null) {
            // The card needs GiftVipInfo to be present, the game to count as preorder, and a
            // positive open time.
            if (isPreorder(appInfo) && appInfo.getOpenTime() > 0L) {
                binding.layoutCardviewWarmupView.setVisibility(View.VISIBLE);
                // The pattern is passed to TextFormatter, which builds the open-time text together
                // with the " 首发" suffix.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                String openTime = TextFormatter.formatOpenTime(appInfo, " 首发", sdf);
                binding.tvOpentimeDesc.setText(openTime);
                binding.tvReservedDesc.setText(appInfo.getWarmUpCount() + " 人已预约");
            }
        }
    }

    /**
     * Returns true when the state is 4, or when a non-zero open time lies in the future; the open
     * time is treated as seconds and multiplied by 1000 before the comparison with
     * currentTimeMillis, so 100 becomes 100000 ms.
     */
    public final boolean isPreorder(AppInfo appInfo) {
        if (appInfo == null) {
            return false;
        }
        return appInfo.getState() == 4
                || (appInfo.getOpenTime() != 0L
                && System.currentTimeMillis() < appInfo.getOpenTime() * 1000L);
    }

    // 游戏信础信息
    @SuppressLint("SetTextI18n")
    public final void bindGameInfo() {
        if (appInfo == null) {
            return;
        }
        AppModuleGameInfoDetailBinding binding = this.binding.includeModuleGameInfoDetail;
        // Loaded through the application instance, so the Glide request is tied to the
        // application's lifecycle rather than this fragment's; DATA caches the fetched source
        // bytes on disk.
        Glide.with(BaseApplication.getInstance()).load(appInfo.getIcon()).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.app_img_default_icon).into(binding.appIcon);
        binding.gameNameText.setText(appInfo.getGameTitle());
        // The scroll is stopped and then rescheduled so the marquee restarts with the new title.
        binding.gameNameText.stopScroll();
        applyIntroLoading(true);
        if (!TextUtils.isEmpty(appInfo.getGameSuffixLabel())) {
            binding.gameCategoryText.setVisibility(View.VISIBLE);
            binding.gameCategoryText.setText(appInfo.getGameSuffixLabel());
        } else {
            binding.gameCategoryText.setVisibility(View.GONE);
        }
        binding.gameSubtitleText.setVisibility(TextUtils.isEmpty(appInfo.getMargeName()) ? View.GONE : View.VISIBLE);
        binding.gameSubtitleText.setText(appInfo.getMargeName());
        TextViewHelper.setTagAndSize(binding.gameTagText, binding.gameSizeText, appInfo);
        TextViewHelper.setDiscount(binding.gameDiscountText, appInfo.getDiscount());
        if (!TextUtils.isEmpty(appInfo.getDiscountDesc())) {
            // The dialog listener is attached only when there is a discount description; with
            // none, no listener is set here.
            binding.gameDiscountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new GameDetailDisountDialog(getActivity(), appInfo.getDiscountDesc()).show();
                }
            });
        }
        binding.gameProgressView.setTags(appInfo.getRebateTag());
        // The large intro is the default; bindPlayUsers switches to the small layout once talent
        // players arrive.
        bindGameIntro(true);
    }

    // 游戏标签
    public final void bindGameTags() {
        if (appInfo == null) {
            return;
        }
        AppModuleGameInfoBinding infoBinding = binding.includeModuleGameInfo;
        // The support row is hidden only when all four flags are 0; each label below is shown only
        // for a flag equal to 1, so a flag of 2 keeps the row visible with no label for it.
        if (appInfo.getIsSupportDianquan() == 0 && appInfo.getIsSupportWelfareCoin() == 0 && appInfo.getIsSupportCoin() == 0 && appInfo.getIsSupportCoupon() == 0) {
            infoBinding.welfareSupportLayout.setVisibility(View.GONE);
        } else {
            infoBinding.welfareSupportLayout.setVisibility(View.VISIBLE);
        }
        infoBinding.supportCouponText.setVisibility(appInfo.getIsSupportCoupon() == 1 ? View.VISIBLE : View.GONE);
        infoBinding.supportDianquanText.setVisibility(appInfo.getIsSupportDianquan() == 1 ? View.VISIBLE : View.GONE);
        infoBinding.supportWelfareText.setVisibility(appInfo.getIsSupportWelfareCoin() == 1 ? View.VISIBLE : View.GONE);
        infoBinding.supportCoinText.setVisibility(appInfo.getIsSupportCoin() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter is cleared before items are added, so a repeated callback replaces the avatar
     * list; it relies on initCelebrityList having created the adapter.
     */
    public final void bindPlayUsers(GamePlayUserInfo gamePlayUserInfo) {
        AppModuleGameInfoBinding binding = this.binding.includeModuleGameInfo;
        if (gamePlayUserInfo != null && gamePlayUserInfo.getPlayObj() != null) {
            GamePlayUserInfo.PlayObj playObj = gamePlayUserInfo.getPlayObj();
            celebrityAdapter.clear();
            // A non-empty user list shows the avatar row and the small intro; an empty list, a
            // missing PlayObj or a null info hides the row and shows the large intro.
            if (playObj.getUserList() != null && playObj.getUserList().size() > 0) {
                binding.onlineCelebrityText.setText(playObj.getTitle());
                celebrityAdapter.addAll(playObj.getUserList());
                binding.onlineCelebrityLayout.setVisibility(View.VISIBLE);
                bindGameIntro(false);
            } else {
                binding.onlineCelebrityLayout.setVisibility(View.GONE);
                bindGameIntro(true);
            }
        } else {
            binding.onlineCelebrityLayout.setVisibility(View.GONE);
            bindGameIntro(true);
        }
    }

    // 游戏简介
    @SuppressLint("SetTextI18n")
    public final void bindGameIntro(boolean isBigLayout) {
        AppModuleGameInfoBinding binding = this.binding.includeModuleGameInfo;
        if (isBigLayout) {
            binding.gameInfoBigLayout.setVisibility(View.VISIBLE);
            // Line breaks and "<br>" tags become two spaces, so "a\nb<br>c" reads "a  b  c"; a
            // null app info or empty summary gives an empty text.
            String summary = appInfo != null && !TextUtils.isEmpty(appInfo.getSummary()) ? appInfo.getSummary().replace("\n", "  ").replace("<br>", "  "):"" ;
            // String concatenation calls toString on the Spanned result, so HTML styling is
            // dropped and only the plain text stays.
            binding.gameInfoBigIntro.setText("游戏简介：" + Html.fromHtml(summary));
            binding.gameInfoBigLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new GameDetailIntroDialog(getActivity(), appInfo).show();
                }
            });

        } else {
            binding.gameInfoBigLayout.setVisibility(View.GONE);
            binding.gameInfoSmallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new GameDetailIntroDialog(getActivity(), appInfo).show();
                }
            });
        }
    }

    /**
     * （开服/动态开服）信息
     */
    public final void bindOpenServer() {
        if (appInfo == null) {
            return;
        }
        AppModuleGameWelfareBinding binding = this.binding.includeModuleGameWelfare;
        // A dynamic-opening flag of 1 shows the fixed notice texts, hides the server layout and
        // skips the server list.
        if (appInfo.getDynamicOpening() == 1) {
            binding.openServerTitleText.setText("动态开服");
            binding.openServerDescText.setText("请以游戏内实际开服为准");
            binding.openServerLayout.setVisibility(View.GONE);
            return;
        }
        List<ServerInfo> serverInfos = appInfo.getServerList();
        // A null or empty server list falls through to the same notice texts as dynamic opening.
        if (serverInfos != null && serverInfos.size() != 0) {
            binding.openServerLayout.setVisibility(View.VISIBLE);
            binding.openServerDescText.setText("更多开服");
            // Only the first server is shown, as its open-time text followed by its server name;
            // the rest are reached through the server list screen.
            ServerInfo serverInfo = serverInfos.get(0);
            String sdf = serverInfo.getOpenTimeText();
            String sCurDate = sdf + " " + serverInfo.getServerName();
            binding.openServerTitleText.setText(sCurDate);
            binding.openServerMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNavigator.openGameServerList(appInfo.getAppId());
                    EventTracker.onEvent("ACTION_CLICK_GAME_DETAIL_OPEN_SERVER_MORE");
                }
            });
        } else {
            binding.openServerTitleText.setText("动态开服");
            binding.openServerDescText.setText("请以游戏内实际开服为准");
            binding.openServerLayout.setVisibility(View.GONE);
        }
    }

    // 绑定福利数据
    public final void bindWelfare() {
        if (appInfo == null) {
            return;
        }
        bindReceiveGift();
        bindRebate();
        bindCoupon();
        bindGiftBag();
    }

    /**
     * Also called after a successful claim so the tab shows the new status; a null gift hides the
     * tab.
     */
    public final void bindReceiveGift() {
        GameWelfareTab giftTab = binding.includeModuleGameWelfare.giftTab;
        if (giftInfo == null) {
            giftTab.setVisibility(View.GONE);
        } else {
            giftTab.setVisibility(View.VISIBLE);
            giftTab.setAvailable(true);
            giftTab.setTitle(null);
            String btnTxt = "";
            // Status 1, 2 and 3 map to claim, copy and sold-out texts; any other status leaves the
            // button text empty.
            switch (giftInfo.getStatus()) {
                case 1:
                    btnTxt = "领取";
                    break;
                case 2:
                    btnTxt = "复制";
                    break;
                case 3:
                    btnTxt = "已领完";
                    break;
            }
            // Only welfare types 9 and 10 set the icon, button handler and red tag; other types
            // keep whatever the tab showed before.
            if (giftInfo.getWelfareType() == 9) {
                giftTab.setIcon(getResources().getDrawable(R.drawable.app_ic_gamedetail_648_gitf_warm_up));
                giftTab.setButton(btnTxt, preorderGiftListener);
                giftTab.setRedTag("预约豪礼");
            } else if (giftInfo.getWelfareType() == 10) {
                giftTab.setIcon(getResources().getDrawable(R.drawable.app_ic_gamedetail_648_gift));
                giftTab.setButton(btnTxt, receiveGiftListener);
                giftTab.setRedTag("送648");
            }

            // Tapping the tab itself needs a login; status 2 opens the gift bag detail, otherwise
            // the welfare type picks the preorder or the ordinary claim path.
            giftTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (giftInfo == null || appInfo == null) {
                        return;
                    }
                    if (!UserSession.isLogin()) {
                        ToastUtils.show("请先登录");
                        AppNavigator.openLogin();
                        return;
                    }
                    if(giftInfo.getStatus() == 2){
                        AppNavigator.openGiftBagDetail(giftInfo, appInfo);
                    }else{
                        if(giftInfo.getWelfareType() == 9){
                            receivePreorderGift();
                        }else if(giftInfo.getWelfareType() == 10){
                            receiveGift();
                        }
                    }
                }
            });
        }
    }

    /**
     * The tab is always shown; it is available only when rebate info exists with a non-empty URL,
     * and the click listener and full-color icon are set only in that case.
     */
    public final void bindRebate() {
        GameWelfareTab rebateTab = binding.includeModuleGameWelfare.rebateTab;
        rebateTab.setTitle("充值返利");
        rebateTab.setVisibility(View.VISIBLE);

        GameRebateInfo a = appInfo.getGameRebateInfo();
        if (a == null || TextUtils.isEmpty(a.getUrl())) {
            rebateTab.setAvailable(false);
        } else {
            rebateTab.setAvailable(true);
        }

        if(rebateTab.isAvailable()) {
            rebateTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured rebate info is checked again before opening its URL with its
                    // title.
                    if (a != null && !TextUtils.isEmpty(a.getUrl())) {
                        AppNavigator.openGameWeb(a.getUrl(), a.getTitle(), null);
                    }
                }
            });
        }
        Drawable rebateIcon = getResources().getDrawable(R.drawable.app_ic_gamedetail_rebate);
        Drawable rebateDisableIcon = getResources().getDrawable(R.drawable.app_ic_gamedetail_rebate_unavailable);
        rebateTab.setIcon(rebateTab.isAvailable() ? rebateIcon : rebateDisableIcon);
        rebateTab.updateStyle();
    }

    /**
     * Available when giveCoupon is non-zero; the red tag is set only when the coupon money is
     * positive.
     */
    public final void bindCoupon() {
        GameWelfareTab couponTab = binding.includeModuleGameWelfare.couponTab;
        couponTab.setVisibility(View.VISIBLE);
        couponTab.setAvailable(appInfo.getGiveCoupon() != 0);
        if (appInfo.getCouponMoney() > 0L) {
            // The amount is shown as "￥" plus the value up to 9999, so 50 gives "￥50" while 12000
            // gives "9999+"; an unavailable tab gets an empty tag.
            String couponText = "￥" + appInfo.getCouponMoney();
            if (appInfo.getCouponMoney() > 9999L) {
                couponText = "9999+";
            }
            couponTab.setRedTag(couponTab.isAvailable() ? couponText : "");
        }
        if (couponTab.isAvailable()) {
            couponTab.setOnClickListener(this::openCouponList);
        }
        couponTab.setTitle("代金券");

        Drawable couponIcon = getResources().getDrawable(R.drawable.app_ic_gamedetail_coupon);
        Drawable couponDisableIcon = getResources().getDrawable(R.drawable.app_ic_gamedetail_coupon_unavailable);
        couponTab.setIcon(couponTab.isAvailable() ? couponIcon : couponDisableIcon);
        couponTab.updateStyle();
    }

    public final void bindGiftBag() {
        GameWelfareTab giftBagTab = binding.includeModuleGameWelfare.giftBagTab;
        giftBagTab.setVisibility(View.VISIBLE);

        // Available only when the gift count string is a number above zero; a non-numeric string
        // makes Integer.parseInt throw NumberFormatException, which is not caught here.
        if (TextUtils.isEmpty(appInfo.getGiftNumStr()) || Integer.parseInt(appInfo.getGiftNumStr()) <= 0) {
            giftBagTab.setAvailable(false);
        } else {
            giftBagTab.setRedTag(appInfo.getGiftNumStr());
            giftBagTab.setAvailable(true);
        }
        giftBagTab.setTitle("礼包");
        giftBagTab.updateStyle();
        Drawable giftBagIcon = getResources().getDrawable(R.drawable.app_ic_gamedetail_gifts);
        Drawable giftBagDisableIcon = getResources().getDrawable(R.drawable.app_ic_gamedetail_gifts_unavailable);
        giftBagTab.setIcon(giftBagTab.isAvailable() ? giftBagIcon : giftBagDisableIcon);
        giftBagTab.updateStyle();
        if (giftBagTab.isAvailable()) {
            // The gift list screen opens only from an available tab.
            giftBagTab.setOnClickListener(this::openGiftList);
        }
    }

    /**
     * Sets up the scroll and load-more handling, then the recycler presenter, then the three
     * lists, so everything exists before onViewCreated starts any request.
     */
    public final void initViews() {
        initScrollAndRefresh();
        initPresenter();
        initCelebrityList();
        initCommentList();
        initQuestionList();
    }
    /**
     * 初始化在玩达人列表
     */
    public final void initCelebrityList() {
        AppModuleGameInfoBinding binding = this.binding.includeModuleGameInfo;
        celebrityAdapter = new OnlineCelebrityAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        binding.onlineCelebrityIconList.setLayoutManager(manager);
        binding.onlineCelebrityIconList.setAdapter(celebrityAdapter);
        // 设置间距
        binding.onlineCelebrityIconList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildLayoutPosition(view);
                if (pos != 0) {
                    outRect.left = DensityUtil.dp2px(-5.0F);
                }
            }
        });
    }
    /**
     * Both button listeners go through static helpers that call back into this fragment's claim
     * methods.
     */
    public View.OnClickListener receiveGiftListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onReceiveGiftClick(GameDetailFragment.this);
        }
    };

    public View.OnClickListener preorderGiftListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onPreorderGiftClick(GameDetailFragment.this);
        }
    };

    public static void onReceiveGiftClick(GameDetailFragment gameDetailFragment) {
        gameDetailFragment.receiveGift();
    }

    public static void onPreorderGiftClick(GameDetailFragment gameDetailFragment) {
        gameDetailFragment.receivePreorderGift();
    }

    /**
     * A null score info leaves the header untouched.
     */
    public void bindScore(ScoreInfo scoreInfo) {
        if (scoreInfo == null) {
            return;
        }

        try {
            // 转为5分制
            binding.layoutCommentHeader.averageStarBar.setStarMark(Float.valueOf(scoreInfo.getScore()) / 2);
        } catch (Exception e) {
            e.printStackTrace();
            binding.layoutCommentHeader.averageStarBar.setStarMark(0);
        }

        // Empty, "0" and "0.0" show the no-score text at size 21 in content color; any other
        // string is shown as given in link color.
        if (TextUtils.isEmpty(scoreInfo.getScore()) || TextUtils.equals("0", scoreInfo.getScore()) || TextUtils.equals("0.0", scoreInfo.getScore())) {
            binding.layoutCommentHeader.scoreText.setTextSize(21);
            binding.layoutCommentHeader.scoreText.setText("暂无评分");
            binding.layoutCommentHeader.scoreText.setTextColor(getResources().getColor(R.color.ppx_text_content));
        } else {
            binding.layoutCommentHeader.scoreText.setText(scoreInfo.getScore());
            binding.layoutCommentHeader.scoreText.setTextColor(getResources().getColor(R.color.ppx_text_link));
        }
        //进度条
        binding.layoutCommentHeader.oneStarProgress.setProgress((int) (scoreInfo.getLevel1Rate() * 100));
        // Each rate is treated as a fraction, multiplied by 100 and truncated, so 0.456 gives a
        // progress of 45.
        binding.layoutCommentHeader.twoStarProgress.setProgress((int) (scoreInfo.getLevel2Rate() * 100));
        binding.layoutCommentHeader.fourStarProgress.setProgress((int) (scoreInfo.getLevel4Rate() * 100));
        binding.layoutCommentHeader.fiveStarProgress.setProgress((int) (scoreInfo.getLevel5Rate() * 100));
        binding.layoutCommentHeader.threeStarProgress.setProgress((int) (scoreInfo.getLevel3Rate() * 100));
    }

    /**
     * The rules link is shown only when PLAYER_RULES_URL is non-empty; the header stays hidden
     * until onCommentList receives comments.
     */
    public final void initCommentList() {

        if (TextUtils.isEmpty(AppConfig.PLAYER_RULES_URL)) {
            binding.layoutCommentHeader.ruleLayout.setVisibility(View.GONE);
        } else {
            binding.layoutCommentHeader.ruleLayout.setVisibility(View.VISIBLE);
            binding.layoutCommentHeader.ruleLayout.setOnClickListener(this::onRulesClick);
        }

        binding.layoutCommentHeader.titleAllText.setVisibility(View.GONE);
        binding.layoutCommentHeader.getRoot().setVisibility(View.GONE);

        // Vertical scrolling is turned off so the list sizes to its items inside the outer scroll
        // view instead of scrolling on its own.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.recyclerViewComment.setLayoutManager(manager);
        commentAdapter = new CommentListAdapter(CommentListAdapter.STYLE_GAME_DETAIL, appId);
        commentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentInfo>() {
            @Override
            public void onItemClick(int position, CommentInfo data) {
                // A tapped comment switches the host GameDetailActivity to tab 1; in any other
                // host nothing happens.
                if (getActivity() != null && getActivity() instanceof GameDetailActivity) {
                    ((GameDetailActivity) getActivity()).selectTab(1);
                }
            }
        });
        binding.recyclerViewComment.setAdapter(commentAdapter);
        binding.recyclerViewComment.setHasFixedSize(false);
        binding.recyclerViewComment.setNestedScrollingEnabled(false);
        binding.tvShowAllCommentDesc.setText("去点评");
        binding.tvShowAllCommentDesc.setOnClickListener(publishCommentListener);
    }

    /**
     * Needs a login, a GameDetailActivity host and a true checkCanComment before the submit screen
     * opens and the event is tracked.
     */
    public View.OnClickListener publishCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!UserSession.isLogin()) {
                AppNavigator.openLogin();
                showToast("请先登录");
                return;
            }

            if (getActivity() != null && getActivity() instanceof GameDetailActivity) {
                boolean canComment = ((GameDetailActivity) getActivity()).checkCanComment();
                if (canComment) {
                    AppNavigator.openSubmitComment(1, appId, null, null);
                    EventTracker.track("ACTION_CLICK_GAME_DETAIL_PUBLISH_COMMENT", appId);
                }
            }
        }
    };

    @Override
    public void onCommentList(PageData<CommentInfo> commentInfoList) {
        if (commentInfoList == null) {
            return;
        }

        List<CommentInfo> commentInfos = commentInfoList.getList();
        if (commentInfos == null || commentInfos.size() == 0) {
            binding.tvShowAllCommentDesc.setText("去点评");
            binding.tvShowAllCommentDesc.setOnClickListener(publishCommentListener);
            binding.tvCommentEmptyTips.setVisibility(View.VISIBLE);
            binding.layoutCommentHeader.getRoot().setVisibility(View.GONE);
        } else {
            binding.tvCommentNum.setText("(" + commentInfoList.getTotal() + ")");
            List<CommentInfo> newCommentInfos = new ArrayList<>();
            if (commentInfos.size() > 0) {
                // Keeps only the first three comments, so a page of ten shows three while the
                // count text still shows the full total.
                for (int i = 0; i < commentInfos.size(); i++) {
                    if (i < 3) {
                        newCommentInfos.add(commentInfos.get(i));
                    }
                }
            }

            commentAdapter.clear();
            commentAdapter.addAll(newCommentInfos);
            commentAdapter.notifyContentChanged();
            binding.tvCommentEmptyTips.setVisibility(View.GONE);
            binding.layoutCommentHeader.getRoot().setVisibility(View.VISIBLE);
            binding.tvShowAllCommentDesc.setText("查看全部");
            binding.tvShowAllCommentDesc.setOnClickListener(viewAllCommentsListener);
        }
    }

    /**
     * Opens the configured rules URL with the current page source.
     */
    private void onRulesClick(View view) {
        AppNavigator.openGameWeb(AppConfig.PLAYER_RULES_URL, "玩家守则", getPageSource());
    }


    public View.OnClickListener viewAllCommentsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getActivity() != null && getActivity() instanceof GameDetailActivity) {
                ((GameDetailActivity) getActivity()).selectTab(1);
            }
        }
    };

    // 初始化问答列表
    public final void initQuestionList() {
        binding.tvShowAllQuestionDesc.setText("去提问");
        binding.layoutAllQuestion.setOnClickListener(askQuestionListener);
        binding.tvQuestionEmptyTips.setVisibility(View.VISIBLE);
        binding.recyclerViewQuestion.setVisibility(View.GONE);

        binding.recyclerViewQuestion.setLayoutManager(new LinearLayoutManager(getActivity()));
        questionAdapter = new GameDetailQuestionAdapter();
        binding.recyclerViewQuestion.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<QaInfo>() {
            @Override
            public void onItemClick(int position, QaInfo data) {
                String gameId = appInfo.getAppId();
                // A question with at least one answer opens its detail; an unanswered one opens
                // the submit screen for that question id.
                if (data.getAnswerCount() > 0) {
                    AppNavigator.openQaDetail(gameId, data.getQaId());
                } else {
                    AppNavigator.openSubmitQA(gameId, data.getQaId());
                }
                EventTracker.track("ACTION_CLICK_GAME_DETAIL_QUESTION_ITEM", data.getQaId());
            }
        });

        binding.recyclerViewQuestion.setHasFixedSize(false);
        binding.recyclerViewQuestion.setNestedScrollingEnabled(false);
    }

    @Override
    public void onQaList(PageData<QaInfo> qaInfoList) {
        if (!ActivityUtils.isAlive(this)) {
            return;
        }

        if (qaInfoList == null || qaInfoList.getList() == null || qaInfoList.getList().size() == 0) {
            binding.tvShowAllQuestionDesc.setText("去提问");
            binding.tvQuestionEmptyTips.setVisibility(View.VISIBLE);
            binding.recyclerViewQuestion.setVisibility(View.GONE);
            binding.layoutAllQuestion.setOnClickListener(askQuestionListener);
        } else {
            binding.tvShowAllQuestionDesc.setText("查看全部");
            binding.layoutAllQuestion.setOnClickListener(viewAllQuestionsListener);
            binding.tvQuestionEmptyTips.setVisibility(View.GONE);
            binding.recyclerViewQuestion.setVisibility(View.VISIBLE);
            questionAdapter.clear();
            questionAdapter.addAll(qaInfoList.getList());
            questionAdapter.notifyDataSetChanged();
        }
    }

    public View.OnClickListener askQuestionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A question can be asked only after login; the empty id passed to the submit screen
            // marks a new question rather than an existing one.
            if (!UserSession.isLogin()) {
                AppNavigator.openLogin();
                showToast("请先登录");
                return;
            }

            if (appInfo != null) {
                AppNavigator.openSubmitQA(appInfo.getAppId(), "");
            }
        }
    };

    public View.OnClickListener viewAllQuestionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (appInfo != null) {
                AppNavigator.openQAList(appInfo.getAppId());
            }
        }
    };

    public final void initScrollAndRefresh() {
        binding.nsRoot.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The host is cast to GameDetailActivity; below the threshold the tabs use the
                // light style, and the cache receives the root view, media list and its data on
                // each scroll.
                if (getActivity() != null) {

                    ((GameDetailActivity) getActivity()).setTabStyle(scrollY < scrollThreshold);
                    ((GameDetailActivity) getActivity()).lightStyle = scrollY < scrollThreshold;
                    if (recyclerPresenter != null) {
                        BaseRecyclerAdapter adapter = recyclerPresenter.getAdapter();
                        GameDataCache.of(appInfo).onScroll(binding.getRoot(), binding.recyclerViewVideoPhotos, adapter.getDataList());
                    }
                }
            }
        });
        // Pull-to-refresh and automatic load-more are off, so the footer reacts only to a manual
        // pull.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableAutoLoadMore(false);
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load is finished at once, since no data is loaded here; the pull only
                // switches the host to tab 1.
                refreshLayout.finishLoadMore(true);
                if (getActivity() != null && getActivity() instanceof GameDetailActivity) {
                    ((GameDetailActivity) getActivity()).selectTab(1);
                }
            }
        });
    }

    /**
     * Required by View.OnClickListener; clicks are handled by the dedicated listeners instead.
     */
    @Override
    public void onClick(View view) {

    }

    public final void initPresenter() {
        // Gets the whole binding and the media view, then attaches to this fragment.
        recyclerPresenter = new GameDetailRecyclerPresenter(binding, getScrollView());
        recyclerPresenter.attach(this);
    }

    /**
     * setAppInfo runs before loadData so the load uses the current game.
     */
    public final void bindRecyclerPresenter() {
        GameDetailRecyclerPresenter recyclerPresenter = this.recyclerPresenter;
        if (recyclerPresenter != null) {
            recyclerPresenter.setAppInfo(appInfo);
            this.recyclerPresenter.loadData(getContext());
        }
    }

    /**
     * The boss-bill entry is shown only when the recycle flag is 1; otherwise it is hidden.
     */
    public final void bindBossBill() {
        if (appInfo == null) {
            return;
        }

        if (appInfo.getIsOrgRecycle() == 1) {
            binding.layoutEntranceBossBill.setVisibility(View.VISIBLE);
            // The explanatory dialog is shown once per app id; the id is marked in preferences
            // right after the dialog is shown so later visits skip it.
            if (!AppPreferences.getInstance().isBossBillDialogShowed(appInfo.getAppId())) {
                new BossBillDialog(getContext(), appInfo.getOrgRecycleContent()).show();
                AppPreferences.getInstance().setBossBillDialogShowed(appInfo.getAppId());
            }
            // The label is set only when present, so an empty label keeps the layout's default
            // text.
            if (!TextUtils.isEmpty(appInfo.getOrgRecycleLabel())) {
                binding.tvBossBillTips.setText(Html.fromHtml(appInfo.getOrgRecycleLabel()));
            }
            Glide.with(getContext()).load(appInfo.getOrgRecycleIcon()).placeholder(R.drawable.app_ic_boss_bill).into(binding.ivBossBill);
            binding.layoutEntranceBossBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.track("NEW_ACTION_CLICK_BOSS_BILL_GAME_DETAIL");
                    AppNavigator.openBossBill();
                }
            });
        } else {
            binding.layoutEntranceBossBill.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the new data and clears the flag so tryBindData binds again; if the host is not alive
     * the flag stays false and a later tryBindData call can still bind.
     */
    public void onDataLoaded(final GameData gameInfo) {
        dataLoaded = false;
        appInfo = gameInfo.getAppInfo();
        giftInfo = gameInfo.getGiftInfo();
        welfareGifts = gameInfo.getGiftList();
        welfareGiftsExtra = gameInfo.getExtraGiftList();
        tryBindData();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (recyclerPresenter != null) {
            BaseRecyclerAdapter adapter = recyclerPresenter.getAdapter();
            if (adapter != null && adapter.getDataList() != null) {
                GameDataCache.of(appInfo).onPause(adapter.getDataList());
            }
        }
    }

    @Override
    public void onFragmentResume(boolean isFirstVisible, boolean isResume) {
        super.onFragmentResume(isFirstVisible, isResume);
        GameDataCache.of(appInfo).onResume();
    }

    private void openCouponList(View view) {
        AppNavigator.openGameDetailCoupon(this.appInfo, getPageSource());
        WelfareStatHelper.reportClick(getPageName(), getPageSource(), "代金卷列表入口");
    }

    /**
     * Tells the gift list screen whether the activity section is visible on this page.
     */
    private void openGiftList(View view) {
        boolean hasActivity = binding.includeModuleGameWelfare.activityLayout.getVisibility() == View.VISIBLE;
        AppNavigator.openGameGiftList(this.appInfo, this.welfareGifts, this.welfareGiftsExtra, hasActivity, getPageSource());
        WelfareStatHelper.reportClick(getPageName(), getPageSource(), "礼包列表入口");
    }

    private void onVipClick(View view) {
        AppNavigator.openGiftVipAllList(getPageSource());
    }

    /**
     * Reports the click first, then needs a gift and a login; download button state 10 triggers
     * the button and shows the preorder toast, state 11 goes to the ordinary claim, and any other
     * state does nothing.
     */
    public final void receivePreorderGift(){
        reportGiftClick();
        if (giftInfo == null) {
            return;
        }
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            AppNavigator.openLogin();
            return;
        }

        if (getActivity() != null) {
            BigMagicButton downloadBtn = ((GameDetailActivity) getActivity()).getDownloadButton();
            if (downloadBtn != null) {
                if (downloadBtn.getState() == 10) {
                    downloadBtn.performClick();
                    showToast("预约游戏领取专属预约礼包");
                } else if (downloadBtn.getState() == 11) {
                    receiveGift();
                }
            }
        }
    }
    /**
     * Status 2 copies a non-empty code to the clipboard; status 1 shows the progress dialog and
     * sends the claim request for the gift id; other statuses do nothing.
     */
    public final void receiveGift(){
        reportGiftClick();
        if (giftInfo == null) {
            return;
        }
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            AppNavigator.openLogin();
            return;
        }
        if(giftInfo.getStatus() == 2){
            if(!TextUtils.isEmpty(giftInfo.getCode())) {
                ActivityUtils.copyText(giftInfo.getCode());
                showToast("已复制");
            }
        }else if(giftInfo.getStatus() == 1){
            // 领取
            if(presenter != null){
                if(progressDialog != null){
                    progressDialog.show();
                }
                presenter.requestReceiveGift(giftInfo.getGiftId());
            }
        }
    }

    @Override
    public void showLoading() {
        if(progressDialog != null){
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onGiftReceiveSuccess(GiftInfo giftInfo) {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        // The welfare type is carried over because bindReceiveGift uses it to choose the icon, red
        // tag and button handler for the new gift.
        int type = this.giftInfo.getWelfareType();
        this.giftInfo = giftInfo;
        giftInfo.setWelfareType(type);
        bindReceiveGift();
        new GiftReceiveResultDialog(getContext(), appInfo, giftInfo.getCode(), giftInfo.getUseDesc()).show();

        WelfareStatHelper.trackGiftReceived(getPageName(), getPageSource(),
                "648礼包领取",
                true, giftInfo, appInfo);
    }

    /**
     * Reports only gifts with status 1, the state in which the button claims the gift.
     */
    public final void reportGiftClick(){
        GiftInfo giftInfo = this.giftInfo;
        if (giftInfo != null && giftInfo.getStatus() == 1) {
            WelfareStatHelper.reportButtonClick(getPageName(), getPageSource(),
                    "648礼包领取",
                    "礼包领取按钮",
                    giftInfo, giftInfo.getTitle());
        }
    }

    @Override
    public void onGiftReceived(GiftInfo giftInfo) {
        if(giftInfo == null){
            return;
        }
        replaceGift(giftInfo, welfareGifts);
        replaceGift(giftInfo, welfareGiftsExtra);
    }

    /**
     * Replaces every entry whose gift id matches, in place, so the lists must be mutable;
     * TextUtils.equals also counts two null ids as a match.
     */
    public final void replaceGift(GiftInfo giftInfo, List<GiftInfo> gifts) {
        if (giftInfo == null || gifts == null || gifts.size() == 0) {
            return;
        }
        for (int i = 0, size = gifts.size(); i < size; i++) {
            if (TextUtils.equals(gifts.get(i).getGiftId(), giftInfo.getGiftId())) {
                gifts.set(i, giftInfo);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventTracker.track("OPEN_GAME_DETAIL_WELFARE", getArguments().getString("appId"));
        }
    }

    /**
     * Only the first activity is shown; a null list, an empty list or a null first entry hides the
     * section.
     */
    public final void bindActivities() {
        if (appInfo == null) {
            return;
        }

        AppModuleGameWelfareBinding welfareBinding = binding.includeModuleGameWelfare;
        List<GameActivityInfo> listE = appInfo.getGameActivityInfos();
        if (listE == null || listE.size() == 0) {
            welfareBinding.activityLayout.setVisibility(View.GONE);
        } else {
            GameActivityInfo a = listE.get(0);
            if (a == null) {
                welfareBinding.activityLayout.setVisibility(View.GONE);
            } else {
                welfareBinding.activityLayout.setVisibility(View.VISIBLE);
                welfareBinding.activityTitleText.setText(a.getTitle());

                welfareBinding.activityTitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The jump info is given a data class, the activity as JSON and the page
                        // source before navigation; the click is reported only when jump info
                        // exists.
                        if (a.getJumpInfo() != null) {
                            JumpInfo jumpInfo = a.getJumpInfo();
                            if (jumpInfo != null) {
                                jumpInfo.setDataClass("GameActivityInfo");
                                jumpInfo.setExtra(a.toJson());
                                jumpInfo.setSource(getPageSource());
                                AppNavigator.handleJump(jumpInfo);
                            }
                            WelfareStatHelper.reportClick(getPageName(), getPageSource(),
                                    "活动详情入口");
                        }
                    }
                });
                welfareBinding.activityListLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppNavigator.openGameActivityList(appId, getPageSource());
                        WelfareStatHelper.reportClick(getPageName(), getPageSource(), "活动列表入口");
                    }
                });
            }
        }
    }

    /**
     * With no GiftVipInfo the method returns without changing visibility; status 0 hides the
     * section and any other status shows the title, description and button.
     */
    public final void bindVipGift() {
        if (appInfo == null || appInfo.getGiftVipInfo() == null) {
            return;
        }
        GiftVipInfo giftVipInfo = appInfo.getGiftVipInfo();
        if (giftVipInfo.getStatus() == 0) {
            binding.layoutDujiaFuli.setVisibility(View.GONE);
        } else {
            binding.layoutDujiaFuli.setVisibility(View.VISIBLE);
            binding.includeModuleGameDujiaFuli.giftVipTitleText.setText(giftVipInfo.getTitle());
            binding.includeModuleGameDujiaFuli.giftVipDescText.setText(giftVipInfo.getDesc());
            binding.includeModuleGameDujiaFuli.giftVipButton.setOnClickListener(this::onVipClick);
        }
    }

}
