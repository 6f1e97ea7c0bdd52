package com.brivivia.android.ui2.supercard;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivivia.android.ui2.pay.AppVipActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * The VIP page, the super card and its history (pages with a title only: the first commit has no
 * content for them) open from the navigator; in young mode the VIP page and the card stay shut.
 * Nothing here buys: the card and VIP purchases have no page to pay from.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSuperCardActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void pagesOpenWithTheirTitles() {
        WelfareUi.login("");
        Activity host = Screens.host();
        AppNavigator.openVip();
        assertTrue(WelfareUi.texts(Screens.next(host, AppVipActivity.class).getWindow().getDecorView()).contains("VIP会员"));
        AppNavigator.openSuperCard("福利中心");
        assertTrue(WelfareUi.texts(Screens.next(host, AppSuperCardActivity.class).getWindow().getDecorView()).contains("超级卡"));
        AppNavigator.openSuperCardHistory();
        assertTrue(WelfareUi.texts(Screens.next(host, SuperCardHistoryActivity.class).getWindow().getDecorView()).contains("超级卡记录"));
    }

    @Test
    public void youngModeKeepsThemShut() {
        WelfareUi.login(",\"young_mod\":1");
        Activity host = Screens.host();
        AppNavigator.openVip();
        AppNavigator.openSuperCard("福利中心");
        assertNull(WelfareUi.started(host));
    }
}
