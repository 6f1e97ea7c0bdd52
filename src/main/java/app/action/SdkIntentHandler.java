/*
 * Handles intents that come from an external SDK, marked by an origin extra of "sdk".
 * parseSdkIntent copies the user fields into static fields, decodes the jump data into jumpInfo,
 * and bundles everything in a SdkJumperInfo. intercept then either opens the appeal page for one
 * jump type, or checks the login state and registers the module callbacks. checkLoginState
 * compares the SDK user id with the logged-in or last-saved app user, and chooses between the
 * login page, an account dialog, auto login, or an immediate jump. handlePending performs a jump
 * that is still stored. The singleton keeps the context and jump info between these calls.
 */
package app.action;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.SdkJumperInfo;
import com.brivivia.sdk.common.user.UserInfo;

import app.dorvobex.GameDorvoBexManager;
import app.presenter.LoginPresenter;

import core.AppManager;

import java.net.URLDecoder;

import account.UserSession;

import dialog.SdkAccountDialog;

import log.AppLogger;

public class SdkIntentHandler {
   public static boolean fromSdk;
   public static boolean pendingJumpFlag;
   public static String userName;
   public static String userId;
   public static String token;
   public static SdkJumperInfo sdkJumperInfo;
   public Context context;
   public JumpInfo jumpInfo;
   public LoginPresenter loginCallback;
   public ProgressDialog progressDialog;
   @SuppressLint("StaticFieldLeak")
   public static SdkIntentHandler instance;

   public static SdkIntentHandler getInstance() {
      if(instance == null) {
         instance = new SdkIntentHandler();
      }
      return instance;
   }

   public boolean intercept(Context ctx, Intent intent) {
      context = ctx;
      // Returns false when the intent is null or its origin extra is not "sdk"; only the context
      // has been updated by then.
      if(!parseSdkIntent(intent)) {
         return false;
      } else {
         // Jump type 16991 goes straight to the account appeal page and skips the login checks and
         // module setup.
         if(jumpInfo != null && jumpInfo.getType() == 16991) {
            AppNavigator.openSubmitIssue("1", "账号申述");
            return true;
         } else {
            markGameJump();
            checkLoginState();
            initModules();
            return true;
         }
      }
   }

   public void handlePending() {
      AppLogger.debug("handleSdkIntent", "--登录成功后,in,sIsFromsdk=" + fromSdk + ",mJumpInfo=" + jumpInfo);
      // Acts only on SDK-origin launches that still hold jump data; jumpInfo is cleared after use,
      // so a second call does nothing.
      if(!fromSdk || jumpInfo == null) {
         return;
      }
      AppLogger.debug("handleSdkIntent", "======执行jump======");
      AppNavigator.handleJump(jumpInfo);
      jumpInfo = null;
   }

