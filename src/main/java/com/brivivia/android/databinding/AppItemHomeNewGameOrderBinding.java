/*
 * Gives typed access to a new-game card made of a VideoPlayerView and an included game-info block.
 * inflate builds the tree and passes the root to bind. bind finds the player, then finds the info
 * container and binds it through AppLayoutHomeGameOrderInfoBinding. A missing player is therefore
 * reported before the nested layout is examined.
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
import com.brivivia.android.ui.widget.player.VideoPlayerView;

/**
 * Typed references for R.layout.app_item_home_new_game_order: one card of the new-game stack, its
 * video above the included game info.
 */
public final class AppItemHomeNewGameOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final VideoPlayerView viewVideo;

  /**
   * Nested binding of the included info block; its views are reached through this field.
   */
  @NonNull
  public final AppLayoutHomeGameOrderInfoBinding layoutGameInfo;

  public AppItemHomeNewGameOrderBinding(@NonNull LinearLayout rootView, @NonNull VideoPlayerView viewVideo, @NonNull AppLayoutHomeGameOrderInfoBinding layoutGameInfo) {
    this.rootView = rootView;
    this.viewVideo = viewVideo;
    this.layoutGameInfo = layoutGameInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemHomeNewGameOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it without a check.
   */
  @NonNull
  public static AppItemHomeNewGameOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_item_home_new_game_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemHomeNewGameOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.view_video;
      // Generic lookup: a view at view_video that is not a VideoPlayerView throws
      // ClassCastException here instead of reaching the missing-view message.
      VideoPlayerView viewVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewVideo == null) {
        break missingId;
      }

      id = R.id.layout_game_info;
      View layoutGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameInfo == null) {
        break missingId;
      }
      // Runs the nested bind on the found container; anything it throws propagates out of this
      // bind, since nothing here catches it.
      AppLayoutHomeGameOrderInfoBinding binding_layoutGameInfo = AppLayoutHomeGameOrderInfoBinding.bind(layoutGameInfo);

      return new AppItemHomeNewGameOrderBinding((LinearLayout) rootView, viewVideo, binding_layoutGameInfo);
    }
    // Example: with layout_game_info absent, id holds R.id.layout_game_info and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
