/*
 * Wraps the root LinearLayout of the transfer game layout and no child views, so bind succeeds for
 * any LinearLayout root without searching its children.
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

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_fragment_transfer_game. The fragment reads only the root; the list (recycler_view) is found by BaseListFragment.
 */
public final class AppFragmentTransferGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public AppFragmentTransferGameBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentTransferGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentTransferGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.app_fragment_transfer_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentTransferGameBinding bind(@NonNull View rootView) {
    // This is the only check. With no child lookups there is no id to report, so the message names
    // the parameter instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here.
    return new AppFragmentTransferGameBinding((LinearLayout) rootView);
  }
}
