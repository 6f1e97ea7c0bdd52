/*
 * Opens the 648 gift list from the navigator and waits until it has both rows and its rule text.
 * Gifts and coupons are found by the GiftInfo or CouponInfo tag on their views, clicked, and
 * checked through the latest dialog's text, toasts, the activity started next and recorded
 * requests. Command 10705 carries gift claims and 11605 carries coupon claims, so a null
 * lastParams for either proves that no request was made.
 */
package com.brivivia.android.ui2.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.ui.activity.IdentityCollectNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * The 648 gift list: games with their gifts and coupons load, 领取 claims a gift and shows its
 * code, a claimed gift shows its code without a request, a coupon asks for the real name first.
 */
@RunWith(RobolectricTestRunner.class)
public class Gift648AllListActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private Gift648AllListActivity open() {
        Activity host = Screens.host();
        AppNavigator.openGift648AllList("福利中心");
        Gift648AllListActivity list = Screens.next(host, Gift648AllListActivity.class);
        // Waiting on both the adapter and rule means later clicks, including the rule entry, find
        // their data already loaded.
        Backend.waitFor(() -> list.adapter.getItemCount() > 0 && list.rule != null);
        return list;
    }

    /**
     * The button is the view whose tag is the GiftInfo with that id; the cast assumes that view is
     * a TextView.
     */
    private static TextView giftButton(Activity list, String giftId) {
        return (TextView) WelfareUi.tagged(list.getWindow().getDecorView(),
                tag -> tag instanceof GiftInfo && giftId.equals(((GiftInfo) tag).getGiftId()));
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string when no dialog exists lets polling conditions call contains() without a
        // null check.
        return dialog == null ? "" : WelfareUi.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void claimShowsTheGiftCode() {
        WelfareUi.login("");
        Gift648AllListActivity list = open();
        String shown = WelfareUi.texts(list.binding.getRoot());
        // shown is passed as the message, so a failure prints every text on the page.
        assertTrue(shown, shown.contains("星海征途") && shown.contains("剑影江湖") && shown.contains("¥30 · 满98可用"));

        giftButton(list, "g648-1").performClick();
        Backend.waitFor(() -> dialogText().contains("XH648-0001"));

        // After a claim the dialog shows gift g648-1's code and the button turns into a copy
        // button.
        assertTrue(dialogText(), dialogText().contains("礼包码：XH648-0001"));
        assertEquals("g648-1", Screens.lastParams(backend, 10705).get("giftid").getAsString());
        assertEquals("复制", giftButton(list, "g648-1").getText().toString());
    }

    @Test
    public void claimedGiftAndCouponChecksNeedNoRequest() {
        // The extra JSON fragment sets isreg to 0 for this user, so the coupon tap below is
        // stopped by the identity check.
        WelfareUi.login(",\"isreg\":0");
        Gift648AllListActivity list = open();

        // g648-2 is already claimed, so its code appears in a dialog right away, without a 10705
        // request.
        giftButton(list, "g648-2").performClick();
        assertTrue(dialogText(), dialogText().contains("礼包码：JY648-0002"));

        WelfareUi.tagged(list.binding.getRoot(), tag -> tag instanceof CouponInfo && ((CouponInfo) tag).getCouponId() == 6481).performClick();
        assertEquals(IdentityCollectNewActivity.class.getName(), WelfareUi.started(list));
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        // Neither claim command was sent: the claimed gift used its stored code, and the coupon
        // was stopped before any request.
        assertNull(Screens.lastParams(backend, 10705));
        assertNull(Screens.lastParams(backend, 11605));

        list.binding.ruleEntry.performClick();
        // The rule entry opens a dialog holding the rule text loaded in open().
        assertTrue(dialogText(), dialogText().contains("活动期间每个账号每款游戏限领一次"));
    }

    @Test
    public void couponClaimMarksItReceived() {
        WelfareUi.login("");
        Gift648AllListActivity list = open();

        // Coupon 6481 is found by its tag; with a verified user the click sends command 11605.
        WelfareUi.tagged(list.binding.getRoot(), tag -> tag instanceof CouponInfo && ((CouponInfo) tag).getCouponId() == 6481).performClick();
        Backend.waitFor(() -> "领取成功，已为您下载游戏".equals(ShadowToast.getTextOfLatestToast()));

        // The coupon request names the game by appid 1001, and the activity keeps the clicked
        // coupon as pendingCoupon with status 1 afterwards.
        assertEquals("1001", Screens.lastParams(backend, 11605).get("appid").getAsString());
        assertEquals(1, list.pendingCoupon.getStatus());
    }
}
