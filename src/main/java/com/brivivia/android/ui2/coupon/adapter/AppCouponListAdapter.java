/*
 * Specialises the shared coupon list adapter for game coupons. Claiming goes through
 * AppCouponReceiveRequest with the coupon's game ID, "use" opens the game detail page, and rows
 * can tell whether they are shown inside GameDetailCouponListActivity. A claim first checks login
 * and a bound phone, then runs the request through AsyncLoader. On success it marks the coupon
 * received, redraws the list and broadcasts the result. The page source given to the constructor
 * is stored through setPageSource and reused for navigation and for the failure-path page source.
 */
package com.brivivia.android.ui2.coupon.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import account.AccountCleaner;

import app.action.AppNavigator;
import app.action.GameLaunchHelper;

import api.AppCouponReceiveRequest;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.ui2.gamedetail.GameDetailCouponListActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;

import task.AsyncLoader;

import log.AppLogger;

import lifecycle.ActivityManager;

import broadcast.BroadcastSender;
import util.ToastUtils;

import account.UserSession;

public class AppCouponListAdapter extends CommonCouponListAdapter {

    /**
     * Used by GameDetailCouponListActivity; couponState keeps its default of 0, so rows get the
     * claimable styling.
     */
    public AppCouponListAdapter(String pageSource) {
        super();
        setPageSource(pageSource);
    }

    public AppCouponListAdapter(int couponState, String pageSource) {
        super(couponState);
        setPageSource(pageSource);
    }

    @Override
    public void jumpToApp(String appID, String appName) {
        AppNavigator.openGameDetailWithSource(appID, appName, getPageSource());
    }

    @Override
    public void receiveCoupon(CouponInfo couponInfo) {
        if (couponInfo == null) {
            return;
        }

        // Login is checked before the phone, so a logged-out user is sent to login rather than to
        // phone binding.
        if (!UserSession.isLogin()) {
            AppNavigator.openLogin();
            ToastUtils.show("请先登录");
            return;
        }

        if (TextUtils.isEmpty(UserSession.getUserInfo().getPhone())) {
            AppNavigator.openRebindPhone();
            ToastUtils.show("请先绑定手机号");
            return;
        }

        final CouponInfo couponModel = couponInfo;
        final AppInfo appInfo = couponModel.getAppInfo();
        // Coupons without app info are claimed with an empty game ID, and the same empty ID goes
        // into the success broadcast.
        final String gameId = appInfo != null ? appInfo.getAppId() : "";
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<AppCouponReceiveRequest.Response>() {
            @Override
            public AppCouponReceiveRequest.Response get() {
                return new AppCouponReceiveRequest().receive(couponModel.getType(),
                        gameId, couponModel.getActivityId());
            }
        }, new AsyncLoader.AsyncCallback<AppCouponReceiveRequest.Response>() {
            @Override
            public void onResult(AppCouponReceiveRequest.Response response) {
                // Status 1 is the received state in onBindViewHolder, so the redraw turns this
                // row's claim button into the use button or the got icon.
                if (response.isSuccess()) {
                    couponModel.setUserCouponId(response.getUserCouponId());
                    couponModel.setStatus(1);
                    AppCouponListAdapter.this.notifyDataSetChanged();
                    // The success toast differs for coupons that have no game attached.
                    if (couponModel.getAppInfo() == null) {
                        String tip = "已存入我的代金券，再次进入领券专区时通用券消失";
                        ToastUtils.show(tip);
                    } else {
                        ToastUtils.show("领取成功，请前往“我的-代金券”查看");
                    }

                    // 领取成功广播
                    Intent intent = new Intent(Actions.GET_COUPON_SUCCESS);
                    intent.putExtra("appId", gameId);
                    intent.putExtra("quota", couponModel.getQuota());
                    intent.putExtra("couponId", couponModel.getCouponId());
                    BroadcastSender.send(intent);

                    AccountCleaner.clean();
                } else {
                    AppLogger.info(
                            "游戏详情。代金券接口回调，code=" + response.getCode() + ",respMsg=" + response.getMessage()
                                    + ",appinfo=" + appInfo);
                    // For code 300043 with a known game, the game action handler takes over
                    // instead of a toast. It is given the page source with a failure-popup suffix
                    // appended.
                    if (response.getCode() == 300043 && appInfo != null) {
                        String pageSource = getPageSource() + "》代金券领取失败弹窗";
                        GameLaunchHelper.handleGameAction(appInfo, pageSource);
                    } else {
                        ToastUtils.show(response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public boolean isInGameDetail() {
        // Returns true only when the foreground activity tracked by ActivityManager is the game
        // detail coupon list; a null current activity gives false. The base adapter uses this to
        // keep the use button off uninstalled games and to add spacing below the last row.
        boolean isActivityGameDetail = false;
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            if (activity instanceof GameDetailCouponListActivity) {
                isActivityGameDetail = true;
            }
        }
        return isActivityGameDetail;
    }

}
