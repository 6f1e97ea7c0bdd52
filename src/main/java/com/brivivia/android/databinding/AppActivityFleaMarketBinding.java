/*
 * Gives typed access to the flea-market screen's views, so callers do not need repeated
 * findViewById calls. inflate builds R.layout.app_activity_flea_market and passes its root to
 * bind, and bind can also be called on a tree that was inflated elsewhere. bind looks up each
 * required id under the root in a fixed order and wraps the title-bar subtree in its own nested
 * binding. It then either returns an instance with every field filled or throws a
 * NullPointerException naming the first id it could not find.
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
 * Typed references for R.layout.app_activity_flea_market.
 */
public final class AppActivityFleaMarketBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, and getRoot returns it; bind casts the root to
   * LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a nested binding rather than a View, so the title bar's own children are reached
   * through its fields.
   */
  @NonNull
  public final AppViewMarketTitleActionsBinding titleBar;

  @NonNull
  public final CanControlScrollSwipeRefreshLayout refreshLayout;

  @NonNull
  public final StickyNavLayout stickyNavLayout;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvKeyword;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvClassType;

  @NonNull
  public final ImageView ivClassType;

  /**
   * Stores what it is given without any checks; the fields are only guaranteed non-null for
   * instances that bind builds.
   */
  public AppActivityFleaMarketBinding(@NonNull LinearLayout rootView, @NonNull AppViewMarketTitleActionsBinding titleBar, @NonNull CanControlScrollSwipeRefreshLayout refreshLayout, @NonNull StickyNavLayout stickyNavLayout, @NonNull ImageView ivBanner, @NonNull TextView tvKeyword, @NonNull ImageView ivDelete, @NonNull TextView tvClassType, @NonNull ImageView ivClassType) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.stickyNavLayout = stickyNavLayout;
    this.ivBanner = ivBanner;
    this.tvKeyword = tvKeyword;
    this.ivDelete = ivDelete;
    this.tvClassType = tvClassType;
    this.ivClassType = ivClassType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityFleaMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityFleaMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params while
    // still returning the root itself. With true it would return the parent, and bind would search
    // the wrong view. When attachToParent is true, parent must be non-null because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.app_activity_flea_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityFleaMarketBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view. For
    // example, if title_bar and refresh_layout are found but sticky_nav_layout is not, id ends as
    // R.id.sticky_nav_layout and the later ids are never checked.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      AppViewMarketTitleActionsBinding titleBar = AppViewMarketTitleActionsBinding.bind(titleBarView);

      id = R.id.refresh_layout;
      CanControlScrollSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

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

      id = R.id.tv_keyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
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

      return new AppActivityFleaMarketBinding((LinearLayout) rootView, titleBar, refreshLayout, stickyNavLayout, ivBanner, tvKeyword, ivDelete, tvClassType, ivClassType);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows the
    // name used in the layout instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
