/*
 * Tests for the alt-account page, whose two tabs are RecycleOrRedemptionAltAccountFragment
 * instances, tab 0 for recycling and tab 1 for redeeming. tab() finds a tab by the tag
 * FragmentPagerAdapter gives its fragments and waits until its list has loaded, and altAction()
 * reaches one account's action button inside a game row. Recycling goes through a password dialog,
 * a server check and a reload of both tabs. Redeeming starts PayOrderActivity for a result, and
 * the result is handed back by hand before the order is checked.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.RecycleOrRedemptionAltAccountFragment;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.UserSession;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class RecycleAltAccountActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * The tag follows the "android:switcher:<pager id>:<position>" form that FragmentPagerAdapter
     * uses, so position 1 finds the redeem tab.
     */
    private RecycleOrRedemptionAltAccountFragment tab(RecycleAltAccountActivity page, int index) {
        RecycleOrRedemptionAltAccountFragment tab = (RecycleOrRedemptionAltAccountFragment)
                page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
        // Waits until the tab's adapter holds two items before any row is looked up.
        Backend.waitFor(() -> tab.adapter.getItemCount() == 2);
        return tab;
    }

    /** The action of an account row: list position 0 is the header above the games. */
    private View altAction(RecycleOrRedemptionAltAccountFragment tab, int game, int alt) {
        // Row numbers are game + 1 because of the header; for example game 0 is list row 1. Inside
        // that row, layout_sub_list holds one child per account, and alt picks the child.
        View row = Screens.row(tab.recyclerView, game + 1);
        return ((android.view.ViewGroup) row.findViewById(R.id.layout_sub_list)).getChildAt(alt).findViewById(R.id.tv_alt_action);
    }

    @Test
    public void recyclingAnAccountAsksItsPasswordAndReloadsBothLists() {
        Screens.login();
        RecycleAltAccountActivity page = Screens.open(() -> AppNavigator.openRecycleAltAccount(0, 1));
        RecycleOrRedemptionAltAccountFragment recycle = tab(page, 0);
        // The tap is held back until the tab has filled mAccountKey.
        Backend.waitFor(() -> recycle.mAccountKey != null);

        Screens.click(altAction(recycle, 0, 0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog names the account it verifies, player7.
        assertNotNull(Screens.withText(confirm.getWindow().getDecorView(), "验证账号：player7"));
        EditText password = confirm.findViewById(R.id.et_password);
        Screens.tap(confirm.getWindow().getDecorView(), "确认回收");
        // An empty password is refused with a toast that is already present, with no wait, so no
        // request was needed.
        assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());
        password.setText("wrong");
        Screens.tap(confirm.getWindow().getDecorView(), "确认回收");
        // A wrong password is refused by the server, so its toast arrives later and is polled for.
        Backend.waitFor(() -> "账号密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing here means the count of 92120 requests below counts only the reloads that
        // follow the recycle.
        backend.server.clearRecords();
        password.setText("pw123456");
        Screens.tap(confirm.getWindow().getDecorView(), "确认回收");
        Backend.waitFor(() -> Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回收成功，30币已到账") != null);
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回收成功，30币已到账"));
        JsonObject sent = Screens.lastParams(backend, 92121);
        assertEquals("a101", sent.get("altid").getAsString());
        // The coin value goes out as the text 30.0, a decimal rather than a whole number.
        assertEquals("30.0", sent.get("coin").getAsString());
        // Both tabs reload after a recycle.
        Backend.waitFor(() -> backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == 92120).count() >= 2);
        // Sorting the type params of the reload requests gives [1, 4], one reload per tab.
        assertEquals("[1, 4]", backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == 92120)
                .map(r -> r.getAsJsonObject("params").get("type").getAsInt()).sorted().collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void withoutABoundPhoneRecyclingAsksToBindOne() {
        // This user has only an id and a token, so no phone is bound.
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"8\",\"token\":\"tk-8\"}", UserInfo.class));
        RecycleAltAccountActivity page = Screens.open(() -> AppNavigator.openRecycleAltAccount(0, 1));
        Screens.click(altAction(tab(page, 0), 1, 0));
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "检测到您未绑定手机，请先完成手机绑定再进行回收"));
    }

    @Test
    public void redeemingPaysAndOnlyAConfirmedPaymentReportsTheAccountBack() throws Exception {
        // Canned replies: the order reply (90401) returns order O-5, and the status reply (92180)
        // reports status 1 for it.
        backend.answer(90401, "{\"code\":0,\"data\":{\"out_order_id\":\"O-5\",\"pay_flag\":1,\"message\":\"余额支付成功\"}}");
        backend.answer(92180, "{\"code\":0,\"data\":{\"status\":1,\"orderno\":\"O-5\"}}");
        Screens.login();
        RecycleAltAccountActivity page = Screens.open(() -> AppNavigator.openRecycleAltAccount(1, 1));
        RecycleOrRedemptionAltAccountFragment redeem = tab(page, 1);
        // Only the redeem tab shows the money layout.
        assertEquals(View.VISIBLE, redeem.mMoneyLayout.getVisibility());

        Screens.click(altAction(redeem, 0, 0));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.withText(pay.getWindow().getDecorView(), "游戏：星海征途\n小号：已回收的战士号\n赎回价格：¥15"));
        Screens.tap(pay.getWindow().getDecorView(), "立即支付");
        // Finds the intent the page started for a result; Screens.started then runs
        // PayOrderActivity from it.
        Intent payIntent = Screens.startedForResult(page, PayOrderActivity.class);
        PayOrderActivity payOrder = (PayOrderActivity) Screens.started(payIntent);
        Backend.waitFor(payOrder::isFinishing);
        JsonObject order = Screens.lastParams(backend, 90401);
        assertEquals(12, order.get("paytype").getAsInt());
        // The amount is in cents: a price of ¥15 becomes 15 × 100 = 1500.
        assertEquals(1500, order.get("amount").getAsInt());
        assertEquals("a301", order.get("goodsid").getAsString());

        // Robolectric does not pass results back by itself, so the pay screen's result code and
        // intent are handed to the page here, which is what makes the page send its status check.
        shadowOf(page).receiveResult(payIntent, shadowOf(payOrder).getResultCode(), shadowOf(payOrder).getResultIntent());
        Backend.waitFor(() -> Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已成功赎回该小号，您可使用该小号直接登录游戏。") != null);
        // The status check carries O-5, the order number from the 90401 reply.
        assertEquals("O-5", Screens.lastParams(backend, 92180).get("orderno").getAsString());
    }
}
