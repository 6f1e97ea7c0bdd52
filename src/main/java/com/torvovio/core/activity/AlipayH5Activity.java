/*
 * Runs an Alipay H5 payment either inside a hidden WebView or by handing a URL to another app,
 * then queries the order result when the user comes back. initView picks the path from payType:
 * "1" loads payData in the WebView with PayWebViewClient, "2" fires an ACTION_VIEW intent, and any
 * other value reports a failure. onResume counts resumes and starts a QUERY_RESULT task on every
 * second one. onQueryResult turns that outcome into success, unknown or failure on UserManager
 * before finishing all SDK activities. The back key is ignored so the flow stays here until a
 * result arrives.
 */
package com.torvovio.core.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import app.util.ExceptionReporter;
import app.util.StringUtils2;

import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.enums.ErrorCode;
import app.ui.ProgressStyle;

import app.constant.ErrorType;
import app.constant.TaskType;
import app.constant.TradeStatus;

import com.brivivia.sdk.ui.widget.LoadingDialog;

import logging.Logger;

import user.UserManager;

import app.model.QueryResult;

import org.json.JSONException;
import org.json.JSONObject;

import support.PayWebViewClient;

/**
 * @Description 支付宝H5支付Activity
 */
public class AlipayH5Activity extends BaseActivity {

    public String orderNo;
    public static LoadingDialog loadingDialog;
    public WebView webView = null;
    /**
     * The first onResume after onCreate makes this 1, so no query runs. Returning from Alipay
     * makes it 2 and triggers a query. A further leave and return gives 3 (no query), then 4
     * (query).
     */
    public int flag = 0; // onResume计数，每第二次时开始查询交易结果

    public String payType;
    public String payData;

    @Override
    public void loadParams() {
        ReqParams reqParams = (ReqParams)getIntent().getExtras().getSerializable("payParams");
        this.payType = reqParams.payType;
        this.payData = reqParams.payData;
        this.orderNo = reqParams.orderNo;
        Logger.info(
            "\n" + "payType:" + this.payType + "\n" + "payData:" + this.payData + "\n" + "orderNo:" + orderNo);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        this.setTheme(android.R.style.Theme_Holo_InputMethod);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page itself stays hidden, and the loading dialog is the only visible feedback while
        // it loads.
        webView.setVisibility(View.GONE);
        // 设置布局
        setContentView(webView);

        if ("1".equals(payType)) { // 在WebView中加载支付链接
            // loadingDialog is non-null here because onCreate creates it before calling
            // initActivity.
            loadingDialog.setLoadingText("加载中...");
            loadingDialog.show();

            webView.loadUrl(payData);
            webView.setWebViewClient(new PayWebViewClient(this));
        } else if ("2".equals(payType)) { // 跳转支付宝
            jumpToAlipay(this.payData);
        } else {
            // Any payType other than "1" or "2" is reported and the flow is closed right away.
            ExceptionReporter.reportException(orderNo, ErrorType.NotSupportTransType, null, "不匹配的交易类型");
            UserManager userManager = UserManager.SingletonHolder.instance;
            userManager.fail(ErrorCode.E999, "不匹配的交易类型");
            finishAllActivities();
        }
    }

    /**
     * 跳转支付宝（H5/URL）
     * 
     * @param alipayUrl 支付宝链接
     */
    public final void jumpToAlipay(String alipayUrl) {
        Logger.verbose("跳转支付宝url:" + alipayUrl);
        // A blank URL fails before the dialog is shown, so nothing is left on screen.
        if (StringUtils2.isBlank(alipayUrl)) {
            UserManager userManager = UserManager.SingletonHolder.instance;
            userManager.fail(ErrorCode.E999, "跳转支付宝链接不能为空");
            finishAllActivities();
            return;
        }
        loadingDialog.setLoadingText("正在跳转支付宝...");
        loadingDialog.show();
        Uri aliPayUri = Uri.parse(alipayUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, aliPayUri);

        try {
            // This throws ActivityNotFoundException when no installed app handles the URI, which
            // is turned into a failure below.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ExceptionReporter.reportException(orderNo, ErrorType.ActivityNotFound, e, "跳转支付宝失败");
            UserManager userManager = UserManager.SingletonHolder.instance;
            userManager.fail(ErrorCode.E999, "跳转支付宝失败");
            finishAllActivities();
        }
    }

