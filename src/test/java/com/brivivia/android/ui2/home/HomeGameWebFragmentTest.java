/*
 * Starts the main screen and checks its second home top tab, which is a web page. That page loads
 * the activity.html file URL, and the object registered on its WebView as "BTGO" is called
 * directly the way the page's script would call it. A type-11 jump opens game detail, showToast
 * shows a toast, and the info calls return strings. A jump with bad JSON or an unknown type starts
 * nothing.
 */
package com.brivivia.android.ui2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.AppState;
import testutil.Backend;

/**
 * A home top tab with a page address is an H5 page: it loads the address and its page talks to the
 * app through the "BTGO" bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGameWebFragmentTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() {
        // Resets the shared app state, so each test starts the main screen from scratch.
        AppState.reset();
    }

    @Test
    public void h5TabLoadsItsPageAndTheBridgeOpensNativePages() {
        MainActivity main = AppState.startMain(new Intent());
        HomeFragment homeFragment = main.homeFragment;
        // The tabs are built after the home data arrives, so the test waits until both exist
        // before tapping 活动.
        Backend.waitFor(() -> homeFragment.layoutTopTabs != null && homeFragment.layoutTopTabs.getChildCount() == 2);
        AppState.tap(homeFragment.layoutTopTabs, "活动");
        assertEquals(1, homeFragment.viewPager.getCurrentItem());

        // pages.get(1) is the fragment behind the second tab; its binding exists only after its
        // view is created.
        HomeGameWebFragment web = (HomeGameWebFragment) homeFragment.pages.get(1);
        Backend.waitFor(() -> web.getView() != null);
        assertEquals(backend.server.getFileUrl("activity.html"), shadowOf(web.binding.webView).getLastLoadedUrl());

        // getJavascriptInterface returns the object registered under that name, so the test calls
        // the same methods the page script would.
        HomeGameWebFragment.JsBridge bridge = (HomeGameWebFragment.JsBridge) shadowOf(web.binding.webView).getJavascriptInterface("BTGO");
        // A jump of type 11 with id 1002 must start GameDetailActivity with that id under
        // key_app_id.
        bridge.jumpToNativePage("{\"type\": 11, \"id\": \"1002\", \"title\": \"剑影江湖\"}");
        assertEquals("1002", AppState.next(main, GameDetailActivity.class).getStringExtra("key_app_id"));
        bridge.showToast("已领取");
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        // In this test getUserInfo must return an empty string, while the device info JSON must
        // carry platform 1.
        assertEquals("", bridge.getUserInfo());
        assertTrue(bridge.getDeviceInfo().contains("\"platform\":1"));
    }

    @Test
    public void pageAskingForAnUnknownJumpOpensNothing() {
        MainActivity main = AppState.startMain(new Intent());
        Backend.waitFor(() -> main.homeFragment.pages.size() == 2 && main.homeFragment.pages.get(1).getView() != null);
        HomeGameWebFragment web = (HomeGameWebFragment) main.homeFragment.pages.get(1);
        HomeGameWebFragment.JsBridge bridge = (HomeGameWebFragment.JsBridge) shadowOf(web.binding.webView).getJavascriptInterface("BTGO");
        // Each getNextStartedActivity call removes one intent from the queue, so this loop empties
        // it and only jumps made after it are seen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop the screens the start opened
        }
        // Text that is not JSON and type 86 must both be ignored; an exception thrown out of
        // either call would fail the test.
        bridge.jumpToNativePage("not json");
        bridge.jumpToNativePage("{\"type\": 86}");
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
