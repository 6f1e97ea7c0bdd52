/*
 * Binds a layout with two required children into one object. inflate inflates the layout and calls
 * bind. bind looks up view_pager and then bottom_bar below the root, and the constructor keeps
 * both with the root. A missing child stops bind with a NullPointerException naming its id.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.SimpleBottomBar;

/**
 * Typed references for R.layout.app_activity_mock: the review-mode home, a pager above a two-tab
 * bottom bar.
 */
public final class AppActivityMockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final SimpleBottomBar bottomBar;

  /**
   * Only assigns its arguments; bind is the path that checks each view was found.
   */
  public AppActivityMockBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager, @NonNull SimpleBottomBar bottomBar) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityMockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it returns the inflated root for bind. Attaching to
    // parent, when asked for, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.app_activity_mock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityMockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // view_pager is checked first, so if both children are missing the message names view_pager.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      // Must be a SimpleBottomBar or a subclass, or the generic assignment throws a
      // ClassCastException.
      SimpleBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new AppActivityMockBinding((LinearLayout) rootView, viewPager, bottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
