/*
 * Gives typed access to the game activity list screen's views: inflate builds
 * R.layout.app_activity_game_activity_list and hands the root to bind, which fills all five view
 * fields or throws naming the first id it cannot find.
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

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.NoScrollViewPager;

/**
 * Typed references for R.layout.app_activity_game_activity_list: the back button, the two tab titles
 * with their divider, and the pager of limited-time and long-term activities.
 */
public final class AppActivityGameActivityListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed only as View, so the layout may put any view class here, but callers reach only the View
   * API without a cast.
   */
  @NonNull
  public final View tabDivider;

  @NonNull
  public final TextView tvLong;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Takes views that bind has already found and stores them without checks.
   */
  public AppActivityGameActivityListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull View tabDivider, @NonNull TextView tvLong, @NonNull TextView tvTime, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabDivider = tabDivider;
    this.tvLong = tvLong;
    this.tvTime = tvTime;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityGameActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityGameActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs, while
    // the parent still supplies layout params. The attach is then done by hand, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.app_activity_game_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityGameActivityListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // Lookups run in the order iv_back, tab_divider, tv_long, tv_time, view_pager. If tv_long
      // and view_pager are both absent, only tv_long is reported.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tv_long;
      TextView tvLong = ViewBindings.findChildViewById(rootView, id);
      if (tvLong == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast still throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new AppActivityGameActivityListBinding((LinearLayout) rootView, ivBack, tabDivider, tvLong, tvTime, viewPager);
    }
    // The message carries the resolved resource name in package:type/entry form, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
