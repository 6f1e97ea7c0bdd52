/*
 * Gives typed access to the eight child views of one search-result row, including an
 * AppStateButton, built either by inflating R.layout.app_item_search_result or by binding an
 * existing view. inflate always goes through bind. bind checks the ids in a fixed order and throws
 * a NullPointerException naming the first absent one, so callers never receive a binding with a
 * null field. Every field is final and is set once, in the constructor.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.button.AppStateButton;

/**
 * Typed references for R.layout.app_item_search_result, one game in the search results with its download button.
 */
public final class AppItemSearchResultBinding implements ViewBinding {
  /**
   * The row's LinearLayout root, returned as is by getRoot; each view below is a descendant of it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView extraView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppStateButton stateView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTag;

  public AppItemSearchResultBinding(@NonNull LinearLayout rootView, @NonNull TextView extraView, @NonNull LinearLayout infoLayout, @NonNull TextView infoText, @NonNull ImageView ivIcon, @NonNull AppStateButton stateView, @NonNull TextView tvName, @NonNull TextView tvSummary, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.extraView = extraView;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.ivIcon = ivIcon;
    this.stateView = stateView;
    this.tvName = tvName;
    this.tvSummary = tvSummary;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, for callers that add the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; adding the view is left to the attachToParent check
    // so that bind runs on the inflated root in both cases.
    View root = inflater.inflate(R.layout.app_item_search_result, parent, false);
    // With attachToParent true, a null parent fails inside addView, so the two arguments must be
    // given together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.extra_view;
      // Each lookup searches below rootView. The order of the lookups only decides which id gets
      // reported when several are missing.
      TextView extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.state_view;
      // The generic result is cast to AppStateButton on assignment, so a view of another class
      // under state_view throws ClassCastException here, not a missing-view error.
      AppStateButton stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other type throws ClassCastException.
      return new AppItemSearchResultBinding((LinearLayout) rootView, extraView, infoLayout, infoText, ivIcon, stateView, tvName, tvSummary, tvTag);
    }
    // For example, if info_text and tv_tag are both missing, the break at info_text fires first
    // and the message names info_text alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
