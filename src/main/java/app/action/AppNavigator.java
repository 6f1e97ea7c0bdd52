/*
 * Static helpers that turn a navigation request into an Android activity launch, plus one
 * dispatcher, handleJump, that maps the integer type of a JumpInfo onto those helpers. Most
 * helpers get the foreground activity from ActivityManager or ActivityProvider, put their
 * arguments into Intent extras under string keys, and quietly do nothing when no activity is
 * returned. Pages that need an account check UserSession first. When signed out they show a login
 * toast, call openLogin and usually register a pending action with DeferredActionHolder that
 * repeats the same call with the same arguments. Some pages also return early in young mode.
 * Customer service runs in a fixed order: startCustomerService, then initCustomerService when the
 * SDK still needs setup, then openCustomerService and openUnicornService, which sends the user
 * profile before the chat screen opens.
 */
package app.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import lifecycle.ActivityManager;

import com.brivivia.android.ThisApplication;
import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.android.ui.activity.AccountCancellationActivity;
import com.brivivia.android.ui.activity.AccountSettingActivity;
import com.brivivia.android.ui.activity.ActivityAndStrategyActivity;
import com.brivivia.android.ui.activity.AllCouponListActivity;
import com.brivivia.android.ui.activity.AppAllGiftListActivity;
import com.brivivia.android.ui.activity.AppApplyRebateActivity;
import com.brivivia.android.ui.activity.AppCouponActivity;
import com.brivivia.android.ui.activity.AppGameWebActivity;
import com.brivivia.android.ui.activity.AppMyGiftListActivity;
import com.brivivia.android.ui.activity.AppReBindPhoneActivity;
import com.brivivia.android.ui.activity.AppRebateApplyDetailActivity;
import com.brivivia.android.ui.activity.AppRebateHistoryActivity;
import com.brivivia.android.ui.activity.AppRebateListActivity;
import com.brivivia.android.ui.activity.AppServiceCenterActivity;
import com.brivivia.android.ui.activity.AppServiceMsgActivity;
import com.brivivia.android.ui.activity.AppServiceqFaqActivity;
import com.brivivia.android.ui.activity.ApplySaleRoleActivity;
import com.brivivia.android.ui.activity.AuthBridgeActivity;
import com.brivivia.android.ui.activity.BestAppListActivity;
import com.brivivia.android.ui.activity.BindBankCardActivity;
import com.brivivia.android.ui.activity.BossBillActivity;
import com.brivivia.android.ui.activity.BuySaveMoneyHistoryActivity;
import com.brivivia.android.ui.activity.ChargeActivity;
import com.brivivia.android.ui.activity.ChargeTicketActivity;
import com.brivivia.android.ui.activity.ChuanQiOpenServerActivity;
import com.brivivia.android.ui.activity.ChuanqiSearchAppActivity;
import com.brivivia.android.ui.activity.CollectStrategyActivity;
import com.brivivia.android.ui.activity.CommentDetailActivity;
import com.brivivia.android.ui.activity.DownloadManagerActivity;
import com.brivivia.android.ui.activity.ExchangeCodeActivity;
import com.brivivia.android.ui.activity.FavorStrategyActivity;
import com.brivivia.android.ui.activity.FleaBuyRoleActivity;
import com.brivivia.android.ui.activity.FloatGameVideoActivity;
import com.brivivia.android.ui.activity.GamePreferenceActivity;
import com.brivivia.android.ui.activity.GameRecommendActivity;
import com.brivivia.android.ui.activity.GiftBagDetailActivity;
import com.brivivia.android.ui.activity.GoodsDetailActivity;
import com.brivivia.android.ui.activity.ImagePreviewActivity;
import com.brivivia.android.ui.activity.IntegralDetailActivity;
import com.brivivia.android.ui.activity.IntegralMallListActivity;
import com.brivivia.android.ui.activity.InviteRankingsActivity;
import com.brivivia.android.ui.activity.LoginByAccountActivity;
import com.brivivia.android.ui.activity.LoginByPhoneActivity;
import com.brivivia.android.ui.activity.LotteryActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.MakeMoneyTaskListActivity;
import com.brivivia.android.ui.activity.Mock1DetailActivity;
import com.brivivia.android.ui.activity.MockActivity;
import com.brivivia.android.ui.activity.MockGameDetailActivity;
import com.brivivia.android.ui.activity.MsgActivity;
import com.brivivia.android.ui.activity.MyCommentsActivity;
import com.brivivia.android.ui.activity.MyIssueListActivity;
import com.brivivia.android.ui.activity.MyQaActivity;
import com.brivivia.android.ui.activity.MyReportActivity;
import com.brivivia.android.ui.activity.MyTreasureRecordActivity;
import com.brivivia.android.ui.activity.MyTrialTaskListActivity;
import com.brivivia.android.ui.activity.NewGameActivity;
import com.brivivia.android.ui.activity.NewbieWelfareActivity;
import com.brivivia.android.ui.activity.OpenServerActivity;
import com.brivivia.android.ui.activity.OverbalanceBuyRecordListActivity;
import com.brivivia.android.ui.activity.OverbalanceMarketActivity;
import com.brivivia.android.ui.activity.PayRoleActivity;
import com.brivivia.android.ui.activity.PermissionRequestActivity;
import com.brivivia.android.ui.activity.PlayingGamesActivity;
import com.brivivia.android.ui.activity.QAListActivity;
import com.brivivia.android.ui.activity.QaDetailActivity;
import com.brivivia.android.ui.activity.RechargeRankingsActivity;
import com.brivivia.android.ui.activity.RecycleAltAccountActivity;
import com.brivivia.android.ui.activity.SaveMoneyCardActivity;
import com.brivivia.android.ui.activity.SeizeTreasureDetailActivity;
import com.brivivia.android.ui.activity.SeizeTreasureEntranceActivity;
import com.brivivia.android.ui.activity.SelectGameListActivity;
import com.brivivia.android.ui.activity.SelectRoleListActivity;
import com.brivivia.android.ui.activity.ServiceIssueListActivity;
import com.brivivia.android.ui.activity.SettingActivity;
import com.brivivia.android.ui.activity.StrategyDetailActivity;
import com.brivivia.android.ui.activity.SubmitCommentActivity;
import com.brivivia.android.ui.activity.SubmitIssueActivity;
import com.brivivia.android.ui.activity.SubmitQAActivity;
import com.brivivia.android.ui.activity.SubmitStrategyActivity;
import com.brivivia.android.ui.activity.SubmitTransferGameActivity;
import com.brivivia.android.ui.activity.SubscribeGamesActivity;
import com.brivivia.android.ui.activity.ThemeDetailListActivity;
import com.brivivia.android.ui.activity.TradeHistoryActivity;
import com.brivivia.android.ui.activity.TransferGameActivity;
import com.brivivia.android.ui.activity.TransferGameDetailActivity;
import com.brivivia.android.ui.activity.TransferHistoryDetailActivity;
import com.brivivia.android.ui.activity.TreasurePayResultActivity;
import com.brivivia.android.ui.activity.TrendDealActivity;
import com.brivivia.android.ui.activity.TrialTaskDetailActivity;
import com.brivivia.android.ui.activity.TrialTaskListActivity;
import com.brivivia.android.ui.activity.UserInfoActivity;
import com.brivivia.android.ui.activity.UserRankingActivity;
import com.brivivia.android.ui.activity.UserReturnTaskListActivity;
import com.brivivia.android.ui.activity.VideoListActivity;
import com.brivivia.android.ui.activity.WelfareTipsActivity;
import com.brivivia.android.ui.activity.YoungModeChangePwdActivity;
import com.brivivia.android.ui.activity.YoungModeCloseActivity;
import com.brivivia.android.ui.activity.YoungModeFindPwdActivity;
import com.brivivia.android.ui.activity.YoungModeMainActivity;
import com.brivivia.android.ui.activity.YoungModeOpenActivity;
import com.brivivia.android.ui.widget.player.FullVideoPlayerActivity;
import com.brivivia.android.ui2.gamedetail.AppActivityWebActivity;
import com.brivivia.android.ui2.gamedetail.GameActivityListV2Activity;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;
import com.brivivia.android.ui2.gamedetail.GameDetailCouponListActivity;
import com.brivivia.android.ui2.gamedetail.GameDetailRebateActivity;
import com.brivivia.android.ui2.gamedetail.GameGiftListActivity;
import com.brivivia.android.ui2.gamedetail.GameServerListActivity;
import com.brivivia.android.ui2.gamehub.GameRankActivity;
import com.brivivia.android.ui2.high_score.HighScoreMustPlaySuquActivity;
import com.brivivia.android.ui2.home.HomeNewGameOrderListActivity;
import com.brivivia.android.ui2.syritia.SyritiaActivity;
import com.brivivia.android.ui2.jingang.FindWannaPlayGameActivity;
import com.brivivia.android.ui2.market.MarketMainActivity;
import com.brivivia.android.ui2.medal.MedalDetailActivity;
import com.brivivia.android.ui2.medal.MedalHelpActivity;
import com.brivivia.android.ui2.medal.MedalWallActivity;
import com.brivivia.android.ui2.medal.MyAllMedalsActivity;
import com.brivivia.android.ui2.pay.AppVipActivity;
import com.brivivia.android.ui2.personal.NewPersonalCenterActivity;
import com.brivivia.android.ui2.search.SearchAppActivity;
import com.brivivia.android.ui2.sign.SignCenterActivity;
import com.brivivia.android.ui2.sign.SignRecordActivity;
import com.brivivia.android.ui2.sign.SignResultActivity;
import com.brivivia.android.ui2.sign.SignRuleActivity;
import com.brivivia.android.ui2.supercard.AppSuperCardActivity;
import com.brivivia.android.ui2.supercard.SuperCardHistoryActivity;
import com.brivivia.android.ui2.taskcenter.TaskCenterActivity;
import com.brivivia.android.ui2.welfare.Gift648AllListActivity;
import com.brivivia.android.ui2.welfare.GiftVipAllListActivity;
import com.brivivia.framework.base.BaseActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.ImageInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MedalInfo;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.activity.BindPhoneActivity;
import com.brivivia.sdk.ui.activity.IdentityCollectNewActivity;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import core.AppManager;

