/*
 * Logs a user in and answers command 114 with the seconds left. It then checks that the mine tab's
 * newbie float shows that time and counts it down, and that it stays hidden when 0 seconds are
 * left. The CountdownManager singleton holds the remaining time, and the float's text is compared
 * with its formatRemaining().
 */
package app.action;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.UserSession;
import testutil.AppState;
import testutil.Backend;

/**
 * The newbie-welfare countdown: the mine page's data gives the seconds left, and the newbie float
 * the mine tab shows counts them down each second.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownManagerTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // The countdown needs a logged-in user, so a session is set before the main screen starts.
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"7\",\"username\":\"player7\",\"token\":\"tk-7\"}", UserInfo.class));
        // 90 seconds left; the second test registers its own answer of 0 for the same command.
        backend.answer(114, "{\"code\": 0, \"msg\": \"\", \"data\": {\"countdowntime\": 90}}");
    }

    @Test
    public void newbieFloatCountsDownTheSecondsLeft() {
        MainActivity main = AppState.startMain(new Intent());
        // Above 80 means the 90 s answer has been applied; the bound leaves room for seconds
        // already counted.
        Backend.waitFor(() -> CountdownManager.getInstance().getTimeLeft() > 80);
        AppState.tap(main.binding.bottomBar, "我的");
        Backend.waitFor(() -> main.binding.layoutNewbieFloat.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.binding.tvNewbieCountDown.getVisibility());

        // The current value is captured so the timed wait can see at least one tick, within 1500
        // ms of the app's clock.
        long left = CountdownManager.getInstance().getTimeLeft();
        AppState.waitTimed(() -> CountdownManager.getInstance().getTimeLeft() < left, 1500);
        assertEquals(CountdownManager.getInstance().formatRemaining(), main.binding.tvNewbieCountDown.getText().toString());
        // Starting from 90 s, a second or so later the remainder is between 60 and 119 s. It is
        // therefore one minute, such as 89 s shown as "00:01:29".
        assertEquals("00:01:", main.binding.tvNewbieCountDown.getText().toString().substring(0, 6));
    }

    @Test
    public void noSecondsLeftKeepsTheFloatHidden() throws Exception {
        backend.answer(114, "{\"code\": 0, \"msg\": \"\", \"data\": {\"countdowntime\": 0}}");
        MainActivity main = AppState.startMain(new Intent());
        // Waits until command 114 has actually been sent, so the zero answer has been received
        // before the tab is opened.
        Backend.waitFor(() -> backend.server.records().toString().contains("\"cmd\":114"));
        AppState.tap(main.binding.bottomBar, "我的");
        // The condition never holds, so this just lets 1000 ms pass for any late display of the
        // float.
        Backend.waitFor(() -> false, 1000);
        assertEquals(View.GONE, main.binding.layoutNewbieFloat.getVisibility());
    }
}
