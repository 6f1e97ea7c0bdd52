/*
 * Tests for searching the market by game. One test starts at the market's first tab, opens the
 * search, picks a result and checks that the market list reloads for that game and that the search
 * screen closes. The other starts the search screen alone and checks an empty keyword and a
 * keyword with no matches.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.HomeMarketFragment;
import com.brivivia.android.ui2.market.MarketMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class SearchSaleAppActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void pickedGameNarrowsTheMarketToItsRoles() {
        MarketMainActivity market = Screens.open(AppNavigator::openMarketMain);
        // The first fragment of the market screen is its HomeMarketFragment tab, whose list of
        // goods loads two items.
        HomeMarketFragment tab = (HomeMarketFragment) market.getSupportFragmentManager().getFragments().get(0);
        Backend.waitFor(() -> tab.listFragment.adapter.getItemCount() == 2);

        // Screens.next runs the click, then returns the search screen that it opens.
        SearchSaleAppActivity search = Screens.next(market, () -> Screens.click(tab.layoutSearch));
        search.mEtKeyword.setText("星海");
        Screens.click(search.mTvSearch);
        Backend.waitFor(() -> search.adapter.getItemCount() == 2);
        // Each result row shows the number of roles on sale for that game, here two.
        assertEquals("2个角色在售", ((android.widget.TextView) search.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_desc)).getText().toString());

        Screens.click(search.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        // Picking the game reloads the market list; the test polls until it again holds two goods
        // and the second is the expected one.
        Backend.waitFor(() -> "刺客小号，月卡在身".equals(tab.listFragment.adapter.getDataList().size() == 2
                ? ((com.brivivia.android.common.entity.GoodsInfo) tab.listFragment.adapter.getDataList().get(1)).getTitle() : null));
        // The reload's keyword is the picked game's id 1001, not the typed 星海, while the label
        // shows the game's full name.
        assertEquals("1001", Screens.lastParams(backend, 92101).get("keyword").getAsString());
        assertEquals("星海征途", tab.tvKeyword.getText().toString());
        assertEquals(true, search.isFinishing());
    }

    @Test
    public void emptyKeywordIsRefusedAndAnUnknownGameShowsTheEmptyView() {
        SearchSaleAppActivity search = Screens.start(SearchSaleAppActivity.class);
        // An empty keyword is refused on the device with a toast, and the result list stays GONE.
        Screens.click(search.mTvSearch);
        assertEquals("请输入游戏关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.mLayoutList.getVisibility());

        search.mEtKeyword.setText("无此游戏");
        Screens.click(search.mTvSearch);
        Backend.waitFor(() -> search.mLayoutList.getVisibility() == View.VISIBLE);
        // The typed keyword is sent unchanged with command 92115.
        assertEquals("无此游戏", Screens.lastParams(backend, 92115).get("keyword").getAsString());
        // No games match, so the list is shown with zero items and its empty view is set.
        assertEquals(0, search.adapter.getItemCount());
        assertNotNull(search.listHelper.emptyView);
    }
}
