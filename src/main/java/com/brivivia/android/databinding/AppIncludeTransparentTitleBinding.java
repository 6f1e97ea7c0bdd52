/*
 * Gives typed access to a title strip whose only referenced view is its root. bind does no child
 * lookup, so it never throws the missing-view error, and both fields end up holding the same
 * RelativeLayout object.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_include_transparent_title, a title strip laid over a page
 * header. Its root carries the id layout_title.
 */
public final class AppIncludeTransparentTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutTitle;

  public AppIncludeTransparentTitleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutTitle) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIncludeTransparentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static AppIncludeTransparentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_include_transparent_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIncludeTransparentTitleBinding bind(@NonNull View rootView) {
    // Both casts expect a RelativeLayout root; any other view throws ClassCastException here, and
    // the root's id is never checked.
    return new AppIncludeTransparentTitleBinding((RelativeLayout) rootView, (RelativeLayout) rootView);
  }
}
