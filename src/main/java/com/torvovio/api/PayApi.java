/*
 * Validates a payment request and starts the activity that handles its channel and type. Both
 * toPay overloads check that the four request fields are non-blank. initSDK then requires the main
 * thread and, for the WX and ALI channels, an installed client. After that, startPay puts the
 * ReqParams in an Intent under "payParams" and launches the matching activity in a new task. The
 * result listener lives on the shared UserManager instance, so setPayResultListener should run
 * before toPay if the activities or the unsupported-type branch are to report back. checkSDKConfig
 * separately checks the declared manifest permissions and loads the native library.
 */
package com.torvovio.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.StringUtils2;
import app.util.WeChatChecker;

import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayChannels;
import com.torvovio.api.enums.PayStatus;
import com.torvovio.api.listener.PayResultListener;
import com.torvovio.core.activity.AliPaySDKActivity;
import com.torvovio.core.activity.AlipayH5Activity;
import com.torvovio.core.activity.WeChatH5Activity;
import com.yl.lib.privacy_proxy.PrivacyProxyCall;

import device.AppInstallChecker;

import java.util.Iterator;

import logging.Logger;

import user.UserManager;
import util.ToastUtils;

/**
 * @Description 支付接口类(单例)
 */
public class PayApi {

    /**
     * 使用静态内部类做单例
     */
    public static class SingletonHolder {
        /**
         * The JVM initializes the holder class only on first access, so the single instance is
         * created lazily and without a race when getInstance is first called.
         */
        private static final PayApi instance = new PayApi();

        private SingletonHolder() {}
    }

    /**
     * 获取SDK实例
     * 
     * @return 支付接口类实例
     */
    public static PayApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 发起支付
     * 
     * @param params 支付接口参数
     */
    public void toPay(ReqParams params) {
        // Logging happens before the null check, so a null request is logged too.
        Logger.debug("SDK请求参数：%s", params);
        // The checks run in order (request, orderNo, payData, payType, payChannel), and each one
        // toasts and returns on the first problem, so only one missing field is reported per call.
        if (params == null) {
            ToastUtils.showLong("请传入支付请求参数");
            return;
        }
        if (StringUtils2.isBlank(params.orderNo)) {
            ToastUtils.showLong("交易流水号不能为空");
            return;
        }
        if (StringUtils2.isBlank(params.payData)) {
            ToastUtils.showLong("支付链接不能为空");
            return;
        }
        if (StringUtils2.isBlank(params.payType)) {
            ToastUtils.showLong("支付凭证类型不能为空");
            return;
        }
        if (StringUtils2.isBlank(params.payChannel)) {
            ToastUtils.showLong("支付渠道不能为空");
            return;
        }

        // Payment starts only when initSDK passes; otherwise a generic toast is shown and any
        // specific failure was already reported inside initSDK.
        boolean success = this.initSDK(params);
        if (success) {
            startPay(params);
        } else {
            ToastUtils.showLong("SDK初始化失败，请根据对接文档检查后再发起调用");
        }
    }

    /**
     * 发起支付
     * 
     * @param orderNo 交易流水号
     * @param payData 拉起支付依赖请求数据
     * @param payType 支付方式
     * @param payChannel 支付渠道
     */
    public void toPay(String orderNo, String payData, String payType, String payChannel) {
        // Unlike the ReqParams overload, any blank argument gets one generic message. The values
        // are then packed into a new ReqParams so both overloads share initSDK and startPay.
        if (StringUtils2.isBlank(orderNo) || StringUtils2.isBlank(payData) || StringUtils2.isBlank(payType)
            || StringUtils2.isBlank(payChannel)) {
            ToastUtils.showLong("请传入支付请求参数");
            return;
        }
        ReqParams params = new ReqParams();
        params.orderNo = orderNo;
        params.payData = payData;
        params.payType = payType;
        params.payChannel = payChannel;
        boolean success = this.initSDK(params);
        if (success) {
            startPay(params);
        } else {
            ToastUtils.showLong("SDK初始化失败，请根据对接文档检查后再发起调用");
        }
    }

    private PayApi() {}

    /**
     * 依赖检查
     * 
     * @return true：初始化成功，可发起支付
     */
    public boolean checkSDKConfig() {
        WeChatChecker utils = WeChatChecker.SingletonHolder.instance;
        Context context = AppUtils.getApplication();
        boolean success = true;

        // 1 验证应用是否声明了所有所需权限
        try {
            // Counts how many required permissions appear in the manifest's requested list,
            // ignoring case. The break makes a duplicate manifest entry count once. Example: 3
            // required, 2 declared gives matched 2 != 3, so the check fails. If the app requests
            // no permissions and the array is null, the loop throws as soon as there is a required
            // permission, and the catch below turns that into a failure.
            String[] requestedPermissions = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(),
                context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            Iterator<String> iterator = utils.permissions.iterator();
            int matched = 0;
            while (iterator.hasNext()) {
                String permission = iterator.next();
                for (String requested : requestedPermissions) {
                    if (requested.equalsIgnoreCase(permission)) {
                        matched++;
                        break;
                    }
                }
            }
            success = matched == utils.permissions.size();
        } catch (Exception e) {
            Logger.error(e.getMessage());
            // Any exception here resets the shared UserManager state and counts as a failed check.
            UserManager.SingletonHolder.instance.reset();
            success = false;
        }
        if (!success) {
            Toast.makeText(AppUtils.getApplication(), "请在AndroidManifest中添加所需权限", Toast.LENGTH_SHORT).show();
            Logger.warn("权限验证校验失败");
            // Returns early so the library load below is not attempted after a permission failure.
            return success;
        } else {
            Logger.info("权限验证校验成功");
        }

        // 2 验证so库是否正确
        try {
            // A missing or incompatible library raises an UnsatisfiedLinkError, which is an Error
            // rather than an Exception; that is why the catch takes Throwable.
            System.loadLibrary("pay-sdk-lib");
        } catch (Throwable e1) {
            success = false;
            UserManager userManager = UserManager.SingletonHolder.instance;
            userManager.reset();
            Log.e("so_error", e1.getMessage());
        }

        if (!success) {
            Logger.info("SDK加载动态库失败");
            Toast.makeText(AppUtils.getApplication(), "加载动态库失败", Toast.LENGTH_LONG).show();
            return success;
        }
        return success;
    }

