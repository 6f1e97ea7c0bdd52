/*
 * Walks a role purchase from a goods detail into PayRoleActivity and then into the SDK's
 * PayOrderActivity. openFromDetail logs in, loads the app config, opens goods g1001 and presses
 * submit, waiting for goods info on both pages. pay presses the pay button and builds the
 * PayOrderActivity from the intent that was started for a result. The tests check the order
 * request (command 90401) and how the flow fails without WeChat, under play-time control, for a
 * sold item and with closed pay channels. They also cover the rename after a paid order (command
 * 92106) and amounts in fen. Results are handed back to PayRoleActivity by hand with
 * receiveResult.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brivivia.android.R;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;
import com.google.gson.JsonObject;
import com.torvovio.core.activity.WeChatH5Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.AppConfigTask;
import app.action.AppNavigator;
import config.AppConfig;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class PayRoleActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private PayRoleActivity openFromDetail() {
        Screens.login();
        // The config request runs first so that the pay page reads the pay switches from this
        // answer.
        new AppConfigTask().request();
        GoodsDetailActivity detail = Screens.open(() -> AppNavigator.openGoodsDetail("g1001", "交易"));
        Backend.waitFor(() -> detail.goodsInfo != null);
        // The test also waits for the pay page's own goods info before anything is clicked there.
        PayRoleActivity pay = Screens.next(detail, () -> Screens.click(detail.mTvSubmit));
        Backend.waitFor(() -> pay.goodsInfo != null);
        return pay;
    }

    private PayOrderActivity pay(PayRoleActivity pay) {
        Screens.click(pay.mBtgoBtnPay);
        // peek reads the intent that was started for a result. The assertion checks that the same
        // intent was recorded as an ordinary start and takes it off that queue.
        Intent intent = shadowOf(pay).peekNextStartedActivityForResult().intent;
        assertEquals(intent, shadowOf(pay).getNextStartedActivity());
        return (PayOrderActivity) Screens.started(intent);
    }

    @Test
    public void weChatPaymentOrdersAndStopsWithoutWeChat() {
        PayRoleActivity pay = openFromDetail();
        // The buyer notice dialog appears as soon as the pay page opens.
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "买家须知：角色售出后不退不换。"));

        Screens.click(pay.mBtgoLayoutWechat);
        PayOrderActivity payOrder = pay(pay);
        // With no WeChat package installed, the SDK reports an initialisation failure, and this
        // toast ends the wait after the order has been sent.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("SDK初始化失败"));
        JsonObject order = Screens.lastParams(backend, 90401);
        // The WeChat order goes out with payway 33 and paytype 4, and the amount is in fen, as the
        // last test shows.
        assertEquals(33, order.get("payway").getAsInt());
        assertEquals(4, order.get("paytype").getAsInt());
        assertEquals(12800, order.get("amount").getAsInt());
        assertTrue(ShadowToast.showedToast("交易状态:失败\n错误码:E001\n原因:未安装微信客户端"));
        // Neither another activity nor a payment query (command 92180) follows the failure.
        assertNull(shadowOf(payOrder).getNextStartedActivity());
        assertNull(Screens.lastParams(backend, 92180));

        // The buyer leaves the pay page: it closes without a result and nothing is reported.
        payOrder.onBackPressed();
        // Back finishes the pay order with RESULT_CANCELED. Passing that result and null data to
        // the pay page leaves the latest toast unchanged, so no new message was shown.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payOrder).getResultCode());
        shadowOf(pay).receiveResult(new Intent(pay, PayOrderActivity.class), shadowOf(payOrder).getResultCode(), null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SDK初始化失败"));
    }

    @Test
    public void withWeChatOnThePhoneItsQueryStopsWhereThePayLibraryCannotLoad() {
        PayRoleActivity pay = openFromDetail();
        // Installing a package named com.tencent.mm makes WeChat count as present, so the SDK goes
        // on to start its H5 page.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(pay.getPackageManager()).installPackage(weChat);
        Screens.click(pay.mBtgoLayoutWechat);
        PayOrderActivity payOrder = pay(pay);
        Backend.waitFor(() -> shadowOf(payOrder).peekNextStartedActivity() != null);
        Intent h5 = shadowOf(payOrder).getNextStartedActivity();
        assertEquals(WeChatH5Activity.class.getName(), h5.getComponent().getClassName());
        ActivityController<WeChatH5Activity> page = Robolectric.buildActivity(WeChatH5Activity.class, h5).setup();
        // The H5 page forwards to a weixin URL whose order number is built from the goods id and
        // payway 33.
        assertEquals("weixin://wap/pay?orderNo=T-O-g1001-33", shadowOf(page.get()).getNextStartedActivity().getDataString());

        // Back from WeChat the page asks the gateway, whose keys only the native library holds.
        page.pause().resume();
        // After the failed query the page finishes with error E999, and no payment query reaches
        // the backend.
        Backend.waitFor(() -> page.get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("交易状态:失败\n错误码:E999\n原因:交易查询失败"));
        assertNull(Screens.lastParams(backend, 92180));
    }

    @Test
    public void anOrderStoppedByPlayTimeControlOpensItsNotice() throws Exception {
        // This 90401 answer refuses the order with code 200018 and a message. The pay order then
        // finishes with pay_result 4 and opens OnlineControlActivity showing that message.
        backend.answer(90401, "{\"code\":200018,\"msg\":\"未成年人每日22时至次日8时不能充值\"}");
        PayRoleActivity pay = openFromDetail();
        PayOrderActivity payOrder = pay(pay);
        Backend.waitFor(payOrder::isFinishing);
        assertEquals(4, shadowOf(payOrder).getResultIntent().getIntExtra("pay_result", 0));
        OnlineControlActivity notice = (OnlineControlActivity) Screens.started(shadowOf(payOrder).getNextStartedActivity());
        assertNotNull(Screens.withText(notice.getWindow().getDecorView(), "未成年人每日22时至次日8时不能充值"));
    }

    @Test
    public void refusedOrderOffersTheTradeRecords() throws Exception {
        // A 300201 refusal, once delivered back, makes the pay page show the message in a dialog
        // whose confirm button opens TradeHistoryActivity.
        backend.answer(90401, "{\"code\":300201,\"msg\":\"该商品已售出，请选择其他商品\"}");
        PayRoleActivity pay = openFromDetail();
        PayOrderActivity payOrder = pay(pay);
        Backend.waitFor(payOrder::isFinishing);
        shadowOf(pay).receiveResult(new Intent(pay, PayOrderActivity.class), shadowOf(payOrder).getResultCode(), shadowOf(payOrder).getResultIntent());
        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.withText(failed.getWindow().getDecorView(), "该商品已售出，请选择其他商品"));
        Activity history = Screens.next(pay, () -> Screens.click(failed.findViewById(R.id.btn_confirm)));
        assertEquals(TradeHistoryActivity.class, history.getClass());
    }

    @Test
    public void confirmedPurchaseRenamesTheMarketRole() throws Exception {
        // With pay_flag 1 in the order answer and status 1 in the 92180 answer, the delivered
        // result leads to the success toast and the rename dialog.
        backend.answer(90401, "{\"code\":0,\"data\":{\"out_order_id\":\"O-7\",\"pay_flag\":1,\"message\":\"余额支付成功\"}}");
        backend.answer(92180, "{\"code\":0,\"data\":{\"status\":1,\"orderno\":\"O-7\",\"msg\":\"已支付\"}}");
        PayRoleActivity pay = openFromDetail();
        PayOrderActivity payOrder = pay(pay);
        Backend.waitFor(payOrder::isFinishing);
        shadowOf(pay).receiveResult(new Intent(pay, PayOrderActivity.class), shadowOf(payOrder).getResultCode(), shadowOf(payOrder).getResultIntent());
        Backend.waitFor(() -> pay.modifyRoleNameDialog != null);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());

        // Confirming the new name sends command 92106 with type 4 and the goods id. The page then
        // shows a success toast and finishes.
        pay.modifyRoleNameDialog.etRoleName.setText("战神归来");
        Screens.tap(pay.modifyRoleNameDialog.getWindow().getDecorView(), "确认修改");
        Backend.waitFor(pay::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Screens.lastParams(backend, 92106).get("type").getAsInt());
        assertEquals("g1001", Screens.lastParams(backend, 92106).get("goodsid").getAsString());
    }

    @Test
    public void closedPayChannelsRefuseThePayment() throws Exception {
        // Both switches at 0: choosing Alipay is refused with a toast, and pay then finds no
        // method and starts nothing.
        backend.answer(90101, "{\"code\":0,\"data\":{\"app\":{\"alipaySwitch\":0,\"wechatPaySwitch\":0}}}");
        try {
            PayRoleActivity pay = openFromDetail();
            Screens.click(pay.mBtgoLayoutAlipay);
            assertEquals("支付宝支付暂未开通，请使用微信支付", ShadowToast.getTextOfLatestToast());
            Screens.click(pay.mBtgoBtnPay);
            assertEquals("暂无可用的支付方式", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(pay).getNextStartedActivity());
        } finally {
            // The switches are static and the config answer set them to 0, so they are put back to
            // 1 for later tests.
            AppConfig.alipaySwitch = 1;
            AppConfig.wechatPaySwitch = 1;
        }
    }

    @Test
    public void aPriceWithFenIsChargedToTheFen() throws Exception {
        backend.answer(92105, "{\"code\":0,\"data\":{\"goodsinfo\":{\"goodsid\":\"g1001\",\"appid\":\"1001\",\"appname\":\"星海征途\","
                + "\"type\":0,\"status\":1,\"buystate\":1,\"price\":19.9,\"rolename\":\"星辰战神\",\"servername\":\"一区\"}}}");
        pay(openFromDetail());
        Backend.waitFor(() -> Screens.lastParams(backend, 90401) != null);
        // The price 19.9 is charged as 1990 fen. In double arithmetic 19.9 × 100 is
        // 1989.9999999999998, so cutting off the fraction would give 1989; the test requires 1990.
        assertEquals(1990, Screens.lastParams(backend, 90401).get("amount").getAsInt());
    }
}
