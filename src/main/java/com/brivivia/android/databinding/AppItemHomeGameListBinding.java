/*
 * Gives typed access to one home-list game row. inflate builds the tree and hands its root to
 * bind. bind looks up all fifteen children in one fixed order and throws naming the first that is
 * absent. Every field is final and set once in the constructor, so a binding stays tied to the
 * single row it was built from.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.MarqueeTextView;
import com.brivivia.android.ui.widget.NewTagsLayout;

/**
 * Typed references for R.layout.app_item_home_game_list: one game row with rank badges, name,
 * notes, discount, tags, rank tag and open time. It has the same ids as the small-icon row, so edits
 * to one layout may need matching edits to the other.
 */
public final class AppItemHomeGameListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Container of the left rank badge. ivLeftRank and tvLeftRank are looked up from rootView, not
   * through this container, so bind does not check that they sit inside it.
   */
  @NonNull
  public final FrameLayout layoutLeftRank;

  @NonNull
  public final ImageView ivLeftRank;

  @NonNull
  public final TextView tvLeftRank;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivRecommendRank;

  @NonNull
  public final MarqueeTextView tvGameName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final NewTagsLayout layoutTags;

  @NonNull
  public final LinearLayout layoutRank;

  @NonNull
  public final TextView tvRankName;

  @NonNull
  public final LinearLayout layoutOpenTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOpenTime;

  /**
   * Arguments follow the same order as the lookups in bind. Adding a view means editing the field
   * list, this signature, bind and the constructor call together.
   */
  public AppItemHomeGameListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutLeftRank, @NonNull ImageView ivLeftRank, @NonNull TextView tvLeftRank, @NonNull ImageView ivIcon, @NonNull ImageView ivRecommendRank, @NonNull MarqueeTextView tvGameName, @NonNull TextView tvNote, @NonNull TextView tvSubtitle, @NonNull TextView tvDiscount, @NonNull NewTagsLayout layoutTags, @NonNull LinearLayout layoutRank, @NonNull TextView tvRankName, @NonNull LinearLayout layoutOpenTime, @NonNull TextView tvDate, @NonNull TextView tvOpenTime) {
    this.rootView = rootView;
    this.layoutLeftRank = layoutLeftRank;
    this.ivLeftRank = ivLeftRank;
    this.tvLeftRank = tvLeftRank;
    this.ivIcon = ivIcon;
    this.ivRecommendRank = ivRecommendRank;
    this.tvGameName = tvGameName;
    this.tvNote = tvNote;
    this.tvSubtitle = tvSubtitle;
    this.tvDiscount = tvDiscount;
    this.layoutTags = layoutTags;
    this.layoutRank = layoutRank;
    this.tvRankName = tvRankName;
    this.layoutOpenTime = layoutOpenTime;
    this.tvDate = tvDate;
    this.tvOpenTime = tvOpenTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemHomeGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static AppItemHomeGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the value returned is the row's own root, which bind casts; a
    // non-null parent still provides layout params for it.
    View root = inflater.inflate(R.layout.app_item_home_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemHomeGameListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    // With several views absent, the earliest in this sequence is the one reported: if both
    // tv_note and tv_open_time are missing, the message names tv_note.
    missingId: {
      id = R.id.layout_left_rank;
      FrameLayout layoutLeftRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftRank == null) {
        break missingId;
      }

      id = R.id.iv_left_rank;
      ImageView ivLeftRank = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftRank == null) {
        break missingId;
      }

      id = R.id.tv_left_rank;
      TextView tvLeftRank = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRank == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_recommend_rank;
      ImageView ivRecommendRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendRank == null) {
        break missingId;
      }

      // Because the lookup is generic, a view at tv_game_name that is not a MarqueeTextView throws
      // ClassCastException at this assignment rather than breaking out to the missing-view
      // message.
      id = R.id.tv_game_name;
      MarqueeTextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      // NewTagsLayout is typed the same way, so a differently typed view at layout_tags also fails
      // with ClassCastException here.
      id = R.id.layout_tags;
      NewTagsLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.layout_rank;
      LinearLayout layoutRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutRank == null) {
        break missingId;
      }

      id = R.id.tv_rank_name;
      TextView tvRankName = ViewBindings.findChildViewById(rootView, id);
      if (tvRankName == null) {
        break missingId;
      }

      id = R.id.layout_open_time;
      LinearLayout layoutOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenTime == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_open_time;
      TextView tvOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; another type throws ClassCastException.
      return new AppItemHomeGameListBinding((LinearLayout) rootView, layoutLeftRank, ivLeftRank, tvLeftRank, ivIcon, ivRecommendRank, tvGameName, tvNote, tvSubtitle, tvDiscount, layoutTags, layoutRank, tvRankName, layoutOpenTime, tvDate, tvOpenTime);
    }
    // Example: with tv_date absent, id still holds R.id.tv_date, so the message ends with a name
    // of the form package:id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
