/*
 * Prepares the conditions for one-tap phone login: no session, a ready SIM, connected mobile data
 * and the quick-login switch on. It then opens the login, and the one-tap service answers
 * unavailable. PhoneLoginHelper's static quickLoginPending flag shows that one-tap was tried. The
 * expected result is LoginByPhoneActivity with no command 104 sent. A failure with the user-cancel
 * code must start nothing.
 */
package app.action;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivivia.android.ui.activity.LoginByPhoneActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testutil.Backend;
import testutil.Screens;

/**
 * One-tap login with a SIM and mobile data and the switch on: its stand-in answers that it is
 * unavailable, so the app opens its SMS login page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginHelperTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private Activity host;

    @Before
    public void oneTapPossible() {
        // With a null session, openLogin goes to login instead of treating the user as logged in.
        Screens.session(null);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setDataState(TelephonyManager.DATA_CONNECTED);
        SdkGlobalConfig.getInstance().setControlInfo(new Gson().fromJson("{\"quickloginswitch\":1}", ControlInfo.class));
        // The flag is static, so it is cleared before each test.
        PhoneLoginHelper.quickLoginPending = false;
        host = Screens.host();
        // MainActivity prepares one-tap login when it checks for updates
        PhoneLoginHelper.getInstance().initVerifyHelper();
    }

    @Test
    public void unavailableOneTapFallsBackToSmsLogin() {
        AppNavigator.openLogin();
        // Runs the work posted to the main looper so the one-tap attempt and its fallback happen
        // before the asserts.
        ShadowLooper.idleMainLooper();

        assertTrue("one-tap login was tried", PhoneLoginHelper.isQuickLoginPending());
        Screens.next(host, LoginByPhoneActivity.class);
        // No command 104 request may have been sent when one-tap was unavailable.
        assertNull(Screens.lastParams(backend, 104));
    }

    @Test
    public void userCancellingOneTapOpensNothing() {
        PhoneLoginHelper.quickLoginPending = true;
        // Code 700000 with a cancel message stands for the user backing out, which must open no
        // page.
        PhoneLoginHelper.TokenListener.handleTokenFailure("{\"code\":\"700000\",\"msg\":\"用户取消\"}");

        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
