/*
 * Gives the sign-in fragment typed access to its root LinearLayout and to four children that bind
 * finds by id after inflate has built the tree. bind fails with a NullPointerException naming the
 * first id it could not find. A layout edit that drops or renames one of these ids therefore shows
 * up when the binding is created, not when the view is first used.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_fragment_sign_in: the sign tip, the day grid, the sign
 * button and the rule entry.
 */
public final class AppFragmentSignInBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSignTip;

  /**
   * This field is kept as a plain View, so any view type may carry rule_entry in the layout.
   */
  @NonNull
  public final View ruleEntry;

  @NonNull
  public final RecyclerView rvSignDays;

  @NonNull
  public final TextView btnSign;

  public AppFragmentSignInBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSignTip, @NonNull View ruleEntry, @NonNull RecyclerView rvSignDays, @NonNull TextView btnSign) {
    this.rootView = rootView;
    this.tvSignTip = tvSignTip;
    this.ruleEntry = ruleEntry;
    this.rvSignDays = rvSignDays;
    this.btnSign = btnSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.app_fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    // tv_sign_tip is checked first and btn_sign last; if both are missing, the message names
    // tv_sign_tip.
    missingId: {
      id = R.id.tv_sign_tip;
      TextView tvSignTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTip == null) {
        break missingId;
      }

      id = R.id.rule_entry;
      View ruleEntry = ViewBindings.findChildViewById(rootView, id);
      if (ruleEntry == null) {
        break missingId;
      }

      id = R.id.rv_sign_days;
      // A rv_sign_days that is not a RecyclerView fails here with ClassCastException, not with the
      // missing-view message.
      RecyclerView rvSignDays = ViewBindings.findChildViewById(rootView, id);
      if (rvSignDays == null) {
        break missingId;
      }

      id = R.id.btn_sign;
      TextView btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AppFragmentSignInBinding((LinearLayout) rootView, tvSignTip, ruleEntry, rvSignDays, btnSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
