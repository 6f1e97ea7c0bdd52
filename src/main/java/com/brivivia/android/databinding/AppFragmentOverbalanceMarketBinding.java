/*
 * Binds the overbalance market layout to typed fields. Its root is itself the swipe refresh
 * container; the other fields are a sticky nav layout, a banner image, the class-type label and
 * arrow, and the selected-game row with its name. bind takes the swipe refresh layout from the
 * root by casting instead of searching. It then looks up the other six views by id in order and
 * throws, naming the first one that is absent.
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
import com.brivivia.android.ui.widget.stickynavlayout.CanControlScrollSwipeRefreshLayout;
import com.brivivia.android.ui.widget.stickynavlayout.StickyNavLayout;

/**
 * Typed references for R.layout.app_fragment_overbalance_market. The list itself (recycler_view) is found by BaseListFragment.
 */
public final class AppFragmentOverbalanceMarketBinding implements ViewBinding {
  /**
   * This is the same object as swipeRefreshLayout; both are set from the one view given to bind.
   */
  @NonNull
  public final CanControlScrollSwipeRefreshLayout rootView;

  @NonNull
  public final CanControlScrollSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final StickyNavLayout stickyNavLayout;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvClassType;

  @NonNull
  public final ImageView ivClassType;

  @NonNull
  public final LinearLayout layoutSelectedGame;

  @NonNull
  public final TextView tvGameName;

  public AppFragmentOverbalanceMarketBinding(@NonNull CanControlScrollSwipeRefreshLayout rootView, @NonNull CanControlScrollSwipeRefreshLayout swipeRefreshLayout, @NonNull StickyNavLayout stickyNavLayout, @NonNull ImageView ivBanner, @NonNull TextView tvClassType, @NonNull ImageView ivClassType, @NonNull LinearLayout layoutSelectedGame, @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.stickyNavLayout = stickyNavLayout;
    this.ivBanner = ivBanner;
    this.tvClassType = tvClassType;
    this.ivClassType = ivClassType;
    this.layoutSelectedGame = layoutSelectedGame;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public CanControlScrollSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentOverbalanceMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentOverbalanceMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and attachToParent true
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.app_fragment_overbalance_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentOverbalanceMarketBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the code after the block knows which view was missing.
    int id;
    missingId: {
      // The root is the swipe refresh layout, so it is cast rather than searched for, because
      // findChildViewById looks only below the root and would not return it. A root of any other
      // type throws ClassCastException here, before any id is checked.
      CanControlScrollSwipeRefreshLayout swipeRefreshLayout = (CanControlScrollSwipeRefreshLayout) rootView;

      id = R.id.sticky_nav_layout;
      StickyNavLayout stickyNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyNavLayout == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tv_class_type;
      TextView tvClassType = ViewBindings.findChildViewById(rootView, id);
      if (tvClassType == null) {
        break missingId;
      }

      id = R.id.iv_class_type;
      ImageView ivClassType = ViewBindings.findChildViewById(rootView, id);
      if (ivClassType == null) {
        break missingId;
      }

      id = R.id.layout_selected_game;
      LinearLayout layoutSelectedGame = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedGame == null) {
        break missingId;
      }

      // tv_game_name is the last lookup, so it is reported only when the five views above it were
      // all found.
      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as swipeRefreshLayout.
      return new AppFragmentOverbalanceMarketBinding((CanControlScrollSwipeRefreshLayout) rootView, swipeRefreshLayout, stickyNavLayout, ivBanner, tvClassType, ivClassType, layoutSelectedGame, tvGameName);
    }
    // The message ends with the full name, for example com.brivivia.android:id/sticky_nav_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
