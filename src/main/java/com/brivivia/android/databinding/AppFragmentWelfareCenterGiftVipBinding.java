/*
 * Gives typed access to the views of the VIP gift section of the welfare center. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up the three required
 * children in a fixed order, then either returns a binding of final references or throws naming
 * the first absent id.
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
 * Typed references for R.layout.app_fragment_welfare_center_gift_vip: subtitle, the VIP gift list
 * and the view-all entry.
 */
public final class AppFragmentWelfareCenterGiftVipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvViewAll;

  public AppFragmentWelfareCenterGiftVipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubtitle, @NonNull RecyclerView recyclerView, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.tvSubtitle = tvSubtitle;
    this.recyclerView = recyclerView;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentWelfareCenterGiftVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it without a check.
   */
  @NonNull
  public static AppFragmentWelfareCenterGiftVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs. A non-null
    // parent still supplies layout params, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.app_fragment_welfare_center_gift_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentWelfareCenterGiftVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; another root type fails here with
      // ClassCastException, not with the missing-view error.
      return new AppFragmentWelfareCenterGiftVipBinding((LinearLayout) rootView, tvSubtitle, recyclerView, tvViewAll);
    }
    // Example: with tv_view_all absent, id still holds R.id.tv_view_all, so the message ends in a
    // name of the form package:id/tv_view_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
