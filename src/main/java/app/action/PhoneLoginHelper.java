/*
 * Drives one-tap phone-number login through UMVerifyHelper, and falls back to LoginByPhoneActivity
 * whenever that path is unavailable. initVerifyHelper must run first: it remembers the current
 * activity weakly, sets up the SDK and its auth key, then sets initialized. startQuickLogin checks
 * the skip flag and the server quick-login switch, and requestLoginToken configures the auth page
 * and asks for a token. The static TokenListener gets the result, moves to the main thread, and
 * either logs in through LoginPresenter2 or closes the page and opens the phone login screen.
 */
package app.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import lifecycle.ActivityManager;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.LoginByPhoneActivity;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import app.autodownload.AuthKeyLoader;
import app.ui.DensityUtils;
import app.presenter.LoginPresenter2;
import app.device.DensityUtil;

import util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import app.AppContextProvider;

import user.UserManager;

import log.AppLogger;

public class PhoneLoginHelper implements View.OnClickListener {
   /**
    * Static so the static TokenListener can reach it through getVerifyHelper; it is null until
    * initVerifyHelper gets past its early returns.
    */
   public static UMVerifyHelper verifyHelper;
   public static PhoneLoginHelper instance;
   /**
    * Set to true by startQuickLogin; handleTokenFailure opens the phone login screen only while it
    * is true.
    */
   public static boolean quickLoginPending;
   public boolean initialized;//是否已初始化
   /**
    * Weak, so this singleton does not keep the activity alive; once it is cleared, getColorCompat
    * returns 0 and requestLoginToken falls back to the phone login screen.
    */
   public WeakReference<Activity> activityRef;

   public PhoneLoginHelper() {
   }

   public static synchronized PhoneLoginHelper getInstance() {
      if(instance == null) {
         instance = new PhoneLoginHelper();
      }
      return instance;
   }

   public boolean isInitialized() {
      return initialized;
   }

