/*
 * Each test sets a session from a JSON string, opens AccountSettingActivity through the navigator,
 * taps an entry, checks which page started, fills its fields and submits. Outcomes are read from
 * three places: the latest toast, whether the page is finishing, and the parameters of the last
 * request the backend recorded under a number (null means it was never sent). The session JSON
 * picks the branch: a filled phone leads to the SMS pages, an empty one to the old-password and
 * bind pages, and type 1 blocks rebinding and cancellation.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.sdk.ui.activity.BindPhoneActivity;
import com.brivivia.sdk.ui.activity.ModifyPwdActivity;
import com.brivivia.sdk.ui.activity.ModifyPwdByPhoneActivity;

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
 * Account and security: the password and phone entries open the page the account's state calls
 * for (by SMS with a bound phone, else by old password; bind, else rebind), each submitting to the
 * stand-in, which passes only its stored code or password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    /**
     * An account whose phone is an empty string. Tests use it to reach the no-phone branches: the
     * old-password change and binding instead of rebinding.
     */
    private static final String NO_PHONE = "{\"userid\":\"10003\",\"username\":\"nophone\",\"token\":\"tk-10003\",\"phone\":\"\"}";

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void passwordChangesByCodeSentToTheBoundPhone() {
        AccountSettingActivity setting = open(Screens.DEMO);
        setting.findViewById(R.id.app_layout_pwd).performClick();
        // With a bound phone, the password entry starts the SMS-based page rather than
        // ModifyPwdActivity.
        ModifyPwdByPhoneActivity page = Screens.next(setting, ModifyPwdByPhoneActivity.class);

        page.findViewById(R.id.tv_form_get_code).performClick();
        Backend.waitFor(() -> Screens.lastParams(backend, 106) != null);
        // No phone is typed on this page, so the code request takes the bound number from the
        // session.
        assertEquals("13800000000", Screens.lastParams(backend, 106).get("phone").getAsString());
        assertEquals("6", Screens.lastParams(backend, 106).get("type").getAsString());
        type(page, R.id.et_form_code, "123456");
        type(page, R.id.et_form_pwd, "newpass1");
        page.findViewById(R.id.btn_form_submit).performClick();
        // A successful submit finishes the page asynchronously, which makes isFinishing the wait
        // condition.
        Backend.waitFor(page::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new password goes out under 109 in newpwd, exactly as typed.
        assertEquals("newpass1", Screens.lastParams(backend, 109).get("newpwd").getAsString());
    }

    @Test
    public void wrongOldPasswordKeepsThePage() {
        AccountSettingActivity setting = open(NO_PHONE);
        setting.findViewById(R.id.app_layout_pwd).performClick();
        // Without a bound phone, the same entry opens the old-password page.
        ModifyPwdActivity page = Screens.next(setting, ModifyPwdActivity.class);

        type(page, R.id.et_form_old_pwd, "000000");
        type(page, R.id.et_form_pwd, "newpass1");
        page.findViewById(R.id.btn_form_submit).performClick();
        Backend.waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
        // After the error toast the page must still be open so that the user can try again.
        assertFalse(page.isFinishing());
    }

    @Test
    public void bindingAPhoneShowsItOnTheAccountPage() {
        AccountSettingActivity setting = open(NO_PHONE);
        // For the empty phone the label starts at 未绑定 (not bound). The test then checks that the
        // same view shows the new number.
        assertEquals("未绑定", ((TextView) setting.findViewById(R.id.tv_phone)).getText().toString());
        setting.findViewById(R.id.app_layout_bindphone).performClick();
        BindPhoneActivity page = Screens.next(setting, BindPhoneActivity.class);

        type(page, R.id.et_form_phone, "13900000000");
        type(page, R.id.et_form_code, "123456");
        page.findViewById(R.id.btn_form_submit).performClick();
        Backend.waitFor(page::isFinishing);

        assertEquals("13900000000", UserSession.getPhone());
        // The settings page stayed behind the bind page, yet it must show the new number once the
        // bind page finishes.
        assertEquals("13900000000", ((TextView) setting.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void rebindingFromTheNavigatorChangesTheBoundPhone() {
        Screens.session(Screens.DEMO);
        Activity host = Screens.host();
        // Rebinding is opened straight from the navigator rather than from the settings entry, and
        // it starts AppReBindPhoneActivity.
        AppNavigator.openRebindPhone();
        AppReBindPhoneActivity page = Screens.next(host, AppReBindPhoneActivity.class);

        type(page, R.id.et_form_phone, "13900000001");
        page.findViewById(R.id.tv_form_get_code).performClick();
        Backend.waitFor(() -> Screens.lastParams(backend, 106) != null);
        // On rebind, the code request goes to the newly typed number, not to the bound one.
        assertEquals("13900000001", Screens.lastParams(backend, 106).get("phone").getAsString());
        type(page, R.id.et_form_code, "123456");
        page.findViewById(R.id.btn_form_submit).performClick();
        Backend.waitFor(page::isFinishing);

        assertEquals("13900000001", UserSession.getPhone());
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortPhoneIsNotSent() {
        AccountSettingActivity setting = open(NO_PHONE);
        setting.findViewById(R.id.app_layout_bindphone).performClick();
        BindPhoneActivity page = Screens.next(setting, BindPhoneActivity.class);
        type(page, R.id.et_form_phone, "1390000");
        type(page, R.id.et_form_code, "123456");
        // Seven digits fail the local length check. The toast comes synchronously and nothing is
        // recorded under 110, so no wait is used.
        page.findViewById(R.id.btn_form_submit).performClick();

        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.lastParams(backend, 110));
    }

    @Test
    public void channelAccountCannotRebindNorCancel() {
        AccountSettingActivity setting = open("{\"userid\":\"10004\",\"token\":\"tk-10004\",\"phone\":\"13700000000\",\"type\":1}");
        // With type 1 in the session, the cancellation entry is not shown. isShown is also false
        // when a parent is hidden.
        assertFalse(setting.findViewById(R.id.app_layout_cancellation).isShown());
        setting.findViewById(R.id.app_layout_bindphone).performClick();

        assertEquals("该账号无法换绑手机号，请联系客服处理", ShadowToast.getTextOfLatestToast());
        // Tapping bind phone for this account only shows a toast and starts no activity.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    private static AccountSettingActivity open(String user) {
        Screens.session(user);
        Activity host = Screens.host();
        AppNavigator.openAccountSetting();
        // Returns the settings activity that the host started through the navigator.
        return Screens.next(host, AccountSettingActivity.class);
    }

    /**
     * Fills a field of the given page by its id. The cast fails if that id is not an EditText.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
