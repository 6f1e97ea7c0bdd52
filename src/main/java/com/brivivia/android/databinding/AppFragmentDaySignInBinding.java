/*
 * Binds R.layout.app_fragment_day_sign_in, a LinearLayout root holding tip views, a RecyclerView
 * of days, a sign TextView and a TextSwitcher with its container. The inflate overloads give the
 * inflated tree to bind. bind checks the six ids in field order and builds the binding only if
 * every one resolves; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_fragment_day_sign_in.
 */
public final class AppFragmentDaySignInBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** the HTML tip bar */
  @NonNull
  public final View layoutTip;

  /** the HTML tip text */
  @NonNull
  public final TextView tvTip;

  /** the calendar grid */
  @NonNull
  public final RecyclerView rvDays;

  /** the sign button */
  @NonNull
  public final TextView btnSign;

  /** the rotating tips bar */
  @NonNull
  public final View layoutRollTips;

  /** the rotating tips */
  @NonNull
  public final TextSwitcher tsTips;

  /**
   * Assigns the views unchecked. Callers that skip bind must pass non-null views themselves, since
   * nothing here verifies them.
   */
  public AppFragmentDaySignInBinding(@NonNull LinearLayout rootView, @NonNull View layoutTip, @NonNull TextView tvTip, @NonNull RecyclerView rvDays, @NonNull TextView btnSign, @NonNull View layoutRollTips, @NonNull TextSwitcher tsTips) {
    this.rootView = rootView;
    this.layoutTip = layoutTip;
    this.tvTip = tvTip;
    this.rvDays = rvDays;
    this.btnSign = btnSign;
    this.layoutRollTips = layoutRollTips;
    this.tsTips = tsTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentDaySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container-derived layout
    // params until added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentDaySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false. The explicit addView
    // below attaches the root when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.app_fragment_day_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentDaySignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.layout_tip;
      View layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.rv_days;
      RecyclerView rvDays = ViewBindings.findChildViewById(rootView, id);
      if (rvDays == null) {
        break missingId;
      }

      id = R.id.btn_sign;
      TextView btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.layout_roll_tips;
      View layoutRollTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutRollTips == null) {
        break missingId;
      }

      id = R.id.ts_tips;
      // Assigned as TextSwitcher, so a view of another class under ts_tips throws
      // ClassCastException here rather than reaching the missing-view message.
      TextSwitcher tsTips = ViewBindings.findChildViewById(rootView, id);
      if (tsTips == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast after all six
      // children were found.
      return new AppFragmentDaySignInBinding((LinearLayout) rootView, layoutTip, tvTip, rvDays, btnSign, layoutRollTips, tsTips);
    }
    // getResourceName gives the id's package:type/name form, for example one ending in id/rv_days,
    // which becomes the tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
