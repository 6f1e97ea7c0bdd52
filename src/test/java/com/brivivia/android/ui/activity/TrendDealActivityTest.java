/*
 * Opens the deals list unfiltered, checks that the list request (cmd 92101) sends keyword "0" and
 * sorttype 0, then opens the deal at row 1 and waits for its detail to load.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class TrendDealActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void dealsListUnfilteredAndOpenTheirDetail() {
        TrendDealActivity deals = Screens.open(AppNavigator::openTrendDeal);
        Backend.waitFor(() -> deals.adapter.getItemCount() == 2);
        assertEquals("0", Screens.lastParams(backend, 92101).get("keyword").getAsString());
        assertEquals(0, Screens.lastParams(backend, 92101).get("sorttype").getAsInt());

        // Row 1 is deal g1002. goodsInfo is null until its detail arrives, and only then is the
        // status text set.
        GoodsDetailActivity detail = Screens.next(deals, () -> Screens.click(deals.recyclerView.findViewHolderForAdapterPosition(1).itemView));
        Backend.waitFor(() -> detail.goodsInfo != null);
        assertEquals("g1002", detail.goodsId);
        assertEquals("角色交易中...", detail.mTvStatus.getText().toString());
    }
}
