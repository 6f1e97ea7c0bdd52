/*
 * Checks the rebate tab in two settings. Inside the rebate list page it loads two rebates,
 * switches to the guide and stores the newest rebate id. On its own in a bare FragmentActivity it
 * shows the logged-out prompt. open goes through the navigator. show adds a new fragment with
 * commitNow, so its view exists when the call returns.
 */
package com.brivivia.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.brivivia.android.ui.activity.AppRebateListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import account.UserSession;
import app.action.AppNavigator;
import app.device.SettingsStore;
import testutil.Backend;
import testutil.Screens;

/**
 * The rebate page (jumps 7 and 15) shows the rebate tab: the rebates to apply for and the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRebateFragmentTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private HomeRebateFragment show() {
        FragmentActivity host = Screens.start(FragmentActivity.class);
        HomeRebateFragment tab = HomeRebateFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private static HomeRebateFragment open() {
        AppRebateListActivity page = Screens.open(AppNavigator::openRebateList);
        return (HomeRebateFragment) page.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void rebatePageListsRebatesWithTheGuideAndRemembersTheNewestOnTheNextVisit() {
        Screens.login();
        HomeRebateFragment tab = open();
        Backend.waitFor(() -> tab.rebateListFragment.adapter != null && tab.rebateListFragment.adapter.getItemCount() == 2);
        // The static firstRebateId holds 501, the id of the top rebate.
        assertEquals(Long.valueOf(501), AppRebateListFragment.firstRebateId);
        Screens.tap(tab.getView(), "返利指南");
        assertEquals(1, tab.viewPager.getCurrentItem());

        // Opening the page a second time is what is expected to store 501, as a string, in the
        // settings store.
        open();
        assertEquals("501", SettingsStore.getInstance().getRebateListLastPayTime());
    }

    @Test
    public void loggedOutUsersAreAskedToLogIn() {
        UserSession.logout();
        HomeRebateFragment tab = show();
        // The login prompt is expected once the fragment is marked visible while no user is logged
        // in.
        tab.setUserVisibleHint(true);
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录后才可查看可申请的返利，是否登录？"));
    }
}
