/*
 * Opens a game's coupon list from its detail page and checks receiving coupons with a bound phone,
 * without one, and for a game not yet logged into. openCoupons waits for the detail page's coupon
 * amount before tapping the coupon tab. row climbs from a title text to its row view. The session
 * that GameScreens.login sets is ended after each test so it doesn't carry over to the next.
 */
package com.brivivia.android.ui2.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.AppCouponActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * A game's coupons, opened from its detail page: receiving one, and the user's own coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCouponTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void logout() {
        // Passing null ends the session.
        GameScreens.login(null);
    }

    private GameDetailCouponListActivity openCoupons() {
        GameDetailActivity detail = GameScreens.open(() -> AppNavigator.openGameDetailWithSource("1001", "星海征途", "首页"));
        assertNotNull(GameScreens.text(detail, "￥50"));
        detail.findViewById(R.id.tab_coupon).performClick();
        return GameScreens.next();
    }

    private static View row(GameDetailCouponListActivity page, String title) {
        // The row view sits two parents above the title text; a change to the row layout would
        // break this lookup.
        return (View) GameScreens.text(page, title).getParent().getParent();
    }

    @Test
    public void receiveAGameCouponAndFindItInMyCoupons() {
        GameScreens.login("u1", "13800000001");
        GameDetailCouponListActivity coupons = openCoupons();
        // Opening the list sends 10710 with the game's appid.
        assertEquals("1001", GameScreens.request(backend, 10710).get("appid").getAsString());
        assertNotNull(GameScreens.text(coupons, "剩余75%"));

        TextView receive = row(coupons, "星海征途 满减券").findViewById(R.id.ppx_btn_go);
        assertEquals("立即领取", receive.getText().toString());
        // Receiving sends 10711 with type 1, appid 1001 and the coupon's activity id a601. On
        // success the button hides, a toast points to the user's coupons, and the received mark
        // shows.
        receive.performClick();

        JsonObject sent = GameScreens.request(backend, 10711);
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("1001", sent.get("appid").getAsString());
        assertEquals("a601", sent.get("activityid").getAsString());
        Backend.waitFor(() -> !receive.isShown());
        assertEquals("领取成功，请前往“我的-代金券”查看", ShadowToast.getTextOfLatestToast());
        assertTrue("received mark", row(coupons, "星海征途 满减券").findViewById(R.id.ppx_iv_icon).isShown());

        // The title text leads to the user's coupon page, whose unused tab lists a general coupon
        // and the one just received.
        coupons.findViewById(R.id.tv_title_text).performClick();
        AppCouponActivity mine = GameScreens.next();
        assertNotNull(GameScreens.text(mine, "全场通用券"));
        assertNotNull("the unused tab lists the received coupon", GameScreens.text(mine, "星海征途 满减券"));
    }

    @Test
    public void receivingNeedsAPhoneAndAnUnplayedGameIsOfferedForDownload() {
        // Logged in without a phone, the tap shows a toast and starts the bind-phone page.
        GameScreens.login("u1");
        GameDetailCouponListActivity coupons = openCoupons();
        row(coupons, "星海征途 满减券").findViewById(R.id.ppx_btn_go).performClick();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(GameScreens.started().getComponent().getClassName().endsWith("BindPhoneActivity"));

        // With a phone, the second coupon's request goes out with a602. The answer brings up a
        // dialog that asks for a game login and offers the download.
        GameScreens.login("u1", "13800000001");
        row(coupons, "星海征途 新人券").findViewById(R.id.ppx_btn_go).performClick();
        assertEquals("a602", GameScreens.request(backend, 10711).get("activityid").getAsString());
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals("请先完成游戏登录", message.getText().toString());
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm);
        assertEquals("下载游戏", confirm.getText().toString());
    }
}
