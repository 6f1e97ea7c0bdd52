/*
 * Holds references to the views of a comment-list header rooted in a LinearLayout: an average
 * StarBar with score text, one ProgressBar per star level from one to five, two plain View
 * children named line1 and line2, title, rule and score layouts, and text views named showHot,
 * showNews, showStrategy and titleAll. bind resolves all seventeen children by resource id and
 * passes them to the constructor. After that they are exposed as final fields and never looked up
 * again.
 */
package com.brivivia.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.StarBar;

public final class AppViewCommentListHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StarBar averageStarBar;

  @NonNull
  public final RelativeLayout commentTitleLayout;

  @NonNull
  public final ProgressBar fiveStarProgress;

  @NonNull
  public final ProgressBar fourStarProgress;

  /**
   * Typed only as View, so the lookup in bind accepts whatever class sits under this id, and
   * callers get only generic View methods without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ProgressBar oneStarProgress;

  @NonNull
  public final LinearLayout ruleLayout;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView showHotText;

  @NonNull
  public final TextView showNewsText;

  @NonNull
  public final TextView showStrategyText;

  @NonNull
  public final RelativeLayout topScoreLayout;

  @NonNull
  public final ProgressBar threeStarProgress;

  @NonNull
  public final TextView titleAllText;

  @NonNull
  public final ProgressBar twoStarProgress;

  /**
   * The five ProgressBar parameters follow the alphabetical order of their ids (five, four, one,
   * three, two), not star order. Because they share a type, a misordered call compiles and binds a
   * bar to the wrong star level, so bind's call must match this sequence exactly.
   */
  public AppViewCommentListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout commentTitleLayout, @NonNull LinearLayout ruleLayout,
      @NonNull LinearLayout scoreLayout, @NonNull RelativeLayout topScoreLayout,
      @NonNull View line1, @NonNull View line2, @NonNull ProgressBar fiveStarProgress,
      @NonNull ProgressBar fourStarProgress, @NonNull ProgressBar oneStarProgress,
      @NonNull ProgressBar threeStarProgress, @NonNull ProgressBar twoStarProgress,
      @NonNull StarBar averageStarBar, @NonNull TextView scoreText,
      @NonNull TextView showHotText, @NonNull TextView showNewsText,
      @NonNull TextView showStrategyText, @NonNull TextView titleAllText) {
    this.rootView = rootView;
    this.averageStarBar = averageStarBar;
    this.commentTitleLayout = commentTitleLayout;
    this.fiveStarProgress = fiveStarProgress;
    this.fourStarProgress = fourStarProgress;
    this.line1 = line1;
    this.line2 = line2;
    this.oneStarProgress = oneStarProgress;
    this.ruleLayout = ruleLayout;
    this.scoreLayout = scoreLayout;
    this.scoreText = scoreText;
    this.showHotText = showHotText;
    this.showNewsText = showNewsText;
    this.showStrategyText = showStrategyText;
    this.topScoreLayout = topScoreLayout;
    this.threeStarProgress = threeStarProgress;
    this.titleAllText = titleAllText;
    this.twoStarProgress = twoStarProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppViewCommentListHeaderBinding bind(@NonNull View rootView) {
    // Always holds the id currently being resolved, so the error path after a break can report
    // which view was absent.
    int id;
    // Lookups run in this fixed order, and the first null breaks straight to the error path,
    // leaving later ids unchecked. For example, if progressbar_three is missing, every lookup
    // through progressbar_one succeeds, id stays R.id.progressbar_three, and the exception names
    // that view even if others are also missing.
    missingId: {
      id = R.id.layout_comment_title;
      RelativeLayout commentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentTitleLayout == null) {
        break missingId;
      }

      id = R.id.layout_rule;
      LinearLayout ruleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleLayout == null) {
        break missingId;
      }

      id = R.id.layout_score;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.layout_top_score;
      RelativeLayout topScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (topScoreLayout == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.progressbar_five;
      // findChildViewById is generic, so the cast to ProgressBar happens at this assignment. If
      // the view under this id is of another class, a ClassCastException is thrown here rather
      // than a NullPointerException.
      ProgressBar fiveStarProgress = ViewBindings.findChildViewById(rootView, id);
      if (fiveStarProgress == null) {
        break missingId;
      }

      id = R.id.progressbar_four;
      ProgressBar fourStarProgress = ViewBindings.findChildViewById(rootView, id);
      if (fourStarProgress == null) {
        break missingId;
      }

      id = R.id.progressbar_one;
      ProgressBar oneStarProgress = ViewBindings.findChildViewById(rootView, id);
      if (oneStarProgress == null) {
        break missingId;
      }

      id = R.id.progressbar_three;
      ProgressBar threeStarProgress = ViewBindings.findChildViewById(rootView, id);
      if (threeStarProgress == null) {
        break missingId;
      }

      id = R.id.progressbar_two;
      ProgressBar twoStarProgress = ViewBindings.findChildViewById(rootView, id);
      if (twoStarProgress == null) {
        break missingId;
      }

      id = R.id.starbar_average;
      StarBar averageStarBar = ViewBindings.findChildViewById(rootView, id);
      if (averageStarBar == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.tv_show_hot;
      TextView showHotText = ViewBindings.findChildViewById(rootView, id);
      if (showHotText == null) {
        break missingId;
      }

      id = R.id.tv_show_news;
      TextView showNewsText = ViewBindings.findChildViewById(rootView, id);
      if (showNewsText == null) {
        break missingId;
      }

      id = R.id.tv_show_strategy;
      TextView showStrategyText = ViewBindings.findChildViewById(rootView, id);
      if (showStrategyText == null) {
        break missingId;
      }

      id = R.id.tv_title_all;
      TextView titleAllText = ViewBindings.findChildViewById(rootView, id);
      if (titleAllText == null) {
        break missingId;
      }

      // This cast throws a ClassCastException when the root passed to bind is not a LinearLayout,
      // after all the child lookups have already succeeded.
      return new AppViewCommentListHeaderBinding((LinearLayout) rootView, commentTitleLayout,
          ruleLayout, scoreLayout, topScoreLayout, line1, line2, fiveStarProgress,
          fourStarProgress, oneStarProgress, threeStarProgress, twoStarProgress, averageStarBar,
          scoreText, showHotText, showNewsText, showStrategyText, titleAllText);
    }
    // Reached only by a break. getResourceName converts the numeric id to a package:type/entry
    // name, so the NullPointerException message identifies the missing view by name instead of by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
