/*
 * Gives typed access to sixteen child views of R.layout.app_cardview_single_game under its
 * LinearLayout root. They include text views, four LinearLayout containers, an icon, a players
 * RecyclerView, an action Button, and the project widgets MarqueeTextView and NewTagsLayout.
 * inflate builds the tree and bind resolves every id in field order. bind returns the binding only
 * when all ids are found; otherwise it throws a NullPointerException naming the first id that is
 * missing.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.MarqueeTextView;
import com.brivivia.android.ui.widget.NewTagsLayout;

/**
 * Typed references for R.layout.app_cardview_single_game: one recommended game with its tags,
 * open time, the talent players playing it and a buy button.
 */
public final class AppCardviewSingleGameBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns; bind casts the inflated root to LinearLayout to fill
   * it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final LinearLayout layoutCard;

  @NonNull
  public final ImageView ivIcon;

  /**
   * This field is typed as MarqueeTextView, so bind fails with ClassCastException if the layout
   * puts a plain TextView under tv_game_name.
   */
  @NonNull
  public final MarqueeTextView tvGameName;

  @NonNull
  public final TextView tvSuffixLabel;

  @NonNull
  public final TextView tvMargeName;

  @NonNull
  public final LinearLayout layoutTags;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvDiscount;

  /**
   * This field is typed as NewTagsLayout and is filled from rebate_tag_view. Like tvGameName, it
   * needs that exact widget class in the layout.
   */
  @NonNull
  public final NewTagsLayout rebateTagView;

  @NonNull
  public final LinearLayout layoutOpenTime;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final LinearLayout layoutPlayers;

  @NonNull
  public final RecyclerView recyclerViewPlayers;

  @NonNull
  public final TextView tvPlayerCount;

  @NonNull
  public final Button btnAction;

  /**
   * Assigns all seventeen fields unchecked. The non-null guarantee comes only from bind, so direct
   * callers must pass real views.
   */
  public AppCardviewSingleGameBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubTitle, @NonNull LinearLayout layoutCard, @NonNull ImageView ivIcon, @NonNull MarqueeTextView tvGameName, @NonNull TextView tvSuffixLabel, @NonNull TextView tvMargeName, @NonNull LinearLayout layoutTags, @NonNull TextView tvTags, @NonNull TextView tvDiscount, @NonNull NewTagsLayout rebateTagView, @NonNull LinearLayout layoutOpenTime, @NonNull TextView tvOpenTime, @NonNull LinearLayout layoutPlayers, @NonNull RecyclerView recyclerViewPlayers, @NonNull TextView tvPlayerCount, @NonNull Button btnAction) {
    this.rootView = rootView;
    this.tvSubTitle = tvSubTitle;
    this.layoutCard = layoutCard;
    this.ivIcon = ivIcon;
    this.tvGameName = tvGameName;
    this.tvSuffixLabel = tvSuffixLabel;
    this.tvMargeName = tvMargeName;
    this.layoutTags = layoutTags;
    this.tvTags = tvTags;
    this.tvDiscount = tvDiscount;
    this.rebateTagView = rebateTagView;
    this.layoutOpenTime = layoutOpenTime;
    this.tvOpenTime = tvOpenTime;
    this.layoutPlayers = layoutPlayers;
    this.recyclerViewPlayers = recyclerViewPlayers;
    this.tvPlayerCount = tvPlayerCount;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCardviewSingleGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCardviewSingleGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToRoot stays false. Attaching, when
    // requested, is the separate addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.app_cardview_single_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCardviewSingleGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      // Lookups follow field order. With both layout_tags and btn_action absent, the error names
      // layout_tags. Reordering these blocks changes which id is reported, but not whether bind
      // fails.
      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.layout_card;
      LinearLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      MarqueeTextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_suffix_label;
      TextView tvSuffixLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSuffixLabel == null) {
        break missingId;
      }

      id = R.id.tv_marge_name;
      TextView tvMargeName = ViewBindings.findChildViewById(rootView, id);
      if (tvMargeName == null) {
        break missingId;
      }

      id = R.id.layout_tags;
      LinearLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.rebate_tag_view;
      // The result is assigned to NewTagsLayout. A view of another class under rebate_tag_view
      // throws ClassCastException on this line before the null check is reached.
      NewTagsLayout rebateTagView = ViewBindings.findChildViewById(rootView, id);
      if (rebateTagView == null) {
        break missingId;
      }

      id = R.id.layout_open_time;
      LinearLayout layoutOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenTime == null) {
        break missingId;
      }

      id = R.id.tv_open_time;
      TextView tvOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      id = R.id.layout_players;
      LinearLayout layoutPlayers = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayers == null) {
        break missingId;
      }

      id = R.id.recycler_view_players;
      RecyclerView recyclerViewPlayers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPlayers == null) {
        break missingId;
      }

      id = R.id.tv_player_count;
      TextView tvPlayerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerCount == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a LinearLayout. Binding a root of another type
      // fails here after every child was found.
      return new AppCardviewSingleGameBinding((LinearLayout) rootView, tvSubTitle, layoutCard, ivIcon, tvGameName, tvSuffixLabel, tvMargeName, layoutTags, tvTags, tvDiscount, rebateTagView, layoutOpenTime, tvOpenTime, layoutPlayers, recyclerViewPlayers, tvPlayerCount, btnAction);
    }
    // getResourceName yields the id's package:type/name text, for example one ending in
    // id/btn_action. That text is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
