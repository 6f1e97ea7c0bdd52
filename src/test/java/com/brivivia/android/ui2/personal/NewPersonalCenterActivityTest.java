/*
 * Opens user 10002's personal centre as the demo user and checks that request 20111 carries that
 * user id. It then checks the nickname and medal count and that the entries pass the same id to
 * the comments and medal wall pages. An empty id must close the page without any request.
 */
package com.brivivia.android.ui2.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.MyCommentsActivity;
import com.brivivia.android.ui2.medal.MedalWallActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

/**
 * A user's personal centre: the user and medal count the stand-in answers for that user, and its
 * entries opening that user's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPersonalCenterActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void showsTheUserAndOpensTheirPages() {
        Screens.session(Screens.DEMO);
        Activity host = Screens.host();
        AppNavigator.openPersonalCenter("10002");
        NewPersonalCenterActivity page = Screens.next(host, NewPersonalCenterActivity.class);
        // The medal count text 勋章 0 appears only after the user's data is shown, so the test waits
        // for it before reading anything.
        Backend.waitFor(() -> "勋章 0".equals(((TextView) page.findViewById(R.id.tv_medal_count)).getText().toString()));

        // The last request 20111 must carry userid 10002.
        assertEquals("10002", Screens.lastParams(backend, 20111).get("userid").getAsString());
        // tv_nickname is a ViewGroup whose first child holds the nickname text.
        assertEquals("新用户", ((TextView) ((ViewGroup) page.findViewById(R.id.tv_nickname)).getChildAt(0)).getText().toString());
        page.findViewById(R.id.tv_entry_comment).performClick();
        // The comments entry must start MyCommentsActivity with the user id under
        // INTENT_KEY_USER_ID.
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(MyCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("10002", comments.getStringExtra("INTENT_KEY_USER_ID"));
        page.findViewById(R.id.tv_entry_medal).performClick();
        // The medal entry must open the wall for the same user, not the demo user's own wall.
        assertEquals("10002", Screens.next(page, MedalWallActivity.class).userId);
    }

    @Test
    public void noUserClosesThePage() {
        Screens.session(Screens.DEMO);
        Activity host = Screens.host();
        // An empty id must finish the page at once and send no request 20111, so lastParams
        // returns null.
        AppNavigator.openPersonalCenter("");
        assertTrue(Screens.next(host, NewPersonalCenterActivity.class).isFinishing());
        assertNull(Screens.lastParams(backend, 20111));
    }
}
