/*
 * Drives the head-frame and title page from the profile screen and checks how its two tab lists
 * react to a row's use button. open() walks from a demo session's host activity to the profile and
 * then into the page. list() polls for the matching tab fragment until its adapter holds at least
 * two rows, and use() lays the list out again to fetch a row's button. The page's requests are
 * read back from the Backend rule by command number, and the records are cleared when only later
 * requests should count.
 */
package com.brivivia.android.ui2.syritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.UserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

/**
 * Head frames and titles from the profile page: the lists the stand-in answers, using another head
 * frame marks it in use and refreshes the profile; a title the user lacks is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SyritiaActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own Backend built with
     * shipped(), and Screens.lastParams reads that instance's records.
     */
    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void anotherHeadFrameIsPutInUse() {
        SyritiaActivity page = open();
        RecyclerView frames = list(page, 0);
        // In the starting state the first frame is the one marked in use and the second offers the
        // plain use label.
        assertEquals("使用中", use(frames, 0).getText().toString());
        assertEquals("使用", use(frames, 1).getText().toString());
        // Without clearing, requests sent while the page opened would still be on record, and the
        // lastParams checks after the click could match them.
        backend.server.clearRecords();

        use(frames, 1).performClick();
        // Both halves of the condition matter: the toast shows the switch was accepted, and a
        // recorded command-113 request means the asserts below run only after that request was
        // made too.
        Backend.waitFor(() -> "头像框已更换".equals(ShadowToast.getTextOfLatestToast()) && Screens.lastParams(backend, 113) != null);

        // The switch request (command 20102) carries the second frame's id hf2, and the two labels
        // swap, so exactly one row reads as in use.
        assertEquals("hf2", Screens.lastParams(backend, 20102).get("id").getAsString());
        assertEquals("使用", use(frames, 0).getText().toString());
        assertEquals("使用中", use(frames, 1).getText().toString());
    }

    @Test
    public void aTitleNotEarnedIsRefused() {
        SyritiaActivity page = open();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView titles = list(page, 1);
        // Row 0 of the titles is the one the user lacks, so tapping it exercises the refusal path.
        use(titles, 0).performClick();
        Backend.waitFor(() -> "尚未获得该称号".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("尚未获得该称号", ShadowToast.getTextOfLatestToast());
        // The title is checked with command 20103 using its id t1, the label stays unchanged, and
        // no 20102 request is sent, so a refused title never reaches the switch.
        assertEquals("t1", Screens.lastParams(backend, 20103).get("id").getAsString());
        assertEquals("使用", use(titles, 0).getText().toString());
        assertNull(Screens.lastParams(backend, 20102));
    }

    /**
     * Each Screens.next takes the activity launched from the one passed in, so the order is fixed:
     * session, host, navigator call, profile, tap, then the page.
     */
    private SyritiaActivity open() {
        Screens.session(Screens.DEMO);
        Activity host = Screens.host();
        AppNavigator.openUserInfo();
        UserInfoActivity profile = Screens.next(host, UserInfoActivity.class);
        Screens.tap(profile, R.id.app_layout_syritia);
        return Screens.next(profile, SyritiaActivity.class);
    }

    /** The list of a tab once the stand-in's items are in it. */
    private static RecyclerView list(SyritiaActivity page, int tab) {
        // The condition returns false while the fragment or its view is missing, the adapter is
        // unset, or fewer than two items are loaded; two is the highest position the tests touch
        // plus one.
        Backend.waitFor(() -> {
            RecyclerView list = find(page, tab);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
        });
        RecyclerView list = find(page, tab);
        // An unattached RecyclerView binds no view holders until it is measured and laid out; the
        // exact 1080 by 2000 box gives the rows room so positions 0 and 1 get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static RecyclerView find(SyritiaActivity page, int tab) {
        // Tab 0 selects the head-frame fragment and any other index selects the title fragment;
        // the first fragment of that type wins.
        Fragment fragment = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SyritiaListFragment && ((SyritiaListFragment) f).type
                        == (tab == 0 ? SyritiaListFragment.TYPE_HEAD_FRAME : SyritiaListFragment.TYPE_TITLE))
                .findFirst().orElse(null);
        // Null while no fragment of that type exists or its view is not yet created, which keeps
        // the polling in list() from throwing.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Measuring and laying out again before each lookup rebinds rows after a click has changed
     * their labels; a position with no bound holder makes findViewHolderForAdapterPosition return
     * null and this line throws.
     */
    private static Button use(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_use);
    }
}
