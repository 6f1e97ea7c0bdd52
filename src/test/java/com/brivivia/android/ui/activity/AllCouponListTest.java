/*
 * Logs in, opens the coupon zone through the navigator, and finds each coupon's claim button by
 * walking up from its title text. It then checks what the claim request sent, the toast the answer
 * brings, and the game detail a game row opens.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * 领券专区: general coupons on top, then games with coupons; receiving a coupon, a coupon already
 * gone, and opening a game.
 */
@RunWith(RobolectricTestRunner.class)
public class AllCouponListTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void logout() {
        // Logs out after the test so its login does not carry into other tests.
        GameScreens.login(null);
    }

    private static View button(AllCouponListActivity page, String title) {
        // Relies on the title text sitting two levels below the row that holds ppx_btn_go.
        // Changing that nesting in the item layout breaks the lookup.
        return ((View) GameScreens.text(page, title).getParent().getParent()).findViewById(R.id.ppx_btn_go);
    }

    @Test
    public void receiveAGeneralCouponAndOpenAGame() {
        GameScreens.login("u1", "13800000001");
        AllCouponListActivity zone = GameScreens.open(() -> AppNavigator.openAllCouponList("首页"));
        assertNotNull(GameScreens.text(zone, "全场通用券"));
        assertNotNull(GameScreens.text(zone, "星海征途 满减券"));

        button(zone, "全场通用券").performClick();
        JsonObject sent = GameScreens.request(backend, 10711);
        assertEquals("2", sent.get("type").getAsString());
        // A general coupon has no game, so it is sent with type 2 and an empty appid.
        assertEquals("", sent.get("appid").getAsString());
        assertEquals("a701", sent.get("activityid").getAsString());
        Backend.waitFor(() -> "已存入我的代金券，再次进入领券专区时通用券消失".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已存入我的代金券，再次进入领券专区时通用券消失", ShadowToast.getTextOfLatestToast());

        // Cleared so that the next request lookup sees only the second claim.
        backend.server.clearRecords();
        // the user scrolls down to the second game
        ((RecyclerView) zone.findViewById(R.id.recycler_view)).scrollToPosition(2);
        button(zone, "剑影江湖 满减券").performClick();
        assertEquals("a631", GameScreens.request(backend, 10711).get("activityid").getAsString());
        Backend.waitFor(() -> "代金券已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("代金券已领完", ShadowToast.getTextOfLatestToast());
        // A coupon that has run out keeps its 立即领取 (claim now) label instead of changing state.
        assertEquals("立即领取", ((android.widget.TextView) button(zone, "剑影江湖 满减券")).getText().toString());

        GameScreens.tap(GameScreens.text(zone, "剑影江湖"));
        Intent detail = GameScreens.started();
        // The game row starts its detail with the game id under key_app_id.
        assertEquals("1002", detail.getStringExtra("key_app_id"));
    }
}
