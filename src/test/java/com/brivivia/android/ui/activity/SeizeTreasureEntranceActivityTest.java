/*
 * Tests for treasure draws, from the entrance list through a round's detail, buying a code with
 * points and the result page, to the record screens. openEntrance and openDetail each wait until
 * the data their screen needs has loaded, and dialogText reads the latest dialog's texts, or an
 * empty string when none is showing. Buying needs a bound phone and a round that still has room;
 * both refusals are checked.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.WelfareRowHolder;
import com.brivivia.android.ui.dialog.BuyTreasureCodeDialog;
import com.brivivia.android.ui.fragment.MyTreasureRecordFragment;
import com.brivivia.sdk.ui.activity.BindPhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.UserSession;
import androidx.recyclerview.widget.RecyclerView;
import api.ScoreApi;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * Treasure draws: the entrance lists the rounds, a round's detail shows its progress, takers and
 * past results, a code is bought with points and the result page leads to my records, whose
 * results and codes open as dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SeizeTreasureEntranceActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private SeizeTreasureEntranceActivity openEntrance() {
        Activity host = Screens.host();
        AppNavigator.openSeizeTreasureEntrance();
        SeizeTreasureEntranceActivity entrance = Screens.next(host, SeizeTreasureEntranceActivity.class);
        // Row 2 being present together with a filled description shows that both the list and the
        // page info have loaded.
        Backend.waitFor(() -> row(entrance.recyclerView, 2) != null && entrance.descView.getText().length() > 0);
        return entrance;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    private static SeizeTreasureDetailActivity openDetail(Activity from, RecyclerView list, int position) {
        row(list, position).itemView.performClick();
        SeizeTreasureDetailActivity detail = Screens.next(from, SeizeTreasureDetailActivity.class);
        // The detail is ready once baseInfo is set and its takers list has a second row.
        Backend.waitFor(() -> detail.baseInfo != null && row(detail.tradeListFragment.recyclerView, 1) != null);
        return detail;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : WelfareUi.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void buyACodeForPoints() throws Exception {
        WelfareUi.login("");
        // A canned score of 110 points, checked later through UserSession.
        backend.answer(ScoreApi.CMD_USER_SCORE, "{\"code\":0,\"data\":{\"score\":110}}");
        SeizeTreasureEntranceActivity entrance = openEntrance();
        assertEquals("每期满员后公布中奖夺宝码", entrance.descView.getText().toString());
        // Round 12 has 83 of its 120 places left.
        assertTrue(WelfareUi.texts(entrance.recyclerView).contains("第12期 · 剩余83/120"));
        entrance.ruleLayout.performClick();
        // The rule link opens a web page.
        assertEquals(AppGameWebActivity.class.getName(), WelfareUi.started(entrance));

        SeizeTreasureDetailActivity detail = openDetail(entrance, entrance.recyclerView, 1);
        // The detail request names product 301, the product of the tapped row.
        assertEquals("301", Screens.lastParams(backend, ScoreApi.CMD_SEIZE_DETAIL).get("productid").getAsString());
        assertEquals("进行中", detail.mTvProductStatus.getText().toString());
        assertEquals("剩余83/120", detail.mTvProgress.getText().toString());
        // The score reply is applied to the session user after the detail opens, so the test polls
        // for it.
        Backend.waitFor(() -> UserSession.getUserInfo().getScore() == 110);
        assertEquals(110, UserSession.getUserInfo().getScore());
        assertTrue(WelfareUi.texts(detail.tradeListFragment.recyclerView).contains("小鹿"));
        Backend.waitFor(() -> row(detail.oldTradeListFragment.recyclerView, 1) != null);
        // The past-results list loads separately, so it gets its own wait.
        assertTrue(WelfareUi.texts(detail.oldTradeListFragment.recyclerView).contains("中奖码：10000088"));

        Screens.click(detail.mBtBuyCode);
        // Buying one code costs 10 points.
        assertTrue(dialogText(), dialogText().contains("消耗10积分购买1个夺宝码"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Backend.waitFor(() -> Screens.lastParams(backend, BuyTreasureCodeDialog.CMD_BUY_TREASURE_CODE) != null);
        // After a purchase the detail reloads, so two detail requests are recorded in all.
        Backend.waitFor(() -> backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == ScoreApi.CMD_SEIZE_DETAIL).count() == 2);
        // The buy request names round 12, the round shown in the list.
        assertEquals("12", Screens.lastParams(backend, BuyTreasureCodeDialog.CMD_BUY_TREASURE_CODE).get("opennum").getAsString());

        // A successful buy opens the result page with the code bought.
        TreasurePayResultActivity result = Screens.next(detail, TreasurePayResultActivity.class);
        assertTrue(((TextView) result.findViewById(R.id.tv_result_info)).getText().toString().contains("我的夺宝码：10000038"));
        result.findViewById(R.id.btn_my_treasure).performClick();
        assertEquals(MyTreasureRecordActivity.class.getName(), WelfareUi.started(result));
    }

    @Test
    public void myRecordsShowResultsAndCodes() {
        WelfareUi.login("");
        Activity host = Screens.host();
        AppNavigator.openMyTreasureRecord();
        MyTreasureRecordActivity records = Screens.next(host, MyTreasureRecordActivity.class);
        // The third fragment of the records screen is used.
        MyTreasureRecordFragment won = (MyTreasureRecordFragment) records.fragments.get(2);
        Backend.waitFor(() -> row(won.recyclerView, 1) != null);

        ((WelfareRowHolder) row(won.recyclerView, 0)).tvAction.performClick();
        assertTrue(dialogText(), dialogText().contains("中奖码：10000031"));

        SeizeTreasureDetailActivity detail = openDetail(records, won.recyclerView, 0);
        // This record's round is 5, so the detail is loaded for opennum 5.
        assertEquals("5", Screens.lastParams(backend, ScoreApi.CMD_SEIZE_DETAIL).get("opennum").getAsString());
        assertEquals("已结束", detail.mTvProductStatus.getText().toString());
        // The round has ended, so the buy button is hidden.
        assertEquals(View.GONE, detail.mBtBuyCode.getVisibility());
        Screens.click(detail.mLlMyTreasure);
        // The dialog lists my codes one per line.
        assertTrue(dialogText(), dialogText().contains("10000012\n10000031"));
    }

    @Test
    public void buyingNeedsAPhoneAndAnOpenRound() throws Exception {
        // The extra JSON text gives this user an empty phone field, so clicking a round opens
        // phone binding with a toast instead of the detail.
        WelfareUi.login(",\"phone\":\"\"");
        SeizeTreasureEntranceActivity entrance = openEntrance();
        row(entrance.recyclerView, 1).itemView.performClick();
        assertEquals(BindPhoneActivity.class.getName(), WelfareUi.started(entrance));
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());

        // Logging in again with the usual user lets the detail open.
        WelfareUi.login("");
        // A failing buy reply (code 3102) whose message is shown as a toast.
        backend.answer(BuyTreasureCodeDialog.CMD_BUY_TREASURE_CODE, "{\"code\":3102,\"msg\":\"本期已满员，请参与下一期\"}");
        SeizeTreasureDetailActivity detail = openDetail(entrance, entrance.recyclerView, 1);
        Screens.click(detail.mBtBuyCode);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Backend.waitFor(() -> "本期已满员，请参与下一期".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no result page is started.
        assertNull(WelfareUi.started(detail));
    }
}
