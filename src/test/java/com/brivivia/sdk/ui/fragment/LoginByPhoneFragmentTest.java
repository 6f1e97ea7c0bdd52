/*
 * Drives the phone login page end to end against a backend started for each test from the shipped
 * data. The setup opens the page through the navigator from a blank host screen. Each test types
 * into fields by id and taps. It then waits, polling the main loop, for the toast, the recorded
 * request or the page finishing. Requests are checked by command number: 106 carries the phone of
 * a code request and 102 the code of a login.
 */
package com.brivivia.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.LoginByPhoneActivity;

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
 * Logging in by phone and SMS code: the login page the navigator opens for a new user, the code
 * sent to the typed phone, the login the stand-in only passes for its stored phone and code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneFragmentTest {

    /**
     * shipped() copies the stored json answers and files into this test's own folder, so the phone
     * and code that the login accepts come from that data.
     */
    @Rule
    public Backend backend = new Backend().shipped();

    private LoginByPhoneActivity page;

    @Before
    public void openLogin() {
        Screens.session(null);
        Activity host = Screens.host();
        AppNavigator.openLogin();
        page = Screens.next(host, LoginByPhoneActivity.class);
    }

    @Test
    public void smsCodeLogsIn() {
        type(R.id.et_phone, "13800000000");
        page.findViewById(R.id.tv_get_sms_code).performClick();
        // Both the recorded request and the toast are awaited; waitFor gives up without failing
        // after 30 s, so the assertions below are what fail.
        Backend.waitFor(() -> Screens.lastParams(backend, 106) != null && "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000000", Screens.lastParams(backend, 106).get("phone").getAsString());
        // The code button turns into a countdown once the send succeeded.
        assertEquals("60s", ((TextView) page.findViewById(R.id.tv_get_sms_code)).getText().toString());

        type(R.id.et_sms_code, "123456");
        ((CheckBox) page.findViewById(R.id.cb_agreement)).setChecked(true);
        page.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the page, which is what this waits for.
        Backend.waitFor(page::isFinishing);

        assertTrue(UserSession.isLogin());
        assertEquals("10001", UserSession.getUserId());
        assertEquals("123456", Screens.lastParams(backend, 102).get("smscode").getAsString());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndStays() {
        type(R.id.et_phone, "13800000000");
        type(R.id.et_sms_code, "000000");
        ((CheckBox) page.findViewById(R.id.cb_agreement)).setChecked(true);
        page.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLogin());
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void emptyCodeIsNotSent() {
        type(R.id.et_phone, "13800000000");
        // The agreement box stays unchecked here, yet the empty-code toast is what shows, and the
        // toast is read at once without waiting.
        page.findViewById(R.id.btn_login).performClick();

        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.lastParams(backend, 102));
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
