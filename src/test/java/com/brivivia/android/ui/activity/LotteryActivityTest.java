/*
 * Tests the lottery wheel against Backend replies and reads its state through the views. The start
 * button is the last child of the grid inside mLotteryPanel, its second child holds the cost
 * label, and a prize cell counts as lit when its fill is #FFC34D. open waits for a positive cost
 * as the sign that the lottery info has loaded. One test draws and lands on a prize, one has too
 * few points to start, and one gets the draw refused by the server.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.LotteryApi;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * The lottery: the wheel loads with the user's points and the cost, the start button draws, the
 * wheel stops and the prize shows with the new balance.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private LotteryActivity open() {
        Activity host = Screens.host();
        AppNavigator.openLottery();
        LotteryActivity lottery = Screens.next(host, LotteryActivity.class);
        Backend.waitFor(() -> lottery.cost > 0);
        return lottery;
    }

    /** The centre of the wheel: the start button holding the 抽奖 label. */
    private static View startButton(LotteryActivity lottery) {
        // The prize cells come first in the grid and the start button last.
        ViewGroup grid = (ViewGroup) lottery.mLotteryPanel.getChildAt(0);
        return grid.getChildAt(grid.getChildCount() - 1);
    }

    /** Whether a prize cell of the wheel shows the highlight: the wheel has started turning. */
    private static boolean lit(LotteryActivity lottery) {
        ViewGroup grid = (ViewGroup) lottery.mLotteryPanel.getChildAt(0);
        // The loop stops one short so the start button is never checked. Each cell's background
        // must be a GradientDrawable for the cast to hold.
        for (int i = 0; i < grid.getChildCount() - 1; i++) {
            if (((GradientDrawable) grid.getChildAt(i).getBackground()).getColor().getDefaultColor() == Color.parseColor("#FFC34D")) {
                return true;
            }
        }
        return false;
    }

    private static String tips(LotteryActivity lottery) {
        return ((TextView) ((ViewGroup) startButton(lottery)).getChildAt(1)).getText().toString();
    }

    @Test
    public void drawStopsOnThePrizeAndShowsTheNewBalance() {
        WelfareUi.login("");
        LotteryActivity lottery = open();
        assertEquals("120", lottery.mTvScore.getText().toString());
        // 120 points against a cost of 10 gives the 消耗 wording.
        assertEquals("(消耗10积分)", tips(lottery));
        assertEquals("每次抽奖消耗10积分，奖品即时发放", lottery.mTvLotteryRule.getText().toString());

        startButton(lottery).performClick();
        Backend.waitFor(() -> lit(lottery));
        // The prize dialog follows the wheel's stop, so runUntil keeps running until the dialog
        // appears.
        WelfareUi.runUntil(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(WelfareUi.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜抽中50积分"));
        // 120 minus the cost of 10, plus the 50-point prize, gives 160.
        assertEquals("160", lottery.mTvScore.getText().toString());
        // One start click sends exactly one draw.
        assertEquals(1, backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == LotteryApi.CMD_DRAW_LOTTERY).count());
    }

    @Test
    public void tooFewPointsKeepTheStartButtonShut() throws Exception {
        WelfareUi.login("");
        // A score of 9 is below the cost of 10, so the label switches to 不足.
        backend.answer(LotteryApi.CMD_LOTTERY_INFO, "{\"code\":0,\"data\":{\"drawinfo\":{\"text\":\"每次10积分\",\"cost\":10},"
                + "\"userscore\":{\"score\":9},\"prizelist\":[{\"id\":\"1\",\"name\":\"10积分\"},{\"id\":\"2\",\"name\":\"谢谢参与\"}]}}");
        LotteryActivity lottery = open();
        assertEquals("(不足10积分)", tips(lottery));

        startButton(lottery).performClick();
        // The click starts no load and sends no draw request.
        assertFalse(lottery.presenter.mIsLoading);
        assertNull(Screens.lastParams(backend, LotteryApi.CMD_DRAW_LOTTERY));
    }

    @Test
    public void refusedDrawShowsTheServerMessage() throws Exception {
        WelfareUi.login("");
        // A non-zero code fails the draw: the message is toasted, the score stays at 120 and no
        // cell lights.
        backend.answer(LotteryApi.CMD_DRAW_LOTTERY, "{\"code\":2001,\"msg\":\"今日抽奖次数已用完\"}");
        LotteryActivity lottery = open();

        startButton(lottery).performClick();
        Backend.waitFor(() -> "今日抽奖次数已用完".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("今日抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals("120", lottery.mTvScore.getText().toString());
        assertFalse(lit(lottery));
    }
}
