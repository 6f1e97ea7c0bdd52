/*
 * Drives AppNavigator.handleJump with every jump type listed in JUMPS and compares what happened
 * against the expected entry. follow() reduces each jump to one string: the started screen's short
 * class name (plus the tab for MainActivity), the action and data of an implicit intent, or
 * "toast:" and the toast text. Further tests cover unknown types, a missing id and a null jump.
 * They also cover the login detour, where a page needing a login opens LoginByPhoneActivity and
 * the queued action runs only once the user is logged in. The last test checks this when the page
 * that queued the action is resumed logged in, using Robolectric activity controllers to replay
 * the lifecycle.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivivia.android.ui.activity.AppMyGiftListActivity;
import com.brivivia.android.ui.activity.AppServiceCenterActivity;
import com.brivivia.android.ui.activity.ChargeActivity;
import com.brivivia.android.ui.activity.LoginByPhoneActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import account.UserSession;
import broadcast.BroadcastSender;
import testutil.AppState;
import testutil.Backend;

/**
 * Every jump type the server can send (banners, entrances, floats, H5 pages, pushes) opens its
 * screen through AppNavigator.handleJump; pages that need a login ask for it first and open once
 * the user has logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNavigatorTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /** type: the screen it opens ("ui.activity." is left out), or "toast:" the text it shows */
    private static final String[] JUMPS = {
            "1:VIEW https://h5.example/a", "2:AppGameWebActivity", "3:ChargeActivity", "4:AppCouponActivity",
            "5:MainActivity tab 1", "6:OpenServerActivity", "7:AppRebateListActivity", "8:MsgActivity",
            "9:MainActivity tab 4", "10:AppServiceMsgActivity", "11:ui2.gamedetail.GameDetailActivity", "12:NewGameActivity",
            "13:RechargeRankingsActivity", "14:ActivityAndStrategyActivity", "15:AppRebateListActivity",
            "16:AppRebateHistoryActivity", "17:LotteryActivity", "18:ui2.pay.AppVipActivity", "19:AppAllGiftListActivity",
            "20:AppMyGiftListActivity", "21:InviteRankingsActivity", "22:toast:已复制", "23:ActivityAndStrategyActivity",
            "24:StrategyDetailActivity", "25:ui2.gamedetail.GameDetailActivity", "26:CommentDetailActivity",
            "27:ui2.gamedetail.GameDetailActivity", "28:ui2.taskcenter.TaskCenterActivity", "29:IntegralMallListActivity",
            "30:IntegralDetailActivity", "31:IntegralDetailActivity", "32:UserRankingActivity", "33:UserRankingActivity",
            "34:UserRankingActivity", "35:UserRankingActivity", "36:MakeMoneyTaskListActivity",
            "37:ui2.taskcenter.TaskCenterActivity", "38:MakeMoneyTaskListActivity", "39:MakeMoneyTaskListActivity",
            "40:MakeMoneyTaskListActivity", "41:ui2.market.MarketMainActivity", "42:ApplySaleRoleActivity",
            "43:TrendDealActivity", "44:TradeHistoryActivity", "45:GoodsDetailActivity", "46:ui2.personal.NewPersonalCenterActivity",
            "47:PlayingGamesActivity", "48:SubscribeGamesActivity", "49:MyCommentsActivity", "50:FavorStrategyActivity",
            "51:AppServiceCenterActivity", "52:UserInfoActivity", "53:com.brivivia.sdk.ui.activity.BindPhoneActivity", "54:AccountSettingActivity",
            "55:toast:D", "56:LoginByPhoneActivity", "57:com.brivivia.sdk.ui.activity.IdentityCollectNewActivity",
            "58:ThemeDetailListActivity", "59:QaDetailActivity", "60:VIEW 1001", "61:toast:已复制微信号，请进入微信联系客服",
            "62:toast:请先安装微信", "63:RecycleAltAccountActivity", "64:MyQaActivity",
            "66:ui.widget.player.FullVideoPlayerActivity", "67:MyIssueListActivity", "68:FloatGameVideoActivity",
            "69:toast:打开人工客服失败，请重试:503", "70:SubmitIssueActivity", "71:YoungModeMainActivity", "72:VideoListActivity",
            "73:ui2.high_score.HighScoreMustPlaySuquActivity", "74:SaveMoneyCardActivity", "75:SeizeTreasureEntranceActivity",
            "76:CollectStrategyActivity", "77:NewbieWelfareActivity", "78:AllCouponListActivity", "79:BestAppListActivity",
            "80:TrialTaskListActivity", "81:UserReturnTaskListActivity", "82:TransferGameActivity", "83:ExchangeCodeActivity",
            "84:TransferHistoryDetailActivity", "85:OverbalanceMarketActivity", "88:MainActivity tab 2",
            "89:ChuanQiOpenServerActivity", "90:GamePreferenceActivity", "91:BossBillActivity", "92:MainActivity tab 3",
            "93:ui2.home.HomeNewGameOrderListActivity", "94:ui2.jingang.FindWannaPlayGameActivity", "95:ui2.sign.SignCenterActivity",
            "96:DownloadManagerActivity", "97:ui2.supercard.AppSuperCardActivity", "98:ui2.welfare.Gift648AllListActivity",
            "99:ui2.medal.MedalWallActivity",
    };

    /**
     * Set by each test before it calls follow(), because follow() reads the intents this activity
     * started.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Each test begins from AppState.reset(); tests that need a logged-in user set one after
        // it.
        AppState.reset();
    }

    /**
     * Every jump uses the same url, title, data and extra, so a toast such as type 55's "D" is the
     * data field set here, and type 60's "VIEW 1001" carries the id.
     */
    private static JumpInfo jump(int type, String id) {
        return new Gson().fromJson("{\"type\": " + type + ", \"id\": \"" + id + "\", \"url\": \"https://h5.example/a\","
                + " \"title\": \"T\", \"data\": \"D\", \"extra\": \"{}\"}", JumpInfo.class);
    }

    /** What one jump did: the screen started (with the main tab for MainActivity), or the toast shown. */
    private String follow(JumpInfo info) {
        // Drains intents started earlier, so the one read below belongs to this jump alone.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what this jump starts
        }
        // Clearing toasts lets a null latest toast mean that this jump showed none.
        ShadowToast.reset();
        AppNavigator.handleJump(info);
        // Waits up to 1000 ms for either an activity or a toast. If neither comes, the result is
        // null, which the second test expects for types without a page.
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null, 1000);
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            return ShadowToast.getTextOfLatestToast() == null ? null : "toast:" + ShadowToast.getTextOfLatestToast();
        }
        if (next.getComponent() == null) {
            return next.getAction().replace("android.intent.action.", "") + " " + next.getDataString();
        }
        // The longer "ui.activity." prefix is stripped first. Reversing the order would leave
        // "ui.activity.AppCouponActivity" instead of "AppCouponActivity". Classes outside the
        // app's own package keep their full name, as types 53 and 57 expect.
        String name = next.getComponent().getClassName().replace("com.brivivia.android.ui.activity.", "").replace("com.brivivia.android.", "");
        // A missing tabId reads as 0, so a MainActivity started without a tab gives "MainActivity
        // tab 0".
        return name.equals("MainActivity") ? name + " tab " + next.getIntExtra("tabId", 0) : name;
    }

    @Test
    public void everyJumpTypeOpensItsScreen() {
        // Logged in first, because some jump types would otherwise open the login page instead of
        // their screen.
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"7\",\"username\":\"player7\",\"token\":\"tk-7\"}", UserInfo.class));
        main = AppState.startMain(new Intent());
        for (String entry : JUMPS) {
            int type = Integer.parseInt(entry.substring(0, entry.indexOf(':')));
            // indexOf finds the first colon only, so "69:toast:打开人工客服失败，请重试:503" expects
            // everything after "69:", including its later colons.
            assertEquals("type " + type, entry.substring(entry.indexOf(':') + 1), follow(jump(type, "1001")));
        }
        Intent detail = null;
        // Type 27 with id 1002 must open the game detail page on tab index 2 for that app id.
        AppNavigator.handleJump(jump(27, "1002"));
        detail = AppState.next(main, com.brivivia.android.ui2.gamedetail.GameDetailActivity.class);
        assertEquals("1002", detail.getStringExtra("key_app_id"));
        assertEquals(2, detail.getIntExtra("key_tab_index", 0));
    }

    @Test
    public void typesWithoutAPageAndJumpsWithoutTheirIdOpenNothing() {
        main = AppState.startMain(new Intent());
        // These numbers are absent from JUMPS, and no user is logged in here; none of them may
        // start anything or show a toast.
        for (int type : new int[]{65, 86, 87, 100}) {
            assertNull("type " + type, follow(jump(type, "1001")));
        }
        // Type 11 opens the game detail page in the first test, but with an empty id it opens
        // nothing.
        assertNull(follow(jump(11, "")));
        assertNull(follow(null));
    }

    @Test
    public void pageNeedingALoginOpensAfterTheUserLogsIn() {
        main = AppState.startMain(new Intent());
        // With no session, type 3 opens the login page and shows the "请先登录" toast instead of
        // opening ChargeActivity.
        assertEquals("LoginByPhoneActivity", follow(jump(3, "")));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"7\",\"username\":\"player7\",\"token\":\"tk-7\"}", UserInfo.class));
        // The login broadcast is what releases the queued ChargeActivity; setting the session
        // alone is not what the test relies on.
        BroadcastSender.send(new Intent(SDKActions.LOGIN_SUCCESS));
        AppState.waitTimed(() -> shadowOf(main).peekNextStartedActivity() != null, 1000);
        assertNotNull(AppState.next(main, ChargeActivity.class));
    }

    /** The page that queued an action before the login runs it when it comes back logged in, however late; logged out, it drops it. */
    @Test
    public void actionQueuedFromAPageRunsWhenThePageComesBackLoggedIn() {
        // Round one returns to the page while still logged out, so the queued gift-list action
        // must be dropped and a later login must not revive it.
        main = AppState.startMain(new Intent());
        ActivityController<AppServiceCenterActivity> page = Robolectric.buildActivity(AppServiceCenterActivity.class).setup();
        AppNavigator.openMyGiftList();
        ActivityController<LoginByPhoneActivity> login = overPage(page);
        back(login, page);
        logIn();
        assertNull("given up at the login page", AppState.next(page.get(), AppMyGiftListActivity.class));

        // Round two logs in before returning, so the same action must run when the page resumes.
        UserSession.logout();
        AppNavigator.openMyGiftList();
        login = overPage(page);
        logIn();
        back(login, page);
        assertNotNull(AppState.next(page.get(), AppMyGiftListActivity.class));
    }

    /** The login ends; the app's clock runs on past MainActivity's 500 ms. */
    private static void logIn() {
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"7\",\"username\":\"player7\",\"token\":\"tk-7\"}", UserInfo.class));
        BroadcastSender.send(new Intent(SDKActions.LOGIN_SUCCESS));
        // The condition never holds, so this only advances the app's clock by the full 1000 ms.
        AppState.waitTimed(() -> false, 1000);
    }

    private static ActivityController<LoginByPhoneActivity> overPage(ActivityController<?> page) {
        // Takes the login intent that the page started, then pauses the page, as happens when a
        // new screen covers it.
        Intent intent = AppState.next(page.get(), LoginByPhoneActivity.class);
        page.pause();
        return Robolectric.buildActivity(LoginByPhoneActivity.class, intent).setup();
    }

    /**
     * Replays the lifecycle order of going back: the login page pauses, the page below resumes,
     * and only then is the login page stopped and destroyed.
     */
    private static void back(ActivityController<LoginByPhoneActivity> login, ActivityController<?> page) {
        login.pause();
        page.resume();
        login.stop().destroy();
        AppState.waitTimed(() -> false, 1000);
    }
}