   public final void checkLoginState() {
      // If any of the three user fields is empty, the login page opens without dialogs, and
      // jumpInfo stays set.
      if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
         AppLogger.debug("handleSdkIntent", "--用户信息空参数,去登录页再跳转");
         AppNavigator.openLogin();
      } else {
         // When not logged in, the last saved app user decides. No saved user shows the
         // not-logged-in dialog, a different id shows the account-check dialog, and a matching id
         // logs in automatically. For example, SDK id 42 with saved id 42 leads to startAutoLogin.
         if(!UserSession.isLogin()) {
            AppLogger.debug("handleSdkIntent", "--未登录");

            UserInfo userInfo = UserInfo.fromJson(AppPreferences.getInstance().getLastLoginUserJson());
            AppLogger.debug("handleSdkIntent", "检查app信息:u=" + userInfo);
            if(userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
               AppLogger.debug("handleSdkIntent", "--未登录,app无记录,showUnLoginDialog");
               showUnLoginDialog(userName);
            } else if(!TextUtils.equals(userId, userInfo.getUserId())) {
               AppLogger.debug("handleSdkIntent", "--未登录,app曾有登录记录,与sdk的Id不一致,showCheckLoginDialog");
               showCheckLoginDialog(userName, userInfo.getUserName());
            } else {
               AppLogger.debug("handleSdkIntent", "--未登录,app曾有登录记录,与sdk的Id一致,显示loading自动登录");
               startAutoLogin();
            }
         } else {
            // When logged in, a matching id jumps at once, and a different id shows the
            // account-check dialog naming the current app user.
            if(!TextUtils.equals(UserSession.getUserInfo().getUserId(), userId)) {
               AppLogger.debug("handleSdkIntent", "--已登录,app与sdk的Id不一致,showCheckLoginDialog");
               showCheckLoginDialog(userName, UserSession.getUserInfo().getUserName());
            } else {
               AppLogger.debug("handleSdkIntent", "--已登录,app与sdk的Id一致,======执行jump======");
               AppNavigator.handleJump(jumpInfo);
            }
         }
      }
   }

   /** 自动登录 */
   public final void startAutoLogin() {
      // The loading dialog and callback are prepared before autoLogin starts.
      showLoadingAndAutoLogin();
      AppManager.getInstance().autoLogin();
   }

   public SdkJumperInfo getSdkJumperInfo() {
      return sdkJumperInfo;
   }

   /** 显示检测账号对话框 */
   public final void showCheckLoginDialog(String sdkUserName, String appUserName) {
      String message = "当前已登录账号" + appUserName;
      new SdkAccountDialog(context, sdkUserName, message).show();
   }

   /** 显示Loading并自动登录 */
   public final void showLoadingAndAutoLogin() {
      // A new dialog is built only when none is showing, so a visible one is reused. It cannot be
      // cancelled by touch or back, so it stays up until the callback dismisses it.
      if(progressDialog == null || !progressDialog.isShowing()) {
         progressDialog = new ProgressDialog(context);
         progressDialog.setMessage("数据加载中...");
         progressDialog.setCanceledOnTouchOutside(false);
         progressDialog.setCancelable(false);
      }
      // The callback is replaced on each call. onLoginFail opens the login page only while
      // loginCallback is still set and then clears it, so a repeated failure report does not open
      // it twice.
      loginCallback = new LoginPresenter(new LoginPresenter.LoginView() {
         /** 登录成功 */
         @Override
         public void onLoginSuccess() {
            AppLogger.debug("handleSdkIntent", "======自动登录成功");
            if(progressDialog != null) {
               progressDialog.dismiss();
            }
         }

         /** 登录失败 */
         @Override
         public void onLoginFail(String msg) {
            AppLogger.debug("handleSdkIntent", "======自动登录失败");
            if(progressDialog != null) {
               progressDialog.dismiss();
            }
            if(loginCallback != null) {
               AppNavigator.openLogin();
            }
            loginCallback = null;
         }
      });
      progressDialog.show();
   }

   /** 显示未登录对话框 */
   public final void showUnLoginDialog(String sdkUserName) {
      new SdkAccountDialog(context, sdkUserName, "当前未登录账号").show();
   }

   /** 打印extras */
   public final void logIntentExtras(Intent intent) {
      BaseBundle bundle = intent.getExtras();
      if(bundle != null) {
         for(String key : bundle.keySet()) {
            // 不输出 token 的值
            Object content = "token".equals(key) ? "***" : bundle.get(key);
            AppLogger.debug("handleSdkIntent", "Key=" + key + ", content=" + content);
         }
      }
      AppLogger.debug("handleSdkIntent", "解析 intent");
   }

   /** 标记跳转类型 */
   public final void markGameJump() {
      if(jumpInfo != null && jumpInfo.getType() == 74) {
         pendingJumpFlag = true;
      }
   }

   public final void initModules() {
      GameDorvoBexManager.getInstance().registerLifecycleCallbacks();
      GameDorvoBexManager.getInstance().registerSystemDialogReceiver();
      GameDorvoBexManager.getInstance().markBackground();
   }

   /** 解析 SDK intent 参数 */
   public final boolean parseSdkIntent(Intent intent) {
      // These defaults remain 0 or null when an extra is absent.
      long gameAppId = 0;
      int sdkVersionCode = 0;
      String packageName = null;
      String jumpData = null;
      AppLogger.debug("handleSdkIntent", "intent:" + intent);
      if(intent != null) {
         logIntentExtras(intent);
         boolean isOriginFromSdk = TextUtils.equals(intent.getStringExtra("origin"), "sdk");
         if(isOriginFromSdk) {
            // fromSdk is set to true only here; resetFromSdk is the way to clear it.
            fromSdk = isOriginFromSdk;
            gameAppId = intent.getLongExtra("gameAppId", 0);
            packageName = intent.getStringExtra("packageName");
            sdkVersionCode = intent.getIntExtra("sdkVersionCode", 0);
            userName = intent.getStringExtra("userName");
            userId = intent.getStringExtra("userId");
            token = intent.getStringExtra("token");
            jumpData = intent.getStringExtra("jumpData");
            if(!TextUtils.isEmpty(jumpData)) {
               // Jump data is URL-decoded with the platform default charset before JSON parsing;
               // an empty value clears any jumpInfo left from an earlier intent.
               jumpInfo = JumpInfo.fromJson(URLDecoder.decode(jumpData));//解码跳转数据后解析为 JumpInfo
            } else {
               jumpInfo = null;
            }

            SdkJumperInfo info = new SdkJumperInfo();
            info.setGameAppId(gameAppId);
            info.setPackageName(packageName);
            info.setSdkVersionCode(sdkVersionCode);
            info.setUserName(userName);
            info.setUserId(userId);
            info.setToken(token);
            info.setJumpInfo(jumpInfo);
            // The shared SdkJumperInfo is replaced each time an SDK intent is parsed.
            sdkJumperInfo = info;
            return true;
         }
      }
      return false;
   }

   /** 重置 SDK 相关标志 */
   public static void resetFromSdk() {
      fromSdk = false;
   }

   public static boolean isFromSdk() {
      return fromSdk;
   }

   /**
    * These static accessors take the handler explicitly, which gives outside code access to its
    * dialog and login callback.
    */
   public static ProgressDialog getProgressDialog(SdkIntentHandler handler) {
      return handler.progressDialog;
   }

   public static LoginPresenter getLoginCallback(SdkIntentHandler handler) {
      return handler.loginCallback;
   }

   public static LoginPresenter setLoginCallback(SdkIntentHandler handler, LoginPresenter callback) {
      return handler.loginCallback = callback;
   }

}
