/*
 * Opens both open-server tables through AppNavigator with GameScreens. The tests check the games
 * shown, the app id passed to the game page, and the request and time range of the ChuanQi table.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * Open-server tables: today's, tomorrow's and yesterday's servers, and the ChuanQi table with its
 * time range; a server's row opens its game.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenServerActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void serversByDayOpenTheirGames() {
        OpenServerActivity table = GameScreens.open(AppNavigator::openOpenServer);
        assertNotNull("today", GameScreens.text(table, "星海征途"));
        assertNotNull("tomorrow", GameScreens.text(table, "云端幻想"));
        // Tomorrow's page is selected before the tap so that the tapped row is the one on screen.
        // The started intent then carries that game's id, 1003.
        table.mViewPager.setCurrentItem(1);
        GameScreens.tap(GameScreens.text(table, "云端幻想"));
        assertEquals("1003", GameScreens.started().getStringExtra("key_app_id"));
    }

    @Test
    public void chuanQiServersWithTheirTimeRange() {
        ChuanQiOpenServerActivity table = GameScreens.open(() -> AppNavigator.openChuanQiOpenServer("首页"));
        assertNotNull(GameScreens.text(table, "远古传说"));
        // The ChuanQi table asks command 10110 with num set to 1.
        assertEquals("1", GameScreens.request(backend, 10110).get("num").getAsString());
        // the table's time range starts at the opened servers' start
        Backend.waitFor(() -> table.tvServerTime.getText().toString().startsWith("开服时间：10:00 - "));
        assertTrue(table.tvServerTime.getText().toString().startsWith("开服时间：10:00 - "));
    }
}
