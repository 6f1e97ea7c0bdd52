/*
 * Tests the password-reset page with Robolectric, reaching it the way a user does. With no
 * session, the test opens the account login page and taps its find-password link; openFindPwd does
 * this before every test. Tests fill the page's fields through type, tap its buttons, and check
 * the parameters the backend recorded under 106 and 107. They also check toasts, whether the page
 * finishes and what it starts next.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.brivivia.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import app.action.SettingPreferences;
import testutil.Backend;
import testutil.Screens;

/**
 * Finding a lost password from the account login page: a code sent to the phone, a new password
 * the stand-in accepts with the right code, then the login page again with the phone filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Opened afresh in openFindPwd before each test, and driven by every test.
     */
    private FindPwdActivity page;

    @Before
    public void openFindPwd() {
        Screens.session(null);
        android.app.Activity host = Screens.host();
        AppNavigator.openLoginPage("demo");
        LoginByAccountActivity login = Screens.next(host, LoginByAccountActivity.class);
        login.findViewById(R.id.tv_find_pwd).performClick();
        page = Screens.next(login, FindPwdActivity.class);
    }

    @Test
    public void resetWithTheSentCodeOpensLoginWithThePhone() {
        type(R.id.ppx_et_phone, "13800000000");
        page.findViewById(R.id.ppx_tv_get_code).performClick();
        // The code request is sent asynchronously; waiting for a recorded 106 keeps the type check
        // from reading null.
        Backend.waitFor(() -> Screens.lastParams(backend, 106) != null);
        assertEquals("2", Screens.lastParams(backend, 106).get("type").getAsString());

        type(R.id.ppx_et_code, "123456");
        type(R.id.ppx_et_new_pwd, "newpass1");
        page.findViewById(R.id.ppx_btn_submit).performClick();
        // The page finishes only after the reset succeeds, so the checks below see the whole flow.
        Backend.waitFor(page::isFinishing);

        assertEquals("newpass1", Screens.lastParams(backend, 107).get("newpwd").getAsString());
        assertTrue(SettingPreferences.getInstance().isUserLogout());
        // The login page is started from the finishing page, with the phone number carried over
        // into et_account.
        LoginByAccountActivity login = Screens.next(page, LoginByAccountActivity.class);
        assertEquals("13800000000", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        type(R.id.ppx_et_phone, "13800000000");
        type(R.id.ppx_et_code, "999999");
        type(R.id.ppx_et_new_pwd, "newpass1");
        page.findViewById(R.id.ppx_btn_submit).performClick();
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // With code 999999 only the server's message appears; the page stays open and starts
        // nothing.
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void tooShortPasswordIsNotSent() {
        type(R.id.ppx_et_phone, "13800000000");
        type(R.id.ppx_et_code, "123456");
        // abc has 3 characters, below the 4–16 range, so the check fails before any request. The
        // toast is read without waiting, and no 107 request is recorded.
        type(R.id.ppx_et_new_pwd, "abc");
        page.findViewById(R.id.ppx_btn_submit).performClick();

        assertEquals("请输入4-16位新密码", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.lastParams(backend, 107));
    }

    /**
     * Casts by id, so it only fits ids whose views are EditTexts.
     */
    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
