/*
 * Settings screen built on view binding. createContentView inflates the binding, and onCreate
 * optionally hides rows, applies the saved state through refreshUi and asks the presenter for the
 * settings config. The presenter calls back through refreshState, showCacheSize and
 * onConfigLoaded, which update the UI, the cache size and the help-page URLs. Switch changes reach
 * onSwitchChanged and are saved to SettingPreferences. Row taps go through the @OnClick handler to
 * navigation, dialogs and preferences, and most of them are also reported through reportClick.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.data.bean.MineConfigResp;
import com.brivivia.android.databinding.AppActivitySettingBinding;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ImageInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.widget.button.SwitchButton;

import report.SettingReporter;

import app.action.AppNavigator;
import app.action.AppPreferences;
import app.action.AppUpdateChecker;
import app.action.SettingPreferences;

import app.ui.DensityUtils;
import util.DownloadCacheManager;
import util.PermissionSettings;

import constant.ConfigScenes;

import presenter.SettingPresenter;

import broadcast.BroadcastSender;
import util.ToastUtils;

import dialog.ConfirmDialog;

import config.AppConfig;

import java.util.Collections;
import java.util.HashMap;

import analytics.AnalyticsTracker;

import account.AccountCleaner;

import lifecycle.ActivityManager;

import account.UserSession;

public class SettingActivity extends BaseTitleActivity<SettingPresenter>
        implements SettingPresenter.SettingView,
        SwitchButton.OnToggleChanged {

    /**
     * Last size reported by showCacheSize. The clear-cache row checks it, and clearing the cache
     * resets it to 0.
     */
    public long cacheSize = 0;
    /**
     * The four help URLs start empty and are filled only by onConfigLoaded. Until then their rows
     * open nothing and only report the click.
     */
    public String guideUrl = "";
    public String statementUrl = "";
    public String introUrl = "";
    public String platRuleUrl = "";

    public AppActivitySettingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("设置");
        // When MockActivity.sBlocked is set, nine rows are hidden before the UI is filled.
        if (MockActivity.sBlocked){
            binding.viewHiddenInMock.setVisibility(View.GONE);
            binding.appLayoutPermissions.setVisibility(View.GONE);
            binding.appLayoutUserLicense.setVisibility(View.GONE);
            binding.appLayoutPrivacyPolicy.setVisibility(View.GONE);
            binding.appLayoutSdk.setVisibility(View.GONE);
            binding.appLayoutReportComplaints.setVisibility(View.GONE);
            binding.appLayoutFeedback.setVisibility(View.GONE);
            binding.appLayoutGuide.setVisibility(View.GONE);
            binding.appLayoutIntroduction.setVisibility(View.GONE);
        }
        // binding is dereferenced here and in refreshUi, so createContentView must already have
        // assigned it.
        refreshUi();
        presenter.loadMineConfig(ConfigScenes.SETTING);
    }

    @Override
    public View createContentView() {
        binding = AppActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void refreshState() {
        // Callbacks that arrive while the activity is finishing are dropped.
        if (isFinishing()) return;
        refreshUi();
    }

    @Override
    public void showCacheSize(long size) {
        if (isFinishing()) return;
        cacheSize = size;
        // A size of 0 or less hides the size text, but the formatted text is still set.
        binding.tvCacheSize.setVisibility(cacheSize > 0 ? View.VISIBLE : View.GONE);
        binding.tvCacheSize.setText(DensityUtils.formatFileSize(cacheSize));
    }

    @Override
    public void onConfigLoaded(MineConfigResp mineConfig) {
        // A null config or a null setting block keeps the URLs that are already stored.
        if (mineConfig == null || mineConfig.getSetting() == null) {
            return;
        }
        MineConfigResp.Setting setting = mineConfig.getSetting();
        guideUrl = setting.getGuideUrl();
        statementUrl = setting.getStatementUrl();
        introUrl = setting.getIntroUrl();
        platRuleUrl = setting.getPlatRuleUrl();
    }

    @Override
    public void onSwitchChanged(View buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // toggleGameRecommend runs before the preference is written, so it still sees the
            // previous value. The new value is saved only when the user is logged in.
            case R.id.switch_button_game_recommend: {
                toggleGameRecommend();
                if (UserSession.isLogin()) {
                    SettingPreferences.getInstance().setGameRecommend(isChecked);
                }
                break;
            }
            case R.id.switch_button_auto_install_apk: {
                SettingPreferences.getInstance().setAutoInstall(isChecked);
                break;
            }
            case R.id.switch_button_auto_delete_apk: {
                SettingPreferences.getInstance().setAutoDeleteAfterInstall(isChecked);
                break;
            }
            case R.id.switch_button_save_flow: {
                SettingPreferences.getInstance().setOnlyWifiDownload(isChecked);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 控件点击事件处理
     */
    @OnClick({R.id.ll_item_1, R.id.ll_item_2, R.id.ll_item_3, R.id.ll_check_update,
            R.id.rl_only_use_wifi, R.id.rl_game_recommend, R.id.rl_auto_install_apk,
            R.id.rl_auto_delete_apk, R.id.app_layout_privacy_policy, R.id.app_layout_user_license,
            R.id.app_layout_sdk, R.id.ll_clear_cache, R.id.app_layout_guide,
            R.id.app_layout_statement, R.id.app_layout_introduction, R.id.app_layout_plat_rule,
            R.id.app_layout_permissions, R.id.app_layout_teens, R.id.app_layout_identity,
            R.id.layout_account_security, R.id.app_layout_feedback,
            R.id.app_layout_report_complaints, R.id.app_layout_game_preferences,
            R.id.ll_video_setting, R.id.ll_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_item_1: {
                // Row 1 selects index 2, row 2 selects index 1 and row 3 selects index 3. The same
                // index drives the check mark and is saved as the video play type.
                setVideoTab(2);
                saveGameTab(2);
                break;
            }
            case R.id.ll_item_2: {
                setVideoTab(1);
                saveGameTab(1);
                break;
            }
            case R.id.ll_item_3: {
                setVideoTab(3);
                saveGameTab(3);
                break;
            }
            case R.id.ll_check_update: {
                AppUpdateChecker.getInstance().checkUpdate(false);
                reportClick("检查更新");
                break;
            }
            case R.id.rl_only_use_wifi: {
                // The row tap is forwarded to the matching switch itself.
                binding.switchButtonSaveFlow.performClick();
                reportClick("仅通过WiFi下载");
                break;
            }
            case R.id.rl_game_recommend: {
                binding.switchButtonGameRecommend.performClick();
                break;
            }
            case R.id.rl_auto_install_apk: {
                binding.switchButtonAutoInstallApk.performClick();
                reportClick("下载完成后自动安装游戏");
                break;
            }
            case R.id.rl_auto_delete_apk: {
                binding.switchButtonAutoDeleteApk.performClick();
                reportClick("安装后删除APK");
                break;
            }
            case R.id.app_layout_privacy_policy: {
                AppNavigator.openGameWebUrl(SdkGlobalConfig.getInstance().getPrivacyUrl());
                reportClick("隐私政策");
                break;
            }
            case R.id.app_layout_user_license: {
                AppNavigator.openGameWebUrl(SdkGlobalConfig.getInstance().getProtocolUrl());
                reportClick("用户协议");
                break;
            }
            case R.id.app_layout_sdk: {
                AppNavigator.openGameWebUrl(SdkGlobalConfig.getInstance().getSdkUrl());
                reportClick("第三方SDK列表");
                break;
            }
            case R.id.ll_clear_cache: {
                reportClick("清除缓存");
                // With no cached data a toast is shown and no dialog opens. This branch returns
                // instead of breaking, but the click has already been reported.
                if (cacheSize <= 0) {
                    ToastUtils.show("当前没有缓存");
                    return;
                }
                // The dialog is built on whatever activity ActivityManager reports as current.
                ConfirmDialog dialog = new ConfirmDialog(ActivityManager.getInstance().getCurrentActivity(), String.format("是否清除缓存（%s）？", DensityUtils.formatFileSize(cacheSize)));
                dialog.setCancelText("否");
                dialog.setConfirmButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DownloadCacheManager.clearCache();
                        // Setting cacheSize to 0 means a later tap takes the no-cache branch
                        // above.
                        cacheSize = 0;
                        binding.tvCacheSize.setVisibility(View.GONE);
                    }
                });
                dialog.show();
                break;
            }
            case R.id.app_layout_guide: {
                if (!TextUtils.isEmpty(guideUrl)) {
                    AppNavigator.openGameWebUrl(guideUrl);
                }
                reportClick("使用指南");
                break;
            }
            case R.id.app_layout_statement: {
                if (!TextUtils.isEmpty(statementUrl)) {
                    AppNavigator.openGameWebUrl(statementUrl);
                }
                reportClick("免责声明");
                break;
            }
            case R.id.app_layout_introduction: {
                if (!TextUtils.isEmpty(introUrl)) {
                    ImageInfo pic = new ImageInfo();
                    pic.setUrl(introUrl);
                    // The introduction URL is shown as a one-image preview that opens at position
                    // 0.
                    AppNavigator.openImagePreview(Collections.singletonList(pic), 0);
                }
                reportClick("平台介绍");
                break;
            }
            case R.id.app_layout_plat_rule: {
                if (!TextUtils.isEmpty(platRuleUrl)) {
                    AppNavigator.openGameWebUrl(platRuleUrl);
                }
                reportClick("平台规则");
                break;
            }
            case R.id.app_layout_permissions: {
                PermissionSettings.openSettings(this);
                reportClick("系统权限设置");
                break;
            }
            case R.id.app_layout_teens: {
                // Rows that need an account open the login screen and show a toast when the user
                // is logged out. The click is reported in both cases.
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openYoungModeMain();
                }
                reportClick("青少年模式");
                break;
            }
            case R.id.app_layout_identity: {
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openIdentityCollect();
                }
                reportClick("实名认证");
                break;
            }
            case R.id.layout_account_security: {
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openAccountSetting();
                }
                reportClick("账号与安全");
                break;
            }
            case R.id.app_layout_feedback: {
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openSubmitIssue("7", "盒子问题");
                }
                reportClick("意见反馈");
                break;
            }
            case R.id.app_layout_report_complaints: {
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    showToast("请先登录");
                } else {
                    AppNavigator.openSubmitIssue("8", "举报投诉");
                }
                reportClick("举报投诉");
                break;
            }
            case R.id.app_layout_game_preferences: {
                AppNavigator.openGamePreference(false);
                // The opened flag makes refreshUi hide the preferences dot. The broadcast tells
                // other listeners that the user info has changed.
                AppPreferences.getInstance().setHasOpenedGamePreferenceActivity(true);
                BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
                reportClick("游戏偏好设置");
                break;
            }
            case R.id.ll_video_setting: {
                // Flips the options panel between shown and hidden, then reapplies the stored play
                // type to the check marks.
                int flag = (binding.includeVideoSetting.llVideoOptions.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE;
                binding.includeVideoSetting.llVideoOptions.setVisibility(flag);
                refreshVideoSetting();
                break;
            }
            case R.id.ll_logout: {
                UserInfo userInfo = UserSession.getUserInfo();
                // A young-mode state of 1 blocks logout and opens the screen that turns that mode
                // off.
                if (userInfo != null && userInfo.getYoungModState() == 1) {
                    showToast("请先关闭青少年模式");
                    AppNavigator.openYoungModeClose();
                    return;
                }

                // Account data is cleared and the user logged out before the logout flag is saved
                // and the screen closes.
                AccountCleaner.clear();
                UserSession.logout();
                SettingPreferences.getInstance().setUserLogout(true);
                finish();
            }
        }
    }

    /**
     * Sends one analytics event, with the row label under the key "title".
     */
    public final void reportClick(String title) {
        HashMap<String, String> data = new HashMap<>();
        data.put("title", title);
        AnalyticsTracker.track("NEW_ACTION_CLICK_SETTING_MODULE", data);
    }

    public final void saveGameTab(int index) {
        AppPreferences.getInstance().setVideoPlayType(index);
    }

    public final void setVideoTab(int index) {
        // Each check mark is shown only for its own index. Example: index 2 shows only
        // ivSelected1, and any index other than 1, 2 or 3 (such as 0) hides all three.
        binding.includeVideoSetting.ivSelected1.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        binding.includeVideoSetting.ivSelected2.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        binding.includeVideoSetting.ivSelected3.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
    }

    public final void refreshVideoSetting() {
        int type = AppPreferences.getInstance().getVideoPlayType();
        setVideoTab(type);
    }


    /**
     * Called from onSwitchChanged before the new value is saved, so isGameRecommend returning true
     * here means the user is switching the option off.
     */
    public final void toggleGameRecommend() {
        // When logged out, the switch is toggled back and login opens. onSwitchChanged then saves
        // nothing.
        if (!UserSession.isLogin()) {
            binding.switchButtonGameRecommend.toggle();
            AppNavigator.openLogin();
            ToastUtils.show("请先登录");
            return;
        }
        // On switching off, empty preference values are reported and the preferences row is
        // hidden. On switching on, the row is shown only when AppConfig.gameRecommendSwitch is 1.
        if (SettingPreferences.getInstance().isGameRecommend()) {
            ToastUtils.show("已关闭，您将无法看到偏好游戏推荐");
            SettingReporter.reportGamePreference("", "");
            binding.appLayoutGamePreferences.setVisibility(View.GONE);
        } else {
            ToastUtils.show("已开启，系统可以向您推荐偏好游戏");
            binding.appLayoutGamePreferences.setVisibility(AppConfig.gameRecommendSwitch == 1
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reapplies all state from UserSession, SettingPreferences, AppPreferences and AppConfig.
     * refreshState and onCreate both call it.
     */
    public final void refreshUi() {
        binding.llLogout.setVisibility(UserSession.isLogin() ? View.VISIBLE : View.GONE);
        binding.switchButtonAutoDeleteApk.setToggleState(SettingPreferences.getInstance().isAutoDeleteAfterInstall());
        binding.switchButtonSaveFlow.setToggleState(SettingPreferences.getInstance().isOnlyWifiDownload());
        binding.switchButtonAutoInstallApk.setToggleState(SettingPreferences.getInstance().isAutoInstall());
        binding.switchButtonGameRecommend.setToggleState(SettingPreferences.getInstance().isGameRecommend());
        binding.tvVersion.setText("当前版本V" + DensityUtils.getVersionName());
        // Listeners are attached only after the saved states are applied, so on the first call
        // restoring those states cannot reach onSwitchChanged.
        binding.switchButtonAutoDeleteApk.setOnToggleChanged(this);
        binding.switchButtonSaveFlow.setOnToggleChanged(this);
        binding.switchButtonAutoInstallApk.setOnToggleChanged(this);
        binding.switchButtonGameRecommend.setOnToggleChanged(this);
        // These first visibilities are overridden below. Example: logged in but with a null
        // UserInfo, both status texts end up hidden through the else branch.
        binding.tvIdentityStatus.setVisibility(UserSession.isLogin() ? View.VISIBLE : View.GONE);
        binding.tvTeensStatus.setVisibility(UserSession.isLogin() ? View.VISIBLE : View.GONE);
        UserInfo userInfo = UserSession.getUserInfo();
        if (UserSession.isLogin() && userInfo != null) {
            binding.tvIdentityStatus.setVisibility(View.VISIBLE);
            binding.tvTeensStatus.setVisibility(View.VISIBLE);
            // Any value other than 1 counts as not verified and is shown in the highlight color.
            if (userInfo.getIsIdentityReg() != 1) {
                binding.tvIdentityStatus.setText("未实名");
                binding.tvIdentityStatus.setTextColor(getResources().getColor(R.color.ppx_text_highlight));
            } else {
                binding.tvIdentityStatus.setText("已实名");
                binding.tvIdentityStatus.setTextColor(getResources().getColor(R.color.ppx_text_content));
            }
            // Only 0 shows the "not enabled" text. Any other young-mode state shows "enabled".
            if (userInfo.getYoungModState() == 0) {
                binding.tvTeensStatus.setText("未开启");
            } else {
                binding.tvTeensStatus.setText("已开启");
            }
        } else {
            binding.tvIdentityStatus.setVisibility(View.GONE);
            binding.tvTeensStatus.setVisibility(View.GONE);
        }

        if (UserSession.isLogin()) {
            boolean usedGameSettings = AppPreferences.getInstance().isHasOpenedGamePreferenceActivity();
            // The dot is shown only to a logged-in user who has not yet opened the game
            // preferences page.
            binding.viewPreferencesDot.setVisibility(usedGameSettings ? View.GONE : View.VISIBLE);
        } else {
            binding.viewPreferencesDot.setVisibility(View.GONE);
        }

        // 是否显示游戏推荐
        if (!SettingPreferences.getInstance().isGameRecommend()) {
            binding.appLayoutGamePreferences.setVisibility(View.GONE);
        } else {
            binding.appLayoutGamePreferences.setVisibility(AppConfig.gameRecommendSwitch == 1
                    ? View.VISIBLE : View.GONE);
        }
    }
}
