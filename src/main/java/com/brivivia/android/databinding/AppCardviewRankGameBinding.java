/*
 * Binds R.layout.app_cardview_rank_game, a LinearLayout root holding two RecyclerViews,
 * recycler_view_title and recycler_view_game. inflate produces the view tree and hands it to bind.
 * bind looks up the title list first, then the game list, and returns a binding only when both
 * exist; otherwise it throws, naming the first missing id.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_cardview_rank_game: a horizontal strip of rank titles above
 * the game list of the selected rank.
 */
public final class AppCardviewRankGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTitle;

  @NonNull
  public final RecyclerView recyclerViewGame;

  public AppCardviewRankGameBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewTitle, @NonNull RecyclerView recyclerViewGame) {
    this.rootView = rootView;
    this.recyclerViewTitle = recyclerViewTitle;
    this.recyclerViewGame = recyclerViewGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCardviewRankGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCardviewRankGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching lets the root get layout params matching that parent's
    // class. Any requested attachment happens afterwards through addView.
    View root = inflater.inflate(R.layout.app_cardview_rank_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCardviewRankGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.recycler_view_title;
      RecyclerView recyclerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view_game;
      RecyclerView recyclerViewGame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGame == null) {
        break missingId;
      }

      // Only the root is cast here; the two lists come back typed from findChildViewById. A view
      // of another class under either id would fail with ClassCastException at the assignments
      // above, not with the missing-view message.
      return new AppCardviewRankGameBinding((LinearLayout) rootView, recyclerViewTitle, recyclerViewGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
