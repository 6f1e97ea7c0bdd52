/*
 * Opens the main screen on its mine tab, either logged in as the demo user or logged out, and
 * checks the profile texts, the configured entry modules and the activity each tap starts.
 * openMineTab sets the session, loads the bottom tabs through the splash request, asks the
 * navigator for tab 4 and waits until the nickname view's visibility matches the session. The text
 * helper reads a TextView's text by id.
 */
package com.brivivia.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.AccountSettingActivity;
import com.brivivia.android.ui.activity.LoginByPhoneActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.SettingActivity;
import com.brivivia.android.ui.activity.UserInfoActivity;
import com.brivivia.sdk.ui.activity.IdentityCollectNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import presenter.SplashPresenter;
import testutil.Backend;
import testutil.Screens;

/**
 * The mine tab of the main screen: the logged-in user's profile and assets, the entries the
 * stand-in configures, and where its buttons and entries lead; logged out, a login button.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMineNewFragmentTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void showsTheUserAndConfiguredEntries() {
        MainActivity main = openMineTab(Screens.DEMO);
        // The configured modules fill in after the screen opens, so the test waits for this entry
        // text before asserting on the rest.
        Backend.waitFor(() -> "做任务赚积分".equals(text(main, R.id.tv_m1_p1)));

        // tv_nickname is a ViewGroup here, and the name is the text of its first child.
        assertEquals("演示用户", ((TextView) ((ViewGroup) main.findViewById(R.id.tv_nickname)).getChildAt(0)).getText().toString());
        assertEquals("账号：demo", text(main, R.id.tv_account));
        assertEquals("12.5", text(main, R.id.tv_go_coin_count));
        assertEquals("认证领福利", text(main, R.id.tv_m1_p2));
        assertEquals("我的资料", text(main, R.id.tv_m1_q1));
        assertFalse(main.findViewById(R.id.alpha_button_login).isShown());

        // After each tap, Screens.next is expected to return the activity started from main and to
        // confirm its class.
        main.findViewById(R.id.layout_m1_p2).performClick();
        Screens.next(main, IdentityCollectNewActivity.class);
        RecyclerView module2 = main.findViewById(R.id.recycler_module_2);
        assertEquals(2, module2.getAdapter().getItemCount());
        // A RecyclerView has no child rows until it is measured and laid out, so the list gets a
        // width of exactly 1080 pixels and a manual layout before getChildAt(0) can return the
        // first row.
        module2.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        module2.layout(0, 0, 1080, 2000);
        assertEquals("账号与安全", ((TextView) module2.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        module2.getChildAt(0).performClick();
        Screens.next(main, AccountSettingActivity.class);
        Screens.tap(main, R.id.tv_edit);
        Screens.next(main, UserInfoActivity.class);
        Screens.tap(main, R.id.iv_setting);
        Screens.next(main, SettingActivity.class);
    }

    @Test
    public void loggedOutShowsLoginButton() {
        // Logged out, the login button is shown, the user block is hidden and the coin count reads
        // 0.
        MainActivity main = openMineTab(null);
        assertTrue(main.findViewById(R.id.alpha_button_login).isShown());
        assertFalse(main.findViewById(R.id.layout_user_info).isShown());
        assertEquals("0", text(main, R.id.tv_go_coin_count));

        Screens.tap(main, R.id.alpha_button_login);
        Screens.next(main, LoginByPhoneActivity.class);
    }

    /**
     * A null user means no session. The wait compares the nickname's visibility with whether a
     * user was given, so one condition covers both cases.
     */
    private static MainActivity openMineTab(String user) {
        Screens.session(user);
        // the launcher loads the bottom tabs before the main screen opens
        SplashPresenter.requestSplashAppData();
        // The host is fetched before navigating so that Screens.next can look for MainActivity
        // started from it; index 4 is the tab these tests treat as the mine tab.
        Activity host = Screens.host();
        AppNavigator.openMainTabOnly(4, null);
        MainActivity main = Screens.next(host, MainActivity.class);
        Backend.waitFor(() -> main.findViewById(R.id.tv_nickname) != null && main.findViewById(R.id.tv_nickname).isShown() == (user != null));
        return main;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
