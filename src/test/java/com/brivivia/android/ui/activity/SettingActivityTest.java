/*
 * Tests for the settings screen, which openSettings reaches the way a user does: the main screen,
 * the 我的 tab, then the settings icon. It can first put a user, given as JSON, into the session.
 * The tests cover the cache size and clearing it, the Wi-Fi switch, the version check, the guide
 * and teens pages, and logging out with teens mode off and on. A last test covers clearing when
 * there is no cache.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import java.io.File;
import java.nio.file.Files;

import account.UserSession;
import app.action.SettingPreferences;
import testutil.AppState;
import testutil.Backend;

/**
 * The settings screen, opened from the mine tab: the cache size and its clearing, the Wi-Fi-only
 * download switch, the update check and the pages it links to, teens mode and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() {
        // Resets the app state before each test, so settings such as the Wi-Fi switch and the
        // logout flag start from the same point.
        AppState.reset();
    }

    private SettingActivity openSettings(String user) {
        // A null user leaves the session as it is, which is how the last test runs logged out.
        if (user != null) {
            UserSession.setUserInfo(new Gson().fromJson(user, UserInfo.class));
        }
        MainActivity main = AppState.startMain(new Intent());
        AppState.tap(main.binding.bottomBar, "我的");
        AppState.click(main.mineFragment.getView().findViewById(R.id.iv_setting));
        return AppState.open(main, SettingActivity.class);
    }

    @Test
    public void settingsClearTheCacheSwitchWifiOnlyCheckTheVersionAndLogOut() throws Exception {
        // A 2048-byte file in the cache directory makes the measured cache size at least 2048.
        Files.write(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp").toPath(), new byte[2048]);
        SettingActivity settings = openSettings("{\"userid\":\"7\",\"username\":\"player7\",\"token\":\"tk-7\",\"young_mod\":0}");
        // The cache size and the guide URL both load after the screen opens, so the test waits for
        // both.
        Backend.waitFor(() -> settings.binding.tvCacheSize.getVisibility() == View.VISIBLE && !settings.guideUrl.isEmpty());
        assertEquals(backend.server.getFileUrl("guide.html"), settings.guideUrl);
        assertTrue(settings.cacheSize >= 2048);

        AppState.click(settings.findViewById(R.id.ll_clear_cache));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm message starts with 是否清除缓存（ followed by the size.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString().startsWith("是否清除缓存（"));
        AppState.click(confirm.findViewById(R.id.tv_dialog_confirm));
        // The size is hidden as soon as the clear is confirmed; the file is deleted later, so that
        // part is polled for.
        assertEquals(View.GONE, settings.binding.tvCacheSize.getVisibility());
        Backend.waitFor(() -> !new File(settings.getCacheDir(), "page.tmp").exists());
        assertFalse(new File(settings.getCacheDir(), "page.tmp").exists());

        // The switch is checked against its value before the click, so the test holds whichever
        // way it starts.
        boolean wifiOnly = SettingPreferences.getInstance().isOnlyWifiDownload();
        AppState.click(settings.findViewById(R.id.rl_only_use_wifi));
        assertEquals(!wifiOnly, SettingPreferences.getInstance().isOnlyWifiDownload());

        assertEquals("当前版本V1.0", settings.binding.tvVersion.getText().toString());
        AppState.click(settings.findViewById(R.id.ll_check_update));
        Backend.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        AppState.click(settings.findViewById(R.id.app_layout_guide));
        // The guide opens a web page whose web_url extra is the loaded guide URL.
        assertEquals(backend.server.getFileUrl("guide.html"), AppState.next(settings, AppGameWebActivity.class).getStringExtra("web_url"));
        AppState.click(settings.findViewById(R.id.app_layout_teens));
        assertNotNull(AppState.next(settings, YoungModeMainActivity.class));

        // Logging out clears the session, sets the logout flag and closes the screen.
        AppState.click(settings.findViewById(R.id.ll_logout));
        assertFalse(UserSession.isLogin());
        assertTrue(SettingPreferences.getInstance().isUserLogout());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logoutWaitsUntilTeensModeIsOffAndAccountRowsAskALoggedOutUserToLogIn() {
        // young_mod 1 marks teens mode as on, which blocks logout: the user gets a toast and the
        // teens-mode close screen, and stays logged in.
        SettingActivity settings = openSettings("{\"userid\":\"7\",\"username\":\"player7\",\"token\":\"tk-7\",\"young_mod\":1}");
        assertEquals("已开启", settings.binding.tvTeensStatus.getText().toString());
        AppState.click(settings.findViewById(R.id.ll_logout));
        assertEquals("请先关闭青少年模式", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppState.next(settings, YoungModeCloseActivity.class));
        assertTrue(UserSession.isLogin());

        UserSession.logout();
        // A logout from outside the screen hides its logout row; the test polls for that.
        Backend.waitFor(() -> settings.binding.llLogout.getVisibility() == View.GONE);
        AppState.click(settings.findViewById(R.id.app_layout_teens));
        // When logged out, the teens row asks the user to log in first.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // the account just logged out is remembered, so its login page opens
        assertNotNull(AppState.next(settings, LoginByAccountActivity.class));
    }

    @Test
    public void clearingWithoutACacheOnlySaysSo() {
        SettingActivity settings = openSettings(null);
        Backend.waitFor(() -> !settings.guideUrl.isEmpty());
        // Forcing the size to 0 after loading selects the no-cache case, which shows a toast
        // instead of the confirm dialog.
        settings.cacheSize = 0;
        AppState.click(settings.findViewById(R.id.ll_clear_cache));
        assertEquals("当前没有缓存", ShadowToast.getTextOfLatestToast());
    }
}
