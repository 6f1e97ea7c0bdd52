/*
 * Opens the newbie welfare page from a host screen and waits until its game list shows two games.
 * The first test claims all newbie coupons in one request (command 11702) and follows the same
 * button to the coupon page. It then picks the second game, claims its gift, reads the code from
 * the dialog and opens the rule through the tips. The second test logs in with isreg 0 and expects
 * the gift button to lead to identity collection with no gift request. The third serves an 11701
 * answer that has no coupon block.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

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
 * Newbie welfare: the coupons are claimed together, then the button opens the user's coupons; a
 * chosen game's gift is claimed and its code shown; the tips open the rule.
 */
@RunWith(RobolectricTestRunner.class)
public class NewbieWelfareActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private NewbieWelfareActivity open() {
        Activity host = Screens.host();
        AppNavigator.openNewbieWelfare();
        NewbieWelfareActivity page = Screens.next(host, NewbieWelfareActivity.class);
        // Two children means both game gifts from the 11701 answer are laid out, and the tests
        // click them by index.
        Backend.waitFor(() -> page.mCollectionAppList.getChildCount() == 2);
        return page;
    }

    /**
     * Returns an empty string when no dialog is showing, so a contains check fails instead of
     * throwing on null.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : WelfareUi.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void claimCouponsAndAGameGift() {
        WelfareUi.login("");
        NewbieWelfareActivity page = open();
        assertEquals("新人专享代金券", page.mTvCouponList.getText().toString());

        Screens.click(page.mBtnNewbieCouponGet);
        Backend.waitFor(() -> "已领取，去看看".contentEquals(page.mBtnNewbieCouponGet.getText()));
        // Both coupon ids are sent together as one JSON array string in a single request.
        assertEquals("[801,802]", Screens.lastParams(backend, 11702).get("couponids").getAsString());
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        // Once claimed, the same button opens AppCouponActivity instead of claiming again.
        Screens.click(page.mBtnNewbieCouponGet);
        assertEquals(AppCouponActivity.class.getName(), WelfareUi.started(page));

        // Selecting a game is what enables the gift button.
        page.mCollectionAppList.getChildAt(1).performClick();
        assertTrue(page.mBtnAppGiftGet.isEnabled());
        Screens.click(page.mBtnAppGiftGet);
        Backend.waitFor(() -> dialogText().contains("NEWBIE-648-02"));
        assertEquals("已领取，去看看", page.mBtnAppGiftGet.getText().toString());

        Screens.click(page.mTvBannerTips);
        assertTrue(dialogText(), dialogText().contains("注册7天内可领取"));
    }

    @Test
    public void gameGiftNeedsTheRealName() {
        // The argument is spliced into the login's user JSON. Here isreg 0 is the case the test
        // expects to be sent to identity collection.
        WelfareUi.login(",\"isreg\":0");
        NewbieWelfareActivity page = open();
        page.mCollectionAppList.getChildAt(0).performClick();
        Screens.click(page.mBtnAppGiftGet);
        assertEquals(IdentityCollectNewActivity.class.getName(), WelfareUi.started(page));
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        // No gift request (command 11703) goes out before the identity step.
        assertNull(Screens.lastParams(backend, 11703));
    }

    @Test
    public void withoutTheNewbieBlockTheGameGiftsStillShow() throws Exception {
        // The answer holds only appgift, with no coupon block, and in that case the coupon button
        // shows the claimed text.
        backend.answer(11701, "{\"code\":0,\"data\":{\"appgift\":{\"status\":1,\"apps\":[{\"giftid\":\"ng-1\",\"name\":\"星海征途648礼包\"},"
                + "{\"giftid\":\"ng-2\",\"name\":\"剑影江湖648礼包\"}]}}}");
        WelfareUi.login("");
        NewbieWelfareActivity page = open();
        assertEquals("已领取，去看看", page.mBtnNewbieCouponGet.getText().toString());
    }
}
