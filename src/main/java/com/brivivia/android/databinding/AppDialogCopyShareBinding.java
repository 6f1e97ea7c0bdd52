/*
 * Holds the three views of R.layout.app_dialog_copy_share under its LinearLayout root: an
 * ImageView for btn_close and TextViews for btn_share and tv_content. Unlike the other bindings
 * here, it offers only a single-argument inflate, so the tree always comes out without a parent
 * and goes straight to bind. bind resolves btn_close, btn_share and tv_content in that order and
 * throws on the first one missing.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_dialog_copy_share: the close button, the copied share text and
 * the button that opens the target app.
 */
public final class AppDialogCopyShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * btn_share is bound as a TextView rather than a Button, so only TextView methods are available
   * on it without a cast.
   */
  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView tvContent;

  public AppDialogCopyShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnShare, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnShare = btnShare;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDialogCopyShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, as dialog content set through setContentView.
    View root = inflater.inflate(R.layout.app_dialog_copy_share, null, false);
    return bind(root);
  }

  @NonNull
  public static AppDialogCopyShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Binding a tree with another root type fails with
      // ClassCastException after all three children were found.
      return new AppDialogCopyShareBinding((LinearLayout) rootView, btnClose, btnShare, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
