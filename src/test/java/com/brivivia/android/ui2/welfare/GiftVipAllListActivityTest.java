/*
 * Opens the VIP gift list from the navigator and claims gifts by clicking the view tagged with the
 * matching GiftInfo. A granted claim shows its code in a dialog. Refused claims show a dialog
 * whose confirm button opens the card purchase or VIP page, depending on which gift was tapped,
 * and a gift the server reports as gone shows its message as a toast.
 */
package com.brivivia.android.ui2.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.brivivia.android.ui2.pay.AppVipActivity;
import com.brivivia.android.ui2.supercard.AppSuperCardActivity;
import com.brivivia.sdk.common.entity.GiftInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import app.action.AppPreferences;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * The VIP gift list: a claim shows the code; a claim the stand-in refuses for want of a card or a
 * VIP level offers to buy the card or open VIP, by the gift's type.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftVipAllListActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private GiftVipAllListActivity open() {
        Activity host = Screens.host();
        AppNavigator.openGiftVipAllList("福利中心");
        GiftVipAllListActivity list = Screens.next(host, GiftVipAllListActivity.class);
        // Both the rows and the rule must be loaded, as in the 648 list, before any claim is
        // clicked.
        Backend.waitFor(() -> list.adapter.getItemCount() > 0 && list.rule != null);
        return list;
    }

    private static void claim(GiftVipAllListActivity list, String giftId) {
        WelfareUi.tagged(list.binding.getRoot(), tag -> tag instanceof GiftInfo && giftId.equals(((GiftInfo) tag).getGiftId())).performClick();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as empty, so polling after a second claim cannot match text
        // left in the first, now closed dialog.
        return dialog == null || !dialog.isShowing() ? "" : WelfareUi.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void claimShowsTheGiftCode() {
        WelfareUi.login("");
        GiftVipAllListActivity list = open();
        assertTrue(WelfareUi.texts(list.binding.getRoot()).contains("VIP3及以上可领"));
        // Opening the list stores v2 as the last seen VIP gift id in AppPreferences; the welfare
        // tab test uses this to hide its red dot.
        assertEquals("v2", AppPreferences.getInstance().getMainTabWelfareCenterGiftVipId());

        claim(list, "v3");
        // The dialog holds the code WEEK-0003 and the game name.
        Backend.waitFor(() -> dialogText().contains("WEEK-0003"));
        assertTrue(dialogText(), dialogText().contains("剑影江湖"));
    }

    @Test
    public void refusedClaimsLeadToTheCardOrVip() {
        WelfareUi.login("");
        GiftVipAllListActivity list = open();

        // Gift v1 is refused for lack of the card; confirming opens AppSuperCardActivity.
        claim(list, "v1");
        Backend.waitFor(() -> dialogText().contains("开通省钱卡后才能领取该礼包"));
        ShadowDialog.getLatestDialog().findViewById(com.brivivia.android.R.id.tv_dialog_confirm).performClick();
        assertEquals(AppSuperCardActivity.class.getName(), WelfareUi.started(list));

        // Gift v2 is refused for the VIP level, and the same confirm button leads to
        // AppVipActivity instead.
        claim(list, "v2");
        Backend.waitFor(() -> dialogText().contains("VIP等级不足"));
        ShadowDialog.getLatestDialog().findViewById(com.brivivia.android.R.id.tv_dialog_confirm).performClick();
        assertEquals(AppVipActivity.class.getName(), WelfareUi.started(list));
    }

    @Test
    public void goneGiftShowsTheServerMessage() throws Exception {
        WelfareUi.login("");
        // Code 300040 on the claim command makes every claim fail; the test expects the server's
        // msg as a toast rather than a dialog.
        backend.answer(10705, "{\"code\":300040,\"msg\":\"礼包已领完\"}");
        GiftVipAllListActivity list = open();

        claim(list, "v3");
        Backend.waitFor(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("礼包已领完", ShadowToast.getTextOfLatestToast());
    }
}
