/*
 * Opens the new-games screens through AppNavigator with GameScreens, which handles login, finds
 * rows by text and returns the last request for a command. The first test checks this week's list
 * and the first releases. It then reserves a game from its row button (command 90210) and opens
 * another game by tapping it. The second test checks that the home reservation list sends a
 * logged-out user to phone login, and that once logged in the list loads through command 10243.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui2.home.HomeNewGameOrderListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * New games: this week's list, first releases and games to reserve (also the home page's own
 * reservation list, which needs a login); a game is reserved from its row and opened by a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGameActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Logging out after each test keeps the static session from reaching the next test.
     */
    @After
    public void logout() {
        GameScreens.login(null);
    }

    @Test
    public void newGamesByTabAndReservingOne() {
        GameScreens.login("u1");
        NewGameActivity newGames = GameScreens.open(() -> AppNavigator.openNewGameDefault("首页"));
        assertNotNull(GameScreens.text(newGames, "一壶浊酒，十年江湖。"));
        assertNotNull("first releases", GameScreens.text(newGames, "热血传奇霸业"));

        // inRow finds the button in the row whose game name matches. One game starts out reserved
        // and the other does not.
        TextView reserved = GameScreens.inRow(newGames, "远古传说", R.id.btn_download);
        assertEquals("已预约", reserved.getText().toString());
        TextView reserve = GameScreens.inRow(newGames, "云端幻想", R.id.btn_download);
        reserve.performClick();
        assertEquals("1003", GameScreens.request(backend, 90210).get("appid").getAsString());
        // The label changes only after the reserve answer arrives, so the test waits for it.
        Backend.waitFor(() -> "已预约".contentEquals(reserve.getText()));
        assertEquals("已预约", reserve.getText().toString());

        GameScreens.tap(GameScreens.text(newGames, "热血传奇霸业"));
        // The started intent carries the app id under key_app_id; 1006 belongs to the tapped
        // first-release game.
        assertEquals("1006", GameScreens.started().getStringExtra("key_app_id"));
    }

    @Test
    public void theHomeReservationListNeedsALogin() {
        GameScreens.login(null);
        // A plain activity is built first, so the navigator has a screen to start the login from.
        Robolectric.buildActivity(Activity.class).setup();
        AppNavigator.openHomeNewGameOrderList("首页");
        assertTrue(GameScreens.started().getComponent().getClassName().endsWith("LoginByPhoneActivity"));

        GameScreens.login("u1");
        HomeNewGameOrderListActivity orders = GameScreens.open(() -> AppNavigator.openHomeNewGameOrderList("首页"));
        assertNotNull(GameScreens.text(orders, "远古传说"));
        assertNotNull(GameScreens.request(backend, 10243));
    }
}
