/*
 * Shows a refreshable list of AppInfo rows below a header that carries a head image, a banner and
 * an activity rule, and lets the user claim a gift or a coupon from each row's button. A receive
 * click is tracked first. It then has to pass a login check, and coupons also need a bound phone
 * and identity registration. After that the item is stored as pendingGift or pendingCoupon while
 * the presenter sends the request behind a loading dialog that cannot be cancelled. The
 * presenter's reply is matched to the pending item by id, copied onto it and redrawn. A claimed
 * coupon also starts or resumes the game download when the package is not installed. Every resume
 * reloads the list, and each load or refresh rebinds the header from the page data.
 */
package com.brivivia.android.ui2.welfare;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppActivityGift648AllListBinding;
import com.brivivia.android.ui.widget.button.BaseMagicButton;
import com.brivivia.android.ui2.welfare.adapter.Gift648AllListAdapter;
import com.brivivia.android.ui2.welfare.loader.Gift648VipDL;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.widget.LoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import util.ToastUtils;

import app.action.AppNavigator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.DensityUtils;

import app.dialog.MessageDialog;

import account.UserSession;

import helper.BaseListHelper;
import paging.PageData;
import presenters.Gift648Presenter;
import stat.WelfareStatHelper;
import tracker.DownloadTracker;
import welfaredialog.GiftReceiveDialog;

