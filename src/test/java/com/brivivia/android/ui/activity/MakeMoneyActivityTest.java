/*
 * Drives the earn-points hub through Robolectric. A Backend rule answers the app's requests and
 * records their parameters. Each test logs in and opens the hub with openHub, which waits until
 * both the new-user section and the sign-in panel have loaded. openList clicks an entry, picks up
 * the task list it started and waits for that list's points and its second task row. The
 * assertions then check toasts, shown texts, the names of started activities and the last
 * parameters recorded for a command.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brivivia.android.ui.adapter.WelfareRowHolder;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.LoginCheckResult;
import request.TaskApi;
import request.TaskRewardApi;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * The earn-points hub (no navigator method or jump starts it, so it is started as the system
 * would): points, the new-user and return sections, its sign-in panel and its entries; the task
 * lists it opens claim finished tasks and report pending ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeMoneyActivityTest {

    /**
     * As a JUnit rule, Backend is set up and torn down around each test. shipped() preloads its
     * default answers, and the invite test overrides one of them with answer.
     */
    @Rule
    public Backend backend = new Backend().shipped();

    private MakeMoneyActivity openHub() {
        MakeMoneyActivity hub = Robolectric.buildActivity(MakeMoneyActivity.class, new Intent()).setup().get();
        // Both flags are needed because setup() returns before the responses arrive, and the first
        // test reads the sign-in panel's content right away.
        Backend.waitFor(() -> hub.newUserTaskShown && hub.signInFragment.adapter.getItemCount() > 0);
        return hub;
    }

    /**
     * position counts task rows only, and the +1 skips the header, so row(list, 1) is adapter
     * position 2. The result is null while that row is not laid out.
     */
    private static WelfareRowHolder row(MakeMoneyTaskListActivity list, int position) {
        // The list's first row is its header.
        return (WelfareRowHolder) list.recyclerView.findViewHolderForAdapterPosition(position + 1);
    }

    private static MakeMoneyTaskListActivity openList(MakeMoneyActivity hub, View entry) {
        Screens.click(entry);
        MakeMoneyTaskListActivity list = Screens.next(hub, MakeMoneyTaskListActivity.class);
        // The wait needs row(list, 1) to be non-null because the tests click it next. An empty
        // integralText means the points have not arrived yet.
        Backend.waitFor(() -> list.integralText != null && list.integralText.getText().length() > 0 && row(list, 1) != null);
        return list;
    }

    @Test
    public void hubShowsPointsSectionsAndSigns() {
        WelfareUi.login("");
        MakeMoneyActivity hub = openHub();
        assertEquals("120", hub.mTvMyIntegral.getText().toString());
        assertEquals(View.VISIBLE, hub.mLayoutReturnTask.getVisibility());
        assertTrue(WelfareUi.texts(hub.signInFragment.binding.getRoot()).contains("已连续签到2天"));

        // Signing in raises the hub's points from 120 to 130, matching the 10 points named in the
        // toast.
        hub.signInFragment.binding.btnSign.performClick();
        Backend.waitFor(() -> hub.signInFragment.signedToday);
        assertEquals("签到成功，获得10积分", ShadowToast.getTextOfLatestToast());
        assertEquals("130", hub.mTvMyIntegral.getText().toString());

        // WelfareUi.started gives the class name of the activity the hub started last, so each
        // entry is clicked and checked in turn.
        Screens.click(hub.mIvReturnTask);
        assertEquals(UserReturnTaskListActivity.class.getName(), WelfareUi.started(hub));
        Screens.click(hub.mIvTrialTask);
        assertEquals(TrialTaskListActivity.class.getName(), WelfareUi.started(hub));
        Screens.click(hub.mLayoutShop);
        assertEquals(IntegralMallListActivity.class.getName(), WelfareUi.started(hub));
    }

    @Test
    public void inviteWithoutItsPageOnlyTells() throws Exception {
        WelfareUi.login("");
        // This answer's option list holds only the newuser_task entry. With no page for the invite
        // entry, the hub only shows a toast and starts nothing.
        backend.answer(TaskApi.CMD_RECOMMEND, "{\"code\":0,\"data\":{\"integral\":120,\"optionlist\":[{\"type\":\"newuser_task\",\"imageurl\":\"x\"}]}}");
        MakeMoneyActivity hub = openHub();
        Screens.click(hub.mIvInviteTask);
        assertEquals("活动暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(WelfareUi.started(hub));
    }

    @Test
    public void dailyListClaimsAFinishedTask() {
        WelfareUi.login("");
        MakeMoneyActivity hub = openHub();
        MakeMoneyTaskListActivity list = openList(hub, hub.mIvEveryDayTask);
        assertEquals("每日任务", list.titleTextView.getText().toString());
        assertEquals("每日任务每天0点刷新", list.ruleText.getText().toString());
        assertEquals(View.GONE, list.timeText.getVisibility());

        // Claiming the first task sends its id m202 and type 2 to the receive-reward command. Once
        // the answer arrives, the row's button switches to the claimed text and the list's points
        // go from 120 to 125.
        row(list, 1).tvAction.performClick();
        Backend.waitFor(() -> "领取成功，获得5积分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("m202", Screens.lastParams(backend, TaskRewardApi.CMD_RECEIVE_REWARD).get("taskid").getAsString());
        assertEquals("2", Screens.lastParams(backend, TaskRewardApi.CMD_RECEIVE_REWARD).get("type").getAsString());
        Backend.waitFor(() -> "已领取".contentEquals(row(list, 1).tvAction.getText()));
        assertEquals("我的积分：125", list.integralText.getText().toString());
    }

    @Test
    public void pendingTaskOpensItsGameAndReports() {
        WelfareUi.login("");
        MakeMoneyActivity hub = openHub();
        MakeMoneyTaskListActivity list = openList(hub, hub.mIvEveryDayTask);
        // Counts the task-list requests made so far, so the end of the test can prove that exactly
        // one reload followed the report.
        long lists = backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == TaskApi.CMD_TASK_LIST).count();

        // Scrolling to adapter position 3 lays out row(list, 2), so its view holder exists to be
        // clicked.
        list.recyclerView.scrollToPosition(3);
        Backend.waitFor(() -> row(list, 2) != null);
        row(list, 2).itemView.performClick();
        assertEquals(GameDetailActivity.class.getName(), WelfareUi.started(list));
        // runUntil keeps the main looper running until the check request appears; its content
        // carries the pending task's id.
        WelfareUi.runUntil(() -> Screens.lastParams(backend, LoginCheckResult.CMD_CHECK) != null);
        assertEquals("report-m203", Screens.lastParams(backend, LoginCheckResult.CMD_CHECK).get("content").getAsString());
        WelfareUi.runUntil(() -> backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == TaskApi.CMD_TASK_LIST).count() > lists);
        // lists + 1 shows that the list reloaded exactly once after the report.
        assertEquals(lists + 1, backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == TaskApi.CMD_TASK_LIST).count());
    }

}
