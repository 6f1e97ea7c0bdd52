/*
 * Opens a game's detail page through the navigator and checks what it shows and which requests it
 * sends. The first test reads the info, welfare, activity and open-server sections and the
 * requests for comments and trade goods, then opens the server list. The second starts with an id
 * whose load fails, swaps in a new backend answer and retries from the error view. The third
 * checks that ids "0" and "" open nothing.
 */
package com.brivivia.android.ui2.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.brivivia.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * A game's detail page: info, welfare, open servers and the trade tab, from the navigator's call.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void detailShowsTheGameAndOpensItsServerList() {
        GameDetailActivity detail = GameScreens.open(() -> AppNavigator.openGameDetailWithSource("1001", "星海征途", "首页"));

        assertNotNull(GameScreens.text(detail, "星海征途"));
        // The detail request 10702 carries the game id as id; the other tabs send it as targetid
        // (10931) or appid (92101, 10247).
        assertEquals("1001", GameScreens.request(backend, 10702).get("id").getAsString());
        assertNotNull(GameScreens.text(detail, "星际冒险"));
        assertNotNull(GameScreens.text(detail, "2位达人在玩"));
        assertNotNull("coupon amount on the coupon tab", GameScreens.text(detail, "￥50"));
        assertNotNull(GameScreens.text(detail, "开服冲级赛"));
        assertTrue(detail.findViewById(R.id.tv_open_server_title).isShown());
        assertEquals("the comments tab's list", "1001", GameScreens.request(backend, 10931).get("targetid").getAsString());
        assertEquals("the trade tab's goods", "1001", GameScreens.request(backend, 92101).get("appid").getAsString());

        // The more link starts GameServerListActivity with the id under intent_key_id.
        detail.findViewById(R.id.layout_open_server_more).performClick();
        GameServerListActivity servers = GameScreens.next();
        assertEquals("1001", servers.getIntent().getStringExtra("intent_key_id"));
        assertNotNull(GameScreens.text(servers, "S1 星辰"));
        assertNotNull(GameScreens.text(servers, "S2 银河"));
        assertEquals("1001", GameScreens.request(backend, 10247).get("appid").getAsString());
    }

    @Test
    public void unknownGameShowsRetryAndRetryLoadsAgain() throws Exception {
        GameDetailActivity detail = GameScreens.open(() -> AppNavigator.openGameDetailSimple("1009", "新游"));

        assertNotNull(GameScreens.text(detail, "加载失败，点击重试"));
        // The bottom bar stays hidden until detail data arrives.
        assertTrue("no bottom bar without data", !detail.findViewById(R.id.layout_bottom_bar).isShown());

        // The new answer holds only minimal appinfo. clearRecords drops earlier requests, so the
        // next read of 10702 returns the retry's request.
        backend.answer(10702, "{\"data\": {\"appinfo\": {\"appid\": \"1009\", \"appname\": \"新游\", \"game_title\": \"新游\"}}}");
        backend.server.clearRecords();
        // the whole error view takes the tap
        ((View) GameScreens.text(detail, "加载失败，点击重试").getParent()).performClick();

        assertEquals("1009", GameScreens.request(backend, 10702).get("id").getAsString());
        assertNotNull(GameScreens.text(detail, "新游"));
        assertTrue(detail.findViewById(R.id.layout_bottom_bar).isShown());
    }

    @Test
    public void noPageOpensForAnEmptyOrZeroId() {
        // A plain Activity is set up first; after both calls, started() is expected to return
        // null.
        org.robolectric.Robolectric.buildActivity(Activity.class).setup();
        AppNavigator.openGameDetailSimple("0", "无");
        AppNavigator.openGameDetailSimple("", "无");
        assertNull(GameScreens.started());
    }
}
