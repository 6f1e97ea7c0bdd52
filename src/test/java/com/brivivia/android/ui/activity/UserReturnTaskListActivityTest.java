/*
 * Opens the returning-user task page and checks its two lists. Claiming a reward coupon removes
 * that row, while claiming a task's points reloads the whole page. Rows are read as
 * WelfareRowHolder from the rewards and tasks RecyclerViews. Reloads are counted from the
 * backend's recorded requests for the task-page command.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivivia.android.ui.adapter.WelfareRowHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import request.MakeMoneyApi;
import request.TaskApi;
import request.TaskRewardApi;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * Returning-user tasks: the countdown, the reward coupons and the tasks load; a reached reward is
 * claimed and leaves the list, a finished task's points are claimed and the page reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class UserReturnTaskListActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private UserReturnTaskListActivity open() {
        Activity host = Screens.host();
        AppNavigator.openUserReturnTaskList();
        UserReturnTaskListActivity page = Screens.next(host, UserReturnTaskListActivity.class);
        // Waits for two tasks and for row 1 of each list to be laid out, since
        // findViewHolderForAdapterPosition gives null for a position not yet bound.
        Backend.waitFor(() -> page.mTasksAdapter.getItemCount() == 2 && row(page.mRvRewards, 1) != null && row(page.mRvTasks, 1) != null);
        return page;
    }

    private static WelfareRowHolder row(androidx.recyclerview.widget.RecyclerView list, int position) {
        return (WelfareRowHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Counts every recorded task-page request so far; each reload adds one.
     */
    private long pageLoads() {
        return backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == TaskApi.CMD_TASK_PAGE).count();
    }

    @Test
    public void rewardAndTaskClaims() {
        WelfareUi.login("");
        UserReturnTaskListActivity page = open();
        // The task page is requested with type 5.
        assertEquals("5", Screens.lastParams(backend, TaskApi.CMD_TASK_PAGE).get("type").getAsString());
        // Row 1 is the reward not yet reached; row 0 is the one that can be claimed.
        assertEquals("未达成", row(page.mRvRewards, 1).tvAction.getText().toString());
        assertTrue(page.mTvTimer.getText().length() > 0);

        row(page.mRvRewards, 0).tvAction.performClick();
        // The claimed reward leaves the list, taking it from 2 rows to 1.
        Backend.waitFor(() -> page.mRewardsAdapter.getItemCount() == 1);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Screens.lastParams(backend, MakeMoneyApi.CMD_CLAIM_COUPON).get("type").getAsString());

        // Taken before the click so the wait and the final assert can prove exactly one reload.
        long loads = pageLoads();
        row(page.mRvTasks, 0).tvAction.performClick();
        Backend.waitFor(() -> "领取成功，获得20积分".equals(ShadowToast.getTextOfLatestToast()) && pageLoads() > loads);
        assertEquals("r501", Screens.lastParams(backend, TaskRewardApi.CMD_RECEIVE_REWARD).get("taskid").getAsString());
        assertEquals(loads + 1, pageLoads());
    }

    @Test
    public void refusedRewardStaysListed() throws Exception {
        WelfareUi.login("");
        // Set before open, so the claim made later gets this refusal.
        backend.answer(MakeMoneyApi.CMD_CLAIM_COUPON, "{\"code\":2003,\"msg\":\"奖励未达成，无法领取\"}");
        UserReturnTaskListActivity page = open();

        row(page.mRvRewards, 0).tvAction.performClick();
        Backend.waitFor(() -> "奖励未达成，无法领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, page.mRewardsAdapter.getItemCount());
        // The refused reward stays listed, and the progress dialog is not left showing.
        assertFalse(page.mProgressDialog.isShowing());
    }
}
