/*
 * Tests the game-preference page with Robolectric, opening it through AppNavigator after a login;
 * fromRegister says whether it comes from registration. open waits until the two label lists hold
 * three and two children, so taps by child index land on real rows. Saves are checked through the
 * label1 and label2 parameters recorded under 11902 and through the toast.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import app.action.AppPreferences;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * Game preferences: the labels load with the user's choices, taps change them and 保存 sends the
 * chosen ids; from registration the page can be skipped; saving nothing is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePreferenceActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private GamePreferenceActivity open(boolean fromRegister) {
        Activity host = Screens.host();
        AppNavigator.openGamePreference(fromRegister);
        GamePreferenceActivity page = Screens.next(host, GamePreferenceActivity.class);
        // The labels load asynchronously; without this wait, getChildAt could return null.
        Backend.waitFor(() -> page.binding.rvLabel1.getChildCount() == 3 && page.binding.rvLabel2.getChildCount() == 2);
        return page;
    }

    @Test
    public void chosenLabelsAreSaved() {
        WelfareUi.login("");
        GamePreferenceActivity page = open(false);
        assertEquals(View.GONE, page.skipButton.getVisibility());

        page.binding.rvLabel1.getChildAt(1).performClick();
        page.binding.rvLabel2.getChildAt(1).performClick();
        page.binding.btnSave.performClick();
        Backend.waitFor(page::isFinishing);

        // label1 ["11","12"] and label2 [] show that a tap toggles a label. List 1 kept one loaded
        // choice and gained another, while the tap in list 2 turned off its only choice.
        assertEquals("[\"11\",\"12\"]", Screens.lastParams(backend, 11902).get("label1").getAsString());
        assertEquals("[]", Screens.lastParams(backend, 11902).get("label2").getAsString());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromRegistrationItCanBeSkipped() {
        WelfareUi.login("");
        GamePreferenceActivity page = open(true);
        // Opening the page from registration stores that it has been opened.
        assertTrue(AppPreferences.getInstance().isHasOpenedGamePreferenceActivity());
        page.skipButton.performClick();
        // The skip button, hidden when not coming from registration, finishes the page with no
        // request.
        assertTrue(page.isFinishing());
    }

    @Test
    public void savingNothingIsRefused() {
        WelfareUi.login("");
        GamePreferenceActivity page = open(false);
        page.binding.rvLabel1.getChildAt(0).performClick();
        page.binding.rvLabel2.getChildAt(1).performClick();
        page.binding.btnSave.performClick();
        // These two taps turn off the user's loaded choices, so nothing is chosen, the save is
        // refused and the page stays open.
        Backend.waitFor(() -> "请至少选择一个偏好".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }
}
