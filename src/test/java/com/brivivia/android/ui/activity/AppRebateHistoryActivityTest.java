/*
 * Drives the rebate-history page against the backend fixture. After login it opens the page
 * through the navigator and waits until both applications have loaded. It checks the second row's
 * game, status and role-and-amount line, then taps the first row. On the detail page that tap
 * opens, it checks that application's game, status, reply text and role line.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

/**
 * Rebate history (jump 16): the user's rebate applications, each opening its detail with the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRebateHistoryActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void historyListsTheApplicationsAndARowOpensItsDetail() {
        Screens.login();
        AppRebateHistoryActivity history = Screens.open(AppNavigator::openRebateHistory);
        // Loading is asynchronous, so rows are read only once the adapter holds both items;
        // reading earlier could find row 1 not yet bound.
        Backend.waitFor(() -> history.adapter.getItemCount() == 2);
        List<String> row = Screens.texts(Screens.row(history.recyclerView, 1));
        assertTrue(row.toString(), row.contains("剑影江湖") && row.contains("审核中") && row.contains("角色：青衫客　充值金额：30元"));

        AppRebateApplyDetailActivity detail = Screens.next(history, () -> Screens.click(Screens.row(history.recyclerView, 0)));
        List<String> shown = Screens.texts(detail);
        assertTrue(shown.toString(), shown.contains("星海征途") && shown.contains("已发放") && shown.contains("返利已发到角色邮箱")
                && shown.contains("角色：星辰战神　充值金额：98元"));
    }
}
