/*
 * Gives typed access to the game preference screen's views: inflate builds
 * R.layout.app_activity_game_preference and passes the root to bind, which looks up all six
 * required ids in order and returns a filled binding or throws naming the first missing one.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.PreferenceLabelView;

/**
 * Typed references for R.layout.app_activity_game_preference: the tips bar, two label grids and
 * the save button.
 */
public final class AppActivityGamePreferenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout can use any view class at R.id.layout_tips.
   */
  @NonNull
  public final View layoutTips;

  @NonNull
  public final TextView tvTips;

  /** the part covered by the loading and error views */
  @NonNull
  public final View layoutContent;

  /**
   * The view at R.id.rv_label_1 must be a PreferenceLabelView or a subclass; rvLabel2 follows the
   * same rule for R.id.rv_label_2.
   */
  @NonNull
  public final PreferenceLabelView rvLabel1;

  @NonNull
  public final PreferenceLabelView rvLabel2;

  @NonNull
  public final Button btnSave;

  /**
   * Stores the given views with no checks of its own.
   */
  public AppActivityGamePreferenceBinding(@NonNull LinearLayout rootView, @NonNull View layoutTips, @NonNull TextView tvTips, @NonNull View layoutContent, @NonNull PreferenceLabelView rvLabel1, @NonNull PreferenceLabelView rvLabel2, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.layoutTips = layoutTips;
    this.tvTips = tvTips;
    this.layoutContent = layoutContent;
    this.rvLabel1 = rvLabel1;
    this.rvLabel2 = rvLabel2;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityGamePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityGamePreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false keeps the returned view as the layout root that bind needs, while
    // the parent's layout params still apply. addView then attaches it, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_activity_game_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityGamePreferenceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.layout_tips;
      View layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The id is layout_content_preference while the field is layoutContent; renaming the id in
      // the layout to match the field would make this lookup fail.
      id = R.id.layout_content_preference;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rv_label_1;
      PreferenceLabelView rvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (rvLabel1 == null) {
        break missingId;
      }

      id = R.id.rv_label_2;
      PreferenceLabelView rvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (rvLabel2 == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new AppActivityGamePreferenceBinding((LinearLayout) rootView, layoutTips, tvTips, layoutContent, rvLabel1, rvLabel2, btnSave);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