    /**
     * 初始化SDK配置
     * 
     * @param params 支付请求参数
     * @return true：初始化成功，可发起支付
     */
    private boolean initSDK(ReqParams params) {
        WeChatChecker utils = WeChatChecker.SingletonHolder.instance;
        Logger.info("开始初始化SDK");
        boolean success = true;
        Context context = AppUtils.getApplication();

        // 1 验证应用是否在主线程调用了SDK
        success = Looper.myLooper() == Looper.getMainLooper() ? true : false;
        if (!success) {
            ToastUtils.showLong("请在主线程调用SDK");
            Logger.warn("商户在非主线程调用了SDK");
            return success;
        }

        // 2 验证用户是否安装了指定的支付客户端
        if (PayChannels.WX.getCode().equals(params.payChannel)) {
            success = utils.isWeChatInstalled(context);
            if (!success) {
                // A missing client is reported through UserManager.fail with E001, and toPay then
                // also shows its initialization toast.
                UserManager.SingletonHolder.instance.fail(ErrorCode.E001, "未安装微信客户端");
                return success;
            } else {
                PackageManager packageManager = AppUtils.getApplication().getPackageManager();
                packageManager.getLaunchIntentForPackage("com.tencent.mm");
            }

        } else if (PayChannels.ALI.getCode().equals(params.payChannel)) {
            success = AppInstallChecker.isInstalled(context);
            if (!success) {
                UserManager.SingletonHolder.instance.fail(ErrorCode.E001, "未安装支付宝客户端");
                return success;
            } else {
                PackageManager packageManager = AppUtils.getApplication().getPackageManager();
                packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            }
        }
        return success;
    }

    /**
     * 拉起支付
     * 
     * @param params 支付请求参数
     */
    private void startPay(ReqParams params) {
        String payType = params.payType;
        String payChannel = params.payChannel;
        Intent intent;
        Bundle bundle = new Bundle();
        // "payParams" is the key every payment activity reads back in loadParams.
        bundle.putSerializable("payParams", params);

        // Routing: WX with any payType except "3" goes to WeChatH5Activity, ALI with any payType
        // except "3" goes to AlipayH5Activity, and ALI with "3" goes to AliPaySDKActivity.
        // Anything else falls to the last branch, for example WX with "3" or an unknown channel
        // code.
        if (PayChannels.WX.getCode().equals(payChannel) && !"3".equals(payType)) {
            // 微信H5支付
            intent = new Intent(AppUtils.getApplication(), WeChatH5Activity.class);
        } else if (PayChannels.ALI.getCode().equals(payChannel) && !"3".equals(payType)) {
            // 支付宝H5支付
            intent = new Intent(AppUtils.getApplication(), AlipayH5Activity.class);
        } else if (PayChannels.ALI.getCode().equals(payChannel) && "3".equals(payType)) {
            // 支付宝SDK支付
            intent = new Intent(AppUtils.getApplication(), AliPaySDKActivity.class);
        } else {
            // 不支持的交易方式
            Toast.makeText(AppUtils.getApplication(), "不支持的交易方式", Toast.LENGTH_LONG).show();
            UserManager userManager = UserManager.SingletonHolder.instance;
            // With no listener registered, the user sees only the toast.
            if (userManager.payResultListener != null) {
                RespParams respParams = new RespParams();
                respParams.payStatus = PayStatus.FAIL;
                respParams.errorCode = ErrorCode.E002;
                userManager.payResultListener.onPayResult(respParams);
            }
            return;
        }
        intent.putExtras(bundle);
        // NEW_TASK is needed because the start goes through the application Context rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getApplication().startActivity(intent);
    }

    /**
     * 设置支付结果回调监听器(单次调用中只保留一个实例)
     * 
     * @param payResultListener 支付结果回调监听器
     * @return 支付接口类实例
     */
    public PayApi setPayResultListener(PayResultListener payResultListener) {
        UserManager userManager = UserManager.SingletonHolder.instance;
        // There is one listener slot on the shared UserManager, so each call replaces the previous
        // listener. Returning this allows chaining with toPay.
        userManager.payResultListener = payResultListener;
        return this;
    }
}