import helper.ActivityProvider;
import task.AsyncLoader;

import log.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.AccountCleaner;
import account.UserSession;

import app.device.ActivityUtils;

public class AppNavigator extends ActivityProvider {
    /**
     * Opens the task center behind a login gate. When signed out, the pending action's lambda
     * captures isAutoSignIn, so the replay after login opens the page with the same auto-sign-in
     * choice. The flag reaches TaskCenterActivity as the boolean extra EXTRA_KEY_AUTO_SIGN_IN.
     */
    public static void openTaskCenter(boolean isAutoSignIn) {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openTaskCenter(isAutoSignIn));
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TaskCenterActivity.class);
            intent.putExtra("EXTRA_KEY_AUTO_SIGN_IN", isAutoSignIn);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the charge page with no login check of its own, so callers such as handleJump type 3
     * gate on login first. In young mode the call returns with no toast or other feedback.
     */
    public static void openCharge() {
        if (UserSession.isYoungMode()) {
            return;
        }

        // This helper takes the activity from ActivityProvider.getTopActivity rather than
        // ActivityManager's current activity, as several others below do. Either way, a null
        // result skips the launch.
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, ChargeActivity.class));
        }
    }

    /**
     * Brings MainActivity forward on a given tab and sub tab. FLAG_ACTIVITY_CLEAR_TOP makes
     * Android finish any activities stacked above an existing MainActivity instead of pushing a
     * second copy. The indices go in as "tabId" and "subTabId". The optional bundle is merged
     * after them, so a bundle holding either of those keys replaces the explicit index.
     */
    public static void openMainTab(int tabIndex, int subIndex, Bundle bundle) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("tabId", tabIndex);
            intent.putExtra("subTabId", subIndex);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Opens a main tab with sub tab 0. handleJump uses it for types 5, 9, 88 and 92, which give
     * tabs 1, 4, 2 and 3.
     */
    public static void openMainTabOnly(int tabIndex, Bundle bundle) {
        openMainTab(tabIndex, 0, bundle);
    }

    /**
     * Opens login with no prefilled user name, so openLoginPage chooses between quick login and
     * account login on its own.
     */
    public static void openLogin() {
        openLoginPage(null);
    }

    /**
     * Chooses and starts a login flow. It stops at once when there is no current activity or when
     * the user is already signed in, so a call while logged in has no effect.
     */
    public static void openLoginPage(String userName) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (UserSession.isLogin()) {
            return;
        }

        // Finishing a login screen that is already in front keeps a second login page from
        // stacking over it. This runs before every branch below, including the quick-login branch.
        if (activity instanceof LoginByAccountActivity ||
                activity instanceof LoginByPhoneActivity) {
            activity.finish();
        }

        // A stored last login type of 3 short-circuits everything below: quick login starts and
        // the userName argument is ignored.
        if (AppPreferences.getInstance().getLastLoginType() == 3) {
            PhoneLoginHelper.getInstance().startQuickLogin();
            return;
        }

        // Order of choice: a non-empty userName opens account login with the name prefilled under
        // "username"; otherwise a remembered last user opens account login with no name; otherwise
        // quick login starts and intent stays null, so nothing more is launched here. Example:
        // userName "abc" with no saved user still takes the first branch.
        Intent intent = null;
        UserInfo userInfo = AccountCleaner.getLastUserInfo();
        if (!TextUtils.isEmpty(userName)) {
            intent = new Intent(activity, LoginByAccountActivity.class);
            intent.putExtra("username", userName);
        } else if (userInfo != null) {
            intent = new Intent(activity, LoginByAccountActivity.class);
        } else {
            PhoneLoginHelper.getInstance().startQuickLogin();
        }

        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    // 根据跳转类型打开对应页面
    public static void handleJump(JumpInfo info) {
        // A null JumpInfo is ignored. Each case reads only the fields it needs. Types with no
        // case, such as 65, 86 and 87, reach default and do nothing.
        if (info == null) {
            return;
        }
        int type = info.getType();
        // notLogin is read only by type 69, where a value of 1 lets the customer-service jump skip
        // the login gate.
        int notLogin = 0;
        switch (type) {
            // Type 1 passes the URL to ActivityUtils.openUrl. An empty URL makes the jump a no-op.
            case 1:
                if (!TextUtils.isEmpty(info.getUrl())) {
                    ActivityUtils.openUrl(info.getUrl());
                }
                break;
            // Type 2 opens an in-app web page. A dataClass of "GameActivityInfo" picks the
            // activity web page and also passes the extra field as activity info, and the inner
            // break skips the plain game web call. Any other dataClass opens the game web page
            // with title and source.
            case 2:
                if (!TextUtils.isEmpty(info.getUrl())) {
                    if ("GameActivityInfo".equals(info.getDataClass())) {
                        openAppActivityWeb(info.getUrl(), info.getTitle(), info.getExtra(), info.getSource());
                        break;
                    }
                    openGameWeb(info.getUrl(), info.getTitle(), info.getSource());
                }
                break;
            // Type 3 gates on login here because openCharge does not check it. The early return
            // and a break end the method the same way, since nothing follows the switch. After
            // login, the pending action calls openCharge, which still drops the request in young
            // mode.
            case 3:
                if (!UserSession.isLogin()) {
                    ToastUtils.show("请先登录");
                    openLogin();
                    DeferredActionHolder.getInstance().setPendingAction(AppNavigator::openCharge);
                    return;
                }
                openCharge();
                break;
            case 4:
                openAppCoupon(info.getSource());
                break;
            case 5:
                openMainTabOnly(1, null);
                break;
            case 6:
                openOpenServer();
                break;
            // Types 7 and 15 reach the same rebate list through fall-through.
            case 7:
            case 15:
                openRebateList();
                break;
            case 8:
                openMsg();
                break;
            case 9:
                openMainTabOnly(4, null);
                break;
            case 10:
                openServiceMsg();
                break;
            // Type 11 opens game detail on tab 0. A missing title becomes an empty string, and an
            // empty id skips the jump. openGameDetail then also rejects ids that parse to zero or
            // less.
            case 11:
                if (!TextUtils.isEmpty(info.getId())) {
                    String fromSource = info.getSource();
                    openGameDetailWithSource(info.getId(), !TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : "", fromSource);
                }
                break;
            case 12:
                openNewGameDefault(info.getSource());
                break;
            case 13:
                openRechargeRankings();
                break;
            case 14:
                openActivityAndStrategy(0);
                break;
            // Type 16 gates on login here because openRebateHistory does not check login itself.
            case 16:
                if (!UserSession.isLogin()) {
                    ToastUtils.show("请先登录");
                    openLogin();
                    DeferredActionHolder.getInstance().setPendingAction(AppNavigator::openRebateHistory);
                    return;
                }
                openRebateHistory();
                break;
            case 17:
                openLottery();
                break;
            // Type 18 gates here for the same reason: openVip checks only young mode, not login.
            case 18:
                if (!UserSession.isLogin()) {
                    ToastUtils.show("请先登录");
                    openLogin();
                    DeferredActionHolder.getInstance().setPendingAction(AppNavigator::openVip);
                    return;
                }
                openVip();
                break;
            case 19:
                openAllGiftList();
                break;
            case 20:
                openMyGiftList();
                break;
            case 21:
                openInviteRankings();
                break;
            // Type 22 copies the data string to the clipboard and confirms with a toast. Empty
            // data copies nothing and shows no toast.
            case 22:
                if (!TextUtils.isEmpty(info.getData())) {
                    ActivityUtils.copyText(info.getData());
                    ToastUtils.show("已复制");
                }
                break;
            case 23:
                openActivityAndStrategy(1);
                break;
            case 24:
                if (!TextUtils.isEmpty(info.getId())) {
                    openStrategyDetail(info.getId());
                }
                break;
            // Types 25 and 27 differ from type 11 only in the tab index passed to the detail page:
            // 1 and 2.
            case 25:
                if (!TextUtils.isEmpty(info.getId())) {
                    String fromSource = info.getSource();
                    openGameDetailWithTab(info.getId(), !TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : "", fromSource, 1);
                }
                break;
            case 26:
                if (!TextUtils.isEmpty(info.getId())) {
                    openCommentDetail(info.getId());
                }
                break;
            case 27:
                if (!TextUtils.isEmpty(info.getId())) {
                    String fromSource = info.getSource();
                    openGameDetailWithTab(info.getId(), !TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : "", fromSource, 2);
                }
                break;
            // Types 28 and 37 both open the task center without auto sign-in.
            case 28:
                openTaskCenterDefault();
                break;
            case 29:
                openIntegralMall();
                break;
            // Types 30 and 31 open the integral detail on tabs 0 and 2.
            case 30:
                openIntegralDetail(0);
                break;
            case 31:
                openIntegralDetail(2);
                break;
            // Types 32 to 35 open the user ranking with types 0 to 3 and a null user id.
            case 32:
                openUserRanking(0, null);
                break;
            case 33:
                openUserRanking(1, null);
                break;
            case 34:
                openUserRanking(2, null);
                break;
            case 35:
                openUserRanking(3, null);
                break;
            // Types 36, 38, 39 and 40 open the money task list with task types 1, 2, 3 and 4, in
            // that order.
            case 36:
                openMakeMoneyTaskList(1);
                break;
            case 37:
                openTaskCenterDefault();
                break;
            case 38:
                openMakeMoneyTaskList(2);
                break;
            case 39:
                openMakeMoneyTaskList(3);
                break;
            case 40:
                openMakeMoneyTaskList(4);
                break;
            case 41:
                openMarketMain();
                break;
            // Types 42 and 45 pass the id even when it is empty; neither target method checks it.
            case 42:
                openApplySaleRole(info.getId());
                break;
            case 43:
                openTrendDeal();
                break;
            case 44:
                openTradeHistory();
                break;
            case 45:
                openGoodsDetail(info.getId(), info.getSource());
                break;
            case 46:
                if (!TextUtils.isEmpty(info.getId())) {
                    openPersonalCenter(info.getId());
                }
                break;
            // Types 47 to 50 pass a null user id, so each page opens for the signed-in user. When
            // nobody is signed in, they fall back to the login page with no pending action.
            case 47:
                openPlayingGames(null);
                break;
            case 48:
                openSubscribeGames(null);
                break;
            case 49:
                openMyComments(null);
                break;
            case 50:
                openFavorStrategy(null);
                break;
            case 51:
                openServiceCenter(info.getSource());
                break;
            case 52:
                openUserInfo();
                break;
            case 53:
                openRebindPhone();
                break;
            case 54:
                openAccountSetting();
                break;
            // Type 55 shows the data string itself as a toast.
            case 55:
                ToastUtils.show(info.getData());
                break;
            case 56:
                PhoneLoginHelper.getInstance().startQuickLogin();
                break;
            case 57:
                openIdentityCollect();
                break;
            case 58:
                openThemeDetail(info.getId(), info.getTitle());
                break;
            case 59:
                openQaDetail(info.getData(), info.getId());
                break;
            // Type 60 passes the id as both arguments to openContactLink. Types 61 and 62 also use
            // the id, copying it or passing it to openContactApp. All three ignore an empty id.
            case 60:
                if (!TextUtils.isEmpty(info.getId())) {
                    ActivityUtils.openContactLink(info.getId(), info.getId());
                }
                break;
            case 61:
                if (!TextUtils.isEmpty(info.getId())) {
                    ActivityUtils.copyText(info.getId());
                    ToastUtils.show("已复制微信号，请进入微信联系客服");
                }
                break;
            case 62:
                if (!TextUtils.isEmpty(info.getId())) {
                    ActivityUtils.openContactApp(info.getId());
                }
                break;
            // Type 63 opens the alt-account recycling page on tab 0, sub tab 1. Like type 64, it
            // shows login with no pending action when signed out.
            case 63:
                openRecycleAltAccount(0, 1);
                break;
            case 64:
                openMyQa(null);
                break;
            // The braces limit imageInfo to this case. The URL is wrapped in a new ImageInfo and
            // played from position 0 with auto play on.
            case 66:
                {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setUrl(info.getUrl());
                    openFullVideoPlayerDefault(imageInfo);
                    break;
                }
            case 67:
                openMyIssueList();
                break;
            // Type 68 parses data into an AppInfo. If fromJson throws, the stack trace is printed
            // and no page opens.
            case 68:
                try {
                    AppInfo appInfo = AppInfo.fromJson(info.getData());
                    openFloatGameVideo(info.getUrl(), appInfo);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Type 69 starts customer service. Data is optional JSON: optInt gives 0 when
            // "notlogin" is absent, and data that fails to parse leaves notLogin at 0. Only an
            // explicit 1 skips the login gate.
            case 69:
                if (!TextUtils.isEmpty(info.getData())) {
                    try {
                        notLogin = new JSONObject(info.getData()).optInt("notlogin");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // On the SDK channel, a non-empty extra must equal the app key of the configured
                // service info. With no service info it is compared against "", so any non-empty
                // extra fails and the method returns after the toast. An empty extra skips this
                // check.
                if (ChannelChecker.isSdkChannel()) {
                    String appKey = info.getExtra();
                    if (!TextUtils.isEmpty(appKey)) {
                        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
                        if (!appKey.equals(serviceInfo != null ? serviceInfo.getAppKey() : "")) {
                            ToastUtils.show("客服唤起失败，请在游戏内重新下载游戏盒");
                            return;
                        }
                    }
                }
                // The pending action goes through startCustomerService, so the channel and
                // SDK-init checks run again after login.
                if (notLogin != 1 && !UserSession.isLogin()) {
                    openLogin();
                    ToastUtils.show("请先登录");
                    DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.startCustomerService());
                    break;
                }
                startCustomerService();
                break;
            case 70:
                openSubmitIssue(info.getId(), info.getTitle());
                break;
            case 71:
                openYoungModeMain();
                break;
            case 72:
                openVideoList();
                break;
            case 73:
                openHighScoreMustPlay(info.getSource());
                break;
            case 74:
                openSaveMoneyCard(info.getSource());
                break;
            case 75:
                openSeizeTreasureEntrance();
                break;
            case 76:
                openCollectStrategy();
                break;
            case 77:
                openNewbieWelfare();
                break;
            case 78:
                openAllCouponList(info.getSource());
                break;
            // Type 79 passes the tab config in the title slot of openBestAppList, turning null
            // into an empty string, with tab index 0.
            case 79:
                openBestAppList(info.getTabConfig() != null ? info.getTabConfig() : "", 0);
                break;
            // Type 80 gates here because openTrialTaskList does not check login itself.
            case 80:
                if (!UserSession.isLogin()) {
                    ToastUtils.show("请先登录");
                    openLogin();
                    DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openTrialTaskList());
                    return;
                }
                openTrialTaskList();
                break;
            case 81:
                openUserReturnTaskList();
                break;
            case 82:
                openTransferGame();
                break;
            case 83:
                openExchangeCode();
                break;
            case 84:
                openTransferHistoryDetail(info.getId());
                break;
            case 85:
                openOverbalanceMarket();
                break;
            case 88:
                openMainTabOnly(2, null);
                break;
            case 89:
                openChuanQiOpenServer(info.getSource());
                break;
            // Type 90 opens the game preference page with isFromReg false.
            case 90:
                openGamePreference(false);
                break;
            case 91:
                openBossBill();
                break;
            case 92:
                openMainTabOnly(3, null);
                break;
            case 93:
                openHomeNewGameOrderList(info.getSource());
                break;
            case 94:
                openFindWannaPlayGame();
                break;
            case 95:
                openSignCenter();
                break;
            case 96:
                openDownloadManager();
                break;
            case 97:
                openSuperCard(info.getSource());
                break;
            case 98:
                openGift648AllList(info.getSource());
                break;
            // Type 99 passes the id as a user id; openMedalWall ignores an empty one.
            case 99:
                openMedalWall(info.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the consult source and, for a signed-in user, a profile to hand to the customer
     * service SDK before its chat screen opens. The consult group id comes from the SDK config's
     * service info and stays unset when there is none. Setting titleCenter writes to the options
     * object returned by ThisApplication, so the setting stays on that object after this call.
     */
    public static void openCustomerService() {
        String title = "客服中心";
        ConsultSource source = new ConsultSource(null, title, null);
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            source.groupId = serviceInfo.getGroupId();
        }

        YSFOptions ysfOptions = ThisApplication.getYsfOptions();
        if (ysfOptions != null) {
            ysfOptions.uiCustomization.titleCenter = true;
        }

        // Signed-in path: the profile goes through openUnicornService, which waits for
        // Unicorn.setUserInfo to succeed before opening the screen. The signed-out path opens the
        // screen directly without sending any user info.
        if (UserSession.isLogin()) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = UserSession.getUserId();
            try {
                // The data array holds one JSON object per field. The first two, phone and avatar,
                // carry only key and value; the rest also carry an index from 0 to 4 and a display
                // label. If any put throws JSONException, data stays unset, and the user info is
                // still sent with only the user id.
                JSONArray array = new JSONArray();

                JSONObject mobilePhoneKey = new JSONObject();
                mobilePhoneKey.put("key", "mobile_phone");
                mobilePhoneKey.put("value", UserSession.getPhone());
                array.put(mobilePhoneKey);

                JSONObject avatarKey = new JSONObject();
                avatarKey.put("key", "avatar");
                avatarKey.put("value", UserSession.getAvatarUrl());
                array.put(avatarKey);

                JSONObject nickNameKey = new JSONObject();
                nickNameKey.put("index", 0);
                nickNameKey.put("key", "nickname");
                nickNameKey.put("label", "昵称");
                nickNameKey.put("value", UserSession.getNickName());
                array.put(nickNameKey);

                JSONObject userNameKey = new JSONObject();
                userNameKey.put("index", 1);
                userNameKey.put("key", "username");
                userNameKey.put("label", "用户名");
                userNameKey.put("value", UserSession.getUserName());
                array.put(userNameKey);

                JSONObject sexKey = new JSONObject();
                sexKey.put("index", 2);
                sexKey.put("key", "sex");
                sexKey.put("label", "性别");
                // A sex code of 2 maps to the male label; every other value, including an unset
                // one, maps to the female label.
                sexKey.put("value", UserSession.getSex() == 2 ? "男" : "女");
                array.put(sexKey);

                JSONObject platformKey = new JSONObject();
                platformKey.put("index", 3);
                platformKey.put("key", "platform");
                platformKey.put("label", "平台");
                platformKey.put("value", ActivityUtils.getPlatform());
                array.put(platformKey);

                JSONObject channelKey = new JSONObject();
                channelKey.put("index", 4);
                channelKey.put("key", "channel");
                channelKey.put("label", "渠道号");
                channelKey.put("value", UserSession.getUserChannelId());
                array.put(channelKey);

                userInfo.data = array.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            openUnicornService(source, ysfOptions, userInfo, 0);
        } else {
            Unicorn.openServiceActivity(ActivityManager.getInstance().getCurrentActivity(), "人工客服", source);
        }
    }

    /**
     * Sends the user profile to the SDK and opens the chat once it is accepted. count is the
     * number of retries already made; openCustomerService starts it at 0.
     */
    public static void openUnicornService(ConsultSource source, YSFOptions ysfOptions, YSFUserInfo userInfo, int count) {
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The callback may arrive after the screen has changed, so the current activity is
                // fetched again, and a missing or no-longer-alive activity drops the request. The
                // right-side avatar is set just before opening, so it uses the avatar URL the
                // session holds at that moment.
                Activity activity = ActivityManager.getInstance().getCurrentActivity();
                if (activity == null || !ActivityUtils.isAlive(activity)) {
                    return;
                }
                if (ysfOptions != null) {
                    ysfOptions.uiCustomization.rightAvatar = UserSession.getAvatarUrl();
                }
                Unicorn.openServiceActivity(activity, "人工客服", source);
            }

            @Override
            public void onFailed(int code) {
                if (code == 702) {
                    // 用户信息异常时先登出，再延迟重试
                    Unicorn.logout();
                    // Only the SDK channel retries, every 500 ms with count raised by one, while
                    // count is below 10. Calls with counts 0 to 9 each schedule a retry, so up to
                    // 10 retries take about 5 seconds, and the call at count 10 shows the error
                    // toast. Other channels show the toast at once.
                    if (ChannelChecker.isSdkChannel() && count < 10) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> openUnicornService(source, ysfOptions, userInfo, count + 1), 500L);
                    } else {
                        ToastUtils.show("用户信息错误，请重试");
                    }
                    return;
                }
                // Any other failure code is appended to the toast text.
                ToastUtils.show("打开人工客服失败，请重试:" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                // Exceptions print their stack trace and show a generic failure toast; no retry is
                // made.
                throwable.printStackTrace();
                ToastUtils.show("打开人工客服异常，请重试");
            }
        });
    }

    /**
     * Opens the VIP page with no login check; handleJump type 18 adds one. Young mode drops the
     * request with no feedback.
     */
    public static void openVip() {
        if (UserSession.isYoungMode()) {
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, AppVipActivity.class));
        }
    }

    /**
     * Opens the coupon page behind a login gate. Unlike most gated methods here, it shows no login
     * toast before opening the login page. The source is attached with BaseActivity.putSource.
     */
    public static void openAppCoupon(String fromSource) {
        if (!UserSession.isLogin()) {
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openAppCoupon(fromSource));
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppCouponActivity.class);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated; the pending action repeats this call with no arguments.
     */
    public static void openRechargeRankings() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openRechargeRankings());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, RechargeRankingsActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated like the others, but here the login page opens before the toast is shown.
     */
    public static void openVideoList() {
        if (!UserSession.isLogin()) {
            openLogin();
            ToastUtils.show("请先登录");
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openVideoList());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, VideoListActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * No login gate; only the source is attached.
     */
    public static void openHighScoreMustPlay(String fromSource) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, HighScoreMustPlaySuquActivity.class);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * Gated twice, login first and young mode second. A signed-out user is sent to login even in
     * young mode, and the call replayed after login can still stop at the young-mode check. The
     * source goes in as "KEY_ENTRANCE" rather than through putSource.
     */
    public static void openSaveMoneyCard(String fromSource) {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openSaveMoneyCard(fromSource));
            return;
        }

        if (UserSession.isYoungMode()) {
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SaveMoneyCardActivity.class);
            intent.putExtra("KEY_ENTRANCE", fromSource);
            activity.startActivity(intent);
        }
    }


    /**
     * Login-gated entrance page with no extras.
     */
    public static void openSeizeTreasureEntrance() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openSeizeTreasureEntrance());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SeizeTreasureEntranceActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated page with no extras.
     */
    public static void openCollectStrategy() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openCollectStrategy());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, CollectStrategyActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 新人福利页的头图：打开全局配置下发的新人福利 H5 页，没有配置时不打开
     */
    public static void openBannerDetail(String fromSource) {
        JumpInfo jumpInfo = AppConfig.newbieWelfareJumpInfo;
        if (jumpInfo == null) {
            return;
        }
        // setSource writes onto the shared JumpInfo held in AppConfig, not a copy, so this call's
        // source stays on it until the next call replaces it. The object then goes through
        // handleJump like any other jump.
        jumpInfo.setSource(fromSource);
        handleJump(jumpInfo);
    }

    /**
     * Login-gated; the pending action repeats the call.
     */
    public static void openNewbieWelfare() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openNewbieWelfare());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, NewbieWelfareActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * No login gate; the source is attached with putSource.
     */
    public static void openAllCouponList(String fromSource) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AllCouponListActivity.class);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * The title parameter carries the tab config string, stored as "KEY_TAB_CONFIG", next to the
     * tab index stored as "KEY_TAB_INDEX".
     */
    public static void openBestAppList(String title, int marketTabIndex) {

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, BestAppListActivity.class);
            intent.putExtra("KEY_TAB_CONFIG", title);
            intent.putExtra("KEY_TAB_INDEX", marketTabIndex);
            activity.startActivity(intent);
        }
    }

    /**
     * No login check here; handleJump type 80 adds one before calling.
     */
    public static void openTrialTaskList() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TrialTaskListActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The app id goes in as "key_app_id", the same key openGameDetail uses for its page.
     */
    public static void openTrialTaskDetail(String appId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TrialTaskDetailActivity.class);
            intent.putExtra("key_app_id", appId);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated; here the login page opens before the toast.
     */
    public static void openTransferGame() {
        if (!UserSession.isLogin()) {
            openLogin();
            ToastUtils.show("请先登录");
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openTransferGame());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TransferGameActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated the same way as openTransferGame.
     */
    public static void openExchangeCode() {
        if (!UserSession.isLogin()) {
            openLogin();
            ToastUtils.show("请先登录");
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openExchangeCode());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ExchangeCodeActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Passes a null source, so "KEY_ENTRANCE" holds null on the save-money card page.
     */
    public static void openSaveMoneyCardDefault() {
        openSaveMoneyCard(null);
    }

    public static void openChuanQiOpenServer(String fromSource) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ChuanQiOpenServerActivity.class);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * Hot word and keyword go in as separate extras; either may be null.
     */
    public static void openChuanqiSearchApp(String hotWord, String keyWord, String fromSource) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ChuanqiSearchAppActivity.class);
            intent.putExtra("SEARCH_HOT_WORD", hotWord);
            intent.putExtra("SEARCH_KEY_WORD", keyWord);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    public static void openUserReturnTaskList() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, UserReturnTaskListActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated. handleJump types 7 and 15 call it without their own check.
     */
    public static void openRebateList() {
        if (!UserSession.isLogin()) {
            openLogin();
            ToastUtils.show("请先登录");
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openRebateList());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppRebateListActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The pending action captures tabIndex, so the page replayed after login opens on the same
     * tab.
     */
    public static void openIntegralDetail(int tabIndex) {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openIntegralDetail(tabIndex));
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, IntegralDetailActivity.class);
            intent.putExtra("key_tab_index", tabIndex);
            activity.startActivity(intent);
        }
    }


    public static void openInviteRankings() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openInviteRankings());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, InviteRankingsActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the new-game page on tab 0 with the given source.
     */
    public static void openNewGameDefault(String newSource) {
        openNewGame(0, newSource);
    }

    public static void openNewGame(int tabIndex, String fromSource) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, NewGameActivity.class);
            intent.putExtra("key_tab_index", tabIndex);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated, with the source captured for the replayed call.
     */
    public static void openHomeNewGameOrderList(String fromSource) {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openHomeNewGameOrderList(fromSource));
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, HomeNewGameOrderListActivity.class);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the task center with auto sign-in off; handleJump types 28 and 37 use it.
     */
    public static void openTaskCenterDefault() {
        openTaskCenter(false);
    }

    public static void openLottery() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, LotteryActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openIntegralMall() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, IntegralMallListActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The goods id goes in under the key constant declared on ApplySaleRoleActivity.
     */
    public static void openApplySaleRole(String goodsId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ApplySaleRoleActivity.class);
            intent.putExtra(ApplySaleRoleActivity.goodsIdExtraKey, goodsId);
            activity.startActivity(intent);
        }
    }

    /**
     * The goods id goes in under PayRoleActivity's own key constant.
     */
    public static void openPayRole(String goodsId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, PayRoleActivity.class);
            intent.putExtra(PayRoleActivity.goodsIdExtraKey, goodsId);
            activity.startActivity(intent);
        }
    }

    public static void openTrendDeal() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TrendDealActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing trade history page in the back stack and finishes
     * the screens above it, instead of stacking a duplicate.
     */
    public static void openTradeHistory() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TradeHistoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    /**
     * The task type goes in as "INTENT_KEY_TYPE"; handleJump sends values 1 to 4.
     */
    public static void openMakeMoneyTaskList(int taskType) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MakeMoneyTaskListActivity.class);
            intent.putExtra("INTENT_KEY_TYPE", taskType);
            activity.startActivity(intent);
        }
    }

    /**
     * A null record shows a toast and does not navigate. The record goes in as "KEY_DATA".
     */
    public static void openRebateApplyDetail(RebateRecordInfo rebateRecordInfo) {
        if (rebateRecordInfo == null) {
            ToastUtils.show("数据为空");
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppRebateApplyDetailActivity.class);
            intent.putExtra("KEY_DATA", rebateRecordInfo);
            activity.startActivity(intent);
        }
    }

    public static void openRebateHistory() {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, AppRebateHistoryActivity.class));
        }
    }

    /**
     * Opens game detail after checking the id. An empty id, or one that parses to 0 or less, is
     * logged and the method returns. A non-numeric id makes parseInt throw; the catch only prints
     * it, so execution goes on and the page opens with that id. When MockActivity.sBlocked is set,
     * the mock detail page opens instead, with only id and name.
     */
    public static void openGameDetail(String appId, String appName, String fromSource, int tabIndex, boolean isAutoDownload, String activityId) {
        try {
            // The empty if branch is the passing case; only the else rejects. Example: "123"
            // passes, while "0" and "-3" return.
            if (!TextUtils.isEmpty(appId) && Integer.parseInt(appId) > 0) {
            } else {
                AppLogger.info("GameDetailActitity跳转失败，原因 appid =" + appId);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (MockActivity.sBlocked) {
            openMockGameDetail(appId, appName);
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GameDetailActivity.class);
            intent.putExtra("key_app_id", appId);
            intent.putExtra("key_app_name", appName);
            intent.putExtra("key_tab_index", tabIndex);
            // activityId, not fromSource, is stored under "KEY_SOURCE". fromSource is attached
            // separately by putSource below.
            intent.putExtra("KEY_SOURCE", activityId);
            intent.putExtra("KEY_AUTO_DOWNLOAD", isAutoDownload);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * The four wrappers below fix the remaining arguments: an empty activity id, tab 0 unless one
     * is given, and auto download only in openGameDetailAutoDownload.
     */
    public static void openGameDetailSimple(String appId, String appName) {
        openGameDetail(appId, appName, null, 0, false, "");
    }

    public static void openGameDetailWithSource(String appId, String appName, String fromSource) {
        openGameDetail(appId, appName, fromSource, 0, false, "");
    }

    public static void openGameDetailWithTab(String appId, String appName, String fromSource, int tabIndex) {
        openGameDetail(appId, appName, fromSource, tabIndex, false, "");
    }

    public static void openGameDetailAutoDownload(String appId, String appName, String fromSource) {
        openGameDetail(appId, appName, fromSource, 0, true, "");
    }

    /**
     * The AppInfo goes in as "KEY_APPINFO" next to the source.
     */
    public static void openGameDetailCoupon(AppInfo appInfo, String fromSource) {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GameDetailCouponListActivity.class);
            intent.putExtra("KEY_APPINFO", appInfo);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * The rebate type and its description go in as "KEY_APPLY_TYPE" and "KEY_REBATE_TEXT".
     */
    public static void openGameDetailRebate(int rebateType, String desc) {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GameDetailRebateActivity.class);
            intent.putExtra("KEY_APPLY_TYPE", rebateType);
            intent.putExtra("KEY_REBATE_TEXT", desc);
            activity.startActivity(intent);
        }
    }

    /**
     * The game id goes in as "intent_key_id"; the server list below uses the same key.
     */
    public static void openGameActivityList(String gameId, String fromSource) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GameActivityListV2Activity.class);
            intent.putExtra("intent_key_id", gameId);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    public static void openGameServerList(String gameId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GameServerListActivity.class);
            intent.putExtra("intent_key_id", gameId);
            activity.startActivity(intent);
        }
    }

    /**
     * The URL, a title with null turned into "", and the activity info string are packed into one
     * Bundle and merged into the intent.
     */
    public static void openAppActivityWeb(String url, String title, String activityInfo, String fromSource) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppActivityWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putString("title", title == null ? "" : title);
            bundle.putString("activity_info", activityInfo);
            intent.putExtras(bundle);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    public static void openGameWebUrl(String url) {
        openGameWeb(url, "", null);
    }

    /**
     * When no source is given and the current screen is a BaseActivity, that screen's own source
     * page is used, so a web page opened from a tracked screen keeps its attribution. The title is
     * stored as "" when null.
     */
    public static void openGameWeb(String url, String title, String fromSource) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (TextUtils.isEmpty(fromSource) && activity instanceof BaseActivity) {
            fromSource = ((BaseActivity) activity).getSourcePage();
        }
        if (activity != null) {
            Intent intent = new Intent(activity, AppGameWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putString("title", title == null ? "" : title);
            intent.putExtras(bundle);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * The app info and both gift lists are packed into one IntentData extra, with the activity
     * flag stored as 1 or 0.
     */
    public static void openGameGiftList(AppInfo appInfo, List<GiftInfo> freeGiftList, List<GiftInfo> chargeGiftList, boolean isShowActivity, String fromSource) {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GameGiftListActivity.class);
            GameGiftListActivity.IntentData data = new GameGiftListActivity.IntentData();
            data.appInfo = appInfo;
            data.freeGifts = freeGiftList;
            data.rechargeGifts = chargeGiftList;
            data.hasActivityInfo = isShowActivity ? 1 : 0;
            intent.putExtra("DATA_TARGET_APP_INFO", data);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * A null rebate info shows a toast and does not navigate. The opt type goes in next to the
     * data.
     */
    public static void openApplyRebate(RebateInfo mGameGiftInfo, int optType) {
        if (mGameGiftInfo == null) {
            ToastUtils.show("数据为空");
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppApplyRebateActivity.class);
            intent.putExtra("KEY_DATA", mGameGiftInfo);
            intent.putExtra("KEY_OPT_TYPE", optType);
            activity.startActivity(intent);
        }
    }

    /**
     * Product id, open-number id and the sent flag go in as three separate extras.
     */
    public static void openSeizeTreasureDetail(int productId, int openNumId, boolean sentOpenNumFlag) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SeizeTreasureDetailActivity.class);
            intent.putExtra("intent_product_id", productId);
            intent.putExtra("intent_open_num_id", openNumId);
            intent.putExtra("intent_sent_opennum_id", sentOpenNumFlag);
            activity.startActivity(intent);
        }
    }

    /**
     * The result goes in under TreasurePayResultActivity's own key constant.
     */
    public static void openTreasurePayResult(SeizeTreasureBaseInfo result) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TreasurePayResultActivity.class);
            intent.putExtra(TreasurePayResultActivity.EXTRA_PAY_RESULT, result);
            activity.startActivity(intent);
        }
    }

    public static void openMyTreasureRecord() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MyTreasureRecordActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openBuySaveMoneyHistory() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, BuySaveMoneyHistoryActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openBindBankCard() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, BindBankCardActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openBossBill() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, BossBillActivity.class));
        }
    }

    /**
     * Young mode drops the request; there is no login check.
     */
    public static void openChargeTicket() {
        if (UserSession.isYoungMode()) {
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, ChargeTicketActivity.class));
        }
    }

    /**
     * A null title is stored as "", so the page gets a non-null title.
     */
    public static void openThemeDetail(String topicId, String title) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ThemeDetailListActivity.class);
            intent.putExtra("intent_key_id", topicId);
            intent.putExtra("intent_key_title", title == null ? "" : title);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens favorite strategies for a given user or, with no id, for the signed-in user. A
     * non-empty userId opens the page even when signed out. An empty id while signed out goes to
     * login with no pending action, so the page does not reopen after login.
     */
    public static void openFavorStrategy(String userId) {
        if (UserSession.isLogin() || !TextUtils.isEmpty(userId)) {
            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, FavorStrategyActivity.class);
                intent.putExtra("INTENT_KEY_USER_ID", userId);
                activity.startActivity(intent);
            }
        } else {
            openLogin();
            ToastUtils.show("请先登录");
        }
    }

    public static void openOpenServer() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, OpenServerActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The ranking type and an optional user id go in as separate extras; handleJump always passes
     * a null user.
     */
    public static void openUserRanking(int type, String userId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, UserRankingActivity.class);
            intent.putExtra("KEY_TYPE", type);
            intent.putExtra("INTENT_KEY_USER_ID", userId);
            activity.startActivity(intent);
        }
    }

    /**
     * App id and name go in under upper-case keys, unlike the lower-case keys used by the game
     * detail page.
     */
    public static void openTransferGameDetail(String appId, String appName) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TransferGameDetailActivity.class);
            intent.putExtra("KEY_APP_ID", appId);
            intent.putExtra("KEY_APP_NAME", appName);
            activity.startActivity(intent);
        }
    }

    /**
     * The id goes in as "KEY_ID" with no empty check.
     */
    public static void openTransferHistoryDetail(String id) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TransferHistoryDetailActivity.class);
            intent.putExtra("KEY_ID", id);
            activity.startActivity(intent);
        }
    }

    /**
     * handleJump type 46 calls this only with a non-empty id.
     */
    public static void openPersonalCenter(String userId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, NewPersonalCenterActivity.class);
            intent.putExtra("INTENT_KEY_USER_ID", userId);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated; the pending lambda captures both the app id and the name.
     */
    public static void openSubmitTransferGame(String appId, String appName) {
        if (!UserSession.isLogin()) {
            openLogin();
            ToastUtils.show("请先登录");
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openSubmitTransferGame(appId, appName));
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SubmitTransferGameActivity.class);
            intent.putExtra("KEY_APP_ID", appId);
            intent.putExtra("KEY_APP_NAME", appName);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated; type id and title go in as "KEY_TYPE_ID" and "KEY_TITLE", and the replay keeps
     * both.
     */
    public static void openSubmitIssue(String typeId, String title) {
        if (!UserSession.isLogin()) {
            openLogin();
            ToastUtils.show("请先登录");
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openSubmitIssue(typeId, title));
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SubmitIssueActivity.class);
            intent.putExtra("KEY_TYPE_ID", typeId);
            intent.putExtra("KEY_TITLE", title);
            activity.startActivity(intent);
        }
    }

    /**
     * The four values go in under key constants declared on SubmitCommentActivity; appId is stored
     * as the content id.
     */
    public static void openSubmitComment(int type, String appId, String toCommentId, String replyHint) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SubmitCommentActivity.class);
            intent.putExtra(SubmitCommentActivity.commentTypeKey, type);
            intent.putExtra(SubmitCommentActivity.contentIdKey, appId);
            intent.putExtra(SubmitCommentActivity.toCommentIdKey, toCommentId);
            intent.putExtra(SubmitCommentActivity.replyHintKey, replyHint);
            activity.startActivity(intent);
        }
    }

    /**
     * App id and QA id go in under SubmitQAActivity's own keys.
     */
    public static void openSubmitQA(String appId, String qaId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SubmitQAActivity.class);
            intent.putExtra(SubmitQAActivity.appIdKey, appId);
            intent.putExtra(SubmitQAActivity.qaIdKey, qaId);
            activity.startActivity(intent);
        }
    }

    /**
     * The app id is stored under the content-id key.
     */
    public static void openSubmitStrategy(String appId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SubmitStrategyActivity.class);
            intent.putExtra(SubmitStrategyActivity.contentIdKey, appId);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated; the pending action repeats the call.
     */
    public static void openMyGiftList() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openMyGiftList());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppMyGiftListActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openAllGiftList() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppAllGiftListActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Gift and app info go in as two separate extras.
     */
    public static void openGiftBagDetail(GiftInfo giftInfo, AppInfo appInfo) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GiftBagDetailActivity.class);
            intent.putExtra("intent_key_gift", giftInfo);
            intent.putExtra("intent_key_appinfo", appInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated; handleJump type 8 relies on this check.
     */
    public static void openMsg() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openMsg());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MsgActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated; handleJump type 10 relies on this check.
     */
    public static void openServiceMsg() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openServiceMsg());
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppServiceMsgActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The strategy id goes in under StrategyDetailActivity's key constant.
     */
    public static void openStrategyDetail(String strategyId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, StrategyDetailActivity.class);
            intent.putExtra(StrategyDetailActivity.EXTRA_STRATEGY_ID, strategyId);
            activity.startActivity(intent);
        }
    }

    public static void openMock1Detail(String strategyId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, Mock1DetailActivity.class);
            intent.putExtra(Mock1DetailActivity.STRATEGY_ID_KEY, strategyId);
            activity.startActivity(intent);
        }
    }

    /**
     * openGameDetail sends requests here when MockActivity.sBlocked is set, passing only id and
     * name.
     */
    public static void openMockGameDetail(String appId, String appName) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MockGameDetailActivity.class);
            intent.putExtra("key_app_id", appId);
            intent.putExtra("key_app_name", appName);
            activity.startActivity(intent);
        }
    }

    /**
     * The comment id goes in under CommentDetailActivity's key constant.
     */
    public static void openCommentDetail(String commentId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, CommentDetailActivity.class);
            intent.putExtra(CommentDetailActivity.EXTRA_COMMENT_ID, commentId);
            activity.startActivity(intent);
        }
    }

    /**
     * Young mode drops the request; there is no login check.
     */
    public static void openMarketMain() {
        if (UserSession.isYoungMode()) {
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, MarketMainActivity.class));
        }
    }

    public static void openPermissionRequest() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, PermissionRequestActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The goods id and the source go in as separate extras.
     */
    public static void openGoodsDetail(String goodsId, String fromSource) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            intent.putExtra("INTENG_KEY_GOODS_ID", goodsId);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * The tab index goes in as "INTENT_KEY_TABINDEX"; handleJump uses 0 for type 14 and 1 for type
     * 23.
     */
    public static void openActivityAndStrategy(int tabIndex) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ActivityAndStrategyActivity.class);
            intent.putExtra("INTENT_KEY_TABINDEX", tabIndex);
            activity.startActivity(intent);
        }
    }

    /**
     * The app id comes first and the QA id second; handleJump type 59 passes the data field as the
     * app id and the id field as the QA id.
     */
    public static void openQaDetail(String appId, String qaId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, QaDetailActivity.class);
            intent.putExtra(QaDetailActivity.EXTRA_QA_ID, qaId);
            intent.putExtra(QaDetailActivity.EXTRA_APP_ID, appId);
            activity.startActivity(intent);
        }
    }

    public static void openQAList(String appId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, QAListActivity.class);
            intent.putExtra(QAListActivity.EXTRA_APP_ID, appId);
            activity.startActivity(intent);
        }
    }

    public static void openAccountSetting() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AccountSettingActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openAccountCancellation() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, AccountCancellationActivity.class));
        }
    }

    /**
     * Same rule as openFavorStrategy: it opens with a user id or a session, and otherwise goes to
     * login with no pending action.
     */
    public static void openMyComments(String userId) {
        if (UserSession.isLogin() || !TextUtils.isEmpty(userId)) {
            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, MyCommentsActivity.class);
                intent.putExtra("INTENT_KEY_USER_ID", userId);
                activity.startActivity(intent);
            }
        } else {
            openLogin();
            ToastUtils.show("请先登录");
        }
    }

    /**
     * Same rule as the methods above, written as a negated check: only an empty userId while
     * signed out goes to login. The tab index is fixed at 0.
     */
    public static void openMyQa(String userId) {
        if (TextUtils.isEmpty(userId) && !UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MyQaActivity.class);
            intent.putExtra("KEY_TAB_INDEX", 0);
            intent.putExtra("KEY_USER_ID", userId);
            activity.startActivity(intent);
        }
    }

    public static void openSetting() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SettingActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The type id here is an int stored as "KEY_TYPE_ID", next to the type name as "KEY_TITLE".
     */
    public static void openServiceIssueList(int typeId, String typeName) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ServiceIssueListActivity.class);
            intent.putExtra("KEY_TYPE_ID", typeId);
            intent.putExtra("KEY_TITLE", typeName);
            activity.startActivity(intent);
        }
    }

    public static void openMyIssueList() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MyIssueListActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openServiceCenter(String fromSource) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppServiceCenterActivity.class);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    public static void openServiceFaq() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppServiceqFaqActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The video URL and the AppInfo go in as separate extras; handleJump type 68 builds the
     * AppInfo from JSON.
     */
    public static void openFloatGameVideo(String videoUrl, AppInfo appInfo) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, FloatGameVideoActivity.class);
            intent.putExtra("KEY_VIDEO_URL", videoUrl);
            intent.putExtra("KEY_APP_INFO", appInfo);
            activity.startActivity(intent);
        }
    }

    public static void openUserInfo() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, UserInfoActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Chooses the phone page from the session. With no phone bound, the bind page opens. With a
     * phone bound, the rebind page opens unless the account type is 1 or 3, which get a toast
     * pointing to customer service instead.
     */
    public static void openRebindPhone() {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            if (TextUtils.isEmpty(UserSession.getPhone())) {
                activity.startActivity(new Intent(activity, BindPhoneActivity.class));
            } else {
                if (UserSession.getAccountType() != 1
                        && UserSession.getAccountType() != 3) {
                    activity.startActivity(new Intent(activity, AppReBindPhoneActivity.class));
                } else {
                    ToastUtils.show("该账号无法换绑手机号，请联系客服处理");
                }
            }
        }
    }

    public static void openDownloadManager() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, DownloadManagerActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The package name goes in as "INTENT_KEY_PACKAGE_NAME".
     */
    public static void openAuthBridge(String pkgName) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AuthBridgeActivity.class);
            intent.putExtra("INTENT_KEY_PACKAGE_NAME", pkgName);
            activity.startActivity(intent);
        }
    }

    /**
     * Same user-id-or-session rule as openFavorStrategy.
     */
    public static void openPlayingGames(String userId) {
        if (UserSession.isLogin() || !TextUtils.isEmpty(userId)) {
            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, PlayingGamesActivity.class);
                intent.putExtra("INTENT_KEY_USER_ID", userId);
                activity.startActivity(intent);
            }
        } else {
            openLogin();
            ToastUtils.show("请先登录");
        }
    }

    /**
     * Same user-id-or-session rule as openFavorStrategy.
     */
    public static void openSubscribeGames(String userId) {
        if (UserSession.isLogin() || !TextUtils.isEmpty(userId)) {
            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, SubscribeGamesActivity.class);
                intent.putExtra("INTENT_KEY_USER_ID", userId);
                activity.startActivity(intent);
            }
        } else {
            openLogin();
            ToastUtils.show("请先登录");
        }
    }

    /**
     * Uses the application context from AppManager instead of an activity, so it works with no
     * activity in front. Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
     * context that is not an activity.
     */
    public static void openWelfareTips(int templateId, String title) {
        Context context = AppManager.getInstance().getContext();
        Intent intent = new Intent(context, WelfareTipsActivity.class);
        intent.putExtra("INTENT_KEY_TYPE", templateId);
        intent.putExtra("INTENT_KEY_TITLE", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The young-mode pages below open with no login or mode check and no extras.
     */
    public static void openYoungModeMain() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, YoungModeMainActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openYoungModeFindPwd() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, YoungModeFindPwdActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openYoungModeClose() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, YoungModeCloseActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openYoungModeChangePwd() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, YoungModeChangePwdActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openYoungModeOpen() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, YoungModeOpenActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The list is copied into a new ArrayList because Bundle.putParcelableArrayList accepts only
     * ArrayList. imageInfos must be non-null, since that constructor throws on null. currentItem
     * selects the first image shown.
     */
    public static void openImagePreview(List<ImageInfo> imageInfos, int currentItem) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("IMAGE_INFOS", new ArrayList<ImageInfo>(imageInfos));
            bundle.putInt("CURRENT_ITEM", currentItem);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Goods id, goods type and self state go in under FleaBuyRoleActivity's key constants; the
     * default wrapper below passes self state 0.
     */
    public static void openFleaBuyRole(String goodsId, int goodsType, int selfState) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, FleaBuyRoleActivity.class);
            intent.putExtra(FleaBuyRoleActivity.goodsIdKey, goodsId);
            intent.putExtra(FleaBuyRoleActivity.goodsTypeKey, goodsType);
            intent.putExtra(FleaBuyRoleActivity.selfStateKey, selfState);
            activity.startActivity(intent);
        }
    }

    public static void openFleaBuyRoleDefault(String goodsId, int goodsType) {
        openFleaBuyRole(goodsId, goodsType, 0);
    }

    public static void openOverbalanceBuyRecord() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, OverbalanceBuyRecordListActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Login first, then young mode. A replay after login can still stop at the young-mode check.
     */
    public static void openOverbalanceMarket() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(AppNavigator::openOverbalanceMarket);
            return;
        }

        if (UserSession.isYoungMode()) {
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, OverbalanceMarketActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated; the pending lambda captures both the user id and the medal info.
     */
    public static void openMedalDetail(String userId, MedalInfo medalInfo) {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openMedalDetail(userId, medalInfo));
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MedalDetailActivity.class);
            intent.putExtra("KEY_USER_ID", userId);
            intent.putExtra("KEY_MEDAL_INFO", medalInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * 勋章说明页
     */
    public static void startMedalHelpActivity() {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, MedalHelpActivity.class));
        }
    }

    /**
     * An empty user id returns with no toast, which also covers handleJump type 99 with no id.
     */
    public static void openMedalWall(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MedalWallActivity.class);
            intent.putExtra("KEY_USER_ID", userId);
            activity.startActivity(intent);
        }
    }

    /**
     * The pending lambda reads UserSession.getUserId() when it runs, after login, not at call
     * time. The else branch takes the place of the early return used elsewhere.
     */
    public static void openMyMedalWall() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openMedalWall(UserSession.getUserId()));
        } else {
            openMedalWall(UserSession.getUserId());
        }
    }

    /**
     * Login-gated; the replay keeps medalTotal.
     */
    public static void openMyAllMedals(int medalTotal) {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openMyAllMedals(medalTotal));
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MyAllMedalsActivity.class);
            intent.putExtra("KEY_MEDAL_TOTAL", medalTotal);
            activity.startActivity(intent);
        }
    }

    /**
     * The rank type goes in as "key_rank_type".
     */
    public static void openGameRank(int rankType) {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GameRankActivity.class);
            intent.putExtra("key_rank_type", rankType);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated, with the source captured for the replay.
     */
    public static void openGiftVipAllList(String fromSource) {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openGiftVipAllList(fromSource));
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GiftVipAllListActivity.class);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated, with the source captured for the replay; handleJump type 98 calls it.
     */
    public static void openGift648AllList(String fromSource) {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openGift648AllList(fromSource));
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, Gift648AllListActivity.class);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated; the replay uses a method reference.
     */
    public static void openFindWannaPlayGame() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(AppNavigator::openFindWannaPlayGame);
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, FindWannaPlayGameActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated page with no extras.
     */
    public static void openSyritia() {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openSyritia());
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SyritiaActivity.class));
        }
    }

    /**
     * The select type goes in as "KEY_TYPE", the same key openSelectRoleList uses.
     */
    public static void openSelectGameList(int selectType) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SelectGameListActivity.class);
            intent.putExtra("KEY_TYPE", selectType);
            activity.startActivity(intent);
        }
    }

    /**
     * The AppInfo goes in under SelectRoleListActivity's key constant, next to the select type.
     */
    public static void openSelectRoleList(AppInfo appInfo, int selectType) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SelectRoleListActivity.class);
            intent.putExtra(SelectRoleListActivity.KEY_APP_INFO, appInfo);
            intent.putExtra("KEY_TYPE", selectType);
            activity.startActivity(intent);
        }
    }


    public static void openMyReport() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MyReportActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void openSignRecord() {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SignRecordActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The rule URL goes in as "INTENT_SIGN_RULE_STRING".
     */
    public static void openSignRule(String ruleUrl) {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SignRuleActivity.class);
            intent.putExtra("INTENT_SIGN_RULE_STRING", ruleUrl);
            activity.startActivity(intent);
        }
    }

    public static void openSignResult() {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SignResultActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * No login check; handleJump type 95 calls it directly.
     */
    public static void openSignCenter() {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SignCenterActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Login first, then young mode, the same order as openSaveMoneyCard.
     */
    public static void openSuperCard(String fromSource) {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openSuperCard(fromSource));
            return;
        }

        if (UserSession.isYoungMode()) {
            return;
        }

        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppSuperCardActivity.class);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    public static void openSuperCardHistory() {
        Activity activity = ActivityProvider.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SuperCardHistoryActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated with no pending action, so the page does not reopen after login.
     */
    public static void openRecycleAltAccount(int tabIndex, int subTabIndex) {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, RecycleAltAccountActivity.class);
            intent.putExtra("INTENT_KEY_TABINDEX", tabIndex);
            intent.putExtra("INTENT_KEY_SUB_TABINDEX", subTabIndex);
            activity.startActivity(intent);
        }
    }

    /**
     * Login-gated; the replay keeps isFromReg.
     */
    public static void openGamePreference(boolean isFromReg) {
        if (!UserSession.isLogin()) {
            openLogin();
            ToastUtils.show("请先登录");
            DeferredActionHolder.getInstance().setPendingAction(() -> AppNavigator.openGamePreference(isFromReg));
            return;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GamePreferenceActivity.class);
            intent.putExtra("IS_FROM_REG", isFromReg);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns false only when signed out, after sending the user to login. Otherwise it returns
     * true even when no activity was found and nothing opened, so true means only that the login
     * check passed.
     */
    public static boolean openGameRecommend(String appId) {
        if (!UserSession.isLogin()) {
            ToastUtils.show("请先登录");
            openLogin();
            return false;
        }

        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, GameRecommendActivity.class);
            intent.putExtra("TAG_APP_ID", appId);
            activity.startActivity(intent);
        }
        return true;
    }

    public static void openSearchApp(String fromSource) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SearchAppActivity.class);
            BaseActivity.putSource(intent, fromSource);
            activity.startActivity(intent);
        }
    }

    public static void openMyTrialTaskList() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MyTrialTaskListActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Plays from position 0 with auto play on and an empty come-from id.
     */
    public static void openFullVideoPlayerDefault(ImageInfo bean) {
        openFullVideoPlayer(bean, 0, true, "");
    }

    /**
     * Position, play state and come-from id go in as separate extras next to the ImageInfo.
     */
    public static void openFullVideoPlayer(ImageInfo bean, int position, boolean autoPlay, String comeFromId) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, FullVideoPlayerActivity.class);
            intent.putExtra("INTENT_KEY_IMAGEINFO", bean);
            intent.putExtra("INTENT_KEY_CURR_PLAY_POSITION", position);
            intent.putExtra("INTENT_KEY_CURR_PLAY_STATE", autoPlay);
            intent.putExtra("INTENT_KEY_COME_FROM_ID", comeFromId);
            activity.startActivity(intent);
        }
    }

    /**
     * Initializes the SDK with the group id, then polls Unicorn.isInit while sleeping the calling
     * thread, so calling it on the main thread would block the UI for up to about 10 seconds.
     * startCustomerService passes it to AsyncLoader.execute.
     */
    public static void initCustomerService(String groupId) {
        ThisApplication.initUnicorn(groupId);
        boolean isInit = Unicorn.isInit();
        boolean isInitSuccess = false;
        int count = 0;
        // 轮询等待客服SDK初始化完成
        do {
            // count starts at 0, and each pass sleeps 500 ms, rechecks and adds one. The loop ends
            // once count passes 20, so there are at most 21 sleeps, about 10.5 seconds.
            if (isInit) {
                isInitSuccess = true;
                break;
            }

            try {
                Thread.sleep(500);
            } catch (Exception e) {
            }

            isInit = Unicorn.isInit();
            count++;
        } while (count <= 20);

        // The final test also accepts an isInit that became true after the last sleep, even though
        // isInitSuccess was never set. The open is posted to the main looper because this method
        // runs on the caller's thread and openCustomerService starts UI.
        if (isInitSuccess || isInit) {
            new Handler(Looper.getMainLooper()).post(() -> {
                AppNavigator.openCustomerService();
            });
        } else {
            ToastUtils.show("客服唤起失败");
        }
    }

    /**
     * Outside the SDK channel, groupId stays empty and the chat opens directly. On the SDK
     * channel, the service info's app key becomes the group id used for initialization, and a
     * missing one ends with a toast. Initialization through AsyncLoader runs only when the SDK is
     * not yet initialized. The init call uses the app key, while openCustomerService fills the
     * consult source from getGroupId.
     */
    public static void startCustomerService() {
        String groupId = "";
        if (ChannelChecker.isSdkChannel()) {
            ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
            if (serviceInfo != null) {
                groupId = serviceInfo.getAppKey();
            }

            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.show("客服唤起失败，当前无人工客服配置");
                return;
            }
        }

        if (ChannelChecker.isSdkChannel() && !Unicorn.isInit()) {
            // groupId is reassigned above, so it is not effectively final; the final copy lets the
            // lambda capture it.
            final String finalGroupId = groupId;
            AsyncLoader.execute(() -> {
                AppNavigator.initCustomerService(finalGroupId);
            });
        } else {
            openCustomerService();
        }
    }

    /**
     * When MockActivity.sBlocked is set, INTENT_FORCIBLY_IDENTITY is set to 1; otherwise the extra
     * is not added.
     */
    public static void openIdentityCollect() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, IdentityCollectNewActivity.class);
            if (MockActivity.sBlocked) {
                intent.putExtra("INTENT_FORCIBLY_IDENTITY", 1);
            }
            activity.startActivity(intent);
        }
    }
}
