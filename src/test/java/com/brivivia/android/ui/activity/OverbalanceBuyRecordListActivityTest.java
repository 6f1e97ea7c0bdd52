/*
 * Checks that the bargain purchase-record screen shows one tab while
 * AppConfig.firstReleaseTabSwitch is 0, and two tabs once a config answer sets it to 1. The
 * records come from command 12116 with type 1, and on the second opening the first tab's top role
 * name is read. The switch is static, so the finally block puts it back to 0 for later tests.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.OverbalanceBuyRecordFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.AppConfigTask;
import app.action.AppNavigator;
import config.AppConfig;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class OverbalanceBuyRecordListActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void recordsOfTheBargainListShowAndTheFirstReleaseTabFollowsTheSwitch() throws Exception {
        Screens.login();
        // The switch is set before opening because the screen reads it when it builds its
        // fragments.
        AppConfig.firstReleaseTabSwitch = 0;
        OverbalanceBuyRecordListActivity records = Screens.open(AppNavigator::openOverbalanceBuyRecord);
        OverbalanceBuyRecordFragment flea = (OverbalanceBuyRecordFragment) records.fragments.get(0);
        Backend.waitFor(() -> flea.adapter.getItemCount() == 2);
        assertEquals(1, records.fragments.size());
        assertEquals(1, Screens.lastParams(backend, 12116).get("type").getAsInt());
        // The row's description joins the role name and the server name.
        assertEquals("小号：星辰小号 | 一区", ((TextView) Screens.row(flea.recyclerView, 0).findViewById(R.id.tv_desc)).getText().toString());

        backend.answer(90101, "{\"code\":0,\"data\":{\"app\":{\"firstReleaseTabSwitch\":1}}}");
        // AppConfigTask requests command 90101, and this answer sets the switch to 1 before the
        // second screen opens.
        new AppConfigTask().request();
        try {
            OverbalanceBuyRecordListActivity both = Screens.open(AppNavigator::openOverbalanceBuyRecord);
            OverbalanceBuyRecordFragment first = (OverbalanceBuyRecordFragment) both.fragments.get(0);
            Backend.waitFor(() -> first.adapter.getItemCount() == 2);
            assertEquals(2, both.fragments.size());
            assertEquals("首发战士", first.adapter.getDataList().get(0).getRoleName());
        } finally {
            AppConfig.firstReleaseTabSwitch = 0;
        }
    }
}
