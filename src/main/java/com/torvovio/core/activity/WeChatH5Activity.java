/*
 * Drives a single WeChat payment screen. loadParams reads payType, payData and orderNo from the
 * "payParams" extra and builds a Referer header. initView then either loads payData in a hidden
 * WebView with a 5-second TimeoutTask, or opens it directly as an ACTION_VIEW intent. onResume
 * starts a QUERY_RESULT task on every second resume, and onQueryResult maps the query status to a
 * UserManager success, fail or unknown call before finishing all activities. The static
 * loadingDialog is shared by the view setup, the WeChat jump, the query and MainHandler, which
 * shows the WebView full screen when it receives message 1.
 */
package com.torvovio.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import user.UserManager;

import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.enums.ErrorCode;
import app.ui.ProgressStyle;

import app.constant.ErrorType;
import app.constant.TaskType;
import app.constant.TradeStatus;

import com.brivivia.sdk.ui.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

import app.model.QueryResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ExceptionReporter;
import app.util.StringUtils2;

import support.PayWebViewClient;
import web.TimeoutTask;

/**
 * Runs one WeChat payment, either by loading payData in a WebView (payType "1") or by opening
 * payData as an intent (payType "2"). Every terminal path reports once to UserManager and
 * then finishes all activities.
 */
public class WeChatH5Activity extends BaseActivity {

    /**
     * Created only for payType "1" and stays null otherwise, which is why onResume and onDestroy
     * check it before use.
     */
    public WebView webView = null;

    public String payType, payData, orderNo;

    /**
     * Static, so it is shared across instances. Each onCreate builds a new dialog on its own
     * context, and onDestroy clears it only when this instance created it.
     */
    public static LoadingDialog loadingDialog;

    /**
     * Dialog this instance created; onDestroy compares it with the static loadingDialog to decide
     * whether to clear the shared field.
     */
    private LoadingDialog ownLoadingDialog;

    public Map<String, String> headers = null;

    public Timer timeoutTimer = null;

    public Handler handler = new MainHandler();

    /**
     * Counts onResume calls; only even counts start the payment query.
     */
    public int resumeCount = 0;

    // 是否已跳转到微信
    public boolean jumpedToWeChat = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Replaced on every onCreate, so a newer instance takes over the shared field from an
        // older one.
        loadingDialog = new LoadingDialog(this, ProgressStyle.SPIN_INDETERMINATE);
        ownLoadingDialog = loadingDialog;

