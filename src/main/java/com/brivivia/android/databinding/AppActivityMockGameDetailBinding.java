/*
 * Gathers the game detail view tree into one object. inflate inflates the layout and hands the
 * root to bind. bind finds 11 views by id and then the include_title view, which it wraps in its
 * own AppIncludeTransparentTitleBinding by calling that class's bind. The constructor stores the
 * views, the nested binding and the root. Unlike the other fields, includeTitle holds a binding
 * rather than a view, so the included layout is reached through that binding's own members.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.stickynavlayout.StickyNavLayout;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

/**
 * Typed references for R.layout.app_activity_mock_game_detail: the review-mode game page, a sticky
 * header with the game info, a tab indicator and a pager, under a fading title background.
 */
public final class AppActivityMockGameDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final StickyNavLayout stickyNavLayout;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMargeName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final View viewTagDivider;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final SimpleViewPagerIndicator indicator;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final FrameLayout layoutTitleBg;

  /**
   * A nested binding, not a View. The included layout's root comes from its getRoot.
   */
  @NonNull
  public final AppIncludeTransparentTitleBinding includeTitle;

  public AppActivityMockGameDetailBinding(@NonNull RelativeLayout rootView, @NonNull StickyNavLayout stickyNavLayout, @NonNull LinearLayout layoutHeader, @NonNull TextView tvName, @NonNull TextView tvMargeName, @NonNull TextView tvSize, @NonNull View viewTagDivider, @NonNull TextView tvTags, @NonNull SimpleViewPagerIndicator indicator, @NonNull ViewPager viewPager, @NonNull LinearLayout layoutBottom, @NonNull FrameLayout layoutTitleBg, @NonNull AppIncludeTransparentTitleBinding includeTitle) {
    this.rootView = rootView;
    this.stickyNavLayout = stickyNavLayout;
    this.layoutHeader = layoutHeader;
    this.tvName = tvName;
    this.tvMargeName = tvMargeName;
    this.tvSize = tvSize;
    this.viewTagDivider = viewTagDivider;
    this.tvTags = tvTags;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.layoutBottom = layoutBottom;
    this.layoutTitleBg = layoutTitleBg;
    this.includeTitle = includeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityMockGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityMockGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the inflated root, which bind needs.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.app_activity_mock_game_detail, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView before any
    // binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityMockGameDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // The search runs in this order and stops at the first miss. If layout_header and
      // include_title were both absent, the message would name layout_header.
      id = R.id.sticky_nav_layout;
      StickyNavLayout stickyNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyNavLayout == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // tv_marge_name is looked up like the others and must be a TextView or a subclass.
      id = R.id.tv_marge_name;
      TextView tvMargeName = ViewBindings.findChildViewById(rootView, id);
      if (tvMargeName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.view_tag_divider;
      // A plain View, so any view class under view_tag_divider is accepted.
      View viewTagDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTagDivider == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.indicator;
      SimpleViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_title_bg;
      FrameLayout layoutTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBg == null) {
        break missingId;
      }

      id = R.id.include_title;
      // Fetched as a plain View because only its presence is checked here; its inner views are
      // resolved by the nested bind on the next line.
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // Runs only after every other lookup has succeeded, so whatever that nested bind does on a
      // malformed include happens here, before the constructor.
      AppIncludeTransparentTitleBinding binding_includeTitle = AppIncludeTransparentTitleBinding.bind(includeTitle);

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new AppActivityMockGameDetailBinding((RelativeLayout) rootView, stickyNavLayout, layoutHeader, tvName, tvMargeName, tvSize, viewTagDivider, tvTags, indicator, viewPager, layoutBottom, layoutTitleBg, binding_includeTitle);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
