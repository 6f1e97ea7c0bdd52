/*
 * Runs one payment in a transparent full-screen activity and returns the outcome to the caller
 * through setResult. onCreate reads the pending payment from PayState, then starts the card
 * presenter for four special pay types and the order presenter for all others. The order presenter
 * answers through onOrderCreated or onCreateOrderFailed. onOrderCreated picks a channel presenter
 * from the returned pay type and starts it, sometimes after a delay. Every outcome shown ends in
 * finishWithResult, which reports the result, packs the result intent and finishes.
 */
package com.brivivia.sdk.common.pay.activity;

import model.PayResultData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.pay.presenter.AliPayPresenter;
import com.brivivia.sdk.common.pay.presenter.BasePayPresenter;
import com.brivivia.sdk.common.pay.presenter.CardPayPresenter;
import com.brivivia.sdk.common.pay.presenter.CloudPayPresenter;
import com.brivivia.sdk.common.pay.presenter.IntentPayPresenter;
import com.brivivia.sdk.common.pay.presenter.SdkPayPresenter;
import com.brivivia.sdk.common.pay.presenter.SpecialPayPresenter;
import com.brivivia.sdk.common.pay.presenter.TorvovioPayPresenter;
import com.brivivia.sdk.common.pay.presenter.UnionPayPresenter;
import com.brivivia.sdk.common.pay.presenter.WeiXinPluginPresenter;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;

import model.FcmRedirectInfo;

import helper.ChannelUtil;

import order.OrderPresenter;

import pay.PayState;

import app.store.LoginFlagStore;

import app.device.ActivityUtils;

import app.device.SettingsStore;

import log.AppLogger;

public class PayOrderActivity extends BaseActivity implements OrderPresenter.OrderView, CardPayPresenter.CardPayView {

    public static final String TAG = "PayOrderActivity";

    public ProgressDialog progressDialog;
    /**
     * Chosen in onOrderCreated; it stays null on the card-pay path, so activity results are then
     * not forwarded.
     */
    public BasePayPresenter currentPresenter;
    public OrderPresenter orderPresenter;
    public CardPayPresenter cardPresenter;
    /**
     * Time of the last back press on the progress dialog. Its start value of 0 means the first
     * press always opens a new one-second window.
     */
    public long lastBackPressTime = 0L;

    /**
     * Static flag, cleared in onDestroy.
     */
    public static boolean payInProgress = false;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features are set before super.onCreate because requestWindowFeature must come
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // With no pending pay info, the order fails with code -1, which handleOrderError turns
        // into result 2.
        if (PayState.getPayInfo() == null) {
            onCreateOrderFailed(-1, "下单失败");
            return;
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setFinishOnTouchOutside(false);

        initProgressDialog();
        orderPresenter = new OrderPresenter(this);
        cardPresenter = new CardPayPresenter(this, this);

        // These four pay types skip order creation and go straight to the card presenter.
        if (PayState.getPayType() == 99999 ||
                PayState.getPayType() == 99996 ||
                PayState.getPayType() == 99998 ||
                PayState.getPayType() == 99997) {
            cardPresenter.start();
        } else {
            orderPresenter.start();
        }
    }