        initActivity();
    }

    @Override
    public void loadParams() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires the intent to carry a ReqParams under "payParams"; if the intent has no extras,
        // this call throws NullPointerException.
        ReqParams params = (ReqParams) bundle.getSerializable("payParams");
        this.payType = params.payType;
        this.payData = params.payData;
        this.orderNo = params.orderNo;
        // This header map is passed with the WebView load in initView.
        headers = new HashMap<>();
        headers.put("Referer", "https://api.paygate.example");

        Logger.debug("\npayType:" + payType + "\npayData:" + payData + "\norderNo:" + orderNo + "\nreferer:https://api.paygate.example");
    }

    @Override
    public void initView() {
        // 先使用输入法主题，未能拉起微信时再切换为Holo Light主题
        setTheme(android.R.style.Theme_Holo_InputMethod);

        // payType selects the flow. "1" loads payData in the WebView, "2" opens payData as a link,
        // and any other value reports NotSupportTransType and fails with E999.
        if ("1".equals(payType)) {        // 微信H5
            // 初始化Webview控件
            webView = new WebView(this);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Hidden while loading; MainHandler makes it visible and full screen when message 1
            // arrives.
            webView.setVisibility(View.GONE);
            setContentView(webView);

            loadingDialog.setLoadingText("加载中...");
            loadingDialog.show();

            // 加载微信H5链接
            timeoutTimer = new Timer();
            TimerTask task = new TimeoutTask(this);
            // Runs TimeoutTask once after 5000 ms. onDestroy cancels the timer, so a task that has
            // not yet run is discarded.
            timeoutTimer.schedule(task, 5000);
            if (headers == null){
                webView.loadUrl(payData);
            } else {
                webView.loadUrl(payData, headers);
            }
            webView.setWebViewClient(new PayWebViewClient(this));
        } else if ("2".equals(payType)) {    // 微信跳转链接
            // 直接初始化一个空白控件，然后调微信就行了
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            setContentView(layout);

            // 跳转到微信
            jumpToWeChat(payData);
        } else {
            ExceptionReporter.reportException(orderNo, ErrorType.NotSupportTransType, null, "不匹配的交易类型");
            UserManager.SingletonHolder.instance.fail(ErrorCode.E999, "不匹配的交易类型");
            finishAllActivities();
        }
    }

    @Override
    public void onQueryResult(QueryResult queryResult) {
        Logger.debug(queryResult);

        // 根据结果查询任务执行的结果，TIMEOUT，UNKNOWN，SUCCESS，FAIL 分别代表超时，未知状态，查询成功，查询失败四种结果
        switch (queryResult.status) {
            case TIMEOUT:
                // 超时，直接关闭
                UserManager.SingletonHolder.instance.fail(ErrorCode.E000, "微信交易查询超时");
                finishAllActivities();
                break;
            case UNKNOWN:
                UserManager.SingletonHolder.instance.unknown(queryResult.message);
                finishAllActivities();
                break;
            case FAIL:
                // 查询失败，以后端结果为准并关闭Activity
                UserManager.SingletonHolder.instance.fail(ErrorCode.E999, "交易查询失败，请以后端结果为准");
                finishAllActivities();
                break;
            case SUCCESS:
                Logger.info("交易结果查询成功:" + queryResult);
                String gatewayData = queryResult.data;
                try {
                    JSONObject json = new JSONObject(gatewayData);
                    // JSONObject.get throws JSONException when "trade_status" is absent, which
                    // lands in the catch below and reports the result as unknown.
                    String tradeState = (String) json.get("trade_status");
                    //交易状态为SUCCESS，按支付成功处理
                    if (TradeStatus.SUCCESS.getCode().equals(tradeState)) {
                        // 关闭转菊花
                        closeLoading();
                        UserManager.SingletonHolder.instance.success();
                        finishAllActivities();
                        return;
                    }
                    // 非SUCCESS状态按交易结果未知处理
                    closeLoading();
                    // Any trade_status other than the SUCCESS code is reported as unknown, not as
                    // a failure.
                    UserManager.SingletonHolder.instance.unknown("交易结果未知");
                    finishAllActivities();
                } catch (JSONException e) {
                    // A parse failure is reported with orderNo and is also passed to the user
                    // manager as an unknown result.
                    ExceptionReporter.reportException(orderNo, ErrorType.JSONException, e, "JSON转换失败");
                    Logger.debug("解析json失败：" + e.getMessage());
                    UserManager.SingletonHolder.instance.unknown("交易结果未知");
                    finishAllActivities();
                }
                break;
            default:
                Logger.warn("未知任务状态" + queryResult);
                UserManager.SingletonHolder.instance.unknown(queryResult.message);
                finishAllActivities();
                break;
        }
    }

    public void closeLoading() {
        Logger.debug(this.getClass().getSimpleName() + "：closeLoading");
        // Reads the static field, so it may dismiss a dialog that another instance of this
        // activity created.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    public final void jumpToWeChat(String url) {
        Logger.info("跳转微信url:" + url);

        // A blank URL fails at once with E999, before the dialog is shown or the jump flag is set.
        if (StringUtils2.isBlank(url)) {
            UserManager.SingletonHolder.instance.fail(ErrorCode.E999, "跳转微信链接不能为空");
            finishAllActivities();
            return;
        }

        loadingDialog.setLoadingText("正在跳转微信...");
        loadingDialog.show();

        // 标记已跳转微信，此后忽略返回键
        jumpedToWeChat = true;

        // The jump flag is set before the launch, so the back key stays blocked even if
        // startActivity then throws.
        Uri parseUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, parseUri);

        try {
            WeChatH5Activity.this.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // Thrown when no installed app can handle the URI; the payment then fails with E999.
            ExceptionReporter.reportException(orderNo, ErrorType.ActivityNotFound, e, "跳转微信失败");
            UserManager.SingletonHolder.instance.fail(ErrorCode.E999, "跳转微信失败");
            finishAllActivities();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (null != webView) {
            webView.destroy();
        }
        webView = null;

        // cancel discards the pending TimeoutTask, and purge removes cancelled tasks from the
        // timer queue.
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
        }
        timeoutTimer = null;

        // If instance A created dialog DA and a later instance B set the static field to DB, A's
        // onDestroy only dismisses DA and leaves DB in place for B.
        if (loadingDialog == ownLoadingDialog) {
            closeLoading();
            // Clearing the static dialog only when this instance created it.
            loadingDialog = null;
        } else if (null != ownLoadingDialog) {
            ownLoadingDialog.dismiss();
        }
        ownLoadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 跳转微信后屏蔽返回键
        if (false == jumpedToWeChat) {
            // Once jumpedToWeChat is set, super is skipped, so the back key only logs and the
            // activity stays open.
            super.onBackPressed();
        }

        Logger.info("点击了后退键");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeCount++;
        // Resume 1 returns here, resume 2 queries, resume 3 returns and resume 4 queries again.
        if (0 != (resumeCount % 2)) {    // 第一次，第三次，第5次这个分支
            return;
        }

        Logger.info("开始查询，flag：" + resumeCount);
        // 停止WebView的加载
        if (null != webView) {
            // Stops any page load still in progress before the query starts.
            webView.stopLoading();
        }

        if (null != loadingDialog) {
            loadingDialog.setLoadingText("正在查询支付结果...");
            loadingDialog.show();
        }

        executeTask(TaskType.QUERY_RESULT, orderNo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the HOME key event as handled, so super.onKeyDown is not called for
        // it.
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            Logger.info("点击了HOME");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what == 1 is handled; the handler ignores other messages.
            if (1 == msg.what) {
                Logger.debug("未能正常拉起微信");
                // 未能拉起微信时显示WebView页面
                setTheme(android.R.style.Theme_Holo_Light);

                webView.setVisibility(View.VISIBLE);
                DisplayMetrics dm = new DisplayMetrics();
                WeChatH5Activity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Sizes the WebView to the full display, measured in pixels.
                int width = dm.widthPixels;
                int height = dm.heightPixels;

                // The cast assumes the WebView's parent is a FrameLayout, the container that
                // setContentView(webView) places it in.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                webView.setLayoutParams(layoutParams);
                loadingDialog.dismiss();
            }
        }
    }
}