public class Gift648AllListActivity
        extends BaseListActivity<Gift648Presenter, AppInfo>
        implements Gift648Presenter.Callback {
    public AppActivityGift648AllListBinding binding;
    public Gift648AllListAdapter adapter;
    public LoadingDialog loadingDialog;
    /**
     * Set just before presenter.receiveGift and read by onGiftReceived, both to accept only the
     * matching reply and to take the new status and code; nothing here clears it afterwards.
     */
    public GiftInfo pendingGift;
    /**
     * Coupon of the request in flight, set before presenter.receiveCoupon and checked by id in
     * onCouponReceived.
     */
    public CouponInfo pendingCoupon;
    /**
     * Stays null until bindVipInfo receives a Gift648VipResp page; while it is null or empty,
     * showRuleDialog does nothing.
     */
    public String rule = null;

    /**
     * 调整头部背景View的高度，并给悬浮头设置偏移
     */
    private void alignHeaderView() {
        // 调整背景的高度
        ViewGroup.LayoutParams lpBg = binding.viewHeaderBg.getLayoutParams();
        // The refresh layout's height is only known after layout, which is why initView runs this
        // through a post on the root view.
        lpBg.height = binding.refreshLayout.getHeight();
        binding.viewHeaderBg.setLayoutParams(lpBg);

        // 给悬浮头设置偏移
        int floatingHeight = binding.layoutFloatingHeader.getHeight();
        int[] loc = new int[2];
        // The refresh layout's on-screen top y becomes the scroll view's visible top, and the
        // floating header's measured height goes with it, so the scroll view knows both values for
        // the header offset.
        binding.refreshLayout.getLocationOnScreen(loc);
        binding.scrollView.setViewVisibleRawTop(loc[1]);
        binding.scrollView.setHeadViewHeight(floatingHeight);
    }

    private void showRuleDialog(View view) {
        String content = rule;
        // Before the first header page has arrived, or when that page has no rule, the click shows
        // nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        MessageDialog dlg = new MessageDialog(this, content);
        dlg.setTitleText("活动规则");
        dlg.setContentGravity(Gravity.START);
        dlg.setShowClose(true);
        dlg.setConfirmText("确认");
        dlg.show();
    }

    private void onReceiveClick(View view) {
        // Tracking runs before every check, so a click is counted even when login or identity
        // checks stop it below.
        trackReceiveClick(view);

        if (!UserSession.isLogin()) {
            AppNavigator.openLogin();
            ToastUtils.show("请先登录");
            return;
        }

        if (view.getTag() instanceof GiftInfo) {
            GiftInfo gift = (GiftInfo) view.getTag();
            if (gift == null) {
                return;
            }
            AppInfo app = gift.getAppInfo();
            if (app == null) {
                return;
            }

            // A gift with status 2 needs no request: its stored code goes straight into the
            // receive dialog. Any other status shows the loading dialog and asks the presenter,
            // whose callbacks dismiss it.
            if (gift.getStatus() == 2) {
                new GiftReceiveDialog(this, app, gift.getCode(), getPageSource()).show();
            } else {
                loadingDialog.show();
                pendingGift = gift;
                presenter.receiveGift(gift.getGiftId());
            }
        } else if (view.getTag() instanceof CouponInfo) {
            // 检查手机号、实名认证
            UserInfo uInfo = UserSession.getUserInfo();
            // Without user info the click is dropped silently. Otherwise an empty phone opens
            // phone rebinding and an identity flag other than 1 opens identity collection; each
            // failing check shows a toast and stops.
            if (uInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(UserSession.getPhone())) {
                AppNavigator.openRebindPhone();
                showToast("请先绑定手机号");
                return;
            }
            if (uInfo.getIsIdentityReg() != 1) {
                AppNavigator.openIdentityCollect();
                showToast("请先完成实名认证");
                return;
            }

            CouponInfo couponInfo = (CouponInfo) view.getTag();
            if (couponInfo == null) {
                return;
            }
            if (couponInfo.getAppInfo() == null) {
                return;
            }
            // Status 1 is the value onCouponReceived writes after a successful claim, so clicking
            // a claimed coupon again does nothing.
            if (couponInfo.getStatus() == 1) {
                return;
            }

            loadingDialog.show();
            pendingCoupon = couponInfo;
            presenter.receiveCoupon(couponInfo);
        }
    }

    /**
     * Sends a click event for the tag's gift or coupon along with its app; a tag of any other type
     * sends nothing.
     */
    public final void trackReceiveClick(View view) {
        if (view.getTag() instanceof GiftInfo) {
            GiftInfo gift = (GiftInfo) view.getTag();
            if (gift == null) {
                return;
            }
            WelfareStatHelper.trackGiftClick(getPageName(), getSourcePage(), "648礼包领取", "礼包领取按钮", gift, gift.getAppInfo());
        } else if (view.getTag() instanceof CouponInfo) {
            CouponInfo couponInfo = (CouponInfo) view.getTag();
            if (couponInfo == null) {
                return;
            }
            WelfareStatHelper.trackCouponClick(getPageName(), getSourcePage(), "648代金券领取", "礼包领取按钮", couponInfo, couponInfo.getAppInfo());
        }
    }

    @Override
    public View createContentView() {
        binding = AppActivityGift648AllListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("648专题活动");
        setImmersive(true);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText("正在请求服务器...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        // Posted so that the header and refresh layout have been measured before alignHeaderView
        // reads their heights.
        binding.getRoot().post(this::alignHeaderView);

        binding.serviceEntry.setOnClickListener(Gift648AllListActivity::onServiceClick);
        binding.couponEntry.setOnClickListener(this::onCouponListClick);
        binding.ruleEntry.setOnClickListener(this::showRuleDialog);

        // Depends on createAdapter having already filled the adapter field by the time initView
        // reaches this line.
        adapter.setOnReceiveClickListener(this::onReceiveClick);
    }

    @Override
    public Gift648Presenter createPresenter() {
        return new Gift648Presenter(this);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        // The assignment keeps the concrete adapter type in a field for initView and the receive
        // callbacks.
        return adapter = new Gift648AllListAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        // Swaps in a helper with the empty view turned off and a white no-more footer.
        return new NoMoreFooter(recyclerView, listCallback);
    }

    @Override
    public void onItemClick(int position, AppInfo data) {
        AppNavigator.openGameDetailWithSource(data.getAppId(), data.getAppName(), getPageSource());
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onGiftReceived(GiftInfo gift) {
        // Dismissed before any check, so the dialog also closes when the reply is dropped. A reply
        // counts only if its gift id is non-null and equals the pending gift's id; for example,
        // pending id 5 with reply id 7 is ignored.
        loadingDialog.dismiss();
        if (gift == null || pendingGift == null) {
            return;
        }
        if (gift.getGiftId() == null || !gift.getGiftId().equals(pendingGift.getGiftId())) {
            return;
        }

        AppInfo app = pendingGift.getAppInfo();
        // The returned status and code are written onto the pending gift itself, and the whole
        // list is then redrawn so the row shows them.
        pendingGift.setStatus(gift.getStatus());
        pendingGift.setCode(gift.getCode());
        adapter.notifyDataSetChanged();
        new GiftReceiveDialog(this, app, gift.getCode(), getPageSource()).show();
        WelfareStatHelper.trackGiftReceived(getPageName(), getSourcePage(), "648礼包领取", true, gift, app);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCouponReceived(CouponInfo couponInfo) {
        loadingDialog.dismiss();
        if (couponInfo == null || pendingCoupon == null) {
            return;
        }
        // A reply for another coupon id leaves the list and pendingCoupon unchanged.
        if (couponInfo.getCouponId() != pendingCoupon.getCouponId()) {
            return;
        }
        pendingCoupon.setStatus(1);
        adapter.notifyDataSetChanged();

        ToastUtils.showLong("领取成功，已为您下载游戏");

        AppInfo app = couponInfo.getAppInfo();
        // Tracked before the null check on app, so the receipt is logged even when no app info
        // came back.
        WelfareStatHelper.trackCouponReceived(getPageName(), getSourcePage(), "648代金券领取", true, couponInfo, app);

        if (app == null) {
            return;
        }

        // 自动下载游戏
        if (!DensityUtils.isInstalled(app.getPackageName())) {
            // An existing task for the same file hash is handed to BaseMagicButton.startTask
            // instead of being created a second time; only a newly started download is tracked.
            if (!download.DownloadManager.hasTask(app.getFileHash())) {
                download.DownloadManager.startDownload(app);
                DownloadTracker.track(app, "领648券自动下载", getSourcePage(), getPageSource());
            } else {
                BaseMagicButton.startTask(app.getFileHash(), app.getPackageName(), false);
            }
        }
    }

    @Override
    public void onDataLoaded(PageData<AppInfo> allListInfoPageData, boolean isDataEmpty) {
        super.onDataLoaded(allListInfoPageData, isDataEmpty);
        // Stops the spinner that onResume turned on, then rebinds the header; pages of other types
        // leave the header as it was.
        binding.refreshLayout.setRefreshing(false);

        // 绑定顶部数据
        bindVipInfo(allListInfoPageData);
    }

    @Override
    public void onDataRefreshed(PageData<AppInfo> allListInfoPageData, boolean isDataEmpty) {
        super.onDataRefreshed(allListInfoPageData, isDataEmpty);
        // A refresh gets the same spinner stop and header rebind as a load.
        binding.refreshLayout.setRefreshing(false);

        // 绑定顶部数据
        bindVipInfo(allListInfoPageData);
    }

    @Override
    public void onDestroy() {
        // Null if initView never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads the list and jumps back to the top. This includes
        // coming back from the login, phone, identity or detail pages opened here, so claim states
        // come from fresh data.
        binding.refreshLayout.setRefreshing(true);
        listCallback.refresh();
        binding.scrollView.scrollTo(0, 0);
    }

    @Override
    public void onRequestFinished() {
        // Only the dialog is closed; pendingGift and pendingCoupon keep their last values.
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestError() {
        loadingDialog.dismiss();
    }

    private void onCouponListClick(View view) {
        AppNavigator.openAppCoupon(getPageSource());
    }

    public static void onServiceClick(View view) {
        AppNavigator.openCustomerService();
    }

    /**
     * 绑定VIP信息
     */
    public final void bindVipInfo(PageData<AppInfo> allListInfoPageData) {
        // Only this response type carries header data; any other page leaves the images and rule
        // untouched.
        if (allListInfoPageData instanceof Gift648VipDL.Gift648VipResp) {
            Gift648VipDL.Gift648VipResp data = (Gift648VipDL.Gift648VipResp) allListInfoPageData;

            // Both images load through the application context with DATA disk caching; only the
            // head image has a placeholder.
            RequestBuilder<Drawable> gb = Glide.with(BaseApplication.getAppContext())
                    .load(data.getHeadImageUrl());

            gb.diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon).into(binding.ivHeadImage);

            gb = Glide.with(BaseApplication.getAppContext())
                    .load(data.getBannerUrl());

            gb.diskCacheStrategy(DiskCacheStrategy.DATA).into(binding.ivBanner);

            // 保存活动规则
            rule = data.getRule();
        }
    }

    /**
     * List helper that hides the empty view and inflates the white no-more layout as its footer,
     * passing the RecyclerView as parent without attaching to it.
     */
    public static class NoMoreFooter extends BaseListHelper<AppInfo> {
        public NoMoreFooter(RecyclerView rv, ListController.Callback<AppInfo> listener) {
            super(rv, listener);
            setShowEmptyView(false);
        }

        @Override
        public View createFooterView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.app_view_footer_base_no_more_white, getRecyclerView(), false);
        }
    }
}
