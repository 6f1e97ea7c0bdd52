/*
 * Lists GiftVipAppEntity rows below a header bound from the page data, and lets a logged-in user
 * claim each row's gift. A gift with status 2 has its code copied to the clipboard. Any other gift
 * is stored as pendingGift while the presenter requests it behind a loading dialog that cannot be
 * cancelled. onGiftReceived accepts only the reply whose gift id matches pendingGift, updates that
 * gift and shows the receive dialog. onReceiveError turns codes 300041 and 300042 into a dialog
 * whose confirm button opens a page chosen by the pending gift's type. Each load or refresh
 * rebinds the header, saves the rule and stores the VIP gift id in AppPreferences.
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
import com.brivivia.android.databinding.AppActivityGiftVipAllListBinding;
import com.brivivia.android.ui2.welfare.adapter.GiftVipAllListAdapter;
import com.brivivia.android.ui2.welfare.loader.Gift648VipDL;
import com.brivivia.android.ui2.welfare.model.GiftVipAppEntity;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.ui.widget.LoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import util.ToastUtils;

import app.action.AppNavigator;
import app.action.AppPreferences;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.dialog.MessageDialog;

import app.device.ActivityUtils;

import helper.BaseListHelper;
import paging.PageData;
import presenters.GiftVipPresenter;
import stat.WelfareStatHelper;
import account.UserSession;
import welfaredialog.GiftReceiveDialog;

public class GiftVipAllListActivity
        extends BaseListActivity<GiftVipPresenter, GiftVipAppEntity>
        implements GiftVipPresenter.Callback {
    public AppActivityGiftVipAllListBinding binding;
    public GiftVipAllListAdapter adapter;
    public LoadingDialog loadingDialog;
    /**
     * Set before presenter.receiveGift and read both by onGiftReceived and by onReceiveError; it
     * is never cleared here, so an error dialog uses the most recent gift.
     */
    public GiftInfo pendingGift;
    /**
     * Null until bindVipInfo receives a Gift648VipResp page; showRuleDialog ignores a null or
     * empty value.
     */
    public String rule = null;

    /**
     * 调整头部背景View的高度，并给悬浮头设置偏移
     */
    private void alignHeaderView() {
        // 调整背景的高度
        ViewGroup.LayoutParams lpBg = binding.viewHeaderBg.getLayoutParams();
        // The heights are read after layout, which is why initView posts this method.
        lpBg.height = binding.refreshLayout.getHeight();
        binding.viewHeaderBg.setLayoutParams(lpBg);

        // 给悬浮头设置偏移
        int floatingHeight = binding.layoutFloatingHeader.getHeight();
        int[] loc = new int[2];
        // The refresh layout's screen top y and the floating header's height are both handed to
        // the scroll view for the header offset.
        binding.refreshLayout.getLocationOnScreen(loc);
        binding.scrollView.setViewVisibleRawTop(loc[1]);
        binding.scrollView.setHeadViewHeight(floatingHeight);
    }

    private void showRuleDialog(View view) {
        String content = rule;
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
        // The click is tracked before the login check, so it counts even for logged-out users.
        trackReceiveClick(view);

        if (!UserSession.isLogin()) {
            AppNavigator.openLogin();
            ToastUtils.show("请先登录");
            return;
        }

        // Cast without a type check, so the receive button here must carry a GiftInfo tag or a
        // null tag.
        GiftInfo gift = (GiftInfo) view.getTag();
        if (gift == null) {
            return;
        }
        // Status 2 needs no request: the existing code is copied, and an empty code only shows an
        // error toast.
        if (gift.getStatus() == 2) {
            if (!TextUtils.isEmpty(gift.getCode())) {
                ActivityUtils.copyText(gift.getCode());
                ToastUtils.show("已复制");
            } else {
                ToastUtils.show("数据错误：没有礼包码信息");
            }
        } else {
            loadingDialog.show();
            pendingGift = gift;
            // The loading dialog stays up until onGiftReceived or onReceiveError dismisses it.
            presenter.receiveGift(gift.getGiftId());
        }
    }

    /**
     * Only GiftInfo tags are tracked; other tags send nothing.
     */
    public final void trackReceiveClick(View view) {
        if (view.getTag() instanceof GiftInfo) {
            GiftInfo gift = (GiftInfo) view.getTag();
            if (gift == null) {
                return;
            }
            WelfareStatHelper.trackGiftClick(getPageName(), getSourcePage(), "豪华礼包领取", "礼包领取按钮", gift, gift.getAppInfo());
        }
    }

    @Override
    public View createContentView() {
        binding = AppActivityGiftVipAllListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("豪华礼包");
        setImmersive(true);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText("正在请求服务器...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        // Posted so the views are measured before alignHeaderView reads their heights.
        binding.getRoot().post(this::alignHeaderView);

        binding.serviceEntry.setOnClickListener(GiftVipAllListActivity::onServiceClick);
        binding.ruleEntry.setOnClickListener(this::showRuleDialog);

        // Depends on createAdapter having already filled the adapter field by this point.
        adapter.setOnReceiveClickListener(this::onReceiveClick);
    }

    @Override
    public GiftVipPresenter createPresenter() {
        return new GiftVipPresenter(this);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<GiftVipAppEntity, ?> createAdapter() {
        // The assignment keeps the concrete adapter type in a field for initView and the
        // callbacks.
        return adapter = new GiftVipAllListAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        // Swaps in a helper that hides the empty view and uses a white no-more footer.
        return new NoMoreFooter(recyclerView, listCallback);
    }

    @Override
    public void onItemClick(int position, GiftVipAppEntity data) {
        // Each row opens the detail page of the AppInfo it wraps.
        AppNavigator.openGameDetailWithSource(data.getAppInfo().getAppId(), data.getAppInfo().getAppName(), getPageSource());
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onGiftReceived(GiftInfo gift) {
        // Dismissed first, so the dialog also closes when the reply is ignored. Only a non-null
        // gift id equal to pendingGift's id goes on; a reply for another gift changes nothing.
        loadingDialog.dismiss();
        if (gift == null || pendingGift == null) {
            return;
        }
        if (gift.getGiftId() == null || !gift.getGiftId().equals(pendingGift.getGiftId())) {
            return;
        }

        AppInfo app = pendingGift.getAppInfo();
        // The new status and code are written onto the pending gift itself before the list is
        // redrawn.
        pendingGift.setStatus(gift.getStatus());
        pendingGift.setCode(gift.getCode());
        adapter.notifyDataSetChanged();
        new GiftReceiveDialog(this, app, gift.getCode(), getPageSource()).show();
        WelfareStatHelper.trackGiftReceived(getPageName(), getSourcePage(), "豪华礼包领取", true, gift, app);
    }

    @Override
    public void onReceiveError(int code, String tip) {
        // For codes 300041 and 300042, the pending gift's type picks the dialog. Type 12 leads to
        // the super card page, 17 to the VIP page and 13 to the charge page. Any other type, a
        // null pending gift or any other code just shows the tip as a toast. For example, code
        // 300042 with type 17 shows the tip with a buy button that opens the VIP page.
        loadingDialog.dismiss();
        if (code == 300041 || code == 300042) {
            if (pendingGift != null) {
                if (pendingGift.getType() == 12) {
                    MessageDialog dialog = new MessageDialog(this, tip);
                    dialog.setShowClose(true);
                    dialog.setTitleText("领取失败");
                    dialog.setContentGravity(Gravity.START);
                    dialog.setConfirmButton("立即购买", GiftVipAllListActivity::onBuyClick);
                    dialog.setCancelText("取消");
                    dialog.show();
                } else if (pendingGift.getType() == 17) {
                    MessageDialog dialog = new MessageDialog(this, tip);
                    dialog.setShowClose(true);
                    dialog.setTitleText("领取失败");
                    dialog.setContentGravity(Gravity.START);
                    dialog.setConfirmButton("立即购买", this::onOpenVipClick);
                    dialog.setCancelText("取消");
                    dialog.show();
                } else if (pendingGift.getType() == 13) {
                    MessageDialog dialog = new MessageDialog(this, tip);
                    dialog.setShowClose(true);
                    dialog.setTitleText("领取失败");
                    dialog.setContentGravity(Gravity.START);
                    dialog.setConfirmButton("立即开通", GiftVipAllListActivity::onRechargeClick);
                    dialog.setCancelText("取消");
                    dialog.show();
                } else {
                    showToast(tip);
                }
            } else {
                showToast(tip);
            }
        } else {
            showToast(tip);
        }
    }

    @Override
    public void onDataLoaded(PageData<GiftVipAppEntity> allListInfoPageData, boolean isDataEmpty) {
        super.onDataLoaded(allListInfoPageData, isDataEmpty);
        // Stops the refresh spinner started in onResume, then rebinds the header.
        binding.refreshLayout.setRefreshing(false);

        // 绑定顶部数据
        bindVipInfo(allListInfoPageData);
    }

    @Override
    public void onDataRefreshed(PageData<GiftVipAppEntity> allListInfoPageData, boolean isDataEmpty) {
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
        // Every resume reloads the list and scrolls to the top, so gift states reflect fresh data
        // after returning from other pages.
        binding.refreshLayout.setRefreshing(true);
        listCallback.refresh();
        binding.scrollView.scrollTo(0, 0);
    }

    /**
     * 绑定VIP信息
     */
    public final void bindVipInfo(PageData<GiftVipAppEntity> allListInfoPageData) {
        // Only this response type carries header data; other pages leave the header, the rule and
        // the stored id unchanged.
        if (allListInfoPageData instanceof Gift648VipDL.Gift648VipResp) {
            Gift648VipDL.Gift648VipResp data = (Gift648VipDL.Gift648VipResp) allListInfoPageData;
            // 记录豪华礼包的礼包ID
            if (!TextUtils.isEmpty(data.getGiftVipId())) {
                // An empty id keeps whatever value was stored before.
                AppPreferences.getInstance().setMainTabWelfareCenterGiftVipId(data.getGiftVipId());
            }

            // Images load through the application context with DATA disk caching; only the head
            // image has a placeholder.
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

    public static void onServiceClick(View view) {
        AppNavigator.openCustomerService();
    }

    /**
     * Opens the super card page with a null argument.
     */
    public static void onBuyClick(View view) {
        AppNavigator.openSuperCard(null);
    }

    private void onOpenVipClick(View view) {
        AppNavigator.openVip();
    }


    public static void onRechargeClick(View v) {
        AppNavigator.openCharge();
    }

    /**
     * List helper that hides the empty view and inflates the white no-more layout as its footer
     * without attaching it to the RecyclerView.
     */
    public static class NoMoreFooter extends BaseListHelper<GiftVipAppEntity> {
        public NoMoreFooter(RecyclerView rv, ListController.Callback<GiftVipAppEntity> listener) {
            super(rv, listener);
            setShowEmptyView(false);
        }

        @Override
        public View createFooterView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.app_view_footer_base_no_more_white, getRecyclerView(), false);
        }
    }
}
