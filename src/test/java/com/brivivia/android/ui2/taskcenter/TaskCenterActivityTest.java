/*
 * Exercises the task centre through the navigator. open() starts it and waits until list 3 holds
 * two rows, list() reads one of the four list fragments by its container id in
 * TaskCenterActivity.LIST_CONTAINERS, and row() takes a bound row holder from it. Tests log in
 * through WelfareUi, tap rows or buttons, and then check toasts, the points label, the session
 * user and the parameters the backend recorded. Where a test needs a different reply, it calls
 * backend.answer before open(), so the first load or later click gets that answer.
 */
package com.brivivia.android.ui2.taskcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brivivia.android.ui.adapter.WelfareRowHolder;
import com.brivivia.android.ui.activity.LoginByPhoneActivity;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;
import com.brivivia.android.ui2.welfare.SignInFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import account.UserSession;
import api.LoginCheckResult;
import api.TaskListApi;
import presenters.SignInPresenter;
import app.action.AppNavigator;
import request.TaskRewardApi;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * The task centre: the four task lists load by type, a finished task's button claims its points,
 * a pending one opens its page and reports back, and the sign-in panel signs by itself when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Only list 3's row count is awaited here; tests wait again for the exact row they need,
     * because an adapter count does not mean the RecyclerView has bound holders.
     */
    private TaskCenterActivity open(boolean autoSign) {
        Activity host = Screens.host();
        AppNavigator.openTaskCenter(autoSign);
        TaskCenterActivity centre = Screens.next(host, TaskCenterActivity.class);
        Backend.waitFor(() -> list(centre, 3).adapter.getItemCount() == 2);
        return centre;
    }

    /**
     * index must be 0 to 3, one per entry of LIST_CONTAINERS; the cast assumes each container
     * holds a TaskCenterListFragment.
     */
    private static TaskCenterListFragment list(TaskCenterActivity centre, int index) {
        return (TaskCenterListFragment) centre.getSupportFragmentManager().findFragmentById(TaskCenterActivity.LIST_CONTAINERS[index]);
    }

    /**
     * Null until that position has a bound holder, which is why tests wait on row(...) != null
     * before clicking.
     */
    private static WelfareRowHolder row(TaskCenterActivity centre, int list, int position) {
        return (WelfareRowHolder) list(centre, list).mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void finishedTaskClaimsItsPoints() {
        WelfareUi.login("");
        TaskCenterActivity centre = open(false);
        Backend.waitFor(() -> row(centre, 0, 0) != null);
        // Starting state: 120 points, a tip for list 0, and a description on list 3's first row.
        assertEquals("我的积分：120", centre.integralView.getText().toString());
        assertEquals("活动剩余 3 天", list(centre, 0).mTvTaskTips.getText().toString());
        assertEquals("累计充值满100元", row(centre, 3, 0).tvDesc.getText().toString());

        // Claiming t101 is worth 50 points, so the label goes from 120 to 170 and the session
        // user's score becomes 170 too.
        row(centre, 0, 0).tvAction.performClick();
        Backend.waitFor(() -> "领取成功，获得50积分".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("t101", Screens.lastParams(backend, TaskRewardApi.CMD_RECEIVE_REWARD).get("taskid").getAsString());
        assertEquals("我的积分：170", centre.integralView.getText().toString());
        // The button's label changes after the toast, so it is awaited instead of asserted at
        // once.
        Backend.waitFor(() -> "已领取".contentEquals(row(centre, 0, 0).tvAction.getText()));
        assertEquals(170, UserSession.getUserInfo().getScore());
    }

    @Test
    public void pendingTaskOpensItsPageAndReports() {
        WelfareUi.login("");
        TaskCenterActivity centre = open(false);
        Backend.waitFor(() -> row(centre, 0, 1) != null);
        // The task-list request count before the tap is kept so the refresh after the report can
        // be seen as exactly one more request.
        int lists = taskLists();

        // Tapping the row itself rather than its action button opens the task's game page.
        row(centre, 0, 1).itemView.performClick();
        assertEquals(GameDetailActivity.class.getName(), WelfareUi.started(centre));
        WelfareUi.runUntil(() -> Screens.lastParams(backend, LoginCheckResult.CMD_CHECK) != null);
        // The report request's content comes from the jump data of the tapped task t102.
        assertEquals("report-t102", Screens.lastParams(backend, LoginCheckResult.CMD_CHECK).get("content").getAsString());

        WelfareUi.runUntil(() -> taskLists() > lists);
        // Exactly one extra task-list request means the report leads to a single refresh.
        assertEquals(lists + 1, taskLists());
    }

    @Test
    public void aPendingReportKeepsItsOwnContentWhenAnotherTaskIsTapped() throws Exception {
        WelfareUi.login("");
        // Command 11207 answers with two pending tasks: t102 with type 1 report data (content
        // report-t102) and t103 with type 2 share data (content share-t103).
        backend.answer(11207, "{\"code\":0,\"data\":{\"list\":["
                + "{\"taskid\":\"t102\",\"type\":1,\"title\":\"预约新游\",\"state\":0,\"jumpinfo\":{\"type\":11,\"id\":\"1001\",\"data\":\"{\\\"type\\\":1,\\\"content\\\":\\\"report-t102\\\",\\\"time\\\":1}\"}},"
                + "{\"taskid\":\"t103\",\"type\":1,\"title\":\"分享游戏\",\"state\":0,\"jumpinfo\":{\"type\":11,\"id\":\"1001\",\"data\":\"{\\\"type\\\":2,\\\"content\\\":\\\"share-t103\\\"}\"}}],"
                + "\"total\":2,\"page\":1,\"extra\":{\"integral\":120}}}");
        TaskCenterActivity centre = open(false);
        Backend.waitFor(() -> row(centre, 0, 1) != null);

        // Tapping t103 before t102 checks that the earlier tap's share content does not end up in
        // t102's report request.
        row(centre, 0, 0).itemView.performClick();
        row(centre, 0, 1).itemView.performClick();
        WelfareUi.runUntil(() -> Screens.lastParams(backend, LoginCheckResult.CMD_CHECK) != null);
        assertEquals("report-t102", Screens.lastParams(backend, LoginCheckResult.CMD_CHECK).get("content").getAsString());
    }

    @Test
    public void unfinishedClaimShowsTheRefusal() throws Exception {
        WelfareUi.login("");
        // Code 2002 makes every claim fail, so the toast must show the server's msg text.
        backend.answer(TaskRewardApi.CMD_RECEIVE_REWARD, "{\"code\":2002,\"msg\":\"任务未完成，无法领取\"}");
        TaskCenterActivity centre = open(false);
        Backend.waitFor(() -> row(centre, 1, 0) != null);

        row(centre, 1, 0).tvAction.performClick();
        Backend.waitFor(() -> "任务未完成，无法领取".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button keeps its claim label and the points stay at 120.
        assertEquals("领取", row(centre, 1, 0).tvAction.getText().toString());
        assertEquals("我的积分：120", centre.integralView.getText().toString());
    }

    @Test
    public void autoSignInSignsOnceLoaded() {
        WelfareUi.login("");
        TaskCenterActivity centre = open(true);
        // The sign-in panel is looked up by its container id in the task centre's layout.
        SignInFragment signIn = (SignInFragment) centre.getSupportFragmentManager().findFragmentById(com.brivivia.android.R.id.layout_sign_in);
        // open(true) alone starts the sign-in; no click is made, so signedToday turning true shows
        // the automatic path ran.
        Backend.waitFor(() -> signIn.signedToday);
        assertEquals("已签到", signIn.binding.btnSign.getText().toString());
        assertEquals("签到成功，获得10积分", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnconfirmedAutoSignInIsNotSentAgain() throws Exception {
        // A sign-in answer with code 0 but status 0 in its data, meaning the sign-in is not
        // confirmed.
        backend.answer(SignInPresenter.CMD_SIGN_IN, "{\"code\":0,\"data\":{\"msg\":\"签到失败\",\"status\":0,"
                + "\"days\":[{\"day\":1,\"title\":\"第1天\",\"reward\":\"+5积分\",\"status\":0}]}}");
        WelfareUi.login("");
        open(true);
        Backend.waitFor(() -> signIns() > 0);
        // A condition that never holds, bounded by 500, gives any repeated sign-in request time to
        // arrive before counting.
        Backend.waitFor(() -> false, 500);
        // A count of 1 shows the unconfirmed result was not sent again.
        assertEquals(1, signIns());
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        // Logging out first makes openTaskCenter start the phone login page instead of the task
        // centre.
        UserSession.logout();
        Activity host = Screens.host();
        AppNavigator.openTaskCenter(false);
        assertEquals(LoginByPhoneActivity.class.getName(), WelfareUi.started(host));
    }

    /** The sign-in requests the stand-in received. */
    private long signIns() {
        // Every record is read as JSON whose cmd field is an integer, and only sign-in commands
        // are counted.
        return backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == SignInPresenter.CMD_SIGN_IN).count();
    }

    /** The task-list requests the stand-in received. */
    private int taskLists() {
        // Counted the same way as sign-ins, narrowed to int so it can be compared with the count
        // kept in pendingTaskOpensItsPageAndReports.
        return (int) backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == TaskListApi.CMD_TASK_CENTER_LIST).count();
    }
}