    public final void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // For example, presses 800 ms apart cancel the payment with result 2, while
                // presses 1200 ms apart only restart the window. The back key is consumed either
                // way.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Pressing back twice within one second abandons the payment
                    if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        finishWithResult(2, "支付已取消（如果已调出支付界面，请不要支付以免出现掉单的情况~）");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showLoading() {
        // Both checks keep show and dismiss away from a dead activity and avoid repeat calls.
        if (ActivityUtils.isAlive(this) && (progressDialog != null && !progressDialog.isShowing())) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (ActivityUtils.isAlive(this) && (progressDialog != null && progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreateOrderFailed(int errCode, String errMsg) {
        handleOrderError(errCode, errMsg);
        // The failed creation is reported after handling, passing PayState.getPayAmount().
        int payType = PayState.getPayAmount();
        LoginFlagStore.reportCreateOrder(false, payType);
    }

    @Override
    public void handleOrderError(int errCode, String errMsg) {
        // Codes 200017 to 200019 open OnlineControlActivity with a control type (200017 gives 3,
        // 200018 gives 2, 200019 gives 1) and finish with 4. Code 300109 finishes with 5, and any
        // other code finishes with 2.
        if (errCode == 200017
                || errCode == 200018
                || errCode == 200019) {
            FcmRedirectInfo redirectInfo = new FcmRedirectInfo();
            redirectInfo.setSource(1);
            redirectInfo.setMessage(errMsg);
            if (errCode == 200018
                    || errCode == 200019) {
                redirectInfo.setControlType(errCode == 200019 ? 1 : 2);
            } else if (errCode == 200017) {
                redirectInfo.setControlType(3);
            }
            Intent intent = new Intent(PayOrderActivity.this, OnlineControlActivity.class);
            intent.putExtra("key_fcminfo", redirectInfo);
            intent.putExtra("key_from", 1);
            startActivity(intent);
            finishWithResult(4, null);
        } else if (errCode == 300109) {
            finishWithResult(5, errMsg);
        } else {
            finishWithResult(2, errMsg);
        }
    }

    @Override
    public void onPaySuccess() {
        finishWithResult(1, "支付成功");
    }

    @Override
    public void onPayCanceled() {
        finishWithResult(3, "支付取消");
    }

    @Override
    public void onPayFailed(String msg) {
        finishWithResult(2, msg);
    }

    @Override
    public void onPayJumped() {
        finishWithResult(4, null);
    }

    @Override
    public void onOrderCreated(PayResultData data) {
        PayInfo payInfo = PayState.getPayInfo();
        if (payInfo != null) {
            payInfo.setPlatformOrderId(data.getPlatformOrderId());
        }
        int from = PayState.getCurrencyAmount();
        int payType = PayState.getPayAmount();
        LoginFlagStore.reportCreateOrder(true, from);
        // A payFlag of 1 means no payment step follows; the order finishes as a success with the
        // server's message.
        if (1 == data.getPayFlag()) {
            finishWithResult(1, data.getMessage());
            return;
        }
        payType = data.getPayType();
        PayState.setChannelPayType(payType);
        // The cloud channel with pay way 32 or 33 takes precedence over the returned pay type.
        // Otherwise the type picks the presenter, and a type matching none leaves currentPresenter
        // null, which fails with result 2.
        if (ChannelUtil.isCloudChannel() &&
                (PayState.getPayWay() == 32 ||
                        PayState.getPayWay() == 33)) {
            currentPresenter = new CloudPayPresenter(this, this, data);
        } else if (payType == 2) {
            currentPresenter = new AliPayPresenter(this, this, data);
        } else if (payType == 7 ||
                payType == 3) {
            currentPresenter = new IntentPayPresenter(this, this, data);
        } else if (payType == 13 ||
                payType == 12) {
            currentPresenter = new SdkPayPresenter(this, this, data);
        } else if (payType == 20 ||
                payType == 16) {
            currentPresenter = new WeiXinPluginPresenter(this, this, data);
        } else if (payType == 90000 ||
                payType == 90001 ||
                payType == 501) {
            currentPresenter = new UnionPayPresenter(this, this, data);
        } else if (payType == 505 ||
                payType == 202 ||
                payType == 504 ||
                payType == 205 ||
                payType == 201) {
            currentPresenter = new SpecialPayPresenter(this, this, data);
        } else if (payType == 503 ||
                payType == 502) {
            currentPresenter = new TorvovioPayPresenter(this, this, data);
        }

        if (currentPresenter != null) {
            // Starts at once when the delay is skipped or disabled. Otherwise it shows loading and
            // waits payDelayMillis plus 1000 ms; e.g. a delay of 2000 gives 3000 ms.
            if (ActivityUtils.isDelaySkipped() || !LoginFlagStore.delayPayEnabled) {
                currentPresenter.start();
            } else {
                showLoading();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A payment abandoned during the delay is not started.
                        if (!ActivityUtils.isAlive(PayOrderActivity.this)) {
                            return;
                        }
                        hideLoading();
                        currentPresenter.start();
                    }
                }, LoginFlagStore.payDelayMillis + 1000);
            }
        } else {
            finishWithResult(2, "支付失败(unknow paytype)");
        }
    }

    /**
     * Result codes used here: 1 success, 2 failure, 3 canceled, 4 handed off (onPayJumped or the
     * control screen), 5 for order error 300109. Only 1 and 2 are reported, and a success also
     * records whether pay way was 32. The activity result is always RESULT_OK, so callers must
     * read pay_result. An empty message becomes a placeholder.
     */
    public void finishWithResult(int payResult, String payMsg) {
        int from = PayState.getCurrencyAmount();
        int payType = PayState.getPayAmount();
        AppLogger.debug(TAG, "=====currencyAmount=" + from);
        AppLogger.debug(TAG, "=====resultCode=" + payResult);
        AppLogger.debug(TAG, "=====payType=" + PayState.getPayType());
        if (payResult == 1) {
            if (PayState.getPayWay() == 32) {
                SettingsStore.getInstance().setLastPaySq(true);
            } else {
                SettingsStore.getInstance().setLastPaySq(false);
            }
        }
        if (payResult == 1) {
            LoginFlagStore.reportPayResult(PayState.getPayType(), true, from);
        } else if (payResult == 2) {
            LoginFlagStore.reportPayResult(PayState.getPayType(), false, from);
        }
        if (TextUtils.isEmpty(payMsg)) {
            payMsg = "unknown msg";
        }
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        data.putExtra("pay_msg", payMsg);
        data.putExtra("pay_outorderid", PayState.getOutOrderId());
        data.putExtra("pay_type", PayState.getPayType());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentPresenter != null) {
            currentPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        payInProgress = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
