/*
 * Opens the main screen on tab index 3 and waits until its welfare fragment has a binding and
 * presenter. One test checks the section texts, the VIP red dot and where each entry leads. The
 * other makes the first load fail with an error answer, checks the retry page, and then sets the
 * command back to the stored JSON file before tapping retry. Starting pages are checked with
 * WelfareUi.started against the main activity.
 */
package com.brivivia.android.ui2.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui2.sign.SignCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.action.AppNavigator;
import app.action.AppPreferences;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * The welfare tab of the main screen: its sections and both gift tabs load from the stand-in, and
 * their entries open the sign centre and the 648 and VIP gift lists.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareCenterFragmentTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private MainActivity openTab() {
        Activity host = Screens.host();
        AppNavigator.openMainTabOnly(3, null);
        MainActivity main = Screens.next(host, MainActivity.class);
        // binding and presenter are set after the fragment exists, so all three are checked before
        // tests use them.
        Backend.waitFor(() -> main.welfareFragment != null && main.welfareFragment.binding != null
                && main.welfareFragment.presenter != null);
        return main;
    }

    @Test
    public void tabShowsSectionsAndOpensItsEntries() {
        WelfareUi.login("");
        // No VIP gift list seen yet (the preference may hold an earlier test's id).
        AppPreferences.getInstance().setMainTabWelfareCenterGiftVipId("");
        MainActivity main = openTab();
        WelfareCenterFragment welfare = main.welfareFragment;
        // Two fragments mean both gift tabs exist, at index 0 (648) and index 1 (VIP).
        Backend.waitFor(() -> welfare.fragments.size() == 2);
        String shown = WelfareUi.texts(welfare.binding.getRoot());
        for (String text : new String[]{"签到领积分", "积分抽大奖", "新服冲级赛", "648礼包", "VIP专属礼包"}) {
            assertTrue(shown, shown.contains(text));
        }
        // With an empty stored id, the listed VIP gift counts as unseen, so the red dot shows.
        assertEquals(View.VISIBLE, welfare.binding.viewVipRedDot.getVisibility());

        // The first item of the sift list opens the sign centre.
        welfare.binding.recyclerViewSift.getChildAt(0).performClick();
        assertEquals(SignCenterActivity.class.getName(), WelfareUi.started(main));

        ((WelfareCenterGift648Fragment) welfare.fragments.get(0)).binding.viewMore.performClick();
        assertEquals(Gift648AllListActivity.class.getName(), WelfareUi.started(main));

        // Switching to tab 1 before the tap; the cast at index 1 assumes the VIP fragment sits
        // there.
        welfare.switchTab(1);
        ((WelfareCenterGiftVipFragment) welfare.fragments.get(1)).binding.tvViewAll.performClick();
        assertEquals(GiftVipAllListActivity.class.getName(), WelfareUi.started(main));
        // Opening the VIP list stores v2, the id the tab compares against.
        assertEquals("v2", AppPreferences.getInstance().getMainTabWelfareCenterGiftVipId());
        // The red dot is only rechecked after loadData runs again, which compares the stored id
        // with v2 and hides the dot.
        welfare.loadData();
        assertEquals(View.GONE, welfare.binding.viewVipRedDot.getVisibility());
    }

    @Test
    public void failedFirstLoadShowsTheRetryPage() throws Exception {
        WelfareUi.login("");
        // A code-500 answer for command 11601 makes the first load fail.
        backend.answer(11601, "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        MainActivity main = openTab();
        WelfareCenterFragment welfare = main.welfareFragment;
        Backend.waitFor(() -> welfare.binding.layoutLoadError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, welfare.binding.layoutContent.getVisibility());

        // The file path is relative to the working directory the tests run in; retry then gets the
        // normal answer.
        backend.answer(11601, new String(Files.readAllBytes(Paths.get("stubs/server/data/11601.json")), StandardCharsets.UTF_8));
        welfare.binding.layoutLoadError.performClick();
        // loaded turning true marks the retried load as finished, after which the error page is
        // gone and the content text shows.
        Backend.waitFor(() -> welfare.loaded);
        assertEquals(View.GONE, welfare.binding.layoutLoadError.getVisibility());
        assertTrue(WelfareUi.texts(welfare.binding.getRoot()).contains("积分换好礼"));
    }
}
