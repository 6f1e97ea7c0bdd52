/*
 * Gives the search screen typed access to its search bar, result and hot-game lists, history tag
 * area and bottom image. Both inflate forms inflate the search layout and pass the tree to bind.
 * bind resolves thirteen children in a fixed order and either wraps them with the root in one
 * holder of final fields or, at the first absent child, throws naming its resource. Callers keep
 * the holder and reach views through its fields, and getRoot gives the tree to install as content.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui2.search.widget.HistoryTagLayout;

/**
 * Typed references for R.layout.app_activity_search_app: the search bar, the result list, the default
 * area with history tags and hot games, and the bottom entry image.
 */
public final class AppActivitySearchAppBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the passed view to LinearLayout, so a layout whose root
   * is another class fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bottomImg;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnShowMoreHistoryKeys;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final HistoryTagLayout historyTagLayout;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHistoryDel;

  @NonNull
  public final NestedScrollView layoutDefault;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final LinearLayout layoutHot;

  @NonNull
  public final RecyclerView recyclerViewHot;

  @NonNull
  public final RecyclerView recyclerViewResult;

  @NonNull
  public final TextView tvSearch;

  public AppActivitySearchAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView bottomImg, @NonNull ImageView btnBack, @NonNull TextView btnShowMoreHistoryKeys, @NonNull EditText etSearch, @NonNull HistoryTagLayout historyTagLayout, @NonNull ImageView ivDelete, @NonNull ImageView ivHistoryDel, @NonNull NestedScrollView layoutDefault, @NonNull LinearLayout layoutHistory, @NonNull LinearLayout layoutHot, @NonNull RecyclerView recyclerViewHot, @NonNull RecyclerView recyclerViewResult, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.bottomImg = bottomImg;
    this.btnBack = btnBack;
    this.btnShowMoreHistoryKeys = btnShowMoreHistoryKeys;
    this.etSearch = etSearch;
    this.historyTagLayout = historyTagLayout;
    this.ivDelete = ivDelete;
    this.ivHistoryDel = ivHistoryDel;
    this.layoutDefault = layoutDefault;
    this.layoutHistory = layoutHistory;
    this.layoutHot = layoutHot;
    this.recyclerViewHot = recyclerViewHot;
    this.recyclerViewResult = recyclerViewResult;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivitySearchAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no parent to build LayoutParams from,
    // and the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivitySearchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so parent only supplies LayoutParams and attachment
    // happens below; attachToParent true therefore needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.app_activity_search_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivitySearchAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    // Every step assigns id before its lookup, so a break leaves id naming the child that failed,
    // and reaching the return means all thirteen were found. findChildViewById searches the root's
    // descendants, not the root itself, and if ids repeat, the match under the earliest direct
    // child wins.
    missingId: {
      id = R.id.bottom_img;
      ImageView bottomImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomImg == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_show_more_history_keys;
      TextView btnShowMoreHistoryKeys = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMoreHistoryKeys == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.history_tag_layout;
      // findChildViewById is generic, so the cast happens at this assignment: a view of another
      // class under this id throws ClassCastException here rather than being treated as missing.
      HistoryTagLayout historyTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyTagLayout == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_history_del;
      ImageView ivHistoryDel = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryDel == null) {
        break missingId;
      }

      id = R.id.layout_default;
      NestedScrollView layoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefault == null) {
        break missingId;
      }

      id = R.id.layout_history;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layout_hot;
      LinearLayout layoutHot = ViewBindings.findChildViewById(rootView, id);
      if (layoutHot == null) {
        break missingId;
      }

      id = R.id.recycler_view_hot;
      RecyclerView recyclerViewHot = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHot == null) {
        break missingId;
      }

      id = R.id.recycler_view_result;
      RecyclerView recyclerViewResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewResult == null) {
        break missingId;
      }

      id = R.id.tv_search;
      // This is the last lookup, and its failure is reported only if all twelve before it
      // succeeded, because the first absent id stops the search.
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new AppActivitySearchAppBinding((LinearLayout) rootView, bottomImg, btnBack, btnShowMoreHistoryKeys, etSearch, historyTagLayout, ivDelete, ivHistoryDel, layoutDefault, layoutHistory, layoutHot, recyclerViewHot, recyclerViewResult, tvSearch);
    }
    // getResourceName turns the int into package:type/entry form, so a missing et_search yields a
    // message ending in id/et_search. The NullPointerException is unchecked, so callers of inflate
    // see it as a runtime crash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
