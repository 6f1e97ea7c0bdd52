/*
 * Binds the 648 gift layout: its root LinearLayout, a Gift648ListView, a HomeModuleIndicator and a
 * more entry, all of them required. inflate builds the tree, and bind finds the three children by
 * id in that order. bind returns the filled binding, or throws with the first id that is missing.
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
import com.brivivia.android.ui.widget.HomeModuleIndicator;
import com.brivivia.android.ui2.welfare.widget.Gift648ListView;

/**
 * Typed references for R.layout.app_fragment_welfare_center_gift648: the horizontal 648 gift list,
 * its scroll indicator and the more entry.
 */
public final class AppFragmentWelfareCenterGift648Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Gift648ListView giftListView;

  @NonNull
  public final HomeModuleIndicator indicatorView;

  /**
   * This field is a plain View, so any view type that carries view_more in the layout is accepted.
   */
  @NonNull
  public final View viewMore;

  public AppFragmentWelfareCenterGift648Binding(@NonNull LinearLayout rootView, @NonNull Gift648ListView giftListView, @NonNull HomeModuleIndicator indicatorView, @NonNull View viewMore) {
    this.rootView = rootView;
    this.giftListView = giftListView;
    this.indicatorView = indicatorView;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentWelfareCenterGift648Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentWelfareCenterGift648Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.app_fragment_welfare_center_gift648, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentWelfareCenterGift648Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    // If indicator_view and view_more are both missing, the message names indicator_view because
    // it is checked first.
    missingId: {
      id = R.id.gift_list_view;
      Gift648ListView giftListView = ViewBindings.findChildViewById(rootView, id);
      if (giftListView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      HomeModuleIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.view_more;
      View viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new AppFragmentWelfareCenterGift648Binding((LinearLayout) rootView, giftListView, indicatorView, viewMore);
    }
    // The message ends with the full resource name, for example
    // com.brivivia.android:id/gift_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
