package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.GameRecommendInfo;
import com.brivivia.android.ui.dialog.GameRecommendDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.Backend;
import testutil.GameScreens;

/**
 * The recommended game: the home page's recommendation opens its page (app, gifts, related games);
 * its gifts are received and their codes shown, now or on a later visit.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRecommendActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void logout() {
        GameScreens.login(null);
    }

    /** The home page's recommendation (GameRecommendManager shows it with the popup command's game). */
    private static void tapRecommendation() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GameRecommendInfo info = new Gson().fromJson("{\"appinfo\": {\"appid\": \"1001\", \"appname\": \"星海征途\"}}", GameRecommendInfo.class);
        new GameRecommendDialog(home, info).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    @Test
    public void recommendationOpensThePageAndItsGiftsAreReceived() {
        GameScreens.login("10001");
        tapRecommendation();
        GameRecommendActivity page = GameScreens.next();
        assertEquals("1001", GameScreens.request(backend, 90304).get("appid").getAsString());
        assertNotNull(GameScreens.text(page, "专属礼包"));
        assertNotNull("related games", GameScreens.text(page, "江湖夜雨"));
        assertEquals("领取并立即下载", page.mBtnReceive.getText().toString());

        page.mBtnReceive.performClick();
        assertEquals("1001", GameScreens.request(backend, 10706).get("appid").getAsString());
        Backend.waitFor(() -> page.giftList != null);
        assertTrue(dialogText().contains("礼包码：XH-REC-1111"));

        GameScreens.tap(GameScreens.text(page, "剑影江湖"));
        assertEquals("1002", GameScreens.started().getStringExtra("key_app_id"));
    }

    @Test
    public void codesOfGiftsReceivedBeforeAndTheLoginItNeeds() {
        GameScreens.login(null);
        tapRecommendation();
        assertTrue(GameScreens.started().getComponent().getClassName().endsWith("LoginByPhoneActivity"));

        GameScreens.login("10002");
        tapRecommendation();
        GameRecommendActivity page = GameScreens.next();
        page.mTvLookExchangeCode.performClick();
        Backend.waitFor(() -> "还没有领取礼包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("another user has none", "还没有领取礼包", ShadowToast.getTextOfLatestToast());

        GameScreens.login("10001");
        page.mTvLookExchangeCode.performClick();
        Backend.waitFor(() -> page.giftList != null && !page.giftList.isEmpty());
        assertTrue(dialogText().contains("礼包码：XH-REC-2222"));
    }
}
