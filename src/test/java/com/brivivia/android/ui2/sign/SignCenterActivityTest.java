/*
 * Opens the sign centre and checks the day panel, the recommended games and the card-flip result
 * page. It also checks the record and rule pages, and the two states in which 签到 is refused.
 * openCentre waits for a recommended game, so every test starts on a loaded page. The login
 * argument adds fields to the user: an empty phone sends the user to phone binding, and an answer
 * of status 1 for request 11303 marks today as signed.
 */
package com.brivivia.android.ui2.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.sdk.ui.activity.BindPhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import presenter.SignResultPresenter;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * The sign centre: the day panel and recommended games load, 签到 opens the card flip, a card
 * shows the prize the stand-in drew; the record and rule entries open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SignCenterActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Returns only once 星海征途 appears among the page's texts, which means the recommended games
     * have been shown.
     */
    private SignCenterActivity openCentre() {
        Activity host = Screens.host();
        AppNavigator.openSignCenter();
        SignCenterActivity centre = Screens.next(host, SignCenterActivity.class);
        Backend.waitFor(() -> WelfareUi.texts(centre.binding.getRoot()).contains("星海征途"));
        return centre;
    }

    @Test
    public void signFlipsACardAndShowsThePrize() {
        // An empty argument logs in with no extra user fields; the phone test passes an empty
        // phone field instead.
        WelfareUi.login("");
        SignCenterActivity centre = openCentre();
        Backend.waitFor(() -> WelfareUi.texts(centre.binding.getRoot()).contains("已连续签到 2 天"));
        String shown = WelfareUi.texts(centre.binding.getRoot());
        assertTrue(shown, shown.contains("已连续签到 2 天"));
        assertTrue(shown, shown.contains("剑影江湖"));

        centre.findViewById(R.id.btn_sign).performClick();
        SignResultActivity result = Screens.next(centre, SignResultActivity.class);
        // The second card is flipped; the test waits until card 1 is filled, because the other
        // cards are revealed only after the answer arrives.
        result.binding.layoutCard2.performClick();
        WelfareUi.runUntil(() -> result.binding.tvPrizeAmount1.getText().length() > 0);

        assertEquals("奖品已发放，可在获取记录查看", ShadowToast.getTextOfLatestToast());
        // The flipped card must show the prize of 10 and card 1 must show 5; card 1 must no longer
        // be clickable, and the sign request must be sent exactly once.
        assertEquals("10", result.binding.tvPrizeAmount2.getText().toString());
        assertEquals("5", result.binding.tvPrizeAmount1.getText().toString());
        assertFalse(result.binding.layoutCard1.isClickable());
        assertEquals(1, backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == SignResultPresenter.CMD_SIGN).count());
    }

    @Test
    public void recordAndRuleOpenTheirPages() {
        WelfareUi.login("");
        SignCenterActivity centre = openCentre();

        centre.findViewById(R.id.layout_record).performClick();
        SignRecordActivity record = Screens.next(centre, SignRecordActivity.class);
        Backend.waitFor(() -> WelfareUi.texts(record.getWindow().getDecorView()).contains("+5积分"));
        // The record page fills its totals after its list, so the test waits for the coin total of
        // 15; the signed days must read 2.
        Backend.waitFor(() -> "15".equals(record.gotCoinsView.getText().toString()));
        assertEquals("15", record.gotCoinsView.getText().toString());
        assertEquals("2", record.signedDaysView.getText().toString());

        // The rule link is clickable only once ruleUrl has arrived, so the test waits for it
        // before tapping.
        Backend.waitFor(() -> centre.ruleUrl != null);
        centre.findViewById(R.id.layout_rule).performClick();
        SignRuleActivity rule = Screens.next(centre, SignRuleActivity.class);
        assertEquals("连续签到可获得更多积分", ((TextView) rule.findViewById(R.id.tv_rule)).getText().toString());
    }

    @Test
    public void signChecksThePhoneAndTodaysState() throws Exception {
        // With an empty phone, 签到 must start BindPhoneActivity and show the binding toast.
        WelfareUi.login(",\"phone\":\"\"");
        SignCenterActivity centre = openCentre();
        centre.findViewById(R.id.btn_sign).performClick();
        assertEquals(BindPhoneActivity.class.getName(), WelfareUi.started(centre));
        assertEquals("需要完成手机绑定", ShadowToast.getTextOfLatestToast());

        // Request 11303 is answered with status 1 and day 1 signed; refreshFragments reloads the
        // panel, so the button reads 已签到.
        backend.answer(11303, "{\"code\":0,\"data\":{\"status\":1,\"signitems\":[{\"day\":\"1\",\"status\":1}]}}");
        centre.refreshFragments();
        Backend.waitFor(() -> "已签到".equals(((TextView) centre.findViewById(R.id.btn_sign)).getText().toString()));
        centre.findViewById(R.id.btn_sign).performClick();
        // Once today is signed, tapping 签到 must start no page and only repeat the toast.
        assertNull(WelfareUi.started(centre));
        assertEquals("您今天已签到，请勿重复签到", ShadowToast.getTextOfLatestToast());
    }
}