   public final void configureAuthUi() {
      // Earlier registrations are removed first so that repeated token requests do not add the
      // custom layout to the auth page more than once.
      verifyHelper.removeAuthRegisterXmlConfig();//移除鉴权注册
      verifyHelper.removeAuthRegisterViewConfig();

      UMAuthUIConfig uiConfig;
      // Android 8.0 (API 26) gets SCREEN_ORIENTATION_BEHIND, and every other version gets
      // sensor-driven portrait.
      int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

      //自定义布局,其他登录方式
      verifyHelper.addAuthRegisterXmlConfig(
          new UMAuthRegisterXmlConfig.Builder()
              .setLayout(R.layout.app_view_quick_phone_login_custom, new UMAbstractPnsViewDelegate() {
              @Override
                 public void onViewCreated(View ctlView) {
                 AlphaImageView btnTitleBack = (AlphaImageView) ctlView.findViewById(com.brivivia.sdk.R.id.btn_titlebar_back);
                 TextView tvName = (TextView) ctlView.findViewById(com.brivivia.sdk.R.id.tv_titlebar_name);
                 TextView tvOtherLogin = (TextView) ctlView.findViewById(R.id.tv_other_login);
                 tvName.setVisibility(View.VISIBLE);
                 tvName.setText("一键登录");
                 DensityUtils.setUnderlineText(tvOtherLogin, "其它登录方式");
                 // The back button and the other-login link share one listener; onClick tells them
                 // apart by view id.
                 btnTitleBack.setOnClickListener(PhoneLoginHelper.this);
                 tvOtherLogin.setOnClickListener(PhoneLoginHelper.this);
              }
              }).build()
      );

      UMAuthUIConfig.Builder builder = new UMAuthUIConfig.Builder();

      // For these channels the privacy consent dialog is shown at 80% of screen width and 30% of
      // height, so a 1080x2340 pixel screen gives 864 by 702 pixels, converted to dp.
      if (ChannelChecker.isStrictReviewChannel() || ChannelChecker.isPrivacyReviewChannel() || ChannelChecker.isComplianceChannel()) {
         verifyHelper.expandAuthPageCheckedScope(true);
         builder.setPrivacyAlertIsNeedShow(true)
             .setPrivacyAlertWidth(DensityUtil.px2dp(AppContextProvider.getContext(), DensityUtils.getScreenSize()[0] * 0.8f))
             .setPrivacyAlertHeight(DensityUtil.px2dp(AppContextProvider.getContext(), DensityUtils.getScreenSize()[1] * 0.3f))
             .setPrivacyAlertBtnTextSize(DensityUtil.px2sp(AppContextProvider.getContext(), DensityUtil.dp2px(AppContextProvider.getContext(), 16f)))
             .setPrivacyAlertTitleTextSize(DensityUtil.px2sp(AppContextProvider.getContext(), DensityUtil.dp2px(AppContextProvider.getContext(), 16f)))
             .setPrivacyAlertContentTextSize(DensityUtil.px2sp(AppContextProvider.getContext(), DensityUtil.dp2px(AppContextProvider.getContext(), 12f)))
             .setPrivacyAlertBtnTextColor(getColorCompat(com.brivivia.sdk.R.color.ppx_view_white))
             .setPrivacyAlertBtnHeight(44)
             .setPrivacyAlertBtnBackgroundImgDrawable(AppContextProvider.getContext().getDrawable(com.brivivia.sdk.R.drawable.ppx_selector_theme_fill_btn_22))
             .setPrivacyAlertContentHorizontalMargin(16)
             .setPrivacyAlertContentVerticalMargin(16)
             .setPrivacyAlertCornerRadiusArray(new int[]{8, 8, 8, 8});
      }

      uiConfig = builder.setStatusBarHidden(false)
          .setStatusBarColor(getColorCompat(com.brivivia.sdk.R.color.ppx_view_white))
          .setStatusBarUIFlag(1)
          .setLightColor(true)
          .setNavHidden(true)//隐藏导航栏
          .setLogoHidden(true)//隐藏logo
          .setSwitchAccHidden(true)//隐藏切换账号
          .setSloganTextColor(getColorCompat(com.brivivia.sdk.R.color.ppx_text_content))
          .setSloganTextSize(14)
          .setSloganOffsetY(124)
          .setNumberColor(getColorCompat(com.brivivia.sdk.R.color.ppx_text_title))
          .setNumberSize(28)
          .setNumFieldOffsetY(153)//手机号偏移
          .setLogBtnText("本机手机号一键登录")
          .setLogBtnHeight(45)
          .setLogBtnWidth(320)
          .setLogBtnOffsetY(219)
          .setLogBtnBackgroundPath("ppx_selector_theme_fill_btn_22")
          .setLogBtnToastHidden(false)
          .setProtocolGravity(Gravity.LEFT)//协议内容左对齐
          .setAppPrivacyOne("《用户协议》", SdkGlobalConfig.getInstance().getProtocolUrl())
          .setAppPrivacyTwo("《隐私政策和第三方SDK列表》", SdkGlobalConfig.getInstance().getPrivacyUrl())
          .setAppPrivacyThree("《儿童协议保护指引》", SdkGlobalConfig.getInstance().getProtocolChildUrl())
          .setAppPrivacyColor(getColorCompat(com.brivivia.sdk.R.color.ppx_text_content), getColorCompat(com.brivivia.sdk.R.color.ppx_text_content))
          .setPrivacyState(false)//协议勾选状态
          .setCheckboxHidden(false)//协议勾选框隐藏设置
          .setVendorPrivacyPrefix("《")//运营商条款前置符号
          .setVendorPrivacySuffix("》")//运营商条款后置符号
          .setScreenOrientation(orientation)//屏幕方向
          .create();

      // The config takes effect on the next auth page the SDK shows, so it has to be set before
      // getLoginToken, which requestLoginToken does.
      verifyHelper.setAuthUIConfig(uiConfig);
   }

