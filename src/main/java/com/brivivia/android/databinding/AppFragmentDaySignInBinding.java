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
 * Typed references for R.layout.app_fragment_day_sign_in. The one-letter field names and the
 * inflate method c are the names DaySignFragment uses.
 */
public final class AppFragmentDaySignInBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** the HTML tip bar */
  @NonNull
  public final View c;

  /** the HTML tip text */
  @NonNull
  public final TextView g;

  /** the calendar grid */
  @NonNull
  public final RecyclerView f;

  /** the sign button */
  @NonNull
  public final TextView b;

  /** the rotating tips bar */
  @NonNull
  public final View e;

  /** the rotating tips */
  @NonNull
  public final TextSwitcher h;

  public AppFragmentDaySignInBinding(@NonNull LinearLayout rootView, @NonNull View c, @NonNull TextView g, @NonNull RecyclerView f, @NonNull TextView b, @NonNull View e, @NonNull TextSwitcher h) {
    this.rootView = rootView;
    this.c = c;
    this.g = g;
    this.f = f;
    this.b = b;
    this.e = e;
    this.h = h;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentDaySignInBinding c(@NonNull LayoutInflater inflater) {
    return c(inflater, null, false);
  }

  @NonNull
  public static AppFragmentDaySignInBinding c(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.rv_days;
      RecyclerView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.btn_sign;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.layout_roll_tips;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.ts_tips;
      TextSwitcher h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      return new AppFragmentDaySignInBinding((LinearLayout) rootView, c, g, f, b, e, h);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
