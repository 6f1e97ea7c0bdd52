package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivivia.android.ui.activity.WelfareTipsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import api.AppConfigTask;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.CommunityUi;
import testutil.Screens;

/**
 * The share reward: sharing sends the configured check to the server; a passed check turns the
 * tips into the service variant, a failed one sends the user to the coupon page. Nothing in the app
 * calls openWelfareTips yet, so the test calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPresenterTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void closeScreens() {
        CommunityUi.closeAll();
    }

    @Before
    public void setUp() {
        CommunityUi.login("7");
        // the global config the app loads at start carries the reward's texts and its check
        new AppConfigTask().request();
    }

    @Test
    public void sharedRewardIsCheckedThenServiceIsOffered() {
        WelfareTipsActivity tips = openTips();
        assertTrue(Screens.texts(tips).contains("分享给好友，领取10元代金券"));

        CommunityUi.tap(tips, "分享给好友");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        CommunityUi.waitForText(tips, "联系客服");

        assertEquals("share-reward-2024", Screens.lastParams(backend, 90103).get("content").getAsString());
        assertTrue(Screens.texts(tips).contains("代金券已到账，联系客服领取更多福利"));
        CommunityUi.tap(tips, "联系客服");
        assertEquals("已复制客服中心：brivivia_kf", ShadowToast.getTextOfLatestToast());
        assertTrue(tips.isFinishing());
    }

    @Test
    public void failedCheckSendsToTheCouponPage() throws Exception {
        backend.answer(90103, "{\"code\":1,\"msg\":\"校验失败\"}");
        WelfareTipsActivity tips = openTips();
        CommunityUi.tap(tips, "分享给好友");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Backend.waitFor(tips::isFinishing);

        assertEquals("请求服务器失败，请到代金券页重新分享获取奖励", ShadowToast.getTextOfLatestToast());
        assertTrue(CommunityUi.nextName(tips).contains("Coupon"));
    }

    private WelfareTipsActivity openTips() {
        AppNavigator.openWelfareTips(0, "分享有礼");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return CommunityUi.start(WelfareTipsActivity.class, intent);
    }
}
