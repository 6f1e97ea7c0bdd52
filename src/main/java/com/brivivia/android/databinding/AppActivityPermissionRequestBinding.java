/*
 * Binds the permission request layout. inflate inflates it and calls bind. bind requires a
 * btn_close TextView below the root and stores it with the root, or throws a NullPointerException
 * naming btn_close when it is absent.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_activity_permission_request.
 */
public final class AppActivityPermissionRequestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * Only assigns; the check that btnClose exists under rootView happens in bind.
   */
  public AppActivityPermissionRequestBinding(
      @NonNull LinearLayout rootView, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.app_activity_permission_request, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityPermissionRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.btn_close;
      // The only lookup. The view must be a TextView or a subclass, or this assignment throws a
      // ClassCastException.
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new AppActivityPermissionRequestBinding((LinearLayout) rootView, btnClose);
    }
    // Reached only when btn_close is missing; its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
