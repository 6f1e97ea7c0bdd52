/*
 * Shows one flea-market role listing and lets the user pay for it. Intent extras give the goods
 * id, goods type and self state. initView asks the FleaRolePresenter to load the listing, and
 * showRoleInfo later fills the list, price, purchase notice and buy button from the returned
 * GoodsInfo. Tapping pay hands a PayInfo to PayState.startPay, and the result comes back through
 * onActivityResult. A reported success starts a PayQueryPresenter poll, and a confirmed purchase
 * broadcasts BUY_ROLE_SUCCESS and offers a rename dialog whose confirm goes back through the
 * presenter. selectedPayLayout, set by updatePayItem, decides which channel is charged.
 */
package com.brivivia.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import payment.PayQueryPresenter;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.ui.adapter.FleaMarketListAdapter;
import dialog.ConfirmDialog;
import com.brivivia.android.ui.dialog.ModifyRoleNameDialog;
import com.brivivia.android.ui2.trade.TradePayFailedDialog;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;

import broadcast.BroadcastSender;
import util.ToastUtils;

import dialog.BaseDialog;
import dialog.TipDialog;

import config.AppConfig;

import loading.LayoutUtils;
import loading.LoadingHelper;

import app.action.ProgressDialogHelper;

import api.GoodsApi;

import app.presenter.FleaRolePresenter;

import app.device.ActivityUtils;
import tools.PriceFormatter;

import stats.EventTracker;

import pay.PayChannelChecker;
import pay.PayState;

public class FleaBuyRoleActivity extends BaseTitleActivity<FleaRolePresenter> implements View.OnClickListener, FleaRolePresenter.FleaRoleView {