    @Override
    public void onQueryResult(QueryResult queryResult) {
        // UNKNOWN maps to unknown, SUCCESS is decided from the returned data, FAIL fails with
        // E999, TIMEOUT fails with E000, and any other status is logged and treated as unknown.
        switch (queryResult.status) {
            case UNKNOWN: // 未知状态
                UserManager.SingletonHolder.instance.unknown(queryResult.message);
                finishAllActivities();
                break;
            case SUCCESS: // 查询成功
                Logger.verbose("交易结果查询成功:" + queryResult);
                String data = queryResult.data;

                try {
                    JSONObject object = new JSONObject(data);
                    // object.get throws JSONException when trade_status is absent, and the catch
                    // below turns that into an unknown result rather than a failure.
                    String tStatus = (String)object.get("trade_status");
                    // Only the TradeStatus.SUCCESS code counts as paid. Any other trade_status,
                    // including a closed or waiting one, is reported as unknown, not as a failure.
                    if (TradeStatus.SUCCESS.getCode().equals(tStatus)) {
                        // 支付成功
                        closeLoading();
                        UserManager userManager = UserManager.SingletonHolder.instance;
                        userManager.success();
                        finishAllActivities();
                    } else {
                        // 交易结果未知或状态错误
                        closeLoading();
                        UserManager userManager = UserManager.SingletonHolder.instance;
                        userManager.unknown("交易结果未知");
                        finishAllActivities();
                    }
                } catch (JSONException e) {
                    ExceptionReporter.reportException(orderNo, ErrorType.JSONException, e, "JSON转换失败");
                    UserManager userManager = UserManager.SingletonHolder.instance;
                    userManager.unknown("交易结果未知");
                    finishAllActivities();
                }
                break;
            case FAIL: // 查询失败
                // This variable is declared in the switch block, so its scope covers the later
                // cases, which just reassign it.
                UserManager userManager = UserManager.SingletonHolder.instance;
                userManager.fail(ErrorCode.E999, queryResult.message);
                finishAllActivities();
                break;
            case TIMEOUT: // 查询超时
                userManager = UserManager.SingletonHolder.instance;
                userManager.fail(ErrorCode.E000, queryResult.message);
                finishAllActivities();
                break;
            default:
                Logger.error("未知任务状态" + queryResult);
                userManager = UserManager.SingletonHolder.instance;
                userManager.unknown(queryResult.message);
                finishAllActivities();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        super.onCreate(savedInstanceState);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, ProgressStyle.SPIN_INDETERMINATE);
        }
        initActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        flag++;
        // Queries only on even counts; see the flag field for the sequence.
        if (flag % 2 == 0) {
            Logger.verbose("开始查询，flag：" + flag);
            if (webView != null) {
                // Halts any page still loading in the WebView so it does not act while the result
                // is being queried.
                webView.stopLoading();
            }
            // 显示查询中提示
            if (loadingDialog != null) {
                // The null check covers a resume after onDestroy has cleared the shared dialog.
                loadingDialog.setLoadingText("正在查询交易结果...");
                loadingDialog.show();
            }
            executeTask(TaskType.QUERY_RESULT, orderNo);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // 点击后退键不做处理
        Logger.verbose("点击了后退键");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes a HOME key event if one is delivered to the activity.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            // 处理主页
            Logger.verbose("点击了HOME");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView to release it, then clears the static dialog so the next onCreate
        // builds a new one for the new activity.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        closeLoading();
        loadingDialog = null;
        super.onDestroy();
    }

    /**
     * 关闭打开的Loading对话框
     */
    public void closeLoading() {
        Logger.info(this.getClass().getSimpleName() + "：closeLoading");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.verbose(newConfig);
    }

}
