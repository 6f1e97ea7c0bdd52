package com.brivivia.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_module_game_dujia_fuli, the VIP gift module included in the
 * game detail page. bind() only, like the other included modules.
 */
public final class AppModuleGameDujiaFuliBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button giftVipButton;

  @NonNull
  public final TextView giftVipDescText;

  @NonNull
  public final TextView giftVipTitleText;

  public AppModuleGameDujiaFuliBinding(@NonNull RelativeLayout rootView,
      @NonNull Button giftVipButton, @NonNull TextView giftVipDescText,
      @NonNull TextView giftVipTitleText) {
    this.rootView = rootView;
    this.giftVipButton = giftVipButton;
    this.giftVipDescText = giftVipDescText;
    this.giftVipTitleText = giftVipTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppModuleGameDujiaFuliBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.btn_gift_vip;
      Button giftVipButton = ViewBindings.findChildViewById(rootView, id);
      if (giftVipButton == null) {
        break missingId;
      }

      id = R.id.tv_gift_vip_desc;
      TextView giftVipDescText = ViewBindings.findChildViewById(rootView, id);
      if (giftVipDescText == null) {
        break missingId;
      }

      id = R.id.tv_gift_vip_title;
      TextView giftVipTitleText = ViewBindings.findChildViewById(rootView, id);
      if (giftVipTitleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another type throws ClassCastException here.
      return new AppModuleGameDujiaFuliBinding((RelativeLayout) rootView, giftVipButton,
          giftVipDescText, giftVipTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
