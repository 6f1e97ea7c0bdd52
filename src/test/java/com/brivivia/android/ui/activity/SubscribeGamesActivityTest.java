/*
 * Drives the reserved-games and played-games lists, opened through AppNavigator with GameScreens.
 * The user id passed in ("2001" or null) decides whose lists load, and GameScreens.login sets the
 * session, null meaning no login. Requests are checked by their params with GameScreens.request,
 * and the logout after each test keeps one test's login from reaching the next.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.brivivia.android.R;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;
import testutil.Screens;

/**
 * Reserved and played games: the user's own lists (a released game's reservation can be deleted)
 * and another user's lists from their page.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeGamesActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void logout() {
        GameScreens.login(null);
    }

    /**
     * Finds the row holding a text by climbing parents from the text view until one is
     * long-clickable, the view that carries the long-press handler. Some ancestor must be
     * long-clickable, or the climb leaves the view tree and the cast or call fails.
     */
    private static View row(Object page, String name) {
        View view = GameScreens.text((android.app.Activity) page, name);
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void ownReservationsAndDeletingOne() {
        GameScreens.login("10001");
        // A jump of type 48 through handleJump opens the logged-in user's own reservations.
        SubscribeGamesActivity reserved = GameScreens.open(() -> AppNavigator.handleJump(new Gson().fromJson("{\"type\": 48}", JumpInfo.class)));
        assertNotNull(GameScreens.text(reserved, "已预约 2 款游戏"));

        // Long-pressing a game not yet released opens no dialog, so getLatestDialog stays null.
        row(reserved, "远古传说").performLongClick();
        assertNull("a game not yet released stays", ShadowDialog.getLatestDialog());

        row(reserved, "云端幻想").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the delete sends cmd 90210 with the game's appid and state "0".
        JsonObject delete = GameScreens.request(backend, 90210);
        assertEquals("1003", delete.get("appid").getAsString());
        assertEquals("0", delete.get("state").getAsString());
        // The row disappears only after the answer comes back, so the test waits before asserting.
        Backend.waitFor(() -> Screens.texts(reserved).indexOf("云端幻想") < 0);
        assertEquals(-1, Screens.texts(reserved).indexOf("云端幻想"));
    }

    @Test
    public void anotherUsersGames() {
        GameScreens.login(null);
        // With no login, passing "2001" loads that user's lists. Each request (cmd 13103 for
        // reserved, 13102 for played) carries it as ouserid.
        SubscribeGamesActivity reserved = GameScreens.open(() -> AppNavigator.openSubscribeGames("2001"));
        assertNotNull(GameScreens.text(reserved, "热血传奇霸业"));
        assertEquals("2001", GameScreens.request(backend, 13103).get("ouserid").getAsString());

        PlayingGamesActivity playing = GameScreens.open(() -> AppNavigator.openPlayingGames("2001"));
        assertNotNull(GameScreens.text(playing, "剑影江湖"));
        assertEquals("2001", GameScreens.request(backend, 13102).get("ouserid").getAsString());
    }

    @Test
    public void ownPlayedGamesNeedALogin() {
        GameScreens.login(null);
        // A bare activity is running when openPlayingGames(null) is called without a login. The
        // next started screen is then expected to be the phone login.
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup();
        AppNavigator.openPlayingGames(null);
        assertTrue(GameScreens.started().getComponent().getClassName().endsWith("LoginByPhoneActivity"));

        GameScreens.login("10001");
        PlayingGamesActivity playing = GameScreens.open(() -> AppNavigator.openPlayingGames(null));
        assertNotNull(GameScreens.text(playing, "最近在玩 2 款游戏"));
        GameScreens.tap(GameScreens.text(playing, "江湖夜雨"));
        // Tapping a played game starts a screen whose key_app_id is that game's id.
        assertEquals("1005", GameScreens.started().getStringExtra("key_app_id"));
    }
}
