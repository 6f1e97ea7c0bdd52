/*
 * Tests for registration, reached the way a user reaches it: openRegister starts logged out, opens
 * the phone login from a host activity and clicks its register entry. fill types an account and a
 * password and ticks the licence box before each submit. The tests cover a successful
 * registration, a taken account and an account name that is rejected on the device.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.brivivia.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import account.UserSession;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

/**
 * Registering an account from the login page's entry: a free account name registers and logs
 * in; a taken one gets the stand-in's message.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private RegisterActivity page;

    @Before
    public void openRegister() {
        // No session, so openLogin shows the login screen from which registration is reached.
        Screens.session(null);
        android.app.Activity host = Screens.host();
        AppNavigator.openLogin();
        LoginByPhoneActivity login = Screens.next(host, LoginByPhoneActivity.class);
        login.findViewById(R.id.tv_register_entry).performClick();
        page = Screens.next(login, RegisterActivity.class);
    }

    @Test
    public void newAccountRegistersAndLogsIn() {
        // newuser is free, so the reply logs in as user 10002.
        fill("newuser", "abcd1234");
        page.findViewById(R.id.ppx_btn_register).performClick();
        Backend.waitFor(page::isFinishing);

        assertTrue(UserSession.isLogin());
        assertEquals("10002", UserSession.getUserId());
        // Request 105 sends the password exactly as it was typed.
        assertEquals("abcd1234", Screens.lastParams(backend, 105).get("pwd").getAsString());
    }

    @Test
    public void takenAccountShowsTheServerMessage() {
        // demo is already taken: the server's message shows as a toast, and the page stays open
        // and logged out.
        fill("demo", "abcd1234");
        page.findViewById(R.id.ppx_btn_register).performClick();
        Backend.waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("该账号已被注册", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLogin());
        assertFalse(page.isFinishing());
    }

    @Test
    public void tooShortAccountIsNotSent() {
        // abc has three characters, below the 4 to 16 range, so the check fails on the device and
        // request 105 is never recorded.
        fill("abc", "abcd1234");
        page.findViewById(R.id.ppx_btn_register).performClick();

        assertEquals("请输入4-16位数字/字母账号", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.lastParams(backend, 105));
    }

    /**
     * The licence box is ticked every time, so only the account and password decide what happens.
     */
    private void fill(String account, String pwd) {
        ((EditText) page.findViewById(R.id.ppx_et_username)).setText(account);
        ((EditText) page.findViewById(R.id.ppx_et_pwd)).setText(pwd);
        ((CheckBox) page.findViewById(R.id.ppx_cb_licence)).setChecked(true);
    }
}
