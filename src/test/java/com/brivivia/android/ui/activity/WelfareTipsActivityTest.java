/*
 * Checks the welfare tips page against a global config answered in @Before. The first offer asks
 * for a share, and the check of that share decides what follows. A verified share swaps the page
 * to the second offer, whose button copies the service contact and closes the page. A refused
 * check closes the page with a toast and opens the coupons. open starts the page through the
 * navigator and builds it from the intent that was launched.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import api.AppConfigTask;
import api.LoginCheckResult;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * The welfare tips page, with the welfare texts and the service contact of the global config: the
 * share offer verifies the share and turns into the service offer, which copies the contact; a
 * share the stand-in does not verify sends the user to the coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareTipsActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void loadConfig() throws Exception {
        // Answered before the config request below so it loads these values: the first offer's
        // title and verify parameter, the second offer's title, and the service name and contact.
        backend.answer(AppConfigTask.CMD_APP_CONFIG, "{\"code\":0,\"data\":{\"sdk\":{"
                + "\"mServiceInfo\":{\"name\":\"客服小雨\",\"contact\":\"800012345\"},"
                + "\"userWelfareConfigInfo\":{\"title\":\"分享给好友领10元代金券\",\"verifyparam\":\"welfare-tips-ok\","
                + "\"sharedata\":{\"title\":\"一起玩\",\"content\":\"好玩的游戏盒子\",\"url\":\"\"}},"
                + "\"userWelfareConfigInfo1\":{\"title\":\"添加客服领新人礼包\"}}}}");
        WelfareUi.login("");
        new AppConfigTask().request();
    }

    private WelfareTipsActivity open(int type) {
        Application app = RuntimeEnvironment.getApplication();
        // The navigator starts the page from the application, so the intent is taken from the
        // application's shadow and the page is then built from it.
        AppNavigator.openWelfareTips(type, "福利提示");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WelfareTipsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WelfareTipsActivity.class, intent).setup().get();
    }

    @Test
    public void verifiedShareTurnsIntoTheServiceOffer() {
        WelfareTipsActivity tips = open(0);
        assertEquals("分享给好友领10元代金券", tips.mTvTitle.getText().toString());

        tips.mTvOperate.performClick();
        // Picks item 0 of the share chooser.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // getText returns a CharSequence, hence contentEquals.
        Backend.waitFor(() -> "联系客服".contentEquals(tips.mTvOperate.getText()));
        // The check sends the first offer's verifyparam as content.
        assertEquals("welfare-tips-ok", Screens.lastParams(backend, LoginCheckResult.CMD_CHECK).get("content").getAsString());
        // The title now comes from userWelfareConfigInfo1.
        assertEquals("添加客服领新人礼包", tips.mTvTitle.getText().toString());

        tips.mTvOperate.performClick();
        // The toast joins the service name and contact from mServiceInfo.
        assertEquals("已复制客服小雨：800012345", ShadowToast.getTextOfLatestToast());
        assertTrue(tips.isFinishing());
    }

    @Test
    public void unverifiedShareLeadsToTheCoupons() throws Exception {
        // The check gets an error code, which the page treats as an unverified share.
        backend.answer(LoginCheckResult.CMD_CHECK, "{\"code\":4001,\"msg\":\"上报内容无效\"}");
        WelfareTipsActivity tips = open(0);
        tips.mTvOperate.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Backend.waitFor(tips::isFinishing);

        assertEquals("请求服务器失败，请到代金券页重新分享获取奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(AppCouponActivity.class.getName(), WelfareUi.started(tips));
    }
}
