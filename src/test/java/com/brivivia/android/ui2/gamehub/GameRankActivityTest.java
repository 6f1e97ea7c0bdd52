/*
 * Opens the game rank at class 1 and checks that each class tab asks the server for its own list
 * with request 10248. Tapping a class tab sends that class's id and shows its games. Tapping a
 * game row starts the detail page for that game.
 */
package com.brivivia.android.ui2.gamehub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * The game rank by class: the first class first, another class on a tap, a game by its row.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRankActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void rankByClass() {
        GameRankActivity rank = GameScreens.open(() -> AppNavigator.openGameRank(1));
        assertNotNull(GameScreens.text(rank, "云端幻想"));
        assertEquals("1", GameScreens.request(backend, 10248).get("classid").getAsString());

        // Clears the log so the next request(10248) lookup can only return the request the 武侠 tap
        // causes.
        backend.server.clearRecords();
        GameScreens.tap(GameScreens.text(rank, "武侠"));
        assertEquals("2", GameScreens.request(backend, 10248).get("classid").getAsString());
        assertNotNull(GameScreens.text(rank, "江湖夜雨"));

        GameScreens.tap(GameScreens.text(rank, "剑影江湖"));
        // The row of 剑影江湖 must start a page that carries app id 1002 under key_app_id.
        assertEquals("1002", GameScreens.started().getStringExtra("key_app_id"));
    }
}
