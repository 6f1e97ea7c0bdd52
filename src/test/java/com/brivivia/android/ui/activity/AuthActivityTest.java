/*
 * Tests how the store answers an external game's authorization request. The answer is a broadcast
 * with a fixed action aimed at the caller's package. A logged-in user allows or rejects on the
 * auth page, and the user info is attached only on allow. A logged-out user is handed to a bridge
 * page, which opens phone login after a delay and answers after login succeeds. Requests with no
 * package are turned away, and a new intent to an open page or bridge switches the answer to the
 * new caller. The game is installed in the package manager before each test so its label can be
 * shown.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import testutil.Backend;
import testutil.Screens;

/**
 * An external game asks the store to authorize it: a logged-in user allows it and the game's
 * package gets the user; a logged-out user goes through the auth bridge to login first, and the
 * game gets the user who logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    /**
     * Package the requests claim to come from, and the broadcast action the answers are filtered
     * by.
     */
    private static final String GAME = "com.example.game";
    private static final String RESULT = "zhongzhongcom.brivivia.android.ACTION_AUTH_RESULT";

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Installs the game with a fixed label, which the auth page reads to show the app name.
     */
    @Before
    public void gameInstalled() {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.nonLocalizedLabel = "示例游戏";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void loggedInUserAllowsAndTheGameGetsTheUser() {
        Screens.session(Screens.DEMO);
        AuthActivity page = startFromGame(1);
        assertEquals("示例游戏", ((TextView) page.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("演示用户", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());

        // Allowing finishes the page and broadcasts to the game's package, with userInfo
        // containing the session's token.
        Screens.tap(page, R.id.tv_allow);

        assertTrue(page.isFinishing());
        Intent result = lastResult();
        assertEquals(GAME, result.getPackage());
        assertTrue(result.getStringExtra("userInfo").contains("demo-token-10001"));
    }

    @Test
    public void rejectingSendsNoUser() {
        Screens.session(Screens.DEMO);
        AuthActivity page = startFromGame(1);
        Screens.tap(page, R.id.tv_reject);

        assertTrue(page.isFinishing());
        // Rejecting still broadcasts an answer, but with no userInfo extra.
        assertNull(lastResult().getStringExtra("userInfo"));
    }

    @Test
    public void loggedOutUserLogsInThroughTheBridge() {
        Screens.session(null);
        AuthActivity page = startFromGame(1);
        // With no session the auth page finishes at once and starts the bridge. The bridge opens
        // phone login only after a delay, hence the three-second idle.
        assertTrue(page.isFinishing());
        AuthBridgeActivity bridge = Screens.next(page, AuthBridgeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        LoginByPhoneActivity login = Screens.next(bridge, LoginByPhoneActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_sms_code)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The login broadcast leaves the login thread just after the session is set; the bridge answers 150 ms later.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            return bridge.isFinishing();
        });

        // The bridge, not the finished auth page, sends this answer, and it names the user who
        // just logged in.
        assertTrue(bridge.isFinishing());

        Intent result = lastResult();
        assertEquals(GAME, result.getPackage());
        assertTrue(result.getStringExtra("userInfo").contains("demo-token-10001"));
    }

    @Test
    public void aCallerWithoutPackageIsTurnedAway() {
        Screens.session(Screens.DEMO);
        // An intent with no packageName extra finishes the page with a toast, and no answer
        // broadcast is sent.
        AuthActivity page = Robolectric.buildActivity(AuthActivity.class, new Intent()).setup().get();

        assertTrue(page.isFinishing());
        assertEquals("没有传递发起者的包名", ShadowToast.getTextOfLatestToast());
        assertFalse(results().iterator().hasNext());
    }

    @Test
    public void aNewRequestToAnOpenPageIsAnsweredToItsOwnCaller() {
        Screens.session(Screens.DEMO);
        ActivityController<AuthActivity> page = Robolectric.buildActivity(AuthActivity.class,
                new Intent().putExtra("packageName", GAME).putExtra("type", 1)).setup();
        // A new intent to an open page is answered to the new caller's package. A new intent to
        // the bridge replaces the package it will answer.
        page.newIntent(new Intent().putExtra("packageName", "com.example.other").putExtra("type", 2));
        assertEquals("com.example.other", lastResult().getPackage());

        ActivityController<AuthBridgeActivity> bridge = Robolectric.buildActivity(AuthBridgeActivity.class,
                new Intent().putExtra("INTENT_KEY_PACKAGE_NAME", GAME)).setup();
        bridge.newIntent(new Intent().putExtra("INTENT_KEY_PACKAGE_NAME", "com.example.other"));
        assertEquals("com.example.other", bridge.get().packageName);
    }

    /**
     * Builds and fully starts the auth page as the game would, with its package and the request
     * type as extras.
     */
    private static AuthActivity startFromGame(int type) {
        Intent intent = new Intent().putExtra("packageName", GAME).putExtra("type", type);
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    /**
     * All broadcasts the application has sent, narrowed to those with the answer action.
     */
    private static List<Intent> results() {
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        all.removeIf(intent -> !RESULT.equals(intent.getAction()));
        return all;
    }

    /**
     * The most recent answer. It fails with a message when none was sent, so callers can read
     * extras without a null check.
     */
    private static Intent lastResult() {
        List<Intent> results = results();
        assertFalse("no auth result sent to the game", results.isEmpty());
        return results.get(results.size() - 1);
    }
}
