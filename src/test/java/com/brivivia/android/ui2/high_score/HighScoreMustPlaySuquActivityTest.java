/*
 * Opens the high-score must-play list from the home source, checks the title the server sends, and
 * checks that a game row starts that game's page.
 */
package com.brivivia.android.ui2.high_score;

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
 * The high-score must-play list: its title and games from the server, a game by its row.
 */
@RunWith(RobolectricTestRunner.class)
public class HighScoreMustPlaySuquActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void titleAndGames() {
        HighScoreMustPlaySuquActivity list = GameScreens.open(() -> AppNavigator.openHighScoreMustPlay("首页"));
        assertNotNull(GameScreens.text(list, "本周高分必玩"));
        GameScreens.tap(GameScreens.text(list, "江湖夜雨"));
        // Tapping 江湖夜雨 must start a page that carries app id 1005 under key_app_id.
        assertEquals("1005", GameScreens.started().getStringExtra("key_app_id"));
    }
}
