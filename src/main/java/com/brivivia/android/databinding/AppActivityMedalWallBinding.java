/*
 * Builds a typed handle over the medal wall view tree. An inflate overload inflates the layout and
 * passes its root to bind. bind finds 14 child views by id in a fixed order, and the constructor
 * stores them with the root in final fields. The first id not found stops the search and becomes a
 * NullPointerException naming that id, so either all views are bound or none are.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.container.PersonalMedalHView;
import com.brivivia.android.ui2.syritia.widget.BigSyritiaUserNameTitleView;
import com.brivivia.android.ui2.syritia.widget.SyritiaUserImageView;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

/**
 * Typed references for R.layout.app_activity_medal_wall, the medal wall: header, medal strip, share and all-medal entries, and the two medal tabs.
 */
public final class AppActivityMedalWallBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so the root passed there must be
   * a LinearLayout or the cast throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final SimpleViewPagerIndicator indicator;

  @NonNull
  public final SyritiaUserImageView ivAvatar;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout layoutAllMedal;

  @NonNull
  public final LinearLayout layoutRank;

  @NonNull
  public final PersonalMedalHView medalListView;

  @NonNull
  public final TextView tvMedalCount;

  /**
   * Declared as BigSyritiaUserNameTitleView despite its tv prefix. The view under tv_nickname must
   * be that class or a subclass, since the generic lookup casts on assignment and throws a
   * ClassCastException otherwise.
   */
  @NonNull
  public final BigSyritiaUserNameTitleView tvNickname;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final View viewTopStatusBar;

  public AppActivityMedalWallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnShare,
      @NonNull SimpleViewPagerIndicator indicator,
      @NonNull SyritiaUserImageView ivAvatar,
      @NonNull ImageView ivHelp,
      @NonNull LinearLayout layoutAllMedal,
      @NonNull LinearLayout layoutRank,
      @NonNull PersonalMedalHView medalListView,
      @NonNull TextView tvMedalCount,
      @NonNull BigSyritiaUserNameTitleView tvNickname,
      @NonNull TextView tvPercent,
      @NonNull TextView tvRank,
      @NonNull ViewPager viewPager,
      @NonNull View viewStatusBar,
      @NonNull View viewTopStatusBar) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.indicator = indicator;
    this.ivAvatar = ivAvatar;
    this.ivHelp = ivHelp;
    this.layoutAllMedal = layoutAllMedal;
    this.layoutRank = layoutRank;
    this.medalListView = medalListView;
    this.tvMedalCount = tvMedalCount;
    this.tvNickname = tvNickname;
    this.tvPercent = tvPercent;
    this.tvRank = tvRank;
    this.viewPager = viewPager;
    this.viewStatusBar = viewStatusBar;
    this.viewTopStatusBar = viewTopStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityMedalWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no container to produce layout
    // params for until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityMedalWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so that it returns the inflated root. bind needs that
    // root; inflating with attaching would return the parent instead. Attaching, when asked for,
    // is done by hand just below.
    View root = inflater.inflate(R.layout.app_activity_medal_wall, parent, false);
    // A null parent together with attachToParent true makes addView throw a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already in parent, when attaching was requested, by the time bind runs, so a
    // failing bind leaves it attached.
    return bind(root);
  }

  @NonNull
  public static AppActivityMedalWallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // The check order decides the message. If btn_share and view_top_status_bar were both
      // absent, only btn_share is named, because the search stops at the first miss.
      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.indicator;
      SimpleViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SyritiaUserImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.layout_all_medal;
      LinearLayout layoutAllMedal = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllMedal == null) {
        break missingId;
      }

      id = R.id.layout_rank;
      LinearLayout layoutRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutRank == null) {
        break missingId;
      }

      id = R.id.medal_list_view;
      PersonalMedalHView medalListView = ViewBindings.findChildViewById(rootView, id);
      if (medalListView == null) {
        break missingId;
      }

      id = R.id.tv_medal_count;
      TextView tvMedalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalCount == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      BigSyritiaUserNameTitleView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      // Both status bar entries are plain Views, so any view class under view_status_bar or
      // view_top_status_bar passes the lookup.
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.view_top_status_bar;
      View viewTopStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTopStatusBar == null) {
        break missingId;
      }

      // All 14 lookups have succeeded by this point. The cast fixes the root type to LinearLayout.
      return new AppActivityMedalWallBinding((LinearLayout) rootView, btnShare, indicator, ivAvatar, ivHelp, layoutAllMedal, layoutRank, medalListView, tvMedalCount, tvNickname, tvPercent, tvRank, viewPager, viewStatusBar, viewTopStatusBar);
    }
    // Converts the failed int id into its resource name, so the exception text names the missing
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
