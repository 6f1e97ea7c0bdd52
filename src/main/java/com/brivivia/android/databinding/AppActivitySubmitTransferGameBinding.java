/*
 * Collects the views of R.layout.app_activity_submit_transfer_game into final fields: a ScrollView
 * root, four TextViews and six EditTexts. The fields cover the game being transferred out and the
 * game being transferred in. The inflate overloads pass the inflated tree to bind. bind resolves
 * the eleven child ids in a fixed order and constructs the binding only when all are found, so a
 * returned instance never has a null field.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_activity_submit_transfer_game.
 */
public final class AppActivitySubmitTransferGameBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView tvOutGameName;

  @NonNull
  public final TextView tvOutAltAccount;

  @NonNull
  public final EditText etOutServer;

  @NonNull
  public final EditText etOutRoleName;

  @NonNull
  public final TextView tvInGameName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvScheme;

  @NonNull
  public final EditText etInAccount;

  @NonNull
  public final EditText etInServer;

  @NonNull
  public final EditText etInRoleName;

  @NonNull
  public final EditText etInRoleId;

  /**
   * Stores the views as given, without checks. Only bind enforces that each view exists, so a
   * caller using this constructor directly must supply real views itself.
   */
  public AppActivitySubmitTransferGameBinding(@NonNull ScrollView rootView, @NonNull TextView tvOutGameName, @NonNull TextView tvOutAltAccount, @NonNull EditText etOutServer, @NonNull EditText etOutRoleName, @NonNull TextView tvInGameName, @NonNull TextView tvUserName, @NonNull TextView tvScheme, @NonNull EditText etInAccount, @NonNull EditText etInServer, @NonNull EditText etInRoleName, @NonNull EditText etInRoleId) {
    this.rootView = rootView;
    this.tvOutGameName = tvOutGameName;
    this.tvOutAltAccount = tvOutAltAccount;
    this.etOutServer = etOutServer;
    this.etOutRoleName = etOutRoleName;
    this.tvInGameName = tvInGameName;
    this.tvUserName = tvUserName;
    this.tvScheme = tvScheme;
    this.etInAccount = etInAccount;
    this.etInServer = etInServer;
    this.etInRoleName = etInRoleName;
    this.etInRoleId = etInRoleId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivitySubmitTransferGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root's layout params are not
    // generated from any parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivitySubmitTransferGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root take layout params that suit that
    // parent. When attachToParent is true, the addView below does the attaching, and a null parent
    // then throws there.
    View root = inflater.inflate(R.layout.app_activity_submit_transfer_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivitySubmitTransferGameBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the view that was
    // missing, which the message at the end reports.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both et_out_server and
      // et_in_role_id were absent, only et_out_server would appear in the exception.
      id = R.id.tv_out_game_name;
      TextView tvOutGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutGameName == null) {
        break missingId;
      }

      id = R.id.tv_out_alt_account;
      TextView tvOutAltAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvOutAltAccount == null) {
        break missingId;
      }

      id = R.id.et_out_server;
      EditText etOutServer = ViewBindings.findChildViewById(rootView, id);
      if (etOutServer == null) {
        break missingId;
      }

      id = R.id.et_out_role_name;
      EditText etOutRoleName = ViewBindings.findChildViewById(rootView, id);
      if (etOutRoleName == null) {
        break missingId;
      }

      id = R.id.tv_in_game_name;
      TextView tvInGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvInGameName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_scheme;
      TextView tvScheme = ViewBindings.findChildViewById(rootView, id);
      if (tvScheme == null) {
        break missingId;
      }

      id = R.id.et_in_account;
      EditText etInAccount = ViewBindings.findChildViewById(rootView, id);
      if (etInAccount == null) {
        break missingId;
      }

      id = R.id.et_in_server;
      EditText etInServer = ViewBindings.findChildViewById(rootView, id);
      if (etInServer == null) {
        break missingId;
      }

      id = R.id.et_in_role_name;
      EditText etInRoleName = ViewBindings.findChildViewById(rootView, id);
      if (etInRoleName == null) {
        break missingId;
      }

      id = R.id.et_in_role_id;
      EditText etInRoleId = ViewBindings.findChildViewById(rootView, id);
      if (etInRoleId == null) {
        break missingId;
      }

      // If the layout root were not a ScrollView, this cast would throw ClassCastException instead
      // of the missing-view error.
      return new AppActivitySubmitTransferGameBinding((ScrollView) rootView, tvOutGameName, tvOutAltAccount, etOutServer, etOutRoleName, tvInGameName, tvUserName, tvScheme, etInAccount, etInServer, etInRoleName, etInRoleId);
    }
    // getResourceName turns the numeric id into its package:type/name form, such as one ending in
    // id/et_in_role_id. The message therefore shows the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
