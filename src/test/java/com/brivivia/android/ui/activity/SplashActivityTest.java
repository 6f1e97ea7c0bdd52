/*
 * Drives the launch screens under Robolectric. Each test builds SplashActivity or
 * ExternalEntryActivity, then follows the intents those screens start, either with AppState.open
 * or by reading them from shadowOf. The Backend rule serves the shipped answers and records every
 * request, so a test can swap one answer with backend.answer and inspect what was sent through
 * backend.server.records(). AppState.reset runs before each test, and AppState.seenGuide, called
 * only in the second test, changes which screen the launcher hands off to.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivivia.android.R;
import com.brivivia.android.ui2.home.HomeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import channel.ChannelConfig;
import testutil.AppState;
import testutil.Backend;

/**
 * The start: the launcher loads the start data and the global config, shows the guide on the first
 * start, then the main screen, which asks for the launch permissions once; a start without data and
 * without a cache waits on the network-error page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The rule serves the shipped JSON answers by cmd; backend.answer replaces a single cmd's
     * answer for the rest of that test.
     */
    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void firstStartShowsTheGuideThenTheHomeTabAndAsksForPermissionsOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideActivity guide = AppState.open(splash, GuideActivity.class);
        // The launcher finishes once it has opened the guide. By then the start data has filled
        // ChannelConfig with four bottom-bar entries, and a request with cmd 90101 has been
        // recorded.
        assertTrue(splash.isFinishing());
        assertEquals(4, ChannelConfig.homeBottomBarInfos.size());
        assertTrue(backend.server.records().toString().contains("\"cmd\":90101"));

        // The pager is set directly to index 2 rather than swiped, and btn_go is then clicked on
        // that page.
        guide.mViewPager.setCurrentItem(2);
        guide.findViewById(R.id.btn_go).performClick();
        MainActivity main = AppState.open(guide, MainActivity.class);
        assertTrue(main.fragments.get(0) instanceof HomeFragment);

        // The main screen opens the permission prompt by itself, so no click is needed.
        // PermissionRequestActivity.isShowing is a static flag read straight off the class.
        PermissionRequestActivity permission = AppState.open(main, PermissionRequestActivity.class);
        assertTrue(PermissionRequestActivity.isShowing);
        permission.findViewById(R.id.btn_close).performClick();
        assertTrue(permission.isFinishing());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreenWithTheLaunchExtras() {
        AppState.seenGuide();
        // tabId 2 must reach MainActivity unchanged. The main screen then shows pager item 1 for
        // it, so tabId 2 maps to index 1.
        Intent launch = new Intent().putExtra("tabId", 2);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The hand-off is asynchronous. peekNextStartedActivity leaves the intent in place, so
        // getNextStartedActivity can still take it afterwards.
        Backend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("tabId", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Backend.waitFor(() -> main.binding.viewPager.getCurrentItem() == 1);
        assertEquals(1, main.binding.viewPager.getCurrentItem());
    }

    @Test
    public void noStartDataAndNoCacheWaitsOnTheNetworkErrorPageUntilARetryLoads() throws Exception {
        // The shipped answer for cmd 90305 is read from the data folder before it is overridden,
        // so the retry further down can be served the real data again.
        String shipped = new String(java.nio.file.Files.readAllBytes(new java.io.File(backend.data, "90305.json").toPath()), "UTF-8");
        // With a code 500 answer for the start data and no cache, the launcher opens the
        // network-error page with entryType 1.
        backend.answer(90305, "{\"code\": 500, \"msg\": \"服务器繁忙\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        NetworkErrorActivity error = AppState.open(splash, NetworkErrorActivity.class);
        assertEquals(1, error.entryType);

        // The first retry still gets the 500 answer, so only a toast appears and the error page
        // stays open.
        error.findViewById(R.id.tv_refresh).performClick();
        Backend.waitFor(() -> "网络异常，请切换网络再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(error.isFinishing());

        // Once the shipped answer is restored, the next retry reaches MainActivity and the error
        // page finishes.
        backend.answer(90305, shipped);
        error.findViewById(R.id.tv_refresh).performClick();
        assertNotNull(AppState.open(error, MainActivity.class));
        assertTrue(error.isFinishing());
    }

    @Test
    public void externalEntryGoesThroughTheLauncherUntilTheMainScreenRuns() {
        Intent link = new Intent().putExtra("tabId", 3);
        ExternalEntryActivity entry = Robolectric.buildActivity(ExternalEntryActivity.class, link).setup().get();
        Intent toSplash = shadowOf(entry).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertEquals(3, toSplash.getIntExtra("tabId", 0));
        assertTrue(entry.isFinishing());

        // Setting the static flag makes the entry screen act as if the main screen is already
        // running. It then skips the launcher and starts MainActivity with exactly
        // FLAG_ACTIVITY_CLEAR_TOP as its flags.
        MainActivity.isCreated = true;
        entry = Robolectric.buildActivity(ExternalEntryActivity.class, link).setup().get();
        Intent toMain = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, toMain.getFlags());
    }
}
