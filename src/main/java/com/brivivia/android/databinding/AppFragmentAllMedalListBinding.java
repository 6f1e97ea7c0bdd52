/*
 * Binds R.layout.app_fragment_all_medal_list: a FrameLayout root holding a back ImageView, a title
 * LinearLayout, a RecyclerView, a title TextView and a status-bar View. bind finds the five
 * children in the order iv_back, layout_title, recycler_view, tv_title, view_status_bar and fails
 * on the first one absent. A returned binding therefore has all six fields non-null.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_fragment_all_medal_list: the medal list (recycler_view, read by BaseListFragment) under a title bar that fades in on scroll.
 */
public final class AppFragmentAllMedalListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Kept as a plain View, so any view class placed under view_status_bar binds without a cast
   * error.
   */
  @NonNull
  public final View viewStatusBar;

  /**
   * Stores the six views without checks. Only bind guarantees that they exist, so direct callers
   * must pass real views for every argument.
   */
  public AppFragmentAllMedalListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutTitle,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTitle,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentAllMedalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentAllMedalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params suited to that
    // parent. The addView call then attaches it only on request, and it throws if the parent is
    // null.
    View root = inflater.inflate(R.layout.app_fragment_all_medal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentAllMedalListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout. A root of another type throws ClassCastException here,
      // after all five children were already found.
      return new AppFragmentAllMedalListBinding((FrameLayout) rootView, ivBack, layoutTitle, recyclerView, tvTitle, viewStatusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
