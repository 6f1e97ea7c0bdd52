/*
 * Shows the game, account and price of a redeem record and lets the user pick one of two payment
 * channels. Each channel's row is shown only when PayChannelChecker reports it enabled. The chosen
 * channel is kept in payWay: the constructor sets it first, and selectPayWay then keeps it in step
 * with the row highlights. Confirm runs pay, which checks the channel and the price string,
 * converts the price to cents and passes a PayInfo to PayState.startPay with the host Activity
 * before dismissing.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.AltAccountInfo;
import com.brivivia.android.common.entity.RecycleAltAccountInfo;
import com.brivivia.sdk.api.PayInfo;

import dialog.BaseDialog;
import pay.PayChannelChecker;
import pay.PayState;
import util.ToastUtils;

/**
 * 赎回小号付款：显示游戏、小号和价格，选支付宝或微信后经支付页付款。
 * 结果以请求码 16 回到当前页面（小号回收页转给赎回列表）。
 */
public class RedeemPayDialog extends BaseDialog {

    /**
     * 赎回小号的业务类型（PayState.startPay 的第三个参数）
     */
    public static final int REDEEM_PAY_TYPE = 12;

    public final RecycleAltAccountInfo record;
    public final AltAccountInfo altItem;
    /**
     * A value of 2 selects the new-game title; any other value gives the plain redeem title.
     */
    public final int subTabType;
    // 32 支付宝，33 微信
    public int payWay;
    public View layoutAlipay;
    public View layoutWechat;
    // 发起支付的页面（对话框的 getContext() 是套了主题的包装，不是页面本身）
    public final Activity activity;

    public RedeemPayDialog(Context context, RecycleAltAccountInfo record, AltAccountInfo altItem, int subTabType) {
        super(context);
        this.record = record;
        this.altItem = altItem;
        this.subTabType = subTabType;
        // Null when the context is not an Activity, in which case pay returns without starting a
        // payment.
        this.activity = context instanceof Activity ? (Activity) context : null;
        setMessageLayout(R.layout.app_dialog_redeem_pay);
        setTitleText(subTabType == 2 ? "赎回新游小号" : "赎回小号");
        // A missing app info shows an empty game name.
        String appName = record.getAppInfo() == null ? "" : record.getAppInfo().getAppName();
        setContentText("游戏：" + appName + "\n小号：" + altItem.getNickName() + "\n赎回价格：¥" + altItem.getPrice());
        setConfirmText("立即支付");
        // Defaults to the first enabled channel, with 32 checked first, and to 0 when neither is
        // enabled, which pay rejects.
        payWay = PayChannelChecker.isAlipayEnabled() ? 32 : (PayChannelChecker.isWechatEnabled() ? 33 : 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutAlipay = findViewById(R.id.layout_pay_alipay);
        layoutWechat = findViewById(R.id.layout_pay_wechat);
        layoutAlipay.setVisibility(PayChannelChecker.isAlipayEnabled() ? View.VISIBLE : View.GONE);
        layoutWechat.setVisibility(PayChannelChecker.isWechatEnabled() ? View.VISIBLE : View.GONE);
        layoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayWay(32);
            }
        });
        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayWay(33);
            }
        });
        // Applied after the rows exist, so the constructor's default shows up in the highlights
        // and the dot labels.
        selectPayWay(payWay);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    /**
     * Values other than 32 and 33, such as the 0 default, leave both rows unselected with hollow
     * dots.
     */
    public void selectPayWay(int payWay) {
        this.payWay = payWay;
        layoutAlipay.setSelected(payWay == 32);
        layoutWechat.setSelected(payWay == 33);
        ((TextView) findViewById(R.id.tv_pay_alipay)).setText(payWay == 32 ? "● 支付宝支付" : "○ 支付宝支付");
        ((TextView) findViewById(R.id.tv_pay_wechat)).setText(payWay == 33 ? "● 微信支付" : "○ 微信支付");
    }

    public void pay() {
        if (payWay == 0) {
            ToastUtils.show("暂无可用的支付方式");
            return;
        }
        double price;
        // A price that cannot be parsed is treated as 0, so the check below rejects it together
        // with zero and negative prices.
        try {
            price = Double.parseDouble(altItem.getPrice());
        } catch (Exception e) {
            price = 0;
        }
        if (price <= 0) {
            ToastUtils.show("支付金额异常");
            return;
        }
        if (activity == null) {
            return;
        }
        PayInfo payInfo = new PayInfo();
        // Converts yuan to cents with rounding: 0.29 × 100 is 28.999999999999996 in double
        // arithmetic, and rounding gives 29.
        payInfo.setAmount((int) Math.round(price * 100));
        payInfo.setGoodsId(altItem.getAltId());
        PayState.startPay(activity, payWay, REDEEM_PAY_TYPE, payInfo);
        // The dialog closes only after payment has been started; each failed check above leaves it
        // open.
        dismiss();
    }
}
