/*
 * Opens the featured-games page and checks that its discount and H5 sections and a game
 * description are shown. It then taps a class on the featured page and checks that the filter
 * request carries the page type and class id, and that the games list reloads without the game
 * that no longer matches.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;
import testutil.Screens;

/**
 * Featured games: the featured, discount and H5 pages; a class picked on the featured page filters
 * its games.
 */
@RunWith(RobolectricTestRunner.class)
public class BestAppListActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void featuredDiscountAndClassFilter() {
        BestAppListActivity best = GameScreens.open(() -> AppNavigator.openBestAppList("精选游戏", 0));
        assertNotNull("discounts", GameScreens.text(best, "0.5折"));
        assertNotNull("H5", GameScreens.text(best, "指尖三国"));
        assertNotNull(GameScreens.text(best, "星际题材的角色扮演游戏。"));

        // Records are cleared so the request lookup below sees only the filter request sent by the
        // tap.
        backend.server.clearRecords();
        GameScreens.tap(GameScreens.text(best, "武侠"));
        com.google.gson.JsonObject filter = GameScreens.request(backend, 10244);
        assertEquals("the featured page", "1", filter.get("type").getAsString());
        assertEquals("2", filter.get("classid").getAsString());
        // The filtered list arrives asynchronously, so the wait is for the description to leave
        // the screen before asserting its absence.
        Backend.waitFor(() -> Screens.texts(best).indexOf("星际题材的角色扮演游戏。") < 0);
        assertEquals(-1, Screens.texts(best).indexOf("星际题材的角色扮演游戏。"));
    }
}
