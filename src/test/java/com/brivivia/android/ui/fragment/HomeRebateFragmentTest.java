package com.brivivia.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import account.UserSession;
import app.device.SettingsStore;
import testutil.Backend;
import testutil.Screens;

/**
 * Nothing in the app hosts the rebate tab; it is shown in a plain page as a tab host would.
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

    @Test
    public void shownTabListsRebatesAndRemembersTheNewestOne() {
        Screens.login();
        HomeRebateFragment tab = show();
        Backend.waitFor(() -> tab.rebateListFragment.adapter != null && tab.rebateListFragment.adapter.getItemCount() == 2);
        assertEquals(Long.valueOf(501), AppRebateListFragment.firstRebateId);

        tab.setUserVisibleHint(true);
        assertEquals("501", SettingsStore.getInstance().getRebateListLastPayTime());
        assertNull(AppRebateListFragment.firstRebateId);
    }

    @Test
    public void loggedOutUsersAreAskedToLogIn() {
        UserSession.logout();
        HomeRebateFragment tab = show();
        tab.setUserVisibleHint(true);
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录后才可查看可申请的返利，是否登录？"));
    }
}
