/*
 * Binds the market screen. inflate inflates the layout and passes the root to bind. bind first
 * wraps the layout_title include in an AppViewMarketTitleActionsBinding, then finds the pager
 * indicator and the pager. The constructor stores these with the root. A missing id stops bind
 * with a NullPointerException naming that id.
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
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

/**
 * Typed references for R.layout.app_activity_overbalance_market.
 */
public final class AppActivityOverbalanceMarketBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding for the included title, not a View; its root comes from its getRoot.
   */
  @NonNull
  public final AppViewMarketTitleActionsBinding layoutTitle;

  @NonNull
  public final SimpleViewPagerIndicator viewPagerIndicator;

  @NonNull
  public final ViewPager viewPager;

  public AppActivityOverbalanceMarketBinding(@NonNull LinearLayout rootView, @NonNull AppViewMarketTitleActionsBinding layoutTitle, @NonNull SimpleViewPagerIndicator viewPagerIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.viewPagerIndicator = viewPagerIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityOverbalanceMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityOverbalanceMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it returns the inflated root for bind. Attaching is done
    // by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.app_activity_overbalance_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityOverbalanceMarketBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup fails, the break leaves it on that id
    // for the message below.
    int id;
    missingId: {
      id = R.id.layout_title;
      View layoutTitleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleView == null) {
        break missingId;
      }
      // Runs before the indicator and pager are looked up, so whatever the nested bind does on a
      // malformed title happens first, even if those later ids are missing too.
      AppViewMarketTitleActionsBinding layoutTitle = AppViewMarketTitleActionsBinding.bind(layoutTitleView);

      id = R.id.view_pager_indicator;
      // Must be a SimpleViewPagerIndicator or a subclass, or the generic assignment throws a
      // ClassCastException.
      SimpleViewPagerIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new AppActivityOverbalanceMarketBinding((LinearLayout) rootView, layoutTitle, viewPagerIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