    /**
     * Keys read by getIntentData, so callers starting this screen must put their extras under
     * these names; goodsType and selfState fall back to 0 when absent.
     */
    public static String goodsIdKey = "KEY_GOODS_ID";
    public static String goodsTypeKey = "KEY_GOODS_TYPE";
    public static String selfStateKey = "KEY_ISSELFSTATE";
    @BindView(R.id.layout_content)
    public FrameLayout mLayoutContent;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btgo_tv_tips)
    public TextView mBtgoTvTips;
    @BindView(R.id.btgo_layout_wechat)
    public LinearLayout mBtgoLayoutWechat;
    @BindView(R.id.btgo_layout_alipay)
    public LinearLayout mBtgoLayoutAlipay;
    @BindView(R.id.tv_trans_tips)
    public TextView mTvTransTips;
    @BindView(R.id.tv_need_pay)
    public TextView mTvNeedPay;
    @BindView(R.id.tv_pay)
    public TextView mBtgoBtnPay;

    /**
     * The pay row currently checked, or null when no enabled channel has been selected; pay then
     * shows a toast instead of starting payment. Only updatePayItem assigns it.
     */
    public View selectedPayLayout;
    public LoadingHelper statusLayoutHelper;
    public FleaMarketListAdapter roleListAdapter;
    public String goodsId;
    public int selfState;
    public int goodsType;
    /**
     * Set by showRoleInfo and null until the listing loads; onClick ignores pay taps while it is
     * null.
     */
    public GoodsInfo goodsInfo;
    public ModifyRoleNameDialog renameDialog;
    /**
     * Kept as a field so the timeout dialog's retry button can call query again on the same
     * instance.
     */
    public PayQueryPresenter payHelper;

    @Override
    public FleaRolePresenter createPresenter() {
        return new FleaRolePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_buy_flea_role;
    }

    /**
     * If the intent is missing, goodsId stays null and both ints stay 0.
     */
    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra(goodsIdKey);
            goodsType = intent.getIntExtra(goodsTypeKey, 0);
            selfState = intent.getIntExtra(selfStateKey, 0);
        }
    }

    /**
     * Starts the listing load, then wires the pay rows. The WeChat row is hidden unless
     * AppConfig.wechatPaySwitch is 1, but it is still styled by selectPayMethod. Alipay is the
     * preferred default. If neither channel is enabled, selectPayMethod(null) renders both rows
     * unchecked and leaves selectedPayLayout unset.
     */
    public final void initView() {
        statusLayoutHelper = new LoadingHelper(mLayoutContent);
        presenter.bindFleaRole(goodsId, goodsType);
        mBtgoLayoutWechat.setVisibility(AppConfig.wechatPaySwitch == 1 ? View.VISIBLE : View.GONE);
        mBtgoLayoutWechat.setOnClickListener(this);
        mBtgoLayoutAlipay.setOnClickListener(this);
        mBtgoBtnPay.setOnClickListener(this);

        if (PayChannelChecker.isAlipayEnabled()) {
            selectPayMethod(mBtgoLayoutAlipay);
        } else if (PayChannelChecker.isWechatEnabled()) {
            selectPayMethod(mBtgoLayoutWechat);
        } else {
            selectPayMethod(null);
        }
    }

    @OnClick({R.id.btgo_layout_wechat, R.id.btgo_layout_alipay, R.id.tv_pay})
    @Override
    public void onClick(View v) {
        // Taps on a disabled channel only show a toast and leave the current selection unchanged.
        if ((v == mBtgoLayoutWechat && !PayChannelChecker.isWechatEnabled())) {
            ToastUtils.show("微信支付暂未开通，请使用支付宝支付");
        } else if (v == mBtgoLayoutAlipay && !PayChannelChecker.isAlipayEnabled()) {
            ToastUtils.show("支付宝支付暂未开通，请使用微信支付");
        } else if (v == mBtgoLayoutAlipay || v == mBtgoLayoutWechat) {
            selectPayMethod((LinearLayout) v);
        } else if (v == mBtgoBtnPay) {
            if (goodsInfo != null) {
                double price = goodsInfo.getPrice();
                // A price of exactly 0 is rejected with a toast before any payment starts.
                if (price != 0) {
                    if (selectedPayLayout != null) {
                        // 微信为33，支付宝为32
                        int wayType = selectedPayLayout == mBtgoLayoutWechat ? 33 : 32;
                        PayInfo payInfo = new PayInfo();
                        // The amount goes out in cents, rounded to the cent, so 12.5
                        // becomes 1250.
                        payInfo.setAmount((int) Math.round(price * 100));
                        payInfo.setGoodsId(goodsId);
                        // The third argument is 14 when canBuyWithConfig holds for this goods type
                        // and 11 otherwise.
                        PayState.startPay(this, wayType, canBuyWithConfig(goodsType) ? 14 : 11, payInfo);
                        EventTracker.onEvent("ACTION_CLICK_BUY_ROLE_NOW", goodsInfo.getAppId(),"" + goodsInfo.getGoodsSn());
                    } else {
                        showToast("暂无可用的支付方式");
                    }
                } else {
                    showToast("支付金额异常");
                }
            }
        }
    }

    /**
     * Only results with RESULT_OK and request code 16 are handled. pay_result defaults to -1 when
     * absent, which matches no branch, so nothing happens. 1 starts a server-side query by out
     * order id, 2 shows the failure dialog with the returned message, and 3 shows a toast and asks
     * the presenter to cancel the order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 16) {
                int payState = data.getIntExtra("pay_result", -1);
                String payMsg = data.getStringExtra("pay_msg");
                String outOrderId = data.getStringExtra("pay_outorderid");
                if (payState == 1) {
                    //支付成功，查询结果
                    startPayQuery(outOrderId);
                } else if (payState == 2) {
                    TradePayFailedDialog payFailedDialog = new TradePayFailedDialog(this, payMsg, TradePayFailedDialog.MODE_CHANGE_PAY);
                    payFailedDialog.show();
                } else if (payState == 3) {
                    //取消支付，给出提示
                    ToastUtils.show("已取消支付");
                    // 通知取消支付订单
                    presenter.cancelPayOrder(outOrderId, goodsId);
                }

            }
        }
    }

    /**
     * Creates a new PayQueryPresenter on each call and starts querying at once, with the callbacks
     * driving the progress dialog. On timeout the user can either close the screen or retry the
     * same order id with the same helper.
     */
    public final void startPayQuery(final String payOrderId) {
        payHelper = new PayQueryPresenter(new PayQueryPresenter.PayQueryCallback() {
            @Override
            public void onQueryStart() {
                ProgressDialogHelper.getInstance().showDialog("正在查询支付结果...");
            }

            @Override
            public void onQueryTimeout() {
                ProgressDialogHelper.getInstance().dismissDialog();
                BaseDialog dialog = new TipDialog(FleaBuyRoleActivity.this, "查询支付结果超时，是否重新查询？");
                dialog.setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.setConfirmButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payHelper.query(payOrderId);
                    }
                });
                dialog.show();
            }

            @Override
            public void onPaySuccess(int type, int paySubType, String payExt, String orderNo, DownloadAppTipInfo downloadAppTipInfo) {
                ProgressDialogHelper.getInstance().dismissDialog();
                showToast("购买成功");
                // 发送购买成功广播
                Intent intent = new Intent(Actions.BUY_ROLE_SUCCESS);
                intent.putExtra("goodsId",goodsId);
                BroadcastSender.send(intent);
                renameDialog = new ModifyRoleNameDialog(FleaBuyRoleActivity.this, goodsInfo.getRoleName());
                renameDialog.setTitle("小号改名提示");
                renameDialog.setCanceledOnTouchOutside(false);
                renameDialog.setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                renameDialog.setOnConfirmListener(new ModifyRoleNameDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String roleName) {
                        int modifyType = GoodsApi.normalModifyType;
                        if (canBuyWithConfig(goodsType)) {
                            modifyType = GoodsApi.specialModifyType;
                        }
                        presenter.modifyRoleName(modifyType, goodsId, roleName);
                    }
                });
                if (ActivityUtils.isAlive(FleaBuyRoleActivity.this)) {
                    renameDialog.show();
                }
            }

            // A failed query only dismisses the progress dialog; no message is shown and the
            // screen stays open.
            @Override
            public void onPayFailed(String errorMsg) {
                ProgressDialogHelper.getInstance().dismissDialog();

            }
        });
        payHelper.query(payOrderId);
    }

    private void closeDialogAndFinish(ConfirmDialog dialog, View v) {
        finish();
        dialog.dismiss();
    }

    /**
     * Restyles both rows together, so at most one enabled row ends up checked. Passing null or a
     * disabled row checks neither row, and selectedPayLayout keeps whatever value it had before.
     */
    public final void selectPayMethod(LinearLayout selectLayout) {
        updatePayItem(mBtgoLayoutWechat, PayChannelChecker.isWechatEnabled(), selectLayout == mBtgoLayoutWechat);
        updatePayItem(mBtgoLayoutAlipay, PayChannelChecker.isAlipayEnabled(), selectLayout == mBtgoLayoutAlipay);
    }

    /**
     * Child views are found by tag (icon, name, check, tips, tag), so the row layout must contain
     * icon, name and check views. The discount tip is shown on a row whenever the global config
     * has a non-empty pay discount tip, whether or not the row is active. Artwork is chosen by
     * comparing the row to mBtgoLayoutAlipay, so any other layout gets the WeChat images.
     */
    public final void updatePayItem(LinearLayout layout, boolean isActive, boolean isSelected) {
        if (layout != null) {
            ImageView icon = (ImageView) layout.findViewWithTag("icon");
            TextView name = (TextView) layout.findViewWithTag("name");
            ImageView check = (ImageView) layout.findViewWithTag("check");
            TextView tips = (TextView) layout.findViewWithTag("tips");
            TextView tag = (TextView) layout.findViewWithTag("tag");
            if (tips != null && SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null
                    && !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getPayDiscountTips())) {
                tips.setVisibility(View.VISIBLE);
                if (tag != null) {
                    tag.setVisibility(View.VISIBLE);
                }
                tips.setText(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getPayDiscountTips());
            }
            if (isActive) {
                icon.setImageResource(layout == mBtgoLayoutAlipay ? R.drawable.ppx_img_pay_alipay : R.drawable.ppx_img_pay_weixin);
                name.setTextColor(getResources().getColor(R.color.ppx_text_title));
                check.setSelected(isSelected);
                if (isSelected) {
                    selectedPayLayout = layout;
                }
            } else {
                icon.setImageResource(layout == mBtgoLayoutAlipay ? R.drawable.ppx_img_pay_alipay_unenable : R.drawable.ppx_img_pay_weixin_unenable);
                name.setTextColor(getResources().getColor(R.color.ppx_view_disable));
                check.setSelected(false);
            }
        }
    }

    @Override
    public void showLoading() {
        statusLayoutHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.bindFleaRole(goodsId, goodsType);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showRoleInfo(GoodsInfo goodsInfo, String statement, String msg) {
        statusLayoutHelper.showContent();
        FleaBuyRoleActivity.this.goodsInfo = goodsInfo;
        if (goodsInfo != null) {
            int tradeStatus = goodsInfo.getTransferState();
            if (tradeStatus == 1) {
                mTvTransTips.setVisibility(View.VISIBLE);
            }
            mRecyclerView.setLayoutManager(LayoutUtils.createLayoutManager(true));
            roleListAdapter = new FleaMarketListAdapter(goodsType);
            roleListAdapter.setShowStatus(false);
            roleListAdapter.setGoodsInfo(goodsInfo);
            mRecyclerView.setAdapter(roleListAdapter);
            int mBuyState = goodsInfo.getBuyState();
            if (!TextUtils.isEmpty(statement)) {
                mBtgoTvTips.setText(Html.fromHtml(statement));
            }
            // The special notice replaces the normal one under the same condition that selects the
            // special pay type and rename type.
            String message = GoodsApi.buyNotice;
            if (canBuyWithConfig(goodsType)) {
                message = GoodsApi.specialBuyNotice;
            }
            //购买声明弹窗
            if (!TextUtils.isEmpty(message)) {
                ConfirmDialog dialog = new ConfirmDialog(FleaBuyRoleActivity.this, message, "购买须知", null);
                dialog.setCancelButton("再考虑下", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeDialogAndFinish(dialog, v);
                    }
                });
                dialog.setTitleText("购买须知");
                dialog.show();
            }
            // The displayed price gets a ￥ prefix; the amount charged later is the same value
            // converted to cents.
            double price = FleaBuyRoleActivity.this.goodsInfo.getPrice();
            mTvNeedPay.setText("￥" + PriceFormatter.format(price));
            // 自身状态与购买状态均为2时，按可支付处理
            if (selfState == 2 && goodsInfo.getBuyState() == 2) {
                mBuyState = 1;
            }
            updateBuyButton(mBuyState);
        } else {
            showToast(msg);
            finish();
        }

    }

    /**
     * Maps a buy state to the pay button: 1 enables it, 2 and 3 show disabled labels, and every
     * other value, including 0, shows the delisted label. Each disabled state also marks the
     * button not clickable.
     */
    public final void updateBuyButton(int state) {
        switch (state) {
            case 1:
                //1 可支付
                mBtgoBtnPay.setText("支付");
                mBtgoBtnPay.setBackgroundResource(R.drawable.ppx_bg_theme_18);
                mBtgoBtnPay.setTextColor(getResources().getColor(R.color.ppx_text_white));
                mBtgoBtnPay.setClickable(true);
                break;
            case 2:
                //2 交易中
                mBtgoBtnPay.setText("角色交易中，暂无法购买");
                mBtgoBtnPay.setBackgroundResource(R.drawable.ppx_bg_radius18_disable);
                mBtgoBtnPay.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mBtgoBtnPay.setClickable(false);
                break;
            case 3:
                //3 已售出
                mBtgoBtnPay.setText("角色已售出");
                mBtgoBtnPay.setBackgroundResource(R.drawable.ppx_bg_radius18_disable);
                mBtgoBtnPay.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mBtgoBtnPay.setClickable(false);
                break;
            default:
                //其他状态为已下架
                mBtgoBtnPay.setText("该商品已下架");
                mBtgoBtnPay.setBackgroundResource(R.drawable.ppx_bg_radius18_disable);
                mBtgoBtnPay.setTextColor(getResources().getColor(R.color.ppx_text_hint));
                mBtgoBtnPay.setClickable(false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before initView starts the listing load.
        setTitleText("购买角色");
        initView();
    }

    @Override
    public void hideLoading() {
        statusLayoutHelper.showLoading("请求中...");
    }

    @Override
    public void onRoleNameChanged() {
        ProgressDialogHelper.getInstance().showDialog("正在提交...");
    }

    @Override
    public void onRoleNameFailed() {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    /**
     * A successful rename ends the purchase flow by closing the screen.
     */
    @Override
    public void onModifySuccess() {
        ProgressDialogHelper.getInstance().dismissDialog();
        showToast("修改成功");
        finish();
    }

    /**
     * True only when the app-wide special trade mode is 1 and the goods type is 0, so goodsType 1
     * always yields false. It selects the pay type, buy notice and rename type used on this
     * screen.
     */
    public final boolean canBuyWithConfig(int goodsType) {
        return AppConfig.specialTradeMode == 1 && goodsType == 0;
    }
}
