/*
 * Drives AccountCancellationActivity through its fragments by clicking real views. Each test
 * enters the way a user does: set the session, open account settings through the navigator, then
 * tap the cancellation entry. Asynchronous steps are awaited on a condition, such as the fragment
 * in the container, a confirm dialog on screen, or a toast text. What was sent is checked by
 * reading back, by number, the parameters the backend recorded.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.AccountCancellationResultFragment;
import com.brivivia.android.ui.fragment.AccountCancellationTipFragment;
import com.brivivia.android.ui.fragment.AccountCancellationVerifyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.AccountCleaner;
import account.UserSession;
import app.action.AppNavigator;
import dialog.ConfirmDialog;
import testutil.Backend;
import testutil.Screens;

/**
 * Cancelling the account from account and security in its four steps: apply, read the tip,
 * verify by SMS code and confirm, the result; closing the result logs out and opens login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCancellationActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void fourStepsCancelAndLogOut() {
        AccountCancellationActivity page = open(Screens.DEMO);
        page.findViewById(R.id.btn_apply).performClick();
        // Applying is asynchronous, so the test waits for the tip fragment to appear instead of
        // asserting right after the click.
        Backend.waitFor(() -> current(page) instanceof AccountCancellationTipFragment);
        assertEquals("注销账号提醒", title(page));

        page.findViewById(R.id.btn_next).performClick();
        // The next button only commits a fragment transaction. Executing pending transactions
        // makes the swap happen now, so no wait is needed before the assertion.
        page.getSupportFragmentManager().executePendingTransactions();
        assertTrue(current(page) instanceof AccountCancellationVerifyFragment);
        // The account opened with Screens.DEMO has a bound phone, so the verify step shows the
        // phone. The account without a phone in wrongPasswordIsNotConfirmed shows its user name
        // instead.
        assertEquals("手机号：13800000000", ((TextView) page.findViewById(R.id.tv_account)).getText().toString());
        page.findViewById(R.id.tv_get_code).performClick();
        Backend.waitFor(() -> Screens.lastParams(backend, 106) != null);
        // The get-code request here must carry type 5. The password change in
        // AccountSettingActivityTest expects 6, so the value differs between the two flows.
        assertEquals("5", Screens.lastParams(backend, 106).get("type").getAsString());
        ((EditText) page.findViewById(R.id.et_code)).setText("123456");
        page.findViewById(R.id.btn_verify).performClick();
        // A passed verification shows up as the confirm dialog, not as a fragment change, so the
        // dialog is the wait condition.
        Backend.waitFor(() -> confirmDialog() != null);

        assertEquals("确认注销", text(confirmDialog(), R.id.tv_dialog_confirm));
        confirmDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Backend.waitFor(() -> current(page) instanceof AccountCancellationResultFragment);
        assertEquals("账号已注销，感谢您的使用", ((TextView) page.findViewById(R.id.tv_result)).getText().toString());
        // The session survives a successful cancellation. Logging out happens only when the result
        // step is closed, which the next lines check.
        assertTrue(UserSession.isLogin());

        page.findViewById(R.id.btn_finish).performClick();
        assertTrue(page.isFinishing());
        assertFalse(UserSession.isLogin());
        assertNull(AccountCleaner.getLastUserInfo());
        Screens.next(page, LoginByPhoneActivity.class);
    }

    @Test
    public void refusedApplicationStaysOnTheFirstStep() {
        // This user's application is refused. The apply click brings up a confirm dialog with the
        // reason, not the tip step.
        AccountCancellationActivity page = open("{\"userid\":\"10006\",\"token\":\"tk-10006\",\"phone\":\"13600000000\"}");
        page.findViewById(R.id.btn_apply).performClick();
        Backend.waitFor(() -> confirmDialog() != null);

        assertEquals("账号有未完成的交易，暂不能注销", text(confirmDialog(), R.id.tv_dialog_message));
        // The title still reads as the apply step, which shows the page never moved on.
        assertEquals("申请注销账号", title(page));
    }

    @Test
    public void wrongPasswordIsNotConfirmed() {
        AccountCancellationActivity page = open("{\"userid\":\"10003\",\"username\":\"nophone\",\"token\":\"tk-10003\",\"phone\":\"\"}");
        // showStep(3) jumps straight to the verify fragment and skips apply and tip. The pending
        // transaction is executed so that the fragment's views exist for the lookups below.
        page.showStep(3);
        page.getSupportFragmentManager().executePendingTransactions();
        // With an empty phone the account is shown by its user name, and verifying asks for the
        // login password instead of an SMS code.
        assertEquals("账号：nophone", ((TextView) page.findViewById(R.id.tv_account)).getText().toString());
        page.findViewById(R.id.btn_verify).performClick();
        // An empty field is rejected locally with a toast before anything is sent.
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_code)).setText("000000");
        page.findViewById(R.id.btn_verify).performClick();
        Backend.waitFor(() -> "验证码或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // This account sends isphone as 0. Because the password is wrong, request 121 is never
        // made, so nothing is recorded under it.
        assertEquals("0", Screens.lastParams(backend, 120).get("isphone").getAsString());
        assertNull(Screens.lastParams(backend, 121));
    }

    private static AccountCancellationActivity open(String user) {
        Screens.session(user);
        Activity host = Screens.host();
        AppNavigator.openAccountSetting();
        AccountSettingActivity setting = Screens.next(host, AccountSettingActivity.class);
        setting.findViewById(R.id.app_layout_cancellation).performClick();
        return Screens.next(setting, AccountCancellationActivity.class);
    }

    private static Object current(AccountCancellationActivity page) {
        // Gives whichever fragment fills layout_container at the moment, or null while none has
        // been added.
        return page.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_titlebar_name)).getText().toString();
    }

    /** The confirm dialog on screen (the progress dialog may show too). */
    private static Dialog confirmDialog() {
        // getShownDialogs also keeps dialogs that have since been dismissed, so isShowing filters
        // those out. The first ConfirmDialog still on screen is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        // Null means no confirm dialog is up yet, which is what the waits poll on.
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
