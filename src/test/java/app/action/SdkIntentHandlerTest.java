/*
 * Builds MainActivity with an intent shaped like a game SDK's hand-off and checks which way
 * SdkIntentHandler takes it. fromGame carries origin "sdk", the game id, the player's name, id and
 * token, and a URL-encoded jump target. With no box login, a dialog naming the game's player
 * appears and its confirm opens the account login prefilled with that name. With the same user
 * already in UserSession, the jump opens GameDetailActivity. With an empty user id, the phone
 * login opens and no dialog shows. setUp resets state, marks the guide as seen and logs out, so
 * each test starts signed out.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;
import com.brivivia.android.ui.activity.LoginByAccountActivity;
import com.brivivia.android.ui.activity.LoginByPhoneActivity;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import account.UserSession;
import testutil.AppState;
import testutil.Backend;

/**
 * A game's SDK hands its player to the box: the main screen opened with origin=sdk checks the
 * box's own login against the game's player before it follows the game's jump.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkIntentHandlerTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() {
        AppState.reset();
        AppState.seenGuide();
        UserSession.logout();
    }

    private static Intent fromGame(String userId) throws Exception {
        // jumpData is the JSON jump target, URL-encoded in UTF-8; its id "1001" matches gameAppId,
        // and its type 11 is the case that ends on GameDetailActivity in the second test.
        return new Intent().putExtra("origin", "sdk").putExtra("gameAppId", 1001L)
                .putExtra("userName", "player9").putExtra("userId", userId).putExtra("token", "tk-9")
                .putExtra("jumpData", URLEncoder.encode("{\"type\":11,\"id\":\"1001\",\"title\":\"星海征途\"}", "UTF-8"));
    }

    @Test
    public void playerUnknownToTheBoxIsAskedToSignInWithTheGameAccount() throws Exception {
        // setup() runs the activity through create, start and resume, so the handler has already
        // acted when this line returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromGame("9")).setup().get();
        // isFromSdk is static state that this start sets.
        assertTrue(SdkIntentHandler.isFromSdk());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the start of the message is compared: the not-logged-in line, followed by the
        // game's account name player9.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString()
                .startsWith("当前未登录账号\n游戏内登录的账号为player9"));

        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        Intent login = AppState.next(main, LoginByAccountActivity.class);
        // The account login screen receives the game's user name in its "username" extra.
        assertEquals("player9", login.getStringExtra("username"));
        // A hand-off from a game shows none of the start-up popups.
        assertNull(PopupManager.instance);
    }

    @Test
    public void samePlayerAlreadySignedInFollowsTheGamesJump() throws Exception {
        // userid "9" and username player9 match what fromGame("9") sends, so the handler finds the
        // game's player already signed in.
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"9\",\"username\":\"player9\",\"token\":\"tk-9\"}", UserInfo.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromGame("9")).setup().get();
        Intent detail = AppState.next(main, GameDetailActivity.class);
        assertNotNull(detail);
    }

    @Test
    public void handOffWithoutThePlayersIdentityOpensTheLogin() throws Exception {
        // An empty userId gives the handler no player identity to compare with the box's login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromGame("")).setup().get();
        assertNotNull(AppState.next(main, LoginByPhoneActivity.class));
        // Passes both when no dialog ever existed and when the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
