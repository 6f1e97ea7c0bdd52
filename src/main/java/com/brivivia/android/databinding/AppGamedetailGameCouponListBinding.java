/*
 * Gives typed access to a game-detail coupon section made of an included title block and a
 * RecyclerView. inflate builds the tree and passes its root to bind. bind finds the title
 * container, binds it through AppViewCouponListTitleBinding, then finds the list. Anything thrown
 * by the title's own bind therefore surfaces before the list is checked.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_gamedetail_game_coupon_list: a section title and the coupons of one game.
 */
public final class AppGamedetailGameCouponListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the included title, so its children are reached through this field rather
   * than directly from rootView.
   */
  @NonNull
  public final AppViewCouponListTitleBinding layoutTitle;

  @NonNull
  public final RecyclerView recyclerView;

  public AppGamedetailGameCouponListBinding(@NonNull LinearLayout rootView, @NonNull AppViewCouponListTitleBinding layoutTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppGamedetailGameCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it unchecked.
   */
  @NonNull
  public static AppGamedetailGameCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's own root, which bind casts; a
    // non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.app_gamedetail_game_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppGamedetailGameCouponListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.layout_title;
      // Kept as a plain View, since only its presence is checked here; the nested bind decides how
      // its children are typed.
      View layoutTitle_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle_ == null) {
        break missingId;
      }
      AppViewCouponListTitleBinding layoutTitle = AppViewCouponListTitleBinding.bind(layoutTitle_);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new AppGamedetailGameCouponListBinding((LinearLayout) rootView, layoutTitle, recyclerView);
    }
    // Example: if recycler_view is absent, id is still R.id.recycler_view and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
