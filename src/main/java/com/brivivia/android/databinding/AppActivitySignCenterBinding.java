package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.stickynavlayout.CanControlScrollSwipeRefreshLayout;

/**
 * Typed references for R.layout.app_activity_sign_center. The one-letter field names and the
 * inflate method c are the names SignCenterActivity uses.
 */
public final class AppActivitySignCenterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /** pull-to-refresh around the content */
  @NonNull
  public final CanControlScrollSwipeRefreshLayout j;

  /** the scrolling content */
  @NonNull
  public final NestedScrollView m;

  /** status bar spacer at the top of the content */
  @NonNull
  public final View n;

  /** the banner image */
  @NonNull
  public final ImageView d;

  /** the recommended-games section */
  @NonNull
  public final View e;

  /** the title bar background, faded in on scroll */
  @NonNull
  public final LinearLayout i;

  /** status bar spacer in the title bar */
  @NonNull
  public final View l;

  public AppActivitySignCenterBinding(@NonNull FrameLayout rootView, @NonNull CanControlScrollSwipeRefreshLayout j, @NonNull NestedScrollView m, @NonNull View n, @NonNull ImageView d, @NonNull View e, @NonNull LinearLayout i, @NonNull View l) {
    this.rootView = rootView;
    this.j = j;
    this.m = m;
    this.n = n;
    this.d = d;
    this.e = e;
    this.i = i;
    this.l = l;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivitySignCenterBinding c(@NonNull LayoutInflater inflater) {
    return c(inflater, null, false);
  }

  @NonNull
  public static AppActivitySignCenterBinding c(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_activity_sign_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivitySignCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.swipe_refresh_layout;
      CanControlScrollSwipeRefreshLayout j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.view_header_status;
      View n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.layout_recommend_game;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.view_status;
      View l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      return new AppActivitySignCenterBinding((FrameLayout) rootView, j, m, n, d, e, i, l);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
