/*
 * Shows one goods item for purchase as a role, lets the user pick one of two payment layouts,
 * starts the payment and follows it through to a rename step. initView creates the loading helper
 * and asks the presenter for the goods. The view callbacks onGoodsLoaded, showLoading and
 * showLoadError then render the outcome, and all of them go through stateView. The pay button
 * hands a PayInfo to PayState.startPay, and the outcome comes back in onActivityResult, where a
 * reported success is checked by queryPayResult before the rename dialog opens. Confirming a
 * rename goes back to the presenter, and onModifySuccess then broadcasts the change and closes the
 * screen.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter.LoginHelper;

import c7.PayResultQuery;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.ui.adapter.MarketListAdapter;
import com.brivivia.android.ui.dialog.ModifyRoleNameDialog;
import com.brivivia.android.ui.dialog.TradeTipsViewDialog;
import com.brivivia.android.ui2.trade.TradePayFailedDialog;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;

import broadcast.BroadcastSender;
import util.ToastUtils;

import dialog.BaseDialog;
import dialog.ConfirmDialog;

import config.AppConfig;

import loading.LoadingHelper;
import loading.LayoutUtils;

import app.action.ProgressDialogHelper;

import stats.EventTracker;

import pay.PayState;
import user.UserManager;

import app.device.ActivityUtils;

public class PayRoleActivity extends BaseTitleActivity<LoginHelper> implements View.OnClickListener, LoginHelper.PayView {

    @BindView(R.id.layout_pay_content)
    public LinearLayout mLayoutContent;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.tv_trans_tips)
    public TextView mTvTransTips;
    @BindView(R.id.btgo_layout_wechat)
    public LinearLayout mBtgoLayoutWechat;
    @BindView(R.id.btgo_layout_alipay)
    public LinearLayout mBtgoLayoutAlipay;
    @BindView(R.id.btgo_btn_pay)
    public TextView mBtgoBtnPay;
    @BindView(R.id.btgo_tv_tips)
    public TextView mBtgoTvTips;

    public MarketListAdapter marketAdapter;
    /**
     * The enabled payment layout last marked selected by updatePayItem; the pay button reads it to
     * choose the pay type, and while it is null no payment can start.
     */
    public View selectedPayLayout;
    public GoodsInfo goodsInfo;

    public String goodsId;
    /**
     * Extra key under which callers pass the goods id; getIntentData copies it into goodsId, which
     * is then used for loading, cancelling, renaming and both success broadcasts.
     */
    public static String goodsIdExtraKey = "KEY_GOODS_ID";
    /**
     * Kept in a field so that the timeout dialog's retry can rerun the same query object with its
     * callback.
     */
    public PayResultQuery payResultQuery;
    /**
     * Created only after a confirmed payment; onModifySuccess dismisses it, so that path depends
     * on onPaySuccess having run first.
     */
    public ModifyRoleNameDialog modifyRoleNameDialog;

    public LoadingHelper stateView;

    @Override
    public void onGoodsLoaded(GoodsInfo goodsInfo, String payTips, String failMsg) {
        // Content is shown before the null check, so the loading view is cleared on both success
        // and failure.
        stateView.showContent();
        this.goodsInfo = goodsInfo;
        if (goodsInfo != null) {
            // Transfer state 1 only reveals the transfer tip; nothing in this class hides it
            // again.
            if (goodsInfo.getTransferState() == 1) {
                mTvTransTips.setVisibility(View.VISIBLE);
            }
            mRecyclerView.setLayoutManager(LayoutUtils.createLayoutManager(true));
            // A new single-item adapter is built on each load, so a reload after an error replaces
            // the item rather than appending a second one.
            marketAdapter = new MarketListAdapter();
            marketAdapter.addItem(goodsInfo);
            mRecyclerView.setAdapter(marketAdapter);
            if (!TextUtils.isEmpty(payTips)) {
                mBtgoTvTips.setText(Html.fromHtml(payTips));
            }
            // The buyer notice dialog opens on every successful load whenever the global notice
            // text is non-empty.
            if (!TextUtils.isEmpty(AppConfig.tradeBuyerNotice)) {
                TradeTipsViewDialog tradeTipsViewDialog = new TradeTipsViewDialog(this, AppConfig.tradeBuyerNotice);
                tradeTipsViewDialog.setTitleText("买家须知");
                tradeTipsViewDialog.show();
            }
        } else {
            // Without goods there is nothing to buy, so the failure message is shown and the
            // screen closes.
            showToast(failMsg);
            finish();
        }
    }

    @Override
    public LoginHelper createPresenter() {
        return new LoginHelper(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_pay_role;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra(goodsIdExtraKey);
        }
    }

    public final void initView() {
        // stateView must exist before loadGoodsInfo is called, because the loading, error and
        // content callbacks all go through it.
        stateView = new LoadingHelper(mLayoutContent);
        presenter.loadGoodsInfo(goodsId);
        // WeChat visibility follows the config switch (1 shows it), while whether the method can
        // be used is decided by UserManager below.
        mBtgoLayoutWechat.setVisibility(AppConfig.wechatPaySwitch == 1 ? View.VISIBLE : View.GONE);
        mBtgoLayoutWechat.setOnClickListener(this);
        mBtgoLayoutAlipay.setOnClickListener(this);
        mBtgoBtnPay.setOnClickListener(this);
        // The default choice is Alipay when it is enabled, otherwise WeChat when that is enabled,
        // otherwise null. Null leaves both unselected, so the pay button later reports that no
        // method is available.
        if (UserManager.isAlipayEnabled()) {
            selectPayLayout(mBtgoLayoutAlipay);
        } else if (UserManager.isWechatPayEnabled()) {
            selectPayLayout(mBtgoLayoutWechat);
        } else {
            selectPayLayout(null);
        }
    }

    /**
     * Redraws both layouts in one pass, and a layout counts as selected only when it is the
     * argument. Passing null deselects both on screen, but selectedPayLayout keeps its earlier
     * value.
     */
    public final void selectPayLayout(LinearLayout selectLayoutView) {
        updatePayItem(mBtgoLayoutWechat, UserManager.isWechatPayEnabled(), selectLayoutView == mBtgoLayoutWechat);
        updatePayItem(mBtgoLayoutAlipay, UserManager.isAlipayEnabled(), selectLayoutView == mBtgoLayoutAlipay);
    }

    public final void updatePayItem(LinearLayout layoutView, boolean isEnable, boolean hasSelected) {
        if (layoutView != null) {
            // Children are looked up by tag, so each layout needs views tagged icon, name and
            // check, which are used without null checks; tips and tag are optional.
            ImageView ivIcon = layoutView.findViewWithTag("icon");
            TextView tvName = layoutView.findViewWithTag("name");
            ImageView ivSelect = layoutView.findViewWithTag("check");
            TextView discountView = layoutView.findViewWithTag("tips");
            TextView tvTag = layoutView.findViewWithTag("tag");
            // The discount tip is shown whenever the global config supplies non-empty text,
            // whether or not this method is enabled.
            if (discountView != null && SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null && !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getPayDiscountTips())) {
                discountView.setVisibility(View.VISIBLE);
                if (tvTag != null) {
                    tvTag.setVisibility(View.VISIBLE);
                }
                discountView.setText(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getPayDiscountTips());
            }
            if (isEnable) {
                // Any layout other than the Alipay one gets the WeChat artwork.
                ivIcon.setImageResource(layoutView == mBtgoLayoutAlipay ? R.drawable.ppx_img_pay_alipay : R.drawable.ppx_img_pay_weixin);
                tvName.setTextColor(getResources().getColor(R.color.ppx_text_title));
                ivSelect.setSelected(hasSelected);
                // selectedPayLayout is only ever assigned here, never cleared, and a disabled
                // layout can never be assigned.
                if (hasSelected) {
                    selectedPayLayout = layoutView;
                }
            } else {
                ivIcon.setImageResource(layoutView == mBtgoLayoutAlipay ? R.drawable.ppx_img_pay_alipay_unenable : R.drawable.ppx_img_pay_weixin_unenable);
                tvName.setTextColor(getResources().getColor(R.color.ppx_view_disable));
                ivSelect.setSelected(false);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 16 with RESULT_OK are handled. pay_result defaults to -1
        // when missing, which matches no branch, so nothing happens.
        if (resultCode == RESULT_OK && requestCode == 16) {
            int payResult = data.getIntExtra("pay_result", -1);
            String msg = data.getStringExtra("pay_msg");
            String outTradeNo = data.getStringExtra("pay_outorderid");
            // 1 leads to a result query, 2 to a failure dialog in retry mode, and 3 to a cancel
            // toast plus a cancel request for this order and goods.
            if (payResult == 1) {
                queryPayResult(outTradeNo);
            } else if (payResult == 2) {
                new TradePayFailedDialog(this, msg, TradePayFailedDialog.MODE_RETRY).show();
            } else if (payResult == 3) {
                ToastUtils.show("已取消支付");
                presenter.cancelPay(outTradeNo, goodsId);
            }
        }
    }

    @OnClick({R.id.btgo_layout_wechat, R.id.btgo_layout_alipay, R.id.btgo_btn_pay})
    @Override
    public void onClick(View view) {
        // Tapping a disabled method only shows a toast pointing to the other one, so the selection
        // never lands on a disabled layout.
        if (view == mBtgoLayoutWechat || view == mBtgoLayoutAlipay) {
            if (view == mBtgoLayoutWechat && !UserManager.isWechatPayEnabled()) {
                ToastUtils.show("微信支付暂未开通，请使用支付宝支付");
                return;
            } else if (view == mBtgoLayoutAlipay && !UserManager.isAlipayEnabled()) {
                ToastUtils.show("支付宝支付暂未开通，请使用微信支付");
                return;
            }
            selectPayLayout((LinearLayout) view);
        } else if (view == mBtgoBtnPay) {
            if (goodsInfo != null) {
                double payPrice = goodsInfo.getPrice();
                // A price of exactly zero is refused before any payment starts.
                if (payPrice == 0) {
                    showToast("支付金额异常");
                    return;
                }

                if (selectedPayLayout == null) {
                    showToast("暂无可用的支付方式");
                    return;
                } else {
                    // 33: 微信支付, 32: 支付宝支付
                    int payType = selectedPayLayout == mBtgoLayoutWechat ? 33 : 32;
                    PayInfo payInfo = new PayInfo();
                    // The price is in yuan and is sent in cents, rounded to the nearest cent: 12.5
                    // becomes 1250.
                    payInfo.setAmount((int) Math.round(payPrice * 100));
                    payInfo.setGoodsId(goodsId);
                    PayState.startPay(this, payType, 4, payInfo);
                }
            }
            // This is reached only when a payment was started, since the zero-price and no-method
            // branches return first, so the event counts started purchases.
            if (goodsInfo != null) {
                EventTracker.onEvent("ACTION_CLICK_BUY_ROLE_NOW", goodsInfo.getGoodsId(), goodsInfo.getAppId() + "");
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("购买角色");
        initView();
    }

    @Override
    public void showLoadError() {
        // The error view's retry click repeats the same goods request.
        stateView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadGoodsInfo(goodsId);//重新加载
            }
        });
    }

    @Override
    public void showLoading() {
        stateView.showLoading("请求中...");
    }

    @Override
    public void showSubmitting() {
        // Uses the shared progress dialog singleton, the same one that the payment query callbacks
        // and onModifySuccess dismiss.
        ProgressDialogHelper.getInstance().showDialog("正在提交...");
    }

    @Override
    public void hideSubmitting() {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    public final void queryPayResult(final String outTradeNo) {
        // Each call builds a fresh query, and every callback below closes the shared progress
        // dialog.
        payResultQuery = new PayResultQuery(new PayResultQuery.QueryCallback() {
            @Override
            public void onQueryStart() {
                ProgressDialogHelper.getInstance().showDialog("正在查询支付结果...");
            }

            @Override
            public void onPaySuccess(int payType, int payWay, String msg, String orderNum, DownloadAppTipInfo info) {
                ProgressDialogHelper.getInstance().dismissDialog();
                showToast("购买成功");
                // Other components learn of the purchase through a broadcast carrying the goods
                // id, which is sent before the rename step begins.
                Intent intent = new Intent(Actions.BUY_ROLE_SUCCESS);
                intent.putExtra("goodsId", goodsId);
                BroadcastSender.send(intent);
                modifyRoleNameDialog = new ModifyRoleNameDialog(PayRoleActivity.this, goodsInfo.getRoleName());
                modifyRoleNameDialog.setTitleText("小号改名提示");
                // The dialog cannot be closed by touching outside it, so the user leaves either by
                // cancelling, which finishes the activity, or by confirming a rename.
                modifyRoleNameDialog.setCanceledOnTouchOutside(false);
                modifyRoleNameDialog.setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                modifyRoleNameDialog.setOnConfirmListener(new ModifyRoleNameDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String roleName) {
                        presenter.modifyRoleName(goodsId, roleName);
                    }
                });
                // The query can finish after the activity has gone, so the dialog is shown only
                // while the activity is still alive.
                if (ActivityUtils.isAlive(PayRoleActivity.this)) {
                    modifyRoleNameDialog.show();
                }
            }

            @Override
            public void onQueryFailed(String statusDetail) {
                // A failed query only closes the progress dialog and leaves the user on this page.
                ProgressDialogHelper.getInstance().dismissDialog();
            }

            @Override
            public void onQueryTimeout() {
                ProgressDialogHelper.getInstance().dismissDialog();
                BaseDialog dialog = new ConfirmDialog(PayRoleActivity.this, "查询支付结果超时，是否重新查询？");
                dialog.setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                dialog.setConfirmButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry reuses the stored query and the same order number, so the same
                        // callbacks handle the new attempt.
                        payResultQuery.query(outTradeNo);
                    }
                });
                dialog.show();
            }
        });
        payResultQuery.query(outTradeNo);
    }

    @Override
    public void onModifySuccess() {
        ProgressDialogHelper.getInstance().dismissDialog();
        Intent intent = new Intent(Actions.MODIFY_ROLE_NAME_SUCCESS_AFTER_BUY);
        intent.putExtra("goodsId", goodsId);
        BroadcastSender.send(intent);
        // Relies on the dialog created in onPaySuccess; the screen closes after the success
        // broadcast has been sent.
        modifyRoleNameDialog.dismiss();
        showToast("修改成功");
        finish();
    }
}
