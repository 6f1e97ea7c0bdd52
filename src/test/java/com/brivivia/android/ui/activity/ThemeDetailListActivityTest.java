/*
 * Opens a topic through AppNavigator.openThemeDetail and checks its title, description and games.
 * The list request (cmd 10240) must carry the topic id, and tapping a game must start a screen
 * whose key_app_id is that game's id.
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

/**
 * A topic: its games under its title; a topic the server doesn't know shows the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailListActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void topicGames() {
        // The title passed to openThemeDetail is shown as given, above the topic's description.
        ThemeDetailListActivity topic = GameScreens.open(() -> AppNavigator.openThemeDetail("77", "武侠专题"));
        assertNotNull(GameScreens.text(topic, "武侠专题"));
        assertNotNull(GameScreens.text(topic, "一壶浊酒，十年江湖。"));
        assertEquals("77", GameScreens.request(backend, 10240).get("id").getAsString());
        GameScreens.tap(GameScreens.text(topic, "剑影江湖"));
        assertEquals("1002", GameScreens.started().getStringExtra("key_app_id"));
    }

    @Test
    public void unknownTopicShowsTheErrorView() {
        // A null title is passed along with the unknown id "78".
        ThemeDetailListActivity topic = GameScreens.open(() -> AppNavigator.openThemeDetail("78", null));
        assertNotNull(GameScreens.text(topic, "加载失败，点击重试"));
    }
}