   public static void startPhoneLoginActivity() {
      Activity activity = ActivityManager.getInstance().getCurrentActivity();
      if(null != activity) {
         // Nothing happens when no activity is current or when the phone login screen is already
         // on top, so no second copy is opened.
         if(!(activity instanceof LoginByPhoneActivity)) {
            activity.startActivity(new Intent(activity, LoginByPhoneActivity.class));
         }
      }
   }

   // 退出快速登录页面
   public final void quitQuickLoginPage() {
      // The null check covers calls made before initVerifyHelper has created the SDK helper.
      if(verifyHelper != null) {
         verifyHelper.hideLoginLoading();
         verifyHelper.quitLoginPage();
      }
   }

   /**
    * 启动登录
    */
   public void startQuickLogin() {
      // When the skip check is true, the phone login screen opens at once and quickLoginPending
      // keeps its previous value.
      boolean skipQuickLogin = DensityUtil.shouldSkipQuickLogin(BaseApplication.getAppContext());
      if(skipQuickLogin) {
         startPhoneLoginActivity();
         return;
      }

      quickLoginPending = true;
      ControlInfo controlInfo = SdkGlobalConfig.getInstance().getControlInfo();
      // Missing control info counts as the switch being off; only the value 1 turns quick login
      // on.
      int onLogin = (controlInfo != null) ? controlInfo.getQuickLoginSwitch() : 0;
      if(onLogin == 1) {
         requestLoginToken();
      } else {
         startPhoneLoginActivity();
      }
   }

   public final int getColorCompat(int resId) {
      // Reads colors from the remembered activity's resources and returns 0, which is transparent,
      // once that activity is gone.
      Activity activity = activityRef.get();
      return (activity != null) ? activity.getResources().getColor(resId) : 0;
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      if(id == com.brivivia.sdk.R.id.btn_titlebar_back) {
         quitQuickLoginPage();
      } else if(id == R.id.tv_other_login) {
         startPhoneLoginActivity();
         quitQuickLoginPage();
      }
   }

   public final void requestLoginToken() {
      Activity activity = (activityRef != null) ? activityRef.get() : null;
      // All three conditions are needed. initialized shows that SDK setup finished, and the
      // activity hosts the auth page; if any of them fails, the plain phone login screen opens
      // instead.
      if(initialized && verifyHelper != null && activity != null) {
         verifyHelper.checkEnvAvailable(2);
         configureAuthUi();
         // The environment is checked with mode 2 and the page is configured, then a token is
         // requested with a 5000 ms timeout; the result arrives on TokenListener.
         verifyHelper.getLoginToken(activity, 5000);
      } else {
         startPhoneLoginActivity();
      }
   }

