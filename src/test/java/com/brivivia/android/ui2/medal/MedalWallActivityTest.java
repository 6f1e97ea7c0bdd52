/*
 * Walks the medal screens as the demo user and as others. On the user's own wall it checks the
 * count, rank and percent and the two medal lists. It then opens all of the user's medals and one
 * medal's detail. It also checks how a title row spans the grid, and what another user's wall, a
 * logged-out request and an unknown user show. The private helpers lay out a RecyclerView at a
 * fixed size so its item views exist to be read.
 */
package com.brivivia.android.ui2.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.LoginByPhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

/**
 * Medals: the user's own medal wall with its two medal lists, all of the user's medals and one
 * medal's detail; another user's wall; the wall asked for while logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalWallActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void ownWallLeadsToAllMedalsAndADetail() {
        // The navigator starts the wall from the current host activity, and Screens.next takes the
        // started page from that host.
        Screens.session(Screens.DEMO);
        Activity host = Screens.host();
        AppNavigator.openMyMedalWall();
        MedalWallActivity wall = Screens.next(host, MedalWallActivity.class);
        // A medal count of 3 means the wall data has been shown, so the following reads see final
        // values.
        Backend.waitFor(() -> "3".equals(text(wall, R.id.tv_medal_count)));

        assertEquals("第12名", text(wall, R.id.tv_rank));
        assertEquals("85%", text(wall, R.id.tv_percent));
        // The help icon is shown only on another user's wall, as
        // anotherUsersWallShowsHelpAndNoRank checks.
        assertFalse(wall.findViewById(R.id.iv_help).isShown());
        // Each list waits for at least two items; the list of the fragment at index 1 leads with
        // 首充勋章 and the one at index 0 with 连续签到7天.
        Backend.waitFor(() -> list(wall.fragments.get(1)).getAdapter().getItemCount() >= 2);
        assertEquals("首充勋章", name(list(wall.fragments.get(1)), 0));
        Backend.waitFor(() -> list(wall.fragments.get(0)).getAdapter().getItemCount() >= 2);
        assertEquals("连续签到7天", name(list(wall.fragments.get(0)), 0));

        wall.findViewById(R.id.layout_all_medal).performClick();
        MyAllMedalsActivity all = Screens.next(wall, MyAllMedalsActivity.class);
        RecyclerView allList = all.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> allList.getAdapter() != null && allList.getAdapter().getItemCount() >= 5);
        assertEquals("3 枚", text(all, R.id.tv_count));
        // The list is laid out first, because RecyclerView creates child views only during layout;
        // the loop then finds the row by its name text.
        layout(allList);
        View signMedal = null;
        for (int i = 0; i < allList.getChildCount(); i++) {
            TextView name = allList.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "连续签到7天".equals(name.getText().toString())) {
                signMedal = allList.getChildAt(i);
            }
        }
        signMedal.performClick();
        MedalDetailActivity detail = Screens.next(all, MedalDetailActivity.class);
        // The detail page must receive that medal's icon URL and user id 10001.
        assertEquals("http://127.0.0.1:8866/files/medal_sign7.png", detail.medalInfo.getIcon());
        assertEquals("10001", detail.userId);
    }

    @Test
    public void aTitleInAMedalListTakesTheWholeRow() throws Exception {
        // Answering 20112 with a title row followed by a medal row lets the test check the span of
        // each kind of row.
        backend.answer(20112, "{\"code\":0,\"data\":{\"list\":[{\"title\":\"成就勋章\"},"
                + "{\"title\":\"连续签到7天\",\"medalInfo\":{\"icon\":\"\"},\"unlocked\":true}],\"total\":2,\"page\":1}}");
        Screens.session(Screens.DEMO);
        Activity host = Screens.host();
        AppNavigator.openMyMedalWall();
        MedalWallActivity wall = Screens.next(host, MedalWallActivity.class);
        RecyclerView list = list(wall.fragments.get(0));
        Backend.waitFor(() -> list.getAdapter().getItemCount() >= 2);

        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // The title row spans 3 columns, while a medal row takes 1.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
    }

    @Test
    public void anotherUsersWallShowsHelpAndNoRank() {
        Screens.session(Screens.DEMO);
        Activity host = Screens.host();
        // On user 10002's wall the medal count is 0, the help icon shows, and both the all-medals
        // entry and the rank are hidden.
        AppNavigator.openMedalWall("10002");
        MedalWallActivity wall = Screens.next(host, MedalWallActivity.class);
        Backend.waitFor(() -> "0".equals(text(wall, R.id.tv_medal_count)));

        assertTrue(wall.findViewById(R.id.iv_help).isShown());
        assertFalse(wall.findViewById(R.id.layout_all_medal).isShown());
        assertFalse(wall.findViewById(R.id.layout_rank).isShown());
    }

    @Test
    public void loggedOutAskerLogsInFirst() {
        // With no session, opening the own wall must show the login toast and start the phone
        // login page instead of the wall.
        Screens.session(null);
        Activity host = Screens.host();
        AppNavigator.openMyMedalWall();

        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Screens.next(host, LoginByPhoneActivity.class);
    }

    @Test
    public void unknownUserShowsTheServerMessage() {
        Screens.session(Screens.DEMO);
        Activity host = Screens.host();
        // For user 99999 the wall still opens, but it shows the server's message as a toast and
        // keeps the rank hidden.
        AppNavigator.openMedalWall("99999");
        MedalWallActivity wall = Screens.next(host, MedalWallActivity.class);
        Backend.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(wall.findViewById(R.id.layout_rank).isShown());
    }

    /**
     * The fragment's view must already exist; the lists are read only after waiting on their
     * adapters.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Lays the list out first, so child index 0 is the first item of a list that has not been
     * scrolled.
     */
    private static String name(RecyclerView list, int index) {
        layout(list);
        return ((TextView) list.getChildAt(index).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * An exact 1080 by 4000 size makes the list bind every item that fits, which is enough for the
     * rows these tests read.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
