/*
 * Gives the settings screen typed access to its switch rows, status and info labels, a series of
 * RelativeLayout rows, a logout view and an embedded video-options block. Both inflate forms
 * inflate the settings layout and pass the tree to bind, which resolves thirty-three children in a
 * fixed order. The include is not kept as a raw view: its root is handed to the included layout's
 * own binding, and that holder is stored instead. The first absent child stops bind with a
 * NullPointerException naming its resource; otherwise every reference lands in a final field and
 * getRoot returns the ScrollView root.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.sdk.ui.widget.button.SwitchButton;

/**
 * Typed references for R.layout.app_activity_setting. The video options are the included layout's
 * own binding.
 */
public final class AppActivitySettingBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the passed view to ScrollView, so any other root class fails
   * there with ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * The first eight fields alternate a RelativeLayout and a SwitchButton, matching the order bind
   * looks them up; the switch class comes from the com.brivivia.sdk package, not the platform
   * widgets.
   */
  @NonNull
  public final RelativeLayout rlOnlyUseWifi;

  @NonNull
  public final SwitchButton switchButtonSaveFlow;

  @NonNull
  public final RelativeLayout rlAutoInstallApk;

  @NonNull
  public final SwitchButton switchButtonAutoInstallApk;

  @NonNull
  public final RelativeLayout rlAutoDeleteApk;

  @NonNull
  public final SwitchButton switchButtonAutoDeleteApk;

  @NonNull
  public final RelativeLayout rlGameRecommend;

  @NonNull
  public final SwitchButton switchButtonGameRecommend;

  @NonNull
  public final RelativeLayout appLayoutGamePreferences;

  /**
   * Typed only as View, so callers get no subclass methods without a cast, and bind accepts
   * whatever view class the layout puts under this id.
   */
  @NonNull
  public final View viewPreferencesDot;

  /**
   * This row is bound separately from includeVideoSetting, so the row and the included block are
   * distinct views with distinct ids.
   */
  @NonNull
  public final RelativeLayout llVideoSetting;

  /**
   * Holds the included layout's binding rather than its root view; its views are reached through
   * this object, and its root is the view found under include_video_setting.
   */
  @NonNull
  public final AppIncludeVideoSettingBinding includeVideoSetting;

  @NonNull
  public final RelativeLayout llClearCache;

  /**
   * Each status TextView follows its row in field order: tvCacheSize after llClearCache, tvVersion
   * after llCheckUpdate, and likewise tvTeensStatus and tvIdentityStatus after their rows.
   */
  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final RelativeLayout llCheckUpdate;

  @NonNull
  public final TextView tvVersion;

  /**
   * A LinearLayout, unlike the rows around it; bind requires it like every other field, so it must
   * exist in the layout whatever its runtime visibility.
   */
  @NonNull
  public final LinearLayout viewHiddenInMock;

  /**
   * From here through appLayoutPlatRule, every field is a RelativeLayout except the two status
   * TextViews, and bind requires all of them.
   */
  @NonNull
  public final RelativeLayout appLayoutPermissions;

  @NonNull
  public final RelativeLayout appLayoutUserLicense;

  @NonNull
  public final RelativeLayout appLayoutPrivacyPolicy;

  @NonNull
  public final RelativeLayout appLayoutSdk;

  @NonNull
  public final RelativeLayout appLayoutTeens;

  @NonNull
  public final TextView tvTeensStatus;

  @NonNull
  public final RelativeLayout appLayoutIdentity;

  @NonNull
  public final TextView tvIdentityStatus;

  @NonNull
  public final RelativeLayout layoutAccountSecurity;

  @NonNull
  public final RelativeLayout appLayoutFeedback;

  @NonNull
  public final RelativeLayout appLayoutReportComplaints;

  @NonNull
  public final RelativeLayout appLayoutGuide;

  @NonNull
  public final RelativeLayout appLayoutStatement;

  @NonNull
  public final RelativeLayout appLayoutIntroduction;

  @NonNull
  public final RelativeLayout appLayoutPlatRule;

  /**
   * Typed as TextView, unlike the RelativeLayout rows; the view under ll_logout must be a TextView
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView llLogout;

  /**
   * Takes the thirty-three children in the same order bind finds them and stores them without
   * checks; calling it directly bypasses bind's guarantee that none is null.
   */
  public AppActivitySettingBinding(
      @NonNull ScrollView rootView, @NonNull RelativeLayout rlOnlyUseWifi, @NonNull SwitchButton
      switchButtonSaveFlow, @NonNull RelativeLayout rlAutoInstallApk, @NonNull SwitchButton
      switchButtonAutoInstallApk, @NonNull RelativeLayout rlAutoDeleteApk, @NonNull SwitchButton
      switchButtonAutoDeleteApk, @NonNull RelativeLayout rlGameRecommend, @NonNull SwitchButton
      switchButtonGameRecommend, @NonNull RelativeLayout appLayoutGamePreferences, @NonNull View
      viewPreferencesDot, @NonNull RelativeLayout llVideoSetting, @NonNull
      AppIncludeVideoSettingBinding includeVideoSetting, @NonNull RelativeLayout llClearCache,
      @NonNull TextView tvCacheSize, @NonNull RelativeLayout llCheckUpdate, @NonNull TextView
      tvVersion, @NonNull LinearLayout viewHiddenInMock, @NonNull RelativeLayout
      appLayoutPermissions, @NonNull RelativeLayout appLayoutUserLicense, @NonNull
      RelativeLayout appLayoutPrivacyPolicy, @NonNull RelativeLayout appLayoutSdk, @NonNull
      RelativeLayout appLayoutTeens, @NonNull TextView tvTeensStatus, @NonNull RelativeLayout
      appLayoutIdentity, @NonNull TextView tvIdentityStatus, @NonNull RelativeLayout
      layoutAccountSecurity, @NonNull RelativeLayout appLayoutFeedback, @NonNull RelativeLayout
      appLayoutReportComplaints, @NonNull RelativeLayout appLayoutGuide, @NonNull RelativeLayout
      appLayoutStatement, @NonNull RelativeLayout appLayoutIntroduction, @NonNull RelativeLayout
      appLayoutPlatRule, @NonNull TextView llLogout) {
    this.rootView = rootView;
    this.rlOnlyUseWifi = rlOnlyUseWifi;
    this.switchButtonSaveFlow = switchButtonSaveFlow;
    this.rlAutoInstallApk = rlAutoInstallApk;
    this.switchButtonAutoInstallApk = switchButtonAutoInstallApk;
    this.rlAutoDeleteApk = rlAutoDeleteApk;
    this.switchButtonAutoDeleteApk = switchButtonAutoDeleteApk;
    this.rlGameRecommend = rlGameRecommend;
    this.switchButtonGameRecommend = switchButtonGameRecommend;
    this.appLayoutGamePreferences = appLayoutGamePreferences;
    this.viewPreferencesDot = viewPreferencesDot;
    this.llVideoSetting = llVideoSetting;
    this.includeVideoSetting = includeVideoSetting;
    this.llClearCache = llClearCache;
    this.tvCacheSize = tvCacheSize;
    this.llCheckUpdate = llCheckUpdate;
    this.tvVersion = tvVersion;
    this.viewHiddenInMock = viewHiddenInMock;
    this.appLayoutPermissions = appLayoutPermissions;
    this.appLayoutUserLicense = appLayoutUserLicense;
    this.appLayoutPrivacyPolicy = appLayoutPrivacyPolicy;
    this.appLayoutSdk = appLayoutSdk;
    this.appLayoutTeens = appLayoutTeens;
    this.tvTeensStatus = tvTeensStatus;
    this.appLayoutIdentity = appLayoutIdentity;
    this.tvIdentityStatus = tvIdentityStatus;
    this.layoutAccountSecurity = layoutAccountSecurity;
    this.appLayoutFeedback = appLayoutFeedback;
    this.appLayoutReportComplaints = appLayoutReportComplaints;
    this.appLayoutGuide = appLayoutGuide;
    this.appLayoutStatement = appLayoutStatement;
    this.appLayoutIntroduction = appLayoutIntroduction;
    this.appLayoutPlatRule = appLayoutPlatRule;
    this.llLogout = llLogout;
  }

  /**
   * Returns the ScrollView itself through a covariant return, instead of the plain View the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_* attributes have nothing to build LayoutParams from, and
    // the returned tree is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; with attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.app_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere, as long as its root is a ScrollView and all thirty-three
   * children sit below it; the root itself is never matched by id.
   */
  @NonNull
  public static AppActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    // id is set before every lookup, so after a break it holds the child that was not found.
    // Lookups search only below the root, and the first absent child ends the search, so later
    // gaps stay unreported until it is fixed.
    missingId: {
      id = R.id.rl_only_use_wifi;
      RelativeLayout rlOnlyUseWifi = ViewBindings.findChildViewById(rootView, id);
      if (rlOnlyUseWifi == null) {
        break missingId;
      }

      id = R.id.switch_button_save_flow;
      SwitchButton switchButtonSaveFlow = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonSaveFlow == null) {
        break missingId;
      }

      id = R.id.rl_auto_install_apk;
      RelativeLayout rlAutoInstallApk = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoInstallApk == null) {
        break missingId;
      }

      id = R.id.switch_button_auto_install_apk;
      SwitchButton switchButtonAutoInstallApk = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonAutoInstallApk == null) {
        break missingId;
      }

      id = R.id.rl_auto_delete_apk;
      RelativeLayout rlAutoDeleteApk = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoDeleteApk == null) {
        break missingId;
      }

      id = R.id.switch_button_auto_delete_apk;
      SwitchButton switchButtonAutoDeleteApk = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonAutoDeleteApk == null) {
        break missingId;
      }

      id = R.id.rl_game_recommend;
      RelativeLayout rlGameRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rlGameRecommend == null) {
        break missingId;
      }

      id = R.id.switch_button_game_recommend;
      SwitchButton switchButtonGameRecommend = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonGameRecommend == null) {
        break missingId;
      }

      id = R.id.app_layout_game_preferences;
      RelativeLayout appLayoutGamePreferences = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutGamePreferences == null) {
        break missingId;
      }

      id = R.id.view_preferences_dot;
      View viewPreferencesDot = ViewBindings.findChildViewById(rootView, id);
      if (viewPreferencesDot == null) {
        break missingId;
      }

      id = R.id.ll_video_setting;
      RelativeLayout llVideoSetting = ViewBindings.findChildViewById(rootView, id);
      if (llVideoSetting == null) {
        break missingId;
      }

      // Only the include's root is searched for here; its inner views are resolved by the next
      // line, and a null root breaks out like any other missing child.
      id = R.id.include_video_setting;
      View includeVideoSettingView = ViewBindings.findChildViewById(rootView, id);
      if (includeVideoSettingView == null) {
        break missingId;
      }
      // The included binding resolves its own children from this root; whatever it throws passes
      // straight out of this bind, and 'id' here is not used for that report.
      AppIncludeVideoSettingBinding includeVideoSetting = AppIncludeVideoSettingBinding.bind(includeVideoSettingView);

      id = R.id.ll_clear_cache;
      RelativeLayout llClearCache = ViewBindings.findChildViewById(rootView, id);
      if (llClearCache == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.ll_check_update;
      RelativeLayout llCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_hidden_in_mock;
      LinearLayout viewHiddenInMock = ViewBindings.findChildViewById(rootView, id);
      if (viewHiddenInMock == null) {
        break missingId;
      }

      id = R.id.app_layout_permissions;
      RelativeLayout appLayoutPermissions = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutPermissions == null) {
        break missingId;
      }

      id = R.id.app_layout_user_license;
      RelativeLayout appLayoutUserLicense = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutUserLicense == null) {
        break missingId;
      }

      id = R.id.app_layout_privacy_policy;
      RelativeLayout appLayoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.app_layout_sdk;
      RelativeLayout appLayoutSdk = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutSdk == null) {
        break missingId;
      }

      id = R.id.app_layout_teens;
      RelativeLayout appLayoutTeens = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutTeens == null) {
        break missingId;
      }

      id = R.id.tv_teens_status;
      TextView tvTeensStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTeensStatus == null) {
        break missingId;
      }

      id = R.id.app_layout_identity;
      RelativeLayout appLayoutIdentity = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutIdentity == null) {
        break missingId;
      }

      id = R.id.tv_identity_status;
      TextView tvIdentityStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentityStatus == null) {
        break missingId;
      }

      id = R.id.layout_account_security;
      RelativeLayout layoutAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountSecurity == null) {
        break missingId;
      }

      id = R.id.app_layout_feedback;
      RelativeLayout appLayoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutFeedback == null) {
        break missingId;
      }

      id = R.id.app_layout_report_complaints;
      RelativeLayout appLayoutReportComplaints = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutReportComplaints == null) {
        break missingId;
      }

      id = R.id.app_layout_guide;
      RelativeLayout appLayoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutGuide == null) {
        break missingId;
      }

      id = R.id.app_layout_statement;
      RelativeLayout appLayoutStatement = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutStatement == null) {
        break missingId;
      }

      id = R.id.app_layout_introduction;
      RelativeLayout appLayoutIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutIntroduction == null) {
        break missingId;
      }

      id = R.id.app_layout_plat_rule;
      RelativeLayout appLayoutPlatRule = ViewBindings.findChildViewById(rootView, id);
      if (appLayoutPlatRule == null) {
        break missingId;
      }

      // This is the final lookup, reached only when the thirty-two before it, including the
      // include's own bind, all succeeded.
      id = R.id.ll_logout;
      TextView llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      // The ScrollView cast and the argument order must match the constructor's parameter list;
      // swapping two same-typed arguments, such as two RelativeLayouts, would still compile and
      // bind the wrong views.
      return new AppActivitySettingBinding((ScrollView) rootView, rlOnlyUseWifi,
          switchButtonSaveFlow, rlAutoInstallApk, switchButtonAutoInstallApk, rlAutoDeleteApk,
          switchButtonAutoDeleteApk, rlGameRecommend, switchButtonGameRecommend,
          appLayoutGamePreferences, viewPreferencesDot, llVideoSetting, includeVideoSetting,
          llClearCache, tvCacheSize, llCheckUpdate, tvVersion, viewHiddenInMock, appLayoutPermissions,
          appLayoutUserLicense, appLayoutPrivacyPolicy, appLayoutSdk, appLayoutTeens, tvTeensStatus,
          appLayoutIdentity, tvIdentityStatus, layoutAccountSecurity, appLayoutFeedback,
          appLayoutReportComplaints, appLayoutGuide, appLayoutStatement, appLayoutIntroduction,
          appLayoutPlatRule, llLogout);
    }
    // Resolves the failing int id to its package:type/entry name, for example ending id/ll_logout
    // when only the last lookup failed, and throws an unchecked NullPointerException that reaches
    // callers of inflate and bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
