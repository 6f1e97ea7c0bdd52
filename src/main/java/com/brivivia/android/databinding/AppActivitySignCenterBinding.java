/*
 * Gives the sign center screen typed access to its pull-to-refresh container, scrolling content,
 * banner, recommended-games section and title bar. Both inflate forms inflate the layout and pass
 * the tree to bind. bind finds seven children in order and throws with the resource name of the
 * first absent one; otherwise it builds one holder whose final fields never change.
 */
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
 * Typed references for R.layout.app_activity_sign_center.
 */
public final class AppActivitySignCenterBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the passed view to FrameLayout, so a different root class fails
   * there with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  /** pull-to-refresh around the content */
  @NonNull
  public final CanControlScrollSwipeRefreshLayout swipeRefreshLayout;

  /** the scrolling content */
  @NonNull
  public final NestedScrollView scrollView;

  /** status bar spacer at the top of the content */
  @NonNull
  public final View viewHeaderStatus;

  /** the banner image */
  @NonNull
  public final ImageView ivBanner;

  /** the recommended-games section */
  @NonNull
  public final View layoutRecommendGame;

  /** the title bar background, faded in on scroll */
  @NonNull
  public final LinearLayout layoutTitle;

  /** status bar spacer in the title bar */
  @NonNull
  public final View viewStatus;

  /**
   * Stores the seven children without checks, in bind's lookup order; only bind guarantees that
   * none is null.
   */
  public AppActivitySignCenterBinding(@NonNull FrameLayout rootView, @NonNull CanControlScrollSwipeRefreshLayout swipeRefreshLayout, @NonNull NestedScrollView scrollView, @NonNull View viewHeaderStatus, @NonNull ImageView ivBanner, @NonNull View layoutRecommendGame, @NonNull LinearLayout layoutTitle, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.scrollView = scrollView;
    this.viewHeaderStatus = viewHeaderStatus;
    this.ivBanner = ivBanner;
    this.layoutRecommendGame = layoutRecommendGame;
    this.layoutTitle = layoutTitle;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivitySignCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes build no LayoutParams and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivitySignCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps its return value the layout root instead of parent;
    // attachToParent true with a null parent throws NullPointerException at addView.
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
    // Each lookup sets id first, so a break leaves the failed child's id. Searches cover only the
    // root's descendants, and with duplicate ids the match under the earliest direct child wins.
    missingId: {
      id = R.id.swipe_refresh_layout;
      CanControlScrollSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_header_status;
      View viewHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderStatus == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.layout_recommend_game;
      // Accepted as a plain View, so any view class under this id passes, and callers must cast to
      // reach anything beyond View.
      View layoutRecommendGame = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendGame == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.view_status;
      // viewStatus and viewHeaderStatus are separate ids and both are required, so each spacer
      // must exist in the layout even if one is hidden at runtime.
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      return new AppActivitySignCenterBinding((FrameLayout) rootView, swipeRefreshLayout, scrollView, viewHeaderStatus, ivBanner, layoutRecommendGame, layoutTitle, viewStatus);
    }
    // The int id becomes a package:type/entry name, for example ending id/view_status if only the
    // last lookup failed, inside an unchecked exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
