/*
 * With a user logged in, opens each money page through the navigator and checks that its title
 * text appears somewhere in the page's views. A second test logs in a young-mode user and checks
 * that the recharge and ticket entries start no page at all.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.UserSession;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

/**
 * Recharge, recharge tickets, the bank card and the boss bill: the tree has no page code for them,
 * so each opens with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Searches the whole window's views for the title text, failing with the title as the message
     * if no view shows it.
     */
    private static void assertTitle(Activity page, String title) {
        assertNotNull(title, Screens.withText(page.getWindow().getDecorView(), title));
    }

    @Test
    public void moneyPagesOpenWithTheirTitles() {
        Screens.login();
        assertTitle(Screens.open(AppNavigator::openCharge), "充值");
        assertTitle(Screens.open(AppNavigator::openChargeTicket), "充值券");
        assertTitle(Screens.open(AppNavigator::openBindBankCard), "绑定银行卡");
        assertTitle(Screens.open(AppNavigator::openBossBill), "老板账单");
    }

    @Test
    public void rechargeStaysClosedInYoungMode() {
        // The session is set directly with young_mod 1, and the page on top is kept so that any
        // start from the two calls would show up on it.
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"9\",\"token\":\"tk-9\",\"young_mod\":1}", UserInfo.class));
        Activity top = Screens.top();
        AppNavigator.openCharge();
        AppNavigator.openChargeTicket();
        assertNull(shadowOf(top).getNextStartedActivity());
    }
}