   //初始化成功后，再次调用 initVerifyHelper 不会重复初始化
   public void initVerifyHelper() {
      if(initialized) {
         return;
      }

      Activity activity;
      // The activity is captured before the support checks, so activityRef is set even when setup
      // returns early; initialized then stays false, and the next call tries again.
      this.activityRef = new WeakReference<>(activity = ActivityManager.getInstance().getCurrentActivity());

      if(!DensityUtil.isQuickLoginSupported()) {
         return;
      } else if(DensityUtil.shouldSkipQuickLogin(BaseApplication.getAppContext())) {
         return;
      }

      try {
         UMConfigure.init(activity, "YOUR_UMENG_APPKEY", String.valueOf(DensityUtil.getChannelId()), UMConfigure.DEVICE_TYPE_PHONE, null);
         verifyHelper = UMVerifyHelper.getInstance(activity, new TokenListener());

         // Preloads the auth page with a 5000 ms timeout; its success and failure results are only
         // logged.
         verifyHelper.accelerateLoginPage(5000, new UMPreLoginResultListener() {
            @Override
            public void onTokenFailed(final String msg, final String code) {
               AppLogger.debug("PhoneLoginHelper", "accelerateLoginPage onTokenFailed:" + msg);
            }

            @Override
            public void onTokenSuccess(String s) {
               AppLogger.debug("PhoneLoginHelper", "accelerateLoginPage onTokenSuccess:" + s);
            }
         });
         verifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
               AppLogger.debug("PhoneLoginHelper", "UMAuthUIControlClickListener:" + code);
            }
         });
         String authKey = AuthKeyLoader.getAuthKeyFromRaw();
         // A key read from the raw resource takes priority; an empty or null key uses the built-in
         // value.
         if(!TextUtils.isEmpty(authKey)) {
            AppLogger.debug("PhoneLoginHelper", "getAuthKeyFromRaw key ===");
            verifyHelper.setAuthSDKInfo(authKey);
         } else {
            AppLogger.debug("PhoneLoginHelper", "getAuthKeyFromBuildConfig ===");
            verifyHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SECRET");
         }
         // 关闭 log 输出
         verifyHelper.setLoggerEnable(false);
         // Set last, so only a run where every SDK call above finished without an exception marks
         // the helper ready.
         initialized = true;
      } catch(Exception e) {
         e.printStackTrace();
      }
   }

   public static class TokenListener implements UMTokenResultListener {
      @Override
      public void onTokenSuccess(String token) {
         AppLogger.debug("PhoneLoginHelper", "onTokenSuccess");
         // Handling is posted to the main looper because it shows toasts, closes the auth page and
         // starts activities.
         new Handler(Looper.getMainLooper()).post(() -> handleTokenSuccess(token));
      }

      @Override
      public void onTokenFailed(String msg) {
         AppLogger.debug("PhoneLoginHelper", "onTokenFailed:" + msg);
         new Handler(Looper.getMainLooper()).post(() -> handleTokenFailure(msg));
      }

      private void handleTokenSuccess(String token) {
         try {
            UMTokenRet result = UserManager.fromJson(token, UMTokenRet.class);
            // Only result code 600000 proceeds to login; any other code, and JSON that fails to
            // parse, end the method without further action.
            if(result != null && "600000".equals(result.getCode())) {
               String spToken = result.getToken();
               // The token is exchanged through LoginPresenter2. On success the auth page closes;
               // on error a toast shows the message or a default text, the page closes, and the
               // phone login screen opens.
               new LoginPresenter2(new LoginPresenter2.LoginView() {

                  @Override
                  public void showLoading() {

                  }

                  @Override
                  public void refreshUi() {
                     getVerifyHelper().quitLoginPage();
                  }

                  @Override
                  public void showUserList(List<UserInfo> userList) {

                  }

                  @Override
                  public void showLoginError(String msg, boolean canRetry) {
                     ToastUtils.show(TextUtils.isEmpty(msg) ? "手机号认证失败" : msg);
                     getVerifyHelper().hideLoginLoading();
                     getVerifyHelper().quitLoginPage();
                     openPhoneLogin();
                  }
               }).loginByUmappkey(spToken, "YOUR_UMENG_APPKEY");
            }
         } catch(Exception e) {
            e.printStackTrace();
         }
      }

      public static void handleTokenFailure(String errorMsg) {
         // The loading state and auth page are closed on every failure, before the message is
         // parsed.
         getVerifyHelper().hideLoginLoading();
         getVerifyHelper().quitLoginPage();

         try {
            UMTokenRet failResult = UserManager.fromJson(errorMsg, UMTokenRet.class);
            if(isQuickLoginPending() && failResult != null) {
               // The fallback happens only while a quick login is pending and the code is not
               // 700000; a null or unparsable result skips it.
               if(!"700000".equals(failResult.getCode())) {
                  openPhoneLogin();
               }
            }
         } catch(Exception e) {
            e.printStackTrace();
         }
      }
   }

   public static UMVerifyHelper getVerifyHelper() {
      return verifyHelper;
   }

   public static boolean isQuickLoginPending() {
      return quickLoginPending;
   }

   public static void openPhoneLogin() {
      startPhoneLoginActivity();
   }
}
