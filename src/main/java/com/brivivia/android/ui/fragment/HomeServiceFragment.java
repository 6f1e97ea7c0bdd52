/*
 * Runs the customer service screen, with contact rows (WeChat, rebate QQ, game QQ, phone, player
 * QQ group), issue categories, a human-service entry and a VIP entry. isServiceEnabled chooses
 * between two layouts from channel checks. Banner mode shows the banner plus the feedback and
 * complaint rows; the other mode shows the numbered category menu. initViews binds a cached
 * ServiceInfo from SdkGlobalConfig at once, or asks the presenter to load it. The view callbacks
 * then switch the LoadingHelper between loading, error and content, and bindServiceInfo sets the
 * view states. Clicks go through two handlers: onClick, for rows wired by hand and the VIP entry,
 * and the ButterKnife onViewClicked, for numbered categories, the list button and human service.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.action.AppNavigator;
import app.action.AppPreferences;
import app.action.ChannelChecker;
import app.action.DeferredActionHolder;
import app.device.ActivityUtils;
import account.UserSession;

import butterknife.BindView;
import butterknife.OnClick;

import presenter.ServicePresenter;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.button.AlphaLinearLaoyut;
import com.bumptech.glide.Glide;

import util.ToastUtils;

import loading.LoadingHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import stat.WelfareStatHelper;

import data.AppDataRefresher;

public class HomeServiceFragment extends BaseMvpFragment<ServicePresenter> implements View.OnClickListener, ServicePresenter.ServiceView {

    @BindView(R.id.bt_back)
    public ImageView mBtBack;
    @BindView(R.id.tv_titlebar_name)
    public TextView mTvTitlebarName;
    @BindView(R.id.layout1)
    public AlphaLinearLaoyut mLayout1;
    @BindView(R.id.layout2)
    public AlphaLinearLaoyut mLayout2;
    @BindView(R.id.layout3)
    public AlphaLinearLaoyut mLayout3;
    @BindView(R.id.layout4)
    public AlphaLinearLaoyut mLayout4;
    @BindView(R.id.layout5)
    public AlphaLinearLaoyut mLayout5;
    @BindView(R.id.layout6)
    public AlphaLinearLaoyut mLayout6;
    @BindView(R.id.layout7)
    public AlphaLinearLaoyut mLayout7;
    @BindView(R.id.layout8)
    public AlphaLinearLaoyut mLayout8;
    @BindView(R.id.layout_human_service)
    public AlphaLinearLaoyut mLayoutHumanService;
    /**
     * Handled in onViewClicked: it opens the user's own issue list, or login when logged out.
     */
    @BindView(R.id.btn_my_list)
    public AlphaButton mBtnMyList;
    @BindView(R.id.iv_vip_customer_icon)
    public ImageView mIvVipCustomerIcon;
    /**
     * Shown from an AppPreferences flag in refreshVipCustomer and hidden in the view when the VIP
     * entry is clicked.
     */
    @BindView(R.id.view_vip_customer_redpoint)
    public View mVipCustomerRedPoint;
    @BindView(R.id.tv_vip_customer_name)
    public TextView mTvVipCustomerName;
    @BindView(R.id.layout_vip_customer)
    public View mLayoutVipCustomer;
    @BindView(R.id.tv_online_time)
    public TextView mTvOnlineTime;
    @BindView(R.id.iv_service_banner)
    public ImageView mIvServiceBanner;
    @BindView(R.id.rl_service_banner)
    public RelativeLayout mRlServiceBanner;
    @BindView(R.id.tv_service_online_time)
    public TextView mTvServiceBannerTime;
    @BindView(R.id.ll_qq_service_menu)
    public LinearLayout mLlQqServiceMenu;
    @BindView(R.id.ll_menu)
    public LinearLayout mLlMenu;

    // QQ微信模式
    public TextView playerQqGroupTips;
    /**
     * These hand-found views stay null until initViews looks them up, so no code that uses them
     * may run before it.
     */
    public TextView playerQqGroup;
    public TextView wechatText, wechatTitle, rebateQqTips, rebateQq, gameQqTips, gameQq, servicePhoneTips, servicePhone;
    public LinearLayout qqLayout;
    public AlphaLinearLaoyut wechatLayout, faqLayout, feedbackLayout, complaintLayout;
    public View dividerRebate, dividerGame, dividerQq, rebateLayout, gameLayout, serviceLayout;
    public View container, tipLayout;
    public TextView tipText;
    /**
     * Only read by updateBackButton, which initViews calls; set it through setShowBackButton
     * before the view is built, or it has no effect.
     */
    public boolean showBackButton = false;
    /**
     * Wraps layout_container to switch between loading, error-with-retry and content.
     */
    public LoadingHelper containerHelper;

    /**
     * code and title go to putArgs. Click statistics below report getPageName() and
     * getPageSource().
     */
    public static HomeServiceFragment newInstance(String code, String title) {
        HomeServiceFragment fragment = new HomeServiceFragment();
        fragment.buildPageArguments(code, title);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_service_center;
    }

    @Override
    public ServicePresenter createPresenter() {
        return new ServicePresenter(this);
    }

    /**
     * 格式化“服务中心”中的广告位文本
     * @param info 服务信息
     * @return 格式化后的文本
     */
    public final String formatBannerText(ServiceInfo info) {
        // Turns each full-width comma into a line break, so "A，B" shows as two lines. If the
        // banner text is null, replaceAll throws; the exception is caught and null is returned.
        String result = info.getBannerTimeText();
        try {
            result = result.replaceAll("，", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final void initViews(View rootView) {
        mTvTitlebarName.setVisibility(View.VISIBLE);
        mTvTitlebarName.setText("客服中心");
        // Must follow the title setup and uses showBackButton as set at this moment.
        updateBackButton();

        // QQ微信模式
        container = rootView.findViewById(R.id.layout_container);
        containerHelper = new LoadingHelper(container);
        wechatText = (TextView) rootView.findViewById(R.id.tv_wechat);
        wechatTitle = (TextView) rootView.findViewById(R.id.tv_wechat_title);
        rebateQqTips = (TextView) rootView.findViewById(R.id.tv_rebate_qq_tips);
        rebateQq = (TextView) rootView.findViewById(R.id.tv_rebate_qq);
        gameQqTips = (TextView) rootView.findViewById(R.id.tv_game_qq_tips);
        gameQq = (TextView) rootView.findViewById(R.id.tv_game_qq);
        servicePhoneTips = (TextView) rootView.findViewById(R.id.tv_service_phone_tips);
        servicePhone = (TextView) rootView.findViewById(R.id.tv_service_phone);
        qqLayout = (LinearLayout) rootView.findViewById(R.id.ll_qq);
        wechatLayout = (AlphaLinearLaoyut) rootView.findViewById(R.id.layout_wechat);
        rebateLayout = (LinearLayout) rootView.findViewById(R.id.layout_rebate);
        gameLayout = (LinearLayout) rootView.findViewById(R.id.layout_game);
        serviceLayout = (LinearLayout) rootView.findViewById(R.id.layout_service);
        dividerRebate = rootView.findViewById(R.id.view_divider_rebate);
        dividerGame = rootView.findViewById(R.id.view_divider_game);
        dividerQq = rootView.findViewById(R.id.view_divider_qq);
        playerQqGroupTips = (TextView) rootView.findViewById(R.id.tv_player_qqgroup_tips);
        playerQqGroup = (TextView) rootView.findViewById(R.id.tv_player_qqgroup);
        faqLayout = (AlphaLinearLaoyut) rootView.findViewById(R.id.layout_faq);
        feedbackLayout = (AlphaLinearLaoyut) rootView.findViewById(R.id.layout_feedback);
        complaintLayout = (AlphaLinearLaoyut) rootView.findViewById(R.id.layout_complaint);
        tipLayout = rootView.findViewById(R.id.layout_tip);
        tipText = (TextView) rootView.findViewById(R.id.tv_tip);

        // All of these go to onClick, which tells them apart by comparing the clicked view with
        // each field.
        wechatLayout.setOnClickListener(this);
        rebateLayout.setOnClickListener(this);
        gameLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        complaintLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        
        if (isServiceEnabled()) {
            // 使广告位容器高度与广告图一致，并按图片高度调整时间文本的位置和字号
            mIvServiceBanner.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field at run time, so the runnable stops if the field has been
                    // cleared before it runs.
                    View mIvServiceBanner = HomeServiceFragment.this.mIvServiceBanner;
                    if (mIvServiceBanner == null) {
                        return;
                    }
                    int mIvServiceBannerHeight = mIvServiceBanner.getHeight();
                    ViewGroup.LayoutParams rlp = mRlServiceBanner.getLayoutParams();
                    rlp.height = mIvServiceBannerHeight;
                    mRlServiceBanner.setLayoutParams(rlp);

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvServiceBannerTime.getLayoutParams();
                    lp.bottomMargin = (int) (mIvServiceBannerHeight * 0.158f);
                    lp.leftMargin = (int) (mIvServiceBannerHeight * 0.084f);
                    mTvServiceBannerTime.setLayoutParams(lp);
                    mTvServiceBannerTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mIvServiceBannerHeight * 0.06));
                    mTvServiceBannerTime.setLineSpacing(((float) (mIvServiceBannerHeight * 0.01)), 1.0f);
                }
            });
        }

        // A cached result is bound directly. Otherwise a load is requested, and
        // onServiceInfoLoaded later reads the result back from SdkGlobalConfig rather than
        // receiving it.
        ServiceInfo info = SdkGlobalConfig.getInstance().getServiceInfo();
        if (info != null) {
            bindServiceInfo(info);
        } else {
            presenter.loadServiceInfo();
        }

        // The two modes are exclusive: banner mode hides the numbered menu and shows the banner,
        // feedback and complaint; the other mode does the reverse.
        if (isServiceEnabled()) {
            mLlMenu.setVisibility(View.GONE);
            mRlServiceBanner.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.VISIBLE);
            complaintLayout.setVisibility(View.VISIBLE);
        } else {
            mLlMenu.setVisibility(View.VISIBLE);
            mRlServiceBanner.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            complaintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every fragment resume, so the entry follows the current config. It is hidden when
     * there is no VIP config or the fragment has no context.
     */
    public final void refreshVipCustomer() {
        VipServiceConfigInfo vipServiceConfigInfo = null;
        if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null) {
            vipServiceConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
        }
        if ((vipServiceConfigInfo == null)
                || (getContext() == null)) {
            mLayoutVipCustomer.setVisibility(View.GONE);
        } else {
            mLayoutVipCustomer.setVisibility(View.VISIBLE);
            mTvVipCustomerName.setText(vipServiceConfigInfo.getName());
            // DATA caches the fetched source on disk; the placeholder shows until the icon loads.
            Glide.with(getContext()).load(vipServiceConfigInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(mIvVipCustomerIcon);
            if (AppPreferences.getInstance().isShowVipServicesPersonalCenterRedPoint()) {
                mVipCustomerRedPoint.setVisibility(View.VISIBLE);
            } else {
                mVipCustomerRedPoint.setVisibility(View.GONE);
            }

            // The listener is only set while the entry is shown.
            mLayoutVipCustomer.setOnClickListener(this);
        }
    }
    
    /**
     * 是否需要显示客服中心广告位样式
     * @return 是否显示
     */
    public final boolean isServiceEnabled() {
        // True when any one of the three channel checks passes.
        return (ChannelChecker.isBannerChannel()
                || ChannelChecker.isHumanServiceChannel()
                || ChannelChecker.isExtraBannerChannel());
    }

    public final void updateBackButton() {
        mBtBack.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        if (showBackButton) {
            // The listener is only attached when the button is shown; it finishes the host
            // activity if there is one.
            mBtBack.setOnClickListener(this::finishActivity);
        }
    }

    private void finishActivity(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public final void bindServiceInfo(ServiceInfo info) {
        // Returns without touching views when ActivityUtils.isAlive reports this fragment is not
        // alive, which matters because the call can follow an async load.
        if (!ActivityUtils.isAlive(this)) {
            return;
        }

        OtherConfigInfo otherScatteredConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // The tip shows only outside banner mode and only with non-empty text. The text is still
        // rendered from HTML whenever it exists.
        boolean isShowTipLayout = otherScatteredConfigInfo != null && !TextUtils.isEmpty(otherScatteredConfigInfo.getServiceTip());
        if (isServiceEnabled()) {
            // 广告位模式下隐藏提示
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(isShowTipLayout ? View.VISIBLE : View.GONE);
        }
        if (isShowTipLayout) {
            tipText.setText(Html.fromHtml(otherScatteredConfigInfo.getServiceTip()));
        }
        if (info != null) {
            // WeChat id wins: with an id, both id and title show. With only a URL, the title shows
            // and the id text is cleared. With neither, the row is hidden.
            if (!TextUtils.isEmpty(info.getWechat())) {
                wechatLayout.setVisibility(View.VISIBLE);
                wechatText.setText(info.getWechat());
                wechatTitle.setText(info.getWechatTitle());
            } else if (!TextUtils.isEmpty(info.getWechatUrl())) {
                wechatLayout.setVisibility(View.VISIBLE);
                wechatText.setText(null);
                wechatTitle.setText(info.getWechatTitle());
            } else {
                wechatLayout.setVisibility(View.GONE);
            }
            rebateQqTips.setText(info.getRebateQqTips());
            rebateQq.setText(info.getRebateQq());
            gameQqTips.setText(info.getGameQqTips());
            gameQq.setText(info.getGameQq());
            servicePhoneTips.setText(info.getServicePhoneTips());
            servicePhone.setText(info.getServicePhone());
            playerQqGroupTips.setText(info.getPlayerQqGroupTips());
            playerQqGroup.setText(info.getPlayerQqGroup());

            // 在线时间
            mTvOnlineTime.setText(info.getOnlineTime());
            // 客服中心广告位时间
            mTvServiceBannerTime.setText(formatBannerText(info));

            // Each contact row is hidden when its number is empty, so a partly filled ServiceInfo
            // shows only the rows it has.
            rebateLayout.setVisibility(TextUtils.isEmpty(info.getRebateQq()) ? View.GONE : View.VISIBLE);
            gameLayout.setVisibility(TextUtils.isEmpty(info.getGameQq()) ? View.GONE : View.VISIBLE);
            serviceLayout.setVisibility(TextUtils.isEmpty(info.getServicePhone()) ? View.GONE : View.VISIBLE);
            qqLayout.setVisibility(TextUtils.isEmpty(info.getPlayerQqGroup()) ? View.GONE : View.VISIBLE);
            if (isServiceEnabled()) {
                // 广告位模式下隐藏在线时间
                mTvOnlineTime.setVisibility(View.INVISIBLE);
            } else {
                mTvOnlineTime.setVisibility(TextUtils.isEmpty(info.getOnlineTime()) ? View.INVISIBLE : View.VISIBLE);
            }
            // Shown when the switch is 1. In the human-service channel it also needs a URL, so
            // switch 1 with an empty URL gives INVISIBLE. INVISIBLE keeps the space the entry
            // takes.
            boolean isOnlineService = (info.getHumanServiceSwitch() == 1);
            if (ChannelChecker.isHumanServiceChannel() && isOnlineService && TextUtils.isEmpty(info.getHumanServiceUrl())) {
                isOnlineService = false;
            }
            mLayoutHumanService.setVisibility(isOnlineService ? View.VISIBLE : View.INVISIBLE);

            // Each divider copies its row's visibility, so a hidden row takes its divider with it.
            dividerRebate.setVisibility(rebateLayout.getVisibility());
            dividerGame.setVisibility(gameLayout.getVisibility());
            dividerQq.setVisibility(qqLayout.getVisibility());
        } else {
            qqLayout.setVisibility(View.GONE);
            wechatLayout.setVisibility(View.GONE);
            rebateLayout.setVisibility(View.GONE);
            gameLayout.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.GONE);
            dividerGame.setVisibility(View.GONE);
            dividerQq.setVisibility(View.GONE);
            mTvOnlineTime.setVisibility(View.INVISIBLE);
            mLayoutHumanService.setVisibility(View.INVISIBLE);
        }

        // The whole contact menu is hidden when all four QQ or phone rows are GONE. The WeChat row
        // is not part of this check.
        if ((rebateLayout.getVisibility() == View.GONE) && (gameLayout.getVisibility() == View.GONE)
                && (qqLayout.getVisibility() == View.GONE) && (serviceLayout.getVisibility() == View.GONE)) {
            mLlQqServiceMenu.setVisibility(View.GONE);
        } else {
            mLlQqServiceMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onServiceInfoLoaded() {
        ServiceInfo info = SdkGlobalConfig.getInstance().getServiceInfo();
        if (info == null) {
            // A null result shows the error state, and its retry asks the presenter to load again.
            containerHelper.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadServiceInfo();
                }
            });
        } else {
            containerHelper.showContent();
            bindServiceInfo(info);
        }
    }

    @Override
    public void onFragmentResume(boolean isInitDataResume, boolean isViewResume) {
        super.onFragmentResume(isInitDataResume, isViewResume);
        // Refreshes the VIP entry on every resume so config or red-point changes are picked up.
        refreshVipCustomer();
    }
    
    @Override
    public void onClick(View v) {
        // Read at click time; when it is null, the contact actions do nothing, while the other
        // branches still run.
        ServiceInfo info = SdkGlobalConfig.getInstance().getServiceInfo();
        if (v == wechatLayout) {
            WelfareStatHelper.reportClick(getPageName(), getPageSource(), "添加微信");
            if (info != null) {
                String wechatUrl = info.getWechatUrl();
                if (!TextUtils.isEmpty(wechatUrl)) {
                    if (info.getWechatUrl().contains("http")) {
                        ActivityUtils.openUrl(info.getWechatUrl());
                    } else {
                        ActivityUtils.openUrl("https://" + info.getWechatUrl());
                    }
                } else if (!TextUtils.isEmpty(info.getWechat())) {
                    ActivityUtils.copyText(info.getWechat());
                    ToastUtils.show("已复制微信号，请进入微信联系客服");
                    // 打开微信
                    ActivityUtils.launchApp(getActivity(), "com.tencent.mm");
                }
                // Reported whenever info exists, even if neither URL nor id is set.
                reportFollowAccount();
            }
        } else if (v == rebateLayout) {
            if (info != null) {
                // The rebate and game rows use the same qqKey with different numbers.
                ActivityUtils.openQQChat(info.getRebateQq(), info.getQqKey());
            }
        } else if (v == gameLayout) {
            if (info != null) {
                ActivityUtils.openQQChat(info.getGameQq(), info.getQqKey());
            }
        } else if (v == serviceLayout) {
            if (info != null) {
                ActivityUtils.callPhone(info.getServicePhone());
            }
        } else if (v == qqLayout) {
            if (info != null) {
                // Without a group key, the group number is copied for the user; with one, the join
                // flow is used.
                if (TextUtils.isEmpty(info.getQqGroupKey())) {
                    ActivityUtils.copyText(info.getPlayerQqGroup());
                    ToastUtils.show("已复制QQ群号");
                } else {
                    ActivityUtils.joinQQGroup(info.getQqGroupKey(), info.getPlayerQqGroup());
                }
            }
        } else if (v == faqLayout) {
            AppNavigator.openServiceFaq();
        } else if (v == feedbackLayout) {
            if (!UserSession.isLogin()) {
                AppNavigator.openLogin();
                showToast("请先登录");
            } else {
                // Uses issue type 7 with the same title as layout7 in onViewClicked; the complaint
                // row mirrors layout8 with type 8.
                AppNavigator.openServiceIssueList(7, "盒子问题");
            }
        } else if (v == complaintLayout) {
            if (!UserSession.isLogin()) {
               AppNavigator.openLogin();
               showToast("请先登录");
            } else {
               AppNavigator.openServiceIssueList(8, "举报投诉");
            }
        }  else if (v == mLayoutVipCustomer) {
            AppDataRefresher.openVipService();
            // 隐藏红点
            mVipCustomerRedPoint.setVisibility(View.GONE);

            WelfareStatHelper.reportClick(getPageName(), getPageSource(), "盒子VIP客服");
        }
    }

    /**
     * Each numbered layout maps to the same issue type number, 1 to 8, passed with its title.
     * layout1 is the only category that opens without login, and btn_my_list sends logged-out
     * users to login without a toast.
     */
    @OnClick({R.id.btn_my_list, R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4,
            R.id.layout5, R.id.layout6, R.id.layout7, R.id.layout8, R.id.layout_human_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout1:
                AppNavigator.openServiceIssueList(1, "账号申述");
                break;
            case R.id.layout2:
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openServiceIssueList(2, "返利问题");
                }
                break;
            case R.id.layout3:
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openServiceIssueList(3, "支付问题");
                }
                break;
            case R.id.layout4:
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openServiceIssueList(4, "物品遗失");
                }
                break;
            case R.id.layout5:
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openServiceIssueList(5, "游戏异常");
                }
                break;
            case R.id.layout6:
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openServiceIssueList(6, "登录问题");
                }
                break;
            case R.id.layout7:
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openServiceIssueList(7, "盒子问题");
                }
                break;
            case R.id.layout8:
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openServiceIssueList(8, "举报投诉");
                }
                break;
            case R.id.btn_my_list:
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                } else {
                    AppNavigator.openMyIssueList();
                }
                break;
            case R.id.layout_human_service:
                WelfareStatHelper.reportClick(getPageName(), getPageSource(), "在线人工客服");
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                    // Stored as the pending action after login is opened; the lambda only calls a
                    // static method, so it holds no reference to this fragment.
                    DeferredActionHolder.getInstance().setPendingAction(() -> openOnlineService());
                } else {
                    AppNavigator.startCustomerService();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Static, so the deferred action above can call it without the fragment instance.
     */
    public static void openOnlineService() {
        AppNavigator.startCustomerService();
    }
    
    public final void reportFollowAccount() {
        // Sent through the presenter under this fixed event name.
        presenter.reportEvent("follow_official_account");
    }
    
    @Override
    public void onRequestStart() {
        // Shows the loading state over the container until onServiceInfoLoaded switches it to
        // content or error.
        containerHelper.showLoading();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only stores the flag; the button changes when updateBackButton next runs.
     */
    public void setShowBackButton(boolean value) {
        showBackButton = value;
    }
}
