/*
 * Walks teens mode through its pages: the settings entry, the mode page, and the open, close,
 * change-password and find-password pages, each reached from the one before with Screens.next.
 * Sessions are set from JSON users: DEMO starts with teens mode off and TEEN with it on. The tests
 * check the requests for opening (122) and changing the password (124), the teens flag in
 * UserSession, and the status texts of pages already open. Closing and changing rely on the
 * backend accepting 1234 as TEEN's password.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.UserSession;
import app.action.AppNavigator;
import config.AppConfig;
import dialog.ConfirmDialog;
import testutil.Backend;
import testutil.Screens;

/**
 * Teens mode from the settings page: opening it with a password, the settings and the mode page
 * reading the new state, closing and changing it with the password the stand-in holds, and the
 * recovery page for a lost one.
 */
@RunWith(RobolectricTestRunner.class)
public class YoungModeMainActivityTest {

    /**
     * young_mod 1 starts this session with teens mode on.
     */
    private static final String TEEN = "{\"userid\":\"10008\",\"username\":\"teen\",\"token\":\"tk-10008\",\"young_mod\":1}";

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void openingShowsOnInSettingsAndTheModePage() {
        SettingActivity setting = settings(Screens.DEMO);
        // 未开启 is the off status; once the mode is opened it reads 已开启.
        assertEquals("未开启", text(setting, R.id.tv_teens_status));
        Screens.tap(setting, R.id.app_layout_teens);
        YoungModeMainActivity main = Screens.next(setting, YoungModeMainActivity.class);
        assertEquals("青少年模式未开启", text(main, R.id.tv_state));

        Screens.tap(main, R.id.btn_open);
        YoungModeOpenActivity open = Screens.next(main, YoungModeOpenActivity.class);
        type(open, R.id.et_pwd1, "1234");
        type(open, R.id.et_pwd2, "1234");
        Screens.tap(open, R.id.btn_open);
        // The confirm dialog is waited for rather than read straight after the tap.
        Backend.waitFor(() -> dialog() != null);
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();

        // Confirming closes the open page, and the mode and settings pages still beneath it must
        // already show the new state.
        assertTrue(open.isFinishing());
        assertEquals("1234", Screens.lastParams(backend, 122).get("pwd").getAsString());
        assertTrue(UserSession.isYoungMode());
        assertEquals("青少年模式已开启", text(main, R.id.tv_state));
        assertTrue(main.findViewById(R.id.btn_close).isShown());
        assertEquals("已开启", text(setting, R.id.tv_teens_status));
    }

    @Test
    public void mismatchedPasswordsAreNotSent() {
        Screens.session(Screens.DEMO);
        Activity host = Screens.host();
        AppNavigator.openYoungModeOpen();
        YoungModeOpenActivity open = Screens.next(host, YoungModeOpenActivity.class);
        type(open, R.id.et_pwd1, "1234");
        type(open, R.id.et_pwd2, "1243");
        // The two entries differ, so the page stops at a toast and sends nothing.
        Screens.tap(open, R.id.btn_open);

        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.lastParams(backend, 122));
    }

    @Test
    public void logoutIsRefusedUntilClosedWithThePassword() {
        SettingActivity setting = settings(TEEN);
        // Logging out in teens mode is refused, and the close page is opened instead.
        Screens.tap(setting, R.id.ll_logout);
        assertEquals("请先关闭青少年模式", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.isLogin());
        YoungModeCloseActivity close = Screens.next(setting, YoungModeCloseActivity.class);

        type(close, R.id.et_pwd, "0000");
        Screens.tap(close, R.id.btn_close);
        // A wrong password leaves teens mode on and the close page open for another try.
        Backend.waitFor(() -> "青少年模式密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserSession.isYoungMode());

        // 1234 is the password the backend accepts for TEEN.
        type(close, R.id.et_pwd, "1234");
        Screens.tap(close, R.id.btn_close);
        Backend.waitFor(close::isFinishing);
        assertFalse(UserSession.isYoungMode());
        // The settings page below picks up the closed state.
        assertEquals("未开启", text(setting, R.id.tv_teens_status));
    }

    @Test
    public void passwordChangesWithTheOldOne() {
        YoungModeChangePwdActivity change = changePage();
        type(change, R.id.et_old_pwd, "1234");
        type(change, R.id.et_pwd1, "5678");
        type(change, R.id.et_pwd2, "5678");
        Screens.tap(change, R.id.btn_confirm);
        Backend.waitFor(change::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the new password is checked in the request.
        assertEquals("5678", Screens.lastParams(backend, 124).get("newpwd").getAsString());
    }

    @Test
    public void lostPasswordPageShowsTheConfiguredHelp() {
        // Static config read by the find-password page; it is set before that page is created.
        AppConfig.youngModeFindPwdHtml = "<p>请联系客服找回密码</p>";
        YoungModeChangePwdActivity change = changePage();
        Screens.tap(change, R.id.layout_find_pwd);
        YoungModeFindPwdActivity find = Screens.next(change, YoungModeFindPwdActivity.class);

        // The HTML is loaded into the WebView as data, unchanged.
        assertEquals("<p>请联系客服找回密码</p>", shadowOf((WebView) find.findViewById(R.id.view_webview)).getLastLoadData().data);
        assertEquals("找回青少年模式密码", text(find, R.id.tv_titlebar_name));
    }

    /**
     * Opens the mode page for TEEN and taps through to the change-password page, where the last
     * two tests start.
     */
    private static YoungModeChangePwdActivity changePage() {
        Screens.session(TEEN);
        Activity host = Screens.host();
        AppNavigator.openYoungModeMain();
        YoungModeMainActivity main = Screens.next(host, YoungModeMainActivity.class);
        Screens.tap(main, R.id.btn_change_pwd);
        return Screens.next(main, YoungModeChangePwdActivity.class);
    }

    private static SettingActivity settings(String user) {
        Screens.session(user);
        Activity host = Screens.host();
        AppNavigator.openSetting();
        return Screens.next(host, SettingActivity.class);
    }

    /**
     * Looks through all shown dialogs, not only the latest, and returns the first ConfirmDialog
     * still showing. It returns null otherwise, so the wait that calls it keeps polling.
     */
    private static Dialog dialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
