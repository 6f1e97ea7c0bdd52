/*
 * Tests buying a market role with Robolectric. open logs in, opens the buy page for a goods id and
 * waits until the goods info loads or the page closes. pay taps pay and builds the
 * PayOrderActivity started for a result; once that page finishes, returnResult hands its result
 * back to the buy page, so the two must be called in that order. Tests override backend answers to
 * cover fen prices, refused, cancelled and balance-paid orders and the polled confirmation, and
 * they check the request parameters the backend recorded.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brivivia.android.R;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.google.gson.JsonObject;
import com.torvovio.core.activity.AlipayH5Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.action.AppNavigator;
import app.store.LoginFlagStore;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class FleaBuyRoleActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private FleaBuyRoleActivity open(String goodsId) {
        Screens.login();
        FleaBuyRoleActivity buy = Screens.open(() -> AppNavigator.openFleaBuyRole(goodsId, 0, 0));
        // Waits for either outcome, because an unknown goods id closes the page instead of filling
        // goodsInfo; see goodsGoneFromTheMarketClosesThePage.
        Backend.waitFor(() -> buy.goodsInfo != null || buy.isFinishing());
        return buy;
    }

    /** Taps pay and sets up the pay page it starts for its result. */
    private PayOrderActivity pay(FleaBuyRoleActivity buy) {
        Screens.click(buy.mBtgoBtnPay);
        // The start is kept among those awaiting a result, for returnResult to answer.
        Intent intent = shadowOf(buy).peekNextStartedActivityForResult().intent;
        // Also takes the same intent off buy's plain started queue, so later reads of what buy
        // started, such as the record list, see only newer starts.
        assertEquals(intent, shadowOf(buy).getNextStartedActivity());
        return (PayOrderActivity) Screens.started(intent);
    }

    /** Hands the pay page's result back to the buy page, as the system does when it closes. */
    private void returnResult(FleaBuyRoleActivity buy, PayOrderActivity payOrder) {
        // The pay page must have set its result and finished before that result is read.
        assertTrue(payOrder.isFinishing());
        // receiveResult finds the pending request by this intent, so the intent names the same
        // component that pay started.
        shadowOf(buy).receiveResult(new Intent(buy, PayOrderActivity.class),
                shadowOf(payOrder).getResultCode(), shadowOf(payOrder).getResultIntent());
    }

    @Test
    public void payingOrdersAndStopsWhereThePayLibraryCannotLoad() {
        FleaBuyRoleActivity buy = open("f2001");
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "购买前请确认游戏和区服，购买后不支持退款。"));
        // ￥6 here becomes amount 600 in the order below, because the price is counted in fen: 6 ×
        // 100.
        assertEquals("￥6", buy.mTvNeedPay.getText().toString());
        assertEquals("支付", buy.mBtgoBtnPay.getText().toString());

        // Alipay's app is on the phone, so the pay SDK goes on to hand the payment to it.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registering the package with the shadow package manager makes it look installed to the
        // app.
        shadowOf(buy.getPackageManager()).installPackage(alipay);
        PayOrderActivity payOrder = pay(buy);
        // The order is placed asynchronously after the pay page starts, so the wait comes before
        // its parameters are read.
        Backend.waitFor(() -> Screens.lastParams(backend, 90401) != null);
        JsonObject order = Screens.lastParams(backend, 90401);
        assertEquals(32, order.get("payway").getAsInt());
        assertEquals(11, order.get("paytype").getAsInt());
        assertEquals(600, order.get("amount").getAsInt());
        assertEquals("f2001", order.get("goodsid").getAsString());

        // The pay page starts the H5 activity only after the order returns, so the wait polls its
        // started queue.
        Backend.waitFor(() -> shadowOf(payOrder).peekNextStartedActivity() != null);
        Intent h5 = shadowOf(payOrder).getNextStartedActivity();
        assertEquals(AlipayH5Activity.class.getName(), h5.getComponent().getClassName());
        // Robolectric does not launch started intents, so the H5 page is built by hand. setup()
        // runs it through resume, and there it starts the alipays: link.
        ActivityController<AlipayH5Activity> page = Robolectric.buildActivity(AlipayH5Activity.class, h5).setup();
        Intent toAlipay = shadowOf(page.get()).getNextStartedActivity();
        assertTrue(toAlipay.getDataString().startsWith("alipays://platformapi/startapp?orderNo=T-O-f2001-32"));

        // Back from Alipay the page asks the gateway, whose keys only the native library holds.
        page.pause().resume();
        // The failed status query ends the H5 page; no 92180 request is sent and the pay page
        // stays open.
        Backend.waitFor(() -> page.get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("交易状态:失败\n错误码:E999"));
        assertNull(Screens.lastParams(backend, 92180));
        assertFalse(payOrder.isFinishing());
    }

    @Test
    public void aPriceWithFenIsChargedToTheFen() throws Exception {
        // 19.9 × 100 in double arithmetic is 1989.999…, so the asserted 1990 needs rounding rather
        // than truncation.
        backend.answer(92105, "{\"code\":0,\"data\":{\"goodsinfo\":{\"goodsid\":\"f2001\",\"appid\":\"1001\",\"appname\":\"星海征途\","
                + "\"type\":0,\"status\":1,\"buystate\":1,\"price\":19.9,\"rolename\":\"星辰小号\",\"servername\":\"一区\"}}}");
        pay(open("f2001"));
        Backend.waitFor(() -> Screens.lastParams(backend, 90401) != null);
        assertEquals(1990, Screens.lastParams(backend, 90401).get("amount").getAsInt());
    }

    @Test
    public void paymentAbandonedDuringThePayDelayIsNotStarted() {
        LoginFlagStore.delayPayEnabled = true;
        // Static flags add a 2000 ms delay before paying. The finally block resets them so that
        // later tests run without the delay.
        LoginFlagStore.payDelayMillis = 2000;
        try {
            FleaBuyRoleActivity buy = open("f2001");
            PackageInfo alipay = new PackageInfo();
            alipay.packageName = "com.eg.android.AlipayGphone";
            shadowOf(buy.getPackageManager()).installPackage(alipay);
            PayOrderActivity payOrder = pay(buy);
            // Waits until the order has been sent and the progress dialog shows, which puts the
            // test inside the delay.
            Backend.waitFor(() -> Screens.lastParams(backend, 90401) != null && payOrder.progressDialog.isShowing());
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            payOrder.progressDialog.dispatchKeyEvent(back);
            payOrder.progressDialog.dispatchKeyEvent(back);
            // Checked right after the back presses, without idling the looper.
            assertTrue(payOrder.isFinishing());
            // Advances the main looper 4 s, past the 2000 ms delay, so a payment still scheduled
            // would have started by now.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertNull(shadowOf(payOrder).peekNextStartedActivity());
        } finally {
            LoginFlagStore.delayPayEnabled = false;
            LoginFlagStore.payDelayMillis = 0L;
        }
    }

    @Test
    public void cancelledPaymentReleasesTheOrderAndAFailedOneOffersAnotherWay() throws Exception {
        FleaBuyRoleActivity buy = open("f2001");
        PayOrderActivity payOrder = pay(buy);
        Backend.waitFor(() -> Screens.lastParams(backend, 90401) != null);
        // The SDK callback below is simulated only after the order has returned and the progress
        // dialog has closed.
        Backend.waitFor(() -> !payOrder.progressDialog.isShowing());
        // The pay SDK reports that the buyer cancelled in the pay app.
        payOrder.onPayCanceled();
        returnResult(buy, payOrder);
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> Screens.lastParams(backend, 92110) != null);
        // The cancel result makes the buy page send 92110 with the id of the order just made.
        assertEquals("O-f2001-32", Screens.lastParams(backend, 92110).get("orderid").getAsString());

        // The goods was sold meanwhile: the order is refused and the failure comes back.
        backend.answer(90401, "{\"code\":300201,\"msg\":\"该商品已售出，请选择其他商品\"}");
        PayOrderActivity refused = pay(buy);
        Backend.waitFor(refused::isFinishing);
        // The refused order makes the pay page finish by itself, and its failure result is handed
        // back just as the cancel was.
        returnResult(buy, refused);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.withText(failed.getWindow().getDecorView(), "该商品已售出，请选择其他商品"));
        // Confirming the failure dialog starts the overbalance buy-record list.
        Activity records = Screens.next(buy, () -> Screens.click(failed.findViewById(R.id.btn_confirm)));
        assertEquals(OverbalanceBuyRecordListActivity.class, records.getClass());
    }

    @Test
    public void paymentUnconfirmedByTheServerIsNeverReportedAsBought() throws Exception {
        // The pay page says paid, without a payment step (pay flag 1); the server's answer decides.
        backend.answer(90401, "{\"code\":0,\"data\":{\"out_order_id\":\"O-9\",\"pay_flag\":1,\"message\":\"余额支付成功\"}}");
        FleaBuyRoleActivity buy = open("f2001");
        PayOrderActivity payOrder = pay(buy);
        Backend.waitFor(payOrder::isFinishing);
        returnResult(buy, payOrder);
        // The query asks every two seconds, five times at most.
        Backend.waitFor(() -> {
            // Each poll advances 500 ms, so a 2 s query timer fires every fourth poll. Five
            // queries take 10 s, that is 20 polls, before the timeout dialog appears.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查询支付结果超时，是否重新查询？") != null;
        });
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查询支付结果超时，是否重新查询？"));
        // Exactly five 92180 queries, the last one for O-9, the out_order_id from the order
        // answer.
        assertEquals(5, backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == 92180).count());
        assertEquals("O-9", Screens.lastParams(backend, 92180).get("orderno").getAsString());
        assertFalse("购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // renameDialog stays null because the purchase was never confirmed.
        assertNull(buy.renameDialog);
    }

    @Test
    public void confirmedPurchaseRenamesTheRole() throws Exception {
        backend.answer(90401, "{\"code\":0,\"data\":{\"out_order_id\":\"O-9\",\"pay_flag\":1,\"message\":\"余额支付成功\"}}");
        // Status 1 in the first 92180 answer confirms the payment, so the polling stops at once.
        backend.answer(92180, "{\"code\":0,\"data\":{\"status\":1,\"orderno\":\"O-9\",\"msg\":\"已支付\"}}");
        FleaBuyRoleActivity buy = open("f2001");
        PayOrderActivity payOrder = pay(buy);
        Backend.waitFor(payOrder::isFinishing);
        returnResult(buy, payOrder);
        Backend.waitFor(() -> buy.renameDialog != null);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());

        EditText name = buy.renameDialog.etRoleName;
        // The field is prefilled with the role name from the goods info.
        assertEquals("星辰小号", name.getText().toString());
        name.setText(" ");
        Screens.tap(buy.renameDialog.getWindow().getDecorView(), "确认修改");
        // A name of one space is refused locally with the empty-name toast, so whitespace alone
        // counts as empty.
        assertEquals("请输入小号名称", ShadowToast.getTextOfLatestToast());
        name.setText("新的名字");
        Screens.tap(buy.renameDialog.getWindow().getDecorView(), "确认修改");
        Backend.waitFor(buy::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject rename = Screens.lastParams(backend, 92106);
        // The rename is sent as 92106 with type 11 and the new name, and the page finishes after
        // it succeeds.
        assertEquals(11, rename.get("type").getAsInt());
        assertEquals("新的名字", rename.get("rolename").getAsString());
    }

    @Test
    public void goodsGoneFromTheMarketClosesThePage() {
        FleaBuyRoleActivity buy = open("f9999");
        // The page is already finishing when open returns, because open's wait also ends on
        // finishing.
        assertTrue(buy.isFinishing());
        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
    }
}
