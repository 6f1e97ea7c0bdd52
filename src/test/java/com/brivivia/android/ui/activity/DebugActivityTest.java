/*
 * Tests the debug screen with Robolectric, starting each test from AppState.reset() and the
 * shipped backend rule. The first test logs a user in, reaches the screen from the mine tab, reads
 * its labels and then changes three things in order: a stored switch, the server environment and
 * the stored accounts. The second test checks that the first long press alone starts no activity.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.brivivia.android.R;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.AccountCleaner;
import account.UserSession;
import app.action.AppPreferences;
import testutil.AppState;
import testutil.Backend;
import util.ToastUtils;

/**
 * The debug screen, opened by two long presses on the mine tab's settings icon: build, channel and
 * login data, the switches it keeps, the server environment and clearing the stored accounts.
 * (The restart it then schedules ends the process after 3 s of the app's clock, which the test
 * never lets pass.)
 */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() {
        // Runs before each test, so neither test depends on the user or the environment that the
        // other one set.
        AppState.reset();
    }

    private MainActivity mineTab() {
        MainActivity main = AppState.startMain(new Intent());
        // The bottom bar is tapped by its label, 我的. The iv_setting icon looked up below belongs
        // to that tab's fragment.
        AppState.tap(main.binding.bottomBar, "我的");
        return main;
    }

    @Test
    public void debugScreenShowsTheBuildKeepsItsSwitchesAndClearsTheAccounts() {
        // The user comes from a JSON literal, so the user-info label has the name player7 to show,
        // as checked below.
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"7\",\"username\":\"player7\",\"token\":\"tk-7\"}", UserInfo.class));
        MainActivity main = mineTab();
        View setting = main.mineFragment.getView().findViewById(R.id.iv_setting);
        // Both long presses are needed; oneLongPressOpensNothing shows that the first one starts
        // nothing.
        setting.performLongClick();
        setting.performLongClick();
        DebugActivity debug = AppState.open(main, DebugActivity.class);
        assertEquals("1.0", debug.mTvVersionName.getText().toString());
        assertEquals("1", debug.mTvVersionCode.getText().toString());
        assertEquals("0", debug.mTvApkChannelId.getText().toString());
        assertTrue(debug.mTvUserInfo.getText().toString().contains("player7"));
        // The online radio starts out checked, so the later click on the test radio is a real
        // change.
        assertTrue(debug.mRbtnUrlOnline.isChecked());

        // The flag is read first, so the check holds whatever value the preferences start with;
        // the click must invert it.
        boolean real = AppPreferences.getInstance().isShowRealDownloadProgress();
        debug.mCbRealDownloadProgress.performClick();
        assertEquals(!real, AppPreferences.getInstance().isShowRealDownloadProgress());

        debug.mRbtnUrlTest.performClick();
        // Environment 2 is what the test radio stores, and the toast announces that the app will
        // close.
        assertEquals(2, ToastUtils.getUrlEnvironment());
        assertEquals("已切换环境，即将关闭，请重新打开App", ShadowToast.getTextOfLatestToast());

        AppState.click(debug.findViewById(R.id.btn_clear_user_info));
        // Clearing asks first; only the confirm button of the latest dialog does the clearing.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("清除成功，app即将关闭", ShadowToast.getTextOfLatestToast());
        assertNull(AccountCleaner.getLastUserInfo());
    }

    @Test
    public void oneLongPressOpensNothing() {
        MainActivity main = mineTab();
        // getNextStartedActivity removes one intent per call and returns null when none are left.
        // This loop empties what opening main started, so the assertion below sees only the long
        // press.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the press starts
        }
        main.mineFragment.getView().findViewById(R.id.iv_setting).performLongClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
