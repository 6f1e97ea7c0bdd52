/*
 * Gives typed access to one item of the home video card. inflate builds the tree and passes the
 * root to bind. bind finds the four required children in order, then returns a binding or throws
 * naming the first absent id.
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
import com.brivivia.android.ui.widget.MarqueeTextView;
import com.brivivia.android.ui.widget.player.VideoPlayerView;

/**
 * Typed references for R.layout.app_item_home_video_list: one game of the video card, its video
 * above its icon, name and subtitle.
 */
public final class AppItemHomeVideoListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final VideoPlayerView videoPlayerView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final MarqueeTextView tvGameName;

  @NonNull
  public final TextView tvSubtitle;

  public AppItemHomeVideoListBinding(@NonNull LinearLayout rootView, @NonNull VideoPlayerView videoPlayerView, @NonNull ImageView ivIcon, @NonNull MarqueeTextView tvGameName, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.videoPlayerView = videoPlayerView;
    this.ivIcon = ivIcon;
    this.tvGameName = tvGameName;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemHomeVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it without a
   * check.
   */
  @NonNull
  public static AppItemHomeVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the item's own root, which bind needs for its
    // cast; a non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.app_item_home_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemHomeVideoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.video_player_view;
      // A view at video_player_view of a class other than VideoPlayerView throws
      // ClassCastException at this assignment, not the missing-view error. The same holds for
      // tv_game_name and MarqueeTextView.
      VideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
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

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other type throws ClassCastException.
      return new AppItemHomeVideoListBinding((LinearLayout) rootView, videoPlayerView, ivIcon, tvGameName, tvSubtitle);
    }
    // Example: if iv_icon is missing while the player is present, id holds R.id.iv_icon and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
