/*
 * Tests the market buy-record list with Robolectric, starting it directly after a login. The first
 * instance loads the backend's usual answer and shows its header and prices. Request 12116 is then
 * re-answered with an empty page, and a second instance shows the header hidden.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.brivivia.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.Screens;

/**
 * Nothing in the app opens the market's buy records; the page is started as its manifest entry allows.
 */
@RunWith(RobolectricTestRunner.class)
public class FleaBuyRecordListActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void recordsShowUnderTheirHeader() throws Exception {
        Screens.login();
        FleaBuyRecordListActivity records = Screens.start(FleaBuyRecordListActivity.class);
        // The two records load asynchronously, so the check waits for the adapter count.
        Backend.waitFor(() -> records.adapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, records.headerView.getVisibility());
        // The list request is sent with no type parameter at all.
        assertFalse(Screens.lastParams(backend, 12116).has("type"));
        assertEquals("¥128", ((TextView) Screens.row(records.recyclerView, 1).findViewById(R.id.tv_price)).getText().toString());

        // A user with no records sees no header.
        backend.answer(12116, "{\"code\":0,\"data\":{\"page\":1,\"total\":0,\"list\":[]}}");
        FleaBuyRecordListActivity none = Screens.start(FleaBuyRecordListActivity.class);
        // The list helper's empty view appearing shows that the empty page was handled, so the
        // header check comes after it.
        Backend.waitFor(() -> none.listHelper.emptyView != null);
        assertEquals(View.GONE, none.headerView.getVisibility());
    }
}
