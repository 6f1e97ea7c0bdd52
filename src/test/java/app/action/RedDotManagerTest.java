/*
 * Starts MainActivity and follows the red dot on the bottom bar's item at index 3 as it is shown,
 * cleared and shown again. The dot's visibility is read from the view tree through mineDot, while
 * counts, seen versions and flags come from RedDotManager and AppPreferences. Opening the tab
 * stores version "1" for id 3. A logout triggers a fresh 90302 request whose unchanged version
 * keeps the dot hidden. A scripted answer with version "2" then makes hasRedDot(3) true again.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivivia.android.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.UserSession;
import testutil.AppState;
import testutil.Backend;

/**
 * Red dots from the stand-in: the mine tab shows its dot until the tab is opened; the same dot
 * version stays seen, a new version shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class RedDotManagerTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() {
        AppState.reset();
    }

    private static View mineDot(MainActivity main) {
        // Child 3 of bottomBar is the mine tab's container and its child 1 is the dot view;
        // reordering the bar or the tab's children breaks this lookup.
        return ((ViewGroup) main.binding.bottomBar.getChildAt(3)).getChildAt(1);
    }

    @Test
    public void mineTabDotShowsUntilTheTabIsOpenedAndOnlyANewVersionBringsItBack() throws Exception {
        MainActivity main = AppState.startMain(new Intent());
        Backend.waitFor(() -> mineDot(main).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mineDot(main).getVisibility());
        // The shipped answer is expected to give id 3 a count of 2.
        assertEquals(2, RedDotManager.getInstance().getRedDotCount(3));

        // Taps the bottom-bar item whose text is 我的.
        AppState.tap(main.binding.bottomBar, "我的");
        Backend.waitFor(() -> mineDot(main).getVisibility() == View.GONE);
        assertEquals(View.GONE, mineDot(main).getVisibility());
        // The seen version is kept as a string per red-dot id.
        assertEquals("1", AppPreferences.getInstance().getRedDotVersionCode(3));

        // logging out asks again: the seen version stays hidden
        int asked = count(90302);
        UserSession.logout();
        Backend.waitFor(() -> count(90302) > asked);
        // The condition is never true, so this call only lets up to 500 ms pass for the new answer
        // to be applied before the dot is checked.
        Backend.waitFor(() -> false, 500);
        assertEquals(View.GONE, mineDot(main).getVisibility());

        // The next 90302 answer gives id 3 version "2", which differs from the stored "1", so the
        // dot counts as new.
        backend.answer(90302, "{\"code\": 0, \"msg\": \"\", \"data\": [{\"id\": 3, \"type\": 1, \"count\": 1, \"version\": \"2\"}]}");
        // Asks for the dots directly instead of waiting for the app to ask again.
        RedDotManager.getInstance().requestRedDots();
        Backend.waitFor(() -> RedDotManager.getInstance().hasRedDot(3));
        assertTrue(RedDotManager.getInstance().hasRedDot(3));
    }

    private int count(int cmd) {
        int n = 0;
        // Each record is a JsonObject with an integer "cmd"; the loop counts those equal to cmd.
        for (com.google.gson.JsonObject record : backend.server.records()) {
            if (record.get("cmd").getAsInt() == cmd) {
                n++;
            }
        }
        return n;
    }
}
