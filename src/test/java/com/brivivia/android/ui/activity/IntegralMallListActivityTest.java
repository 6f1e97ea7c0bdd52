/*
 * Exercises the points mall end to end with Backend replies. open waits until the user's 120
 * points and the first three goods rows are bound. The list puts a header at position 0, so goods
 * index i sits at position i + 1. With these fixtures, goods 0 costs 100 points and is exchanged,
 * goods 1 is a phone top-up that asks for a number, and goods 2 is refused by the server. The
 * requests the backend records, counted or read back by command, show what was sent and when the
 * list reloaded.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.IntegralIncomeOrExpendListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.IntegralApi;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * The points mall: goods load with the user's points, a tap opens the exchange dialog, 立即兑换
 * exchanges (a phone top-up asks for the number first); its 积分明细 opens the income and
 * spending ledger.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralMallListActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private IntegralMallListActivity open() {
        Activity host = Screens.host();
        AppNavigator.openIntegralMall();
        IntegralMallListActivity mall = Screens.next(host, IntegralMallListActivity.class);
        // Position 3 is the third goods row behind the header. Checking it together with the
        // balance means both the points reply and the goods reply have landed.
        Backend.waitFor(() -> mall.integral == 120 && mall.recyclerView.findViewHolderForAdapterPosition(3) != null);
        return mall;
    }

    /** Taps a goods tile (the list's first row is its header) and 立即兑换 in the dialog that opens. */
    private static void exchange(IntegralMallListActivity mall, int index) {
        mall.recyclerView.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        // Confirms in the exchange dialog the tile opened; for a phone top-up this opens the phone
        // input dialog instead of exchanging.
        mall.exchangeDialog.findViewById(R.id.tv_dialog_confirm).performClick();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string while no dialog shows, so polling conditions can call contains
        // without a null check and a dismissed dialog never matches.
        return dialog == null || !dialog.isShowing() ? "" : WelfareUi.texts(dialog.getWindow().getDecorView());
    }

    private long listLoads() {
        // Counts the goods list requests among everything the backend recorded; a rise after an
        // exchange means the list reloaded.
        return backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == IntegralApi.CMD_GOODS_LIST).count();
    }

    @Test
    public void exchangeGoodsForPoints() {
        WelfareUi.login("");
        IntegralMallListActivity mall = open();
        assertEquals("120", mall.myIntegralsView.getText().toString());

        mall.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        String content = WelfareUi.texts(mall.exchangeDialog.getWindow().getDecorView());
        // The dialog shows the cost next to the balance: 100 needed against 120 held.
        assertTrue(content, content.contains("所需积分：100") && content.contains("我的积分：120"));
        // The count is taken before confirming, so the wait below can tell the reload that follows
        // the exchange from the initial load.
        long loads = listLoads();
        mall.exchangeDialog.findViewById(R.id.tv_dialog_confirm).performClick();
        Backend.waitFor(() -> dialogText().contains("兑换成功，代金券已发放到您的账户") && listLoads() > loads);

        assertEquals("1", Screens.lastParams(backend, IntegralApi.CMD_EXCHANGE).get("goodsid").getAsString());
        // Exactly one reload: the wait stopped at the first one, and none followed.
        assertEquals(loads + 1, listLoads());
    }

    @Test
    public void phoneTopUpAsksForTheNumber() {
        WelfareUi.login("");
        IntegralMallListActivity mall = open();
        exchange(mall, 1);
        assertTrue(mall.phoneInputDialog.isShowing());
        EditText phone = mall.phoneInputDialog.findViewById(R.id.et_input);

        // A blank number is rejected locally with a toast and never reaches the server.
        phone.setText(" ");
        mall.phoneInputDialog.findViewById(R.id.tv_input_confirm).performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.lastParams(backend, IntegralApi.CMD_EXCHANGE));

        // Eleven digits pass; the number travels with the exchange request and appears in the
        // success dialog.
        phone.setText("13900000000");
        mall.phoneInputDialog.findViewById(R.id.tv_input_confirm).performClick();
        Backend.waitFor(() -> dialogText().contains("话费将在24小时内充入13900000000"));
        assertEquals("13900000000", Screens.lastParams(backend, IntegralApi.CMD_EXCHANGE).get("phone").getAsString());
    }

    @Test
    public void refusedExchangesShowWhy() {
        WelfareUi.login("");
        IntegralMallListActivity mall = open();
        exchange(mall, 2);
        // Goods 2 is limited to one per user; the server's reason arrives as a toast.
        Backend.waitFor(() -> "新手礼包每人限领一次".equals(ShadowToast.getTextOfLatestToast()));

        exchange(mall, 1);
        ((EditText) mall.phoneInputDialog.findViewById(R.id.et_input)).setText("13700000000");
        mall.phoneInputDialog.findViewById(R.id.tv_input_confirm).performClick();
        Backend.waitFor(() -> "积分不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused top-up, the loading dialog is closed again.
        assertFalse(mall.loadingDialog.isShowing());
    }

    @Test
    public void ledgerListsIncomeAndSpending() {
        WelfareUi.login("");
        IntegralMallListActivity mall = open();
        // The title text opens the ledger. Fragment 0 lists income and fragment 1 spending, and
        // each loads its own rows.
        mall.findViewById(R.id.tv_title_text).performClick();
        IntegralDetailActivity ledger = Screens.next(mall, IntegralDetailActivity.class);
        IntegralIncomeOrExpendListFragment income = (IntegralIncomeOrExpendListFragment) ledger.fragments.get(0);
        IntegralIncomeOrExpendListFragment spending = (IntegralIncomeOrExpendListFragment) ledger.fragments.get(1);
        Backend.waitFor(() -> WelfareUi.texts(income.recyclerView).contains("+10") && WelfareUi.texts(spending.recyclerView).contains("-100"));

        assertTrue(WelfareUi.texts(income.recyclerView).contains("积分收入"));
        assertTrue(WelfareUi.texts(spending.recyclerView).contains("积分抽奖"));
    }
}
