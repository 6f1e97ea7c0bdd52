/*
 * Drives a game's recommend page through GameScreens against a Backend rule that answers by
 * command number. Before each test, command 90304 is answered with one game, two gifts and two
 * related games; after each, the session is cleared so no login carries into the next test. One
 * test opens the page signed in, claims its gifts and follows a related game; the other starts
 * signed out, is sent to the phone login, then looks up received codes as two different users on
 * one open page.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.brivivia.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * A game's recommend page (AppNavigator.openGameRecommend): the app, its gifts and related games;
 * the gifts are received and their codes shown, now or on a later visit.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRecommendActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Runs before each test, so the page's first 90304 request already gets this answer.
     */
    @Before
    public void recommendedGame() throws Exception {
        // the recommendation command's game (the same command as the home page's timed recommendation)
        backend.answer(90304, "{\"data\": {\"appinfo\": {\"appid\": \"1004\", \"appname\": \"三国霸业\", \"margename\": \"策略\"},"
                + " \"giftlist\": [{\"giftid\": \"501\", \"title\": \"新手礼包\", \"content\": \"元宝x100\"}, {\"giftid\": \"502\", \"title\": \"登录礼包\", \"content\": \"铜钱x5000\"}],"
                + " \"applist\": [{\"appid\": 1001, \"appname\": \"星海征途\"}, {\"appid\": 1002, \"appname\": \"剑影江湖\"}]}}");
    }

    @After
    public void logout() {
        GameScreens.login(null);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    @Test
    public void recommendPageAndItsGiftsReceived() {
        GameScreens.login("10001");
        GameRecommendActivity page = GameScreens.open(() -> AppNavigator.openGameRecommend("1004"));
        // The page asks for its data with the id passed to openGameRecommend.
        assertEquals("1004", GameScreens.request(backend, 90304).get("appid").getAsString());
        assertNotNull(GameScreens.text(page, "登录礼包"));
        assertNotNull("related games", GameScreens.text(page, "剑影江湖"));
        assertEquals("领取并立即下载", page.mBtnReceive.getText().toString());

        // The claim goes out as command 10706 with the app's id. The asserted code is not in the
        // 90304 answer, so it comes from that command's reply. The dialog appears asynchronously,
        // hence the wait.
        page.mBtnReceive.performClick();
        assertEquals("1004", GameScreens.request(backend, 10706).get("appid").getAsString());
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText().contains("礼包码：SG-NEW-1111"));

        // A related game's name opens its detail, with that game's id as key_app_id.
        GameScreens.tap(GameScreens.text(page, "星海征途"));
        assertEquals("1001", GameScreens.started().getStringExtra("key_app_id"));
    }

    @Test
    public void codesOfGiftsReceivedBeforeAndTheLoginItNeeds() {
        GameScreens.login(null);
        Robolectric.buildActivity(Activity.class).setup();
        // Signed out, openGameRecommend returns false and starts the phone login instead of the
        // page.
        assertFalse(AppNavigator.openGameRecommend("1004"));
        assertTrue(GameScreens.started().getComponent().getClassName().endsWith("LoginByPhoneActivity"));

        GameScreens.login("10002");
        GameRecommendActivity page = GameScreens.open(() -> AppNavigator.openGameRecommend("1004"));
        assertNotNull(GameScreens.text(page, "登录礼包"));
        // The page stays open while the session changes, so each click of mTvLookExchangeCode
        // looks up codes for whoever is signed in at that moment.
        page.mTvLookExchangeCode.performClick();
        Backend.waitFor(() -> "还没有领取礼包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("another user has none", "还没有领取礼包", ShadowToast.getTextOfLatestToast());

        GameScreens.login("10001");
        page.mTvLookExchangeCode.performClick();
        // Waiting until giftList is filled makes sure the lookup for user 10001 has returned
        // before the dialog text is read.
        Backend.waitFor(() -> page.giftList != null && !page.giftList.isEmpty());
        assertTrue(dialogText().contains("礼包码：SG-LOGIN-2222"));
    }
}
