/*
 * Logs in through the account page opened by the navigator, starting from a logged-out session in
 * a fresh host. The page fills its account field with the name passed to openLoginPage, or with
 * the last user for openLogin. A login needs the agreement box checked; the backend's answer to
 * command 101 then either logs the user in and finishes the page, or shows its message while the
 * page stays visible.
 */
package com.brivivia.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.LoginByAccountActivity;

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
 * Logging in with account and password: the navigator opens the account page prefilled with the
 * given or the last account, and only the stand-in's stored password passes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginByAccountFragmentTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private Activity host;

    @Before
    public void loggedOut() {
        // Clearing the session before taking the host makes each test start logged out.
        Screens.session(null);
        host = Screens.host();
    }

    @Test
    public void passwordLogsIn() {
        AppNavigator.openLoginPage("demo");
        LoginByAccountActivity page = Screens.next(host, LoginByAccountActivity.class);
        // The account name passed to openLoginPage fills the account field.
        assertEquals("demo", text(page, R.id.et_account));

        ((EditText) page.findViewById(R.id.et_password)).setText("123456");
        ((CheckBox) page.findViewById(R.id.cb_account_agreement)).setChecked(true);
        page.findViewById(R.id.btn_account_login).performClick();
        Backend.waitFor(page::isFinishing);

        assertTrue(UserSession.isLogin());
        // The token in the session comes from the login answer for user demo, and the request
        // names that user.
        assertEquals("demo-token-10001", UserSession.getUserInfo().getToken());
        assertEquals("demo", Screens.lastParams(backend, 101).get("username").getAsString());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageOnTheAccountPage() {
        AppNavigator.openLoginPage("demo");
        LoginByAccountActivity page = Screens.next(host, LoginByAccountActivity.class);
        ((EditText) page.findViewById(R.id.et_password)).setText("wrong");
        ((CheckBox) page.findViewById(R.id.cb_account_agreement)).setChecked(true);
        page.findViewById(R.id.btn_account_login).performClick();
        Backend.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLogin());
        // The page stays on screen after a failed login so the user can try again.
        assertTrue(page.findViewById(R.id.btn_account_login).isShown());
    }

    @Test
    public void rememberedUserGetsThePrefilledPageAndMustAgree() {
        // Logging in and then out leaves demo as the last account, so openLogin prefills it.
        Screens.session(Screens.DEMO);
        Screens.session(null);
        AppNavigator.openLogin();
        LoginByAccountActivity page = Screens.next(host, LoginByAccountActivity.class);
        assertEquals("demo", text(page, R.id.et_account));

        ((EditText) page.findViewById(R.id.et_password)).setText("123456");
        // The agreement box is left unchecked here, so the click stops at a toast.
        page.findViewById(R.id.btn_account_login).performClick();

        assertEquals("请先阅读并勾选同意相关协议后进行登录", ShadowToast.getTextOfLatestToast());
        // No login request is recorded, so the agreement check runs before sending.
        assertNull(Screens.lastParams(backend, 101));
    }

    /**
     * Assumes the view with this id is an EditText; a different view type would throw
     * ClassCastException.
     */
    private static String text(Activity page, int id) {
        return ((EditText) page.findViewById(id)).getText().toString();
    }
}
