/*
 * Tests for the save-money card page. open() starts it from a host activity and waits for
 * pageResp, the loaded page data. The tests check the active-card texts, a coupon claim, the
 * history page, and that buying shows only a sales-stopped dialog. dialogText returns the latest
 * dialog's texts, or an empty string when no dialog is showing, so a contains check fails without
 * throwing.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.brivivia.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.SaveMoneyCardApi;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * The save-money card: the card page loads, its coupons are claimed, buying only tells that sales
 * have stopped, and the record icon opens the purchase history.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyCardActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private SaveMoneyCardActivity open() {
        Activity host = Screens.host();
        AppNavigator.openSaveMoneyCard("福利中心");
        SaveMoneyCardActivity card = Screens.next(host, SaveMoneyCardActivity.class);
        // Fields such as mTvStateTips are filled only after pageResp arrives, so the tests read
        // them only after this wait.
        Backend.waitFor(() -> card.pageResp != null);
        return card;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : WelfareUi.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void cardPageClaimsItsCoupons() {
        WelfareUi.login("");
        SaveMoneyCardActivity card = open();
        // The loaded card is active, so the state tip says so and the buy button reads 续费.
        assertEquals("您的省钱卡生效中", card.mTvStateTips.getText().toString());
        assertEquals("续费", card.mBtnBuy.getText().toString());
        assertTrue(WelfareUi.texts(card.mViewCollectionCardList).contains("满50可用"));

        Screens.click(card.mBtnGet);
        Backend.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The coupon claim is sent with a pagesize of "100".
        assertEquals("100", Screens.lastParams(backend, SaveMoneyCardApi.CMD_RECEIVE_COUPONS).get("pagesize").getAsString());

        // The record icon in the title bar opens the purchase history page.
        card.findViewById(R.id.iv_title_apply_record).performClick();
        BuySaveMoneyHistoryActivity history = Screens.next(card, BuySaveMoneyHistoryActivity.class);
        assertTrue(WelfareUi.texts(history.getWindow().getDecorView()).contains("购买记录"));
    }

    @Test
    public void buyingOnlyTellsSalesStopped() throws Exception {
        WelfareUi.login("");
        // A failing claim reply (code 3401) whose message is shown as a toast.
        backend.answer(SaveMoneyCardApi.CMD_RECEIVE_COUPONS, "{\"code\":3401,\"msg\":\"今日代金券已领取\"}");
        SaveMoneyCardActivity card = open();

        Screens.click(card.mBtnBuy);
        // dialogText is also passed as the failure message, so a failed check prints what the
        // dialog held.
        assertTrue(dialogText(), dialogText().contains("省钱卡停止购买/续费"));
        // Buying starts no activity and only shows the dialog.
        assertNull(WelfareUi.started(card));

        Screens.click(card.mBtnGet);
        Backend.waitFor(() -> "今日代金券已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今日代金券已领取", ShadowToast.getTextOfLatestToast());
    }
}
