/*
 * Starts the main activity and reads the home tab's first page, a HomeMainFragment, once its view
 * exists. One test checks the loaded header and the hot feed, each read through AppState.texts as
 * texts each followed by |, and follows three taps to their pages. The other test makes the header
 * request fail and then retries it from the error text. AppState.reset runs before each test.
 */
package com.brivivia.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.OpenServerActivity;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.AppState;
import testutil.Backend;

/**
 * The home tab's recommend page: the header (entrances, roll messages, today's game) from 10201 and
 * the hot feed's cards from HomeHotApi, each tap following its jump.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() {
        AppState.reset();
    }

    private static HomeMainFragment homeOf(MainActivity main) {
        // Waits for the home pages to exist and for the first to have a view before it is cast and
        // returned.
        Backend.waitFor(() -> main.homeFragment.pages.size() > 0 && main.homeFragment.pages.get(0).getView() != null);
        return (HomeMainFragment) main.homeFragment.pages.get(0);
    }

    @Test
    public void homeShowsTheHeaderAndTheHotFeedAndTheirTapsOpenThePages() {
        MainActivity main = AppState.startMain(new Intent());
        HomeMainFragment home = homeOf(main);
        Backend.waitFor(() -> home.mIsDataLoaded);
        // The eight top entrances, in order, each followed by |.
        assertTrue(AppState.texts(home.getView()).contains("新游|开服|礼包|领券|签到|客服|排行|任务|"));
        assertEquals("星海征途", home.mTvRecAppName.getText().toString());
        assertEquals("星际冒险角色扮演", home.mTvRecIntro.getText().toString());
        // Two roll messages, one flipper child each.
        assertEquals(2, home.mVfFlipper.getChildCount());
        assertEquals("大家都在搜 星海征途", home.mTvSearchHotKey.getText().toString());

        View hot = home.mHotFragment.getView();
        // The feed fills in after the header; waiting for its last card and then its first makes
        // sure both ends are in before it is read once.
        Backend.waitFor(() -> AppState.texts(hot).contains("萌宠大作战"));
        Backend.waitFor(() -> AppState.texts(hot).startsWith("星海征途|"));
        String feed = AppState.texts(hot);
        // week hot (3 games), the single game with its recommend text, the topic and the second list
        assertTrue(feed, feed.startsWith("星海征途|角色扮演|剑影江湖|武侠|三国霸业|策略|精品推荐|剑影江湖|武侠|领福利|"));
        // The expected text of the topic card and the second list, which follow the earlier cards.
        assertTrue(feed, feed.contains("仙侠奇缘|仙侠|萌宠大作战|休闲|仙侠奇缘|"));

        home.mLayoutRecGame.performClick();
        assertEquals("1001", AppState.next(main, GameDetailActivity.class).getStringExtra("key_app_id"));
        AppState.tap(home.mHomeTopEntranceView, "开服");
        assertNotNull(AppState.next(main, OpenServerActivity.class));
        home.mHotFragment.singleGameCard.findViewById(R.id.layout_card).performClick();
        assertEquals("1002", AppState.next(main, GameDetailActivity.class).getStringExtra("key_app_id"));
    }

    @Test
    public void headerFailingWithoutACacheOffersARetry() throws Exception {
        // The default 10201 answer is read as UTF-8 before it is replaced, so it can be put back
        // for the retry.
        String shipped = new String(java.nio.file.Files.readAllBytes(new java.io.File(backend.data, "10201.json").toPath()), "UTF-8");
        // An error answer with no cached header leaves the page on the error text.
        backend.answer(10201, "{\"code\": 500, \"msg\": \"服务器繁忙\"}");
        MainActivity main = AppState.startMain(new Intent());
        HomeMainFragment home = homeOf(main);
        String error = main.getString(R.string.helpers_error);
        Backend.waitFor(() -> AppState.texts(home.getView()).contains(error));
        assertTrue(!home.mIsDataLoaded);

        backend.answer(10201, shipped);
        // Tapping the error text retries, now with the default answer restored.
        AppState.tap(home.getView(), error);
        Backend.waitFor(() -> home.mIsDataLoaded);
        assertEquals("星海征途", home.mTvRecAppName.getText().toString());
    }
}
