/*
 * Starts the main screen with no earlier popups and runs the app's clock to the first game
 * recommendation. It checks the recommendation dialog, its show count, and that 去看看 asks for a
 * login first, then opens GameRecommendActivity for app 1004 after the login broadcast. The second
 * test switches to another tab before the recommendation request, and the result must stay unshown
 * with a show count of 0. GameRecommendManager's static handler and isRequesting are read to
 * follow its scheduling.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.dialog.GameRecommendDialog;
import com.brivivia.android.ui.activity.GameRecommendActivity;
import com.brivivia.sdk.common.core.SDKActions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import broadcast.BroadcastSender;
import testutil.AppState;
import testutil.Backend;
import testutil.GameScreens;

/**
 * After the start-up popups the home tab recommends a game at the configured times (60 s, then
 * 180 s after the first was closed), only while the home tab is in front; 去看看 opens the game's
 * recommend page, after a login when needed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRecommendManagerTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() {
        AppState.reset();
        // a returning visitor who saw today's festival picture: no other popup comes first
        AppPreferences.getInstance().setLastLoginType(1);
        AppPreferences.getInstance().setFestivalDialogTime(System.currentTimeMillis());
    }

    @Test
    public void homeRecommendsAGameAfterAMinuteAndItsButtonOpensItsRecommendPageOnceLoggedIn() {
        MainActivity main = AppState.startMain(new Intent());
        // 75000 ms of the app's clock covers the 60 s first recommendation with some slack.
        AppState.waitTimed(() -> ShadowDialog.getLatestDialog() instanceof GameRecommendDialog, 75000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameRecommendDialog);
        assertEquals("三国霸业", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals(1, GameRecommendManager.getShowCount());

        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Logs user 10001 in; the broadcast below is what lets the pending recommend page open.
        GameScreens.login("10001");
        BroadcastSender.send(new Intent(SDKActions.LOGIN_SUCCESS));
        Intent[] page = new Intent[1];
        // A one-element array lets the lambda keep the intent it found. Once set, the left side of
        // the || stops further reads of started activities.
        AppState.waitTimed(() -> page[0] != null || (page[0] = AppState.next(main, GameRecommendActivity.class)) != null, 2000);
        assertEquals("1004", page[0].getStringExtra("TAG_APP_ID"));
        // Closing the dialog must leave no request running and a handler still set for the next
        // recommendation.
        dialog.dismiss();
        Backend.waitFor(() -> !GameRecommendManager.isRequesting);
        assertFalse(GameRecommendManager.isRequesting);
        assertTrue(GameRecommendManager.handler != null);
    }

    @Test
    public void recommendationDueWhileAnotherTabIsShownWaitsUnshown() {
        MainActivity main = AppState.startMain(new Intent());
        // A set handler means a recommendation is scheduled; the tab is switched only after that.
        AppState.waitTimed(() -> GameRecommendManager.handler != null, 15000);
        AppState.tap(main.binding.bottomBar, "游戏大厅");
        // Waits for command 90304, the recommendation request, then for it to finish, before
        // checking that no dialog came.
        AppState.waitTimed(() -> backend.server.records().toString().contains("\"cmd\":90304"), 65000);
        AppState.waitTimed(() -> !GameRecommendManager.isRequesting, 2000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof GameRecommendDialog);
        assertEquals(0, GameRecommendManager.getShowCount());
    }
}
