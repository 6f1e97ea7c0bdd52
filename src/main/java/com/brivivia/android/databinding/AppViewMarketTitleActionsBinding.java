/*
 * Gives typed access to the two icons shown in the market title bar, apply-record and share, from
 * R.layout.app_view_market_title_actions. Both inflate overloads end in bind, which resolves the
 * two ids in order and throws on the first one that is missing. A returned binding always holds
 * both icons.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_view_market_title_actions: the rule and record icons of the market screens.
 */
public final class AppViewMarketTitleActionsBinding implements ViewBinding {
  /**
   * The LinearLayout root, which getRoot returns unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleApplyRecord;

  @NonNull
  public final ImageView ivTitleShare;

  public AppViewMarketTitleActionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTitleApplyRecord, @NonNull ImageView ivTitleShare) {
    this.rootView = rootView;
    this.ivTitleApplyRecord = ivTitleApplyRecord;
    this.ivTitleShare = ivTitleShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppViewMarketTitleActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppViewMarketTitleActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, parent must be non-null,
    // because addView is called on it below.
    View root = inflater.inflate(R.layout.app_view_market_title_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppViewMarketTitleActionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_title_apply_record;
      ImageView ivTitleApplyRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleApplyRecord == null) {
        break missingId;
      }

      id = R.id.iv_title_share;
      ImageView ivTitleShare = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleShare == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other type throws ClassCastException.
      return new AppViewMarketTitleActionsBinding((LinearLayout) rootView, ivTitleApplyRecord, ivTitleShare);
    }
    // If both icons are missing, iv_title_apply_record is checked first, so the message names it
    // alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
