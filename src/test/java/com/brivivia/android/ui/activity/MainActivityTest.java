/*
 * Tests MainActivity, built by AppState after a reset, with start data from Backend. Pages are
 * created in the order of the bottom tabs' types, so a page's pager index depends on that order
 * rather than on its type. Command 90305 supplies the tabs, and 90306 supplies the home tabs after
 * login. The tests cover switching tabs, back from another page, opening on the tab type given by
 * the tabId extra, the splash ad, and replacing the home pages after a login.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.brivivia.android.ui.fragment.HomeGameHubFragment;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;
import com.brivivia.android.ui2.home.HomeFragment;
import com.brivivia.android.ui.fragment.HomeMineNewFragment;
import com.brivivia.sdk.common.core.SDKActions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import broadcast.BroadcastSender;
import testutil.AppState;
import testutil.Backend;
import testutil.GameScreens;
import util.BusEventSender;

/**
 * The main screen lays out its pages by the bottom tabs' types from the start data, opens on the
 * home type, and a tap on a tab shows that page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() {
        // Runs before each test, so every startMain begins from the same app state.
        AppState.reset();
    }

    @Test
    public void gameHubTabListsTheGamesOfEachClass() {
        MainActivity main = AppState.startMain(new Intent());
        // With the default tabs, home is index 0 and 游戏大厅 is index 1.
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        AppState.tap(main.binding.bottomBar, "游戏大厅");
        assertEquals(1, main.binding.viewPager.getCurrentItem());

        View hub = main.gameHubFragment.getView();
        // The hub loads its first class on its own; tapping 武侠 loads that class's games.
        Backend.waitFor(() -> AppState.texts(hub).contains("仙侠奇缘"));
        assertTrue(AppState.texts(hub), AppState.texts(hub).contains("星海征途|"));
        AppState.tap(hub, "武侠");
        Backend.waitFor(() -> AppState.texts(hub).contains("三国霸业"));
        assertTrue(AppState.texts(hub).contains("剑影江湖|"));
    }

    @Test
    public void pagesFollowTheTabTypesInTheirOrderAndBackReturnsHome() throws Exception {
        // The bottom tabs come in the order mine, home, hub. The pages follow that order, and the
        // pager opens on the home type at index 1, not at 0.
        backend.answer(90305, "{\"code\": 0, \"msg\": \"\", \"data\": {\"hometabs\": [{\"name\": \"推荐\", \"type\": 1}],"
                + " \"bottomtabs\": [{\"name\": \"我的\", \"type\": 4}, {\"name\": \"首页\", \"type\": 1}, {\"name\": \"游戏大厅\", \"type\": 2}]}}");
        MainActivity main = AppState.startMain(new Intent());
        assertTrue(main.fragments.get(0) instanceof HomeMineNewFragment);
        assertTrue(main.fragments.get(1) instanceof HomeFragment);
        assertTrue(main.fragments.get(2) instanceof HomeGameHubFragment);
        assertEquals(1, main.binding.viewPager.getCurrentItem());

        AppState.tap(main.binding.bottomBar, "游戏大厅");
        assertEquals(2, main.binding.viewPager.getCurrentItem());
        // Back from another page returns to home instead of finishing the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, main.binding.viewPager.getCurrentItem());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void launchForATabTypeOpensItsPageAndAnUnknownTypeStaysHome() {
        // tabId 4 is the fourth default tab, at index 3. The switch happens after start, hence the
        // wait.
        MainActivity main = AppState.startMain(new Intent().putExtra("tabId", 4));
        Backend.waitFor(() -> main.binding.viewPager.getCurrentItem() == 3);
        assertEquals(3, main.binding.viewPager.getCurrentItem());

        // The second launch needs a fresh state. An unknown type 9 leaves the pager on index 0,
        // and intentHandled marks that the extra was processed.
        AppState.reset();
        MainActivity other = AppState.startMain(new Intent().putExtra("tabId", 9));
        Backend.waitFor(() -> other.intentHandled);
        assertEquals(0, other.binding.viewPager.getCurrentItem());
    }

    @Test
    public void laterStartShowsTheSplashAdWithItsCountdownAndATapFollowsItsJump() {
        MainActivity main = AppState.startMain(new Intent());
        // The countdown turns visible once the ad shows, and its text begins with the skip label.
        Backend.waitFor(() -> main.binding.tvCountDown.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.binding.layoutSplash.getVisibility());
        assertTrue(main.binding.tvCountDown.getText().toString().startsWith("跳过（"));

        // Tapping the ad hides the splash and follows its jump to game 1001's detail.
        main.binding.ivSplash.performClick();
        assertEquals(View.GONE, main.binding.layoutSplash.getVisibility());
        assertEquals("1001", AppState.next(main, GameDetailActivity.class).getStringExtra("key_app_id"));
    }

    @Test
    public void loginWithOtherHomeTabsReplacesThePagesAndTheOldOnesHearNoMore() throws Exception {
        MainActivity main = AppState.startMain(new Intent());
        Backend.waitFor(() -> main.homeFragment.pages.size() == 2);
        // Answered before the login broadcast, so the reload returns two home tabs, the second of
        // them new.
        backend.answer(90306, "{\"code\": 0, \"msg\": \"\", \"data\": [{\"name\": \"推荐\", \"type\": 1}, {\"name\": \"新游\", \"type\": 1}]}");
        GameScreens.login("10001");
        BroadcastSender.send(new Intent(SDKActions.LOGIN_SUCCESS));
        Backend.waitFor(() -> AppState.texts(main.homeFragment.getView()).contains("新游|"));
        // Only the two new pages remain as child fragments; the old ones were removed.
        assertEquals(2, main.homeFragment.getChildFragmentManager().getFragments().size());

        // After the replacement, posting the bus event and idling the main looper delivers it. The
        // test passes if that runs without an exception.
        BusEventSender.post("BUS_AUTO_DOWNLOAD_INSERT");
        ShadowLooper.idleMainLooper();
    }
}
