/*
 * Runs an Alipay app-SDK payment for a request launched by PayApi. onCreate reads the parameters
 * through initActivity, starts a PayRunnable with the payData order string on a background thread,
 * and also starts a QUERY_RESULT task for the order number. The handler takes a message whose what
 * is 1 and whose obj is the result map. It copies resultStatus, result and memo into fields, maps
 * the status to success, cancel, unknown or failure on UserManager, and then finishes all SDK
 * activities. onQueryResult is empty here, so the query task's outcome changes nothing in this
 * activity.
 */
package com.torvovio.core.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;
import app.ui.ProgressStyle;

import app.constant.TaskType;

import com.brivivia.sdk.ui.widget.LoadingDialog;

import java.util.Map;
import java.util.Set;

import logging.Logger;

import user.UserManager;

import app.model.QueryResult;

import org.json.JSONException;
import org.json.JSONObject;

import support.PayRunnable;

/**
 * @Description 支付宝SDK支付Activity
 */
public class AliPaySDKActivity extends BaseActivity {

    public ReqParams reqParams;
    public String orderNo;
    public String payType;
    public String payData;
    public String resultStatus; // 结果状态码
    public String memo; // 备注信息
    public String subMsg; // 补充信息
    public String resultData; // 结果数据

    /**
     * Shared by every instance of this activity. It is created in onCreate only if null and set
     * back to null in onDestroy, so the next launch builds a new dialog on a live activity.
     */
    public static LoadingDialog loadingDialog;

    @Override
    public void loadParams() {
        // Requires the "payParams" extra set by PayApi.startPay; without it this line throws.
        reqParams = (ReqParams)getIntent().getExtras().getSerializable("payParams");
        payType = reqParams.payType;
        payData = reqParams.payData;
        orderNo = reqParams.orderNo;
        Logger.info(
            "\n" + "payType:" + payType + "\n" + "payData:" + payData + "\n" + "orderNo:" + orderNo);
    }

    @Override
    public void initView() {
        // 无标题主题，透明背景
        this.setTheme(android.R.style.Theme_NoTitleBar);
        // A fully transparent background lets the previous screen show through while the Alipay
        // SDK runs.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        // 设置布局
        LinearLayout linearLayoutMain = new LinearLayout(this);
        linearLayoutMain.setGravity(Gravity.CENTER);
        setContentView(linearLayoutMain);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, and content is set in
        // initView through initActivity.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        super.onCreate(savedInstanceState);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, ProgressStyle.SPIN_INDETERMINATE);
        }
        // Must run before payData is read below, because reqParams is only assigned in loadParams.
        initActivity();
        Runnable payRunnable = null;
        /*
         * 完整的符合支付宝参数规范的订单信息
         */
        final String orderInfo = reqParams.payData;
        Logger.info("orderInfo", orderInfo);
        payRunnable = new PayRunnable(this, orderInfo);
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

        // Runs alongside the SDK thread, using the orderNo filled in by loadParams.
        executeTask(TaskType.QUERY_RESULT, orderNo);
    }

    /**
     * 处理支付结果消息
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Any what value other than 1 closes all activities without reporting a result.
            switch (msg.what) {
                case 1: {
                    Map<String, String> payResult = (Map<String, String>)msg.obj;
                    Set<String> keySet = payResult.keySet();
                    // Keys other than these three are ignored, and a key that is missing leaves
                    // its field unchanged.
                    for (String key : keySet) {

                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = payResult.get(key);
                        } else if (TextUtils.equals(key, "result")) {
                            resultData = payResult.get(key);
                        } else if (TextUtils.equals(key, "memo")) {
                            memo = payResult.get(key);
                        }
                    }
                    Logger.info("支付宝SDK支付状态码：%s", resultStatus);
                    Logger.info("支付宝SDK支付结果信息：%s", resultData);
                    Logger.info("支付宝SDK支付备注：%s", memo);

                    // When result is not JSON or lacks sub_msg, the JSONException is only logged
                    // and subMsg keeps its old value, possibly null, for the failure branches.
                    try {
                        JSONObject object = new JSONObject(resultData);
                        subMsg = object.getString("sub_msg");
                    } catch (JSONException e) {
                        Logger.info("转换json失败");
                    }

                    UserManager userManager = UserManager.SingletonHolder.instance;
                    // Mapping: 9000 calls success. 6001 sends CANCEL straight to the listener.
                    // 8000 and 6004 call unknown. 4000 calls fail with E999 and subMsg. 5000 sends
                    // FAIL with E003 to the listener without going through fail. Any other code,
                    // for example 6002, falls to the last branch and also fails with E999.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        userManager.success();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        if (userManager.payResultListener != null) {
                            RespParams respParams = new RespParams();
                            respParams.payStatus = PayStatus.CANCEL;
                            userManager.payResultListener.onPayResult(respParams);
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")
                        || TextUtils.equals(resultStatus, "6004")) {
                        // 8000/6004：支付结果未知
                        userManager.unknown("支付结果未知");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        userManager.fail(ErrorCode.E999, subMsg);
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        if (userManager.payResultListener != null) {
                            RespParams respParams = new RespParams();
                            respParams.payStatus = PayStatus.FAIL;
                            respParams.errorCode = ErrorCode.E003;
                            userManager.payResultListener.onPayResult(respParams);
                        }
                    } else {
                        userManager.fail(ErrorCode.E999, subMsg);
                    }
                    // Closes every registered SDK activity once a status has been handled,
                    // whichever branch ran.
                    finishAllActivities();
                    break;
                }
                default:
                    finishAllActivities();
                    break;
            }
        };
    };

    @Override
    public void onQueryResult(QueryResult queryResult) {};

    @Override
    public void onDestroy() {
        Logger.info(this.getClass().getSimpleName() + "：closeLoading");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 从支付宝SDK中获取版本号
     */
    public void showSdkVersion(View v) {
        PayTask payTask = new PayTask(this);
        payTask.getVersion();
    }
}
