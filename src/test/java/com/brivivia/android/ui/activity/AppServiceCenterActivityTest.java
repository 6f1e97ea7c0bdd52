/*
 * Exercises the service centre page as a whole. Each test opens it through the navigator and waits
 * for the contact number from the config reply before tapping anything. The tests then tap tiles
 * by their visible text and check the intent, toast or clipboard each tap produces. The logged-in
 * and logged-out cases differ in which tiles open their pages. A failed config load must offer a
 * retry that asks the backend again. The config lives in a process-wide singleton, so it is
 * cleared before each test.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.brivivia.sdk.common.core.SdkGlobalConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.CommunityUi;
import testutil.Screens;

/**
 * The service centre: contacts from the global config, the feedback types, my feedback, the FAQ and
 * the human-service chat (its stand-in answers unavailable).
 */
@RunWith(RobolectricTestRunner.class)
public class AppServiceCenterActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Closes the pages the CommunityUi helpers opened, so the next test starts with no leftover
     * activity on top.
     */
    @After
    public void closeScreens() {
        CommunityUi.closeAll();
    }

    /**
     * SdkGlobalConfig is a singleton that outlives a single test, so service info set by an
     * earlier test would carry over; clearing it lets each test see the centre load its contacts
     * itself.
     */
    @Before
    public void setUp() {
        SdkGlobalConfig.getInstance().setServiceInfo(null);
    }

    @Test
    public void centreShowsContactsAndOpensEachService() {
        CommunityUi.login("7");
        AppServiceCenterActivity centre = CommunityUi.open(() -> AppNavigator.openServiceCenter("我的"));
        CommunityUi.waitForText(centre, "400-800-1234");
        assertTrue(Screens.texts(centre).contains("brivivia_kf"));

        CommunityUi.tap(centre, "支付问题");
        // The issue-type tile starts ServiceIssueListActivity directly, passing the type id (3
        // here) and the tile's title as extras.
        Intent issues = shadowOf(centre).getNextStartedActivity();
        assertEquals(ServiceIssueListActivity.class.getName(), issues.getComponent().getClassName());
        assertEquals(3, issues.getIntExtra("KEY_TYPE_ID", 0));
        assertEquals("支付问题", issues.getStringExtra("KEY_TITLE"));
        CommunityUi.tap(centre, "查询处理结果");
        // nextName reports the started page in the short form that begins with a dot, relative to
        // the app package.
        assertEquals(".ui.activity.MyIssueListActivity", CommunityUi.nextName(centre));
        CommunityUi.tap(centre, "常见问题");
        assertEquals(".ui.activity.AppServiceqFaqActivity", CommunityUi.nextName(centre));

        // Tapping the group number copies it to the clipboard and toasts a confirmation, so both
        // the toast and the primary clip are checked.
        CommunityUi.tap(centre, "61234567");
        assertEquals("已复制QQ群号", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("61234567", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        CommunityUi.tap(centre, "400-800-1234");
        // The dial intent is read from the application's shadow rather than the activity's,
        // because that is where the shown code looks for this start.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:400-800-1234", dial.getDataString());

        // The chat's stand-in refuses the user, and the page says so.
        CommunityUi.tap(centre, "在线人工客服");
        // The toast carries the code from the backend's reply, 503, after the fixed failure text.
        assertEquals("打开人工客服失败，请重试:503", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutOnlyAccountAppealOpens() {
        // With no user, the account-appeal tile still opens its list, while the rebate tile is
        // held back with a login prompt and routes to a login page.
        CommunityUi.login(null);
        AppServiceCenterActivity centre = CommunityUi.open(() -> AppNavigator.openServiceCenter("我的"));
        CommunityUi.waitForText(centre, "400-800-1234");

        CommunityUi.tap(centre, "账号申述");
        assertEquals(".ui.activity.ServiceIssueListActivity", CommunityUi.nextName(centre));
        CommunityUi.tap(centre, "返利问题");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(CommunityUi.nextName(centre).contains("Login"));
    }

    @Test
    public void failedConfigShowsRetryThatReloads() throws Exception {
        // Keep the shipped config reply before replacing it, so the retry can later be answered
        // with the real data.
        String config = new String(Files.readAllBytes(new File(backend.data, "90101.json").toPath()), StandardCharsets.UTF_8);
        backend.answer(90101, "{\"code\":1,\"msg\":\"服务繁忙\"}");
        AppServiceCenterActivity centre = CommunityUi.open(() -> AppNavigator.openServiceCenter("我的"));
        CommunityUi.waitForText(centre, "加载失败，点击重试");

        // Records are cleared so the first request recorded after the tap is the reload, which the
        // last assertion reads at index 0.
        backend.server.clearRecords();
        backend.answer(90101, config);
        CommunityUi.tap(centre, "加载失败，点击重试");
        CommunityUi.waitForText(centre, "400-800-1234");
        assertEquals(90101, backend.server.records().get(0).get("cmd").getAsInt());
    }
}
