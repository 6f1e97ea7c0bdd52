/*
 * Runs the trade history list against the Backend rule as a logged-in user, checking each record's
 * labels and its action-button flow. open logs in, opens the history page and waits for four
 * records; row reads a view from the row at a given position. The second test depends on order:
 * revoking keeps four rows, deleting leaves three, and the third action meets a server answer that
 * the record is gone, leaving two.
 */
package com.brivivia.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.GoodsDetailActivity;
import com.brivivia.android.ui.activity.TradeHistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class TradeHistoryFragmentTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private TradeHistoryFragment open() {
        Screens.login();
        TradeHistoryActivity history = Screens.open(AppNavigator::openTradeHistory);
        TradeHistoryFragment list = (TradeHistoryFragment) history.getSupportFragmentManager().getFragments().get(0);
        // The wait is for exactly four records; the positions used below (0, 1 and 3) assume that
        // count.
        Backend.waitFor(() -> list.adapter.getItemCount() == 4);
        return list;
    }

    private TextView row(TradeHistoryFragment list, int position, int id) {
        return Screens.row(list.recyclerView, position).findViewById(id);
    }

    @Test
    public void recordsShowTheirStateAndOpenTheirDetail() {
        TradeHistoryFragment list = open();
        assertEquals("出售 | 星海征途", row(list, 0, R.id.tv_desc).getText().toString());
        assertEquals("已下架", row(list, 1, R.id.tv_extra).getText().toString());
        assertEquals("购买 | 星海征途", row(list, 3, R.id.tv_desc).getText().toString());
        assertEquals("已购买", row(list, 3, R.id.tv_extra).getText().toString());
        // The list request 92111 is sent with sorttype 0.
        assertEquals(0, Screens.lastParams(backend, 92111).get("sorttype").getAsInt());

        // Screens.next runs the click and returns the GoodsDetailActivity it starts; row 3 is the
        // bought record g1009.
        GoodsDetailActivity detail = Screens.next(list.getActivity(), () -> Screens.click(Screens.row(list.recyclerView, 3)));
        assertEquals("g1009", detail.goodsId);
    }

    @Test
    public void revokeReloadsDeleteRemovesAndAGoneRecordIsDropped() {
        TradeHistoryFragment list = open();
        // Revoking row 0 asks for confirmation first. The revoke request 92108 carries g2001, and
        // the list reloads to the same four rows.
        Screens.click(row(list, 0, R.id.tv_action));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Backend.waitFor(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("g2001", Screens.lastParams(backend, 92108).get("goodsid").getAsString());
        Backend.waitFor(() -> list.adapter.getItemCount() == 4);

        // After the reload, row 1's action is delete. Confirming sends 92109 with g2002 and leaves
        // three rows.
        assertEquals("删除", row(list, 1, R.id.tv_action).getText().toString());
        Screens.click(row(list, 1, R.id.tv_action));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Backend.waitFor(() -> list.adapter.getItemCount() == 3);
        assertEquals("g2002", Screens.lastParams(backend, 92109).get("goodsid").getAsString());

        // The record under review was removed on the server meanwhile.
        Screens.click(row(list, 1, R.id.tv_action));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The gone record is dropped from the list and the toast reports it, so the count falls to
        // two.
        Backend.waitFor(() -> list.adapter.getItemCount() == 2);
        assertEquals("该交易记录已删除", ShadowToast.getTextOfLatestToast());
    }
}
