/*
 * Drives the trial-task screens. openList waits until the list has loaded and been laid out, and
 * openDetail clicks a row and waits for the detail request (cmd 11124) to fill detail.detail. In
 * the list's RecyclerView the header takes position 0, so the two tasks sit at positions 1 and 2.
 * Sign-up is cmd 11125, and its answer decides the toast shown.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * Trial tasks: the list loads under its header, a task opens its detail, 立即报名 signs up, a task
 * in progress goes to its game, and my trial tasks list what the user has joined.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialTaskListActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Both conditions are needed: the adapter reports the two tasks, and position 2 only has a
     * holder once the header and both tasks have been laid out.
     */
    private TrialTaskListActivity openList() {
        Activity host = Screens.host();
        AppNavigator.openTrialTaskList();
        TrialTaskListActivity list = Screens.next(host, TrialTaskListActivity.class);
        Backend.waitFor(() -> list.mAdapter.getItemCount() == 2 && list.recyclerView.findViewHolderForAdapterPosition(2) != null);
        return list;
    }

    /**
     * Works for both lists because the caller passes the RecyclerView and the adapter position.
     * findViewHolderForAdapterPosition gives null for a row not laid out yet, which is why callers
     * wait first.
     */
    private static TrialTaskDetailActivity openDetail(Activity from, RecyclerView rows, int position) {
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        TrialTaskDetailActivity detail = Screens.next(from, TrialTaskDetailActivity.class);
        Backend.waitFor(() -> detail.detail != null);
        return detail;
    }

    @Test
    public void signUpFromTheList() {
        WelfareUi.login("");
        TrialTaskListActivity list = openList();
        assertTrue(WelfareUi.texts(list.recyclerView).contains("+100积分"));

        TrialTaskDetailActivity detail = openDetail(list, list.recyclerView, 1);
        // Position 1 is task 2001, and opening its detail sends cmd 11124 with that play_appid.
        assertEquals("2001", Screens.lastParams(backend, 11124).get("play_appid").getAsString());
        assertEquals("立即报名", detail.actionButton.getText().toString());
        assertEquals("下载游戏并试玩10分钟", ((TextView) detail.findViewById(R.id.tv_rule)).getText().toString());

        detail.actionButton.performClick();
        Backend.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // Signing up sends cmd 11125 for the same task, and the success toast comes from its
        // answer.
        assertEquals("2001", Screens.lastParams(backend, 11125).get("play_appid").getAsString());
    }

    @Test
    public void taskInProgressGoesToItsGame() {
        WelfareUi.login("");
        TrialTaskListActivity list = openList();
        // Position 2 is a task already in progress, so its button leads to the game's detail
        // screen instead of signing up.
        TrialTaskDetailActivity detail = openDetail(list, list.recyclerView, 2);
        assertEquals("去试玩", detail.actionButton.getText().toString());
        detail.actionButton.performClick();
        assertEquals(GameDetailActivity.class.getName(), WelfareUi.started(detail));
    }

    @Test
    public void myTrialTasksOpenTheirDetail() {
        WelfareUi.login("");
        TrialTaskListActivity list = openList();
        // The link to the user's own tasks lives inside the header row at position 0.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_my_trial_task).performClick();
        MyTrialTaskListActivity mine = Screens.next(list, MyTrialTaskListActivity.class);
        // This list has no header, so its two tasks sit at positions 0 and 1.
        Backend.waitFor(() -> mine.adapter.getItemCount() == 2 && mine.recyclerView.findViewHolderForAdapterPosition(1) != null);
        assertTrue(WelfareUi.texts(mine.recyclerView).contains("已完成"));

        // Position 1 of the user's list is the finished task 2003, whose detail shows a disabled
        // button.
        TrialTaskDetailActivity done = openDetail(mine, mine.recyclerView, 1);
        assertEquals("2003", Screens.lastParams(backend, 11124).get("play_appid").getAsString());
        assertFalse(done.actionButton.isEnabled());
    }

    @Test
    public void fullTaskRefusesTheSignUp() throws Exception {
        WelfareUi.login("");
        // The sign-up answer is replaced with code 3002, so the server's message is toasted.
        backend.answer(11125, "{\"code\":3002,\"msg\":\"报名名额已满\"}");
        TrialTaskListActivity list = openList();
        TrialTaskDetailActivity detail = openDetail(list, list.recyclerView, 1);
        detail.actionButton.performClick();
        Backend.waitFor(() -> "报名名额已满".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one detail request was recorded, so the refused sign-up did not reload the
        // detail, and the button stays visible.
        assertEquals(1, backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == 11124).count());
        assertEquals(View.VISIBLE, detail.actionButton.getVisibility());
    }
}
