/*
 * Wraps R.layout.app_cardview_vertical_pic, a LinearLayout root with a single TopicGameView under
 * topic_game_view. The inflate overloads feed bind, which finds that one view and returns the
 * binding. When the view is absent, bind throws a NullPointerException naming the id.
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
import com.brivivia.android.ui2.home.widget.TopicGameView;

/**
 * Typed references for R.layout.app_cardview_vertical_pic: a vertical list of topic games.
 */
public final class AppCardviewVerticalPicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopicGameView topicGameView;

  public AppCardviewVerticalPicBinding(@NonNull LinearLayout rootView, @NonNull TopicGameView topicGameView) {
    this.rootView = rootView;
    this.topicGameView = topicGameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCardviewVerticalPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCardviewVerticalPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The explicit addView below attaches the
    // root, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.app_cardview_vertical_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCardviewVerticalPicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.topic_game_view;
      // The result is assigned to TopicGameView, so a different view class under this id fails
      // with ClassCastException rather than reaching the missing-view message.
      TopicGameView topicGameView = ViewBindings.findChildViewById(rootView, id);
      if (topicGameView == null) {
        break missingId;
      }

      return new AppCardviewVerticalPicBinding((LinearLayout) rootView, topicGameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
