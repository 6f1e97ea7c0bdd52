/*
 * Hands a game hand-off intent to SdkIntentHandler.intercept from a bare host Activity and follows
 * it to GameDetailActivity. It then checks the floating bar that GameDorvoBexManager attaches to
 * that screen. After 300 ms of main-looper time the bar is in activityFloatBars, marked added, and
 * its layout is among the window manager's views. An ACTION_UP on the layout moves the task to the
 * back, removes the bar, clears the SDK flag and empties the map. tearDown resets the manager and
 * logs out because both hold state between tests.
 */
package app.dorvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brivivia.android.ui2.gamedetail.GameDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import app.action.SdkIntentHandler;
import testutil.Backend;
import testutil.GameScreens;

/**
 * A game's SDK opens the app on a game's page (the intent MainActivity hands to
 * SdkIntentHandler.intercept): each screen then shows the back-to-game bar, and tapping it sends
 * the app behind the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDorvoBexTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void tearDown() {
        GameDorvoBexManager.getInstance().reset();
        GameScreens.login(null);
    }

    @Test
    public void theBarTakesTheUserBackToTheGame() throws Exception {
        GameScreens.login("u1");
        // A bare Activity is the context that intercept is given to start the next screen from.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Intent fromGame = new Intent();
        fromGame.putExtra("origin", "sdk");
        fromGame.putExtra("packageName", "com.example.xinghai");
        fromGame.putExtra("userName", "玩家u1");
        fromGame.putExtra("userId", "u1");
        fromGame.putExtra("token", "demo-token-u1");
        fromGame.putExtra("jumpData", URLEncoder.encode("{\"type\": 11, \"id\": \"1001\", \"title\": \"星海征途\"}", "UTF-8"));

        // intercept returns true when it takes the intent over.
        assertTrue(SdkIntentHandler.getInstance().intercept(main, fromGame));
        GameDetailActivity detail = GameScreens.next();
        assertNotNull(GameScreens.text(detail, "星海征途"));
        // the bar comes 300 ms after the screen shows
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The manager keeps one bar per activity, looked up here by the detail screen.
        GameDorvoBex bar = GameDorvoBexManager.getInstance().activityFloatBars.get(detail);
        assertTrue(bar.isAdded);
        // The window manager's shadow lists the views added to it, so the bar's layout must be
        // among them.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(detail.getWindowManager())).getViews().contains(bar.dorvoBexLayout));

        long now = SystemClock.uptimeMillis();
        // Sends a single ACTION_UP at (10, 10) with no preceding DOWN; the bar must act on the UP
        // alone.
        bar.dorvoBexLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));

        assertTrue("back to the game", shadowOf(detail).isTaskMovedToBack());
        assertFalse(bar.isAdded);
        assertFalse(SdkIntentHandler.isFromSdk());
        // The detail screen's entry is removed from the map as well.
        assertEquals(0, GameDorvoBexManager.getInstance().activityFloatBars.size());
    }
}
