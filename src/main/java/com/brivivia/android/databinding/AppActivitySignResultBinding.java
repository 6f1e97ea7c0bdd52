/*
 * Gives the sign result screen typed access to its close button, tip text, content and cards
 * containers, and three card slots of seven views each. Both inflate forms inflate the layout and
 * pass the tree to bind. bind resolves twenty-five children in a fixed order: the four shared
 * views, then card 1, card 2 and card 3. The first absent child stops bind with an exception
 * naming its resource; otherwise every reference lands in a final field of one holder.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;

/**
 * Typed references for R.layout.app_activity_sign_result: three face-down cards; each card has
 * its prize layout (name, amount) and the win label and mark shown on the drawn card.
 */
public final class AppActivitySignResultBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the passed view to FrameLayout, so another root class fails there
   * with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTips;

  /**
   * Found under layout_content_sign_result, not an id matching this field's name, so renaming that
   * id in the layout means changing bind, not the field.
   */
  @NonNull
  public final View layoutContent;

  /**
   * layoutContent and layoutCards are typed as plain View, so callers must cast them to reach
   * layout-specific methods.
   */
  @NonNull
  public final View layoutCards;

  /**
   * Each card's fields come in the same seven-field order (card, image, prize layout, name,
   * amount, win label, win mark), so suffix N in one name lines up with N in the others.
   */
  @NonNull
  public final View layoutCard1;

  @NonNull
  public final ImageView ivCard1;

  @NonNull
  public final View layoutPrize1;

  @NonNull
  public final TextView tvPrizeName1;

  @NonNull
  public final TextView tvPrizeAmount1;

  /**
   * winLabelN and winMarkN are plain Views, so any view class under their ids is accepted.
   */
  @NonNull
  public final View winLabel1;

  @NonNull
  public final View winMark1;

  @NonNull
  public final View layoutCard2;

  @NonNull
  public final ImageView ivCard2;

  @NonNull
  public final View layoutPrize2;

  @NonNull
  public final TextView tvPrizeName2;

  @NonNull
  public final TextView tvPrizeAmount2;

  @NonNull
  public final View winLabel2;

  @NonNull
  public final View winMark2;

  @NonNull
  public final View layoutCard3;

  @NonNull
  public final ImageView ivCard3;

  @NonNull
  public final View layoutPrize3;

  @NonNull
  public final TextView tvPrizeName3;

  @NonNull
  public final TextView tvPrizeAmount3;

  @NonNull
  public final View winLabel3;

  @NonNull
  public final View winMark3;

  /**
   * Takes the twenty-five children in bind's lookup order and stores them unchecked; with many
   * same-typed View and TextView parameters, a swapped argument compiles but binds the wrong view.
   */
  public AppActivitySignResultBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTips, @NonNull View layoutContent, @NonNull View layoutCards, @NonNull View layoutCard1, @NonNull ImageView ivCard1, @NonNull View layoutPrize1, @NonNull TextView tvPrizeName1, @NonNull TextView tvPrizeAmount1, @NonNull View winLabel1, @NonNull View winMark1, @NonNull View layoutCard2, @NonNull ImageView ivCard2, @NonNull View layoutPrize2, @NonNull TextView tvPrizeName2, @NonNull TextView tvPrizeAmount2, @NonNull View winLabel2, @NonNull View winMark2, @NonNull View layoutCard3, @NonNull ImageView ivCard3, @NonNull View layoutPrize3, @NonNull TextView tvPrizeName3, @NonNull TextView tvPrizeAmount3, @NonNull View winLabel3, @NonNull View winMark3) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTips = tvTips;
    this.layoutContent = layoutContent;
    this.layoutCards = layoutCards;
    this.layoutCard1 = layoutCard1;
    this.ivCard1 = ivCard1;
    this.layoutPrize1 = layoutPrize1;
    this.tvPrizeName1 = tvPrizeName1;
    this.tvPrizeAmount1 = tvPrizeAmount1;
    this.winLabel1 = winLabel1;
    this.winMark1 = winMark1;
    this.layoutCard2 = layoutCard2;
    this.ivCard2 = ivCard2;
    this.layoutPrize2 = layoutPrize2;
    this.tvPrizeName2 = tvPrizeName2;
    this.tvPrizeAmount2 = tvPrizeAmount2;
    this.winLabel2 = winLabel2;
    this.winMark2 = winMark2;
    this.layoutCard3 = layoutCard3;
    this.ivCard3 = ivCard3;
    this.layoutPrize3 = layoutPrize3;
    this.tvPrizeName3 = tvPrizeName3;
    this.tvPrizeAmount3 = tvPrizeAmount3;
    this.winLabel3 = winLabel3;
    this.winMark3 = winMark3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivitySignResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes build no LayoutParams and the tree is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivitySignResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than the parent; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.app_activity_sign_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivitySignResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    // Each step sets id before its lookup, so a break leaves the failed child's id. Lookups search
    // only below the root, and when ids repeat, the match under the earliest direct child is
    // taken.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // This is the only lookup whose id name differs from its field name, so a missing view here
      // is reported as layout_content_sign_result.
      id = R.id.layout_content_sign_result;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_cards;
      View layoutCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutCards == null) {
        break missingId;
      }

      // Card 1 begins here; cards 2 and 3 repeat these seven lookups with suffixes _2 and _3, each
      // with its own fields and constructor parameters.
      id = R.id.layout_card_1;
      View layoutCard1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard1 == null) {
        break missingId;
      }

      // Declared as ImageView, so a view of another class under iv_card_1 throws
      // ClassCastException at this assignment instead of counting as missing.
      id = R.id.iv_card_1;
      ImageView ivCard1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCard1 == null) {
        break missingId;
      }

      id = R.id.layout_prize_1;
      View layoutPrize1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrize1 == null) {
        break missingId;
      }

      id = R.id.tv_prize_name_1;
      TextView tvPrizeName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeName1 == null) {
        break missingId;
      }

      id = R.id.tv_prize_amount_1;
      TextView tvPrizeAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeAmount1 == null) {
        break missingId;
      }

      id = R.id.win_label_1;
      View winLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (winLabel1 == null) {
        break missingId;
      }

      id = R.id.win_mark_1;
      View winMark1 = ViewBindings.findChildViewById(rootView, id);
      if (winMark1 == null) {
        break missingId;
      }

      // Reached only once every card 1 view exists, so a missing card 2 view is reported even if
      // card 3 views are also absent.
      id = R.id.layout_card_2;
      View layoutCard2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard2 == null) {
        break missingId;
      }

      id = R.id.iv_card_2;
      ImageView ivCard2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCard2 == null) {
        break missingId;
      }

      id = R.id.layout_prize_2;
      View layoutPrize2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrize2 == null) {
        break missingId;
      }

      id = R.id.tv_prize_name_2;
      TextView tvPrizeName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeName2 == null) {
        break missingId;
      }

      id = R.id.tv_prize_amount_2;
      TextView tvPrizeAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeAmount2 == null) {
        break missingId;
      }

      id = R.id.win_label_2;
      View winLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (winLabel2 == null) {
        break missingId;
      }

      id = R.id.win_mark_2;
      View winMark2 = ViewBindings.findChildViewById(rootView, id);
      if (winMark2 == null) {
        break missingId;
      }

      id = R.id.layout_card_3;
      View layoutCard3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard3 == null) {
        break missingId;
      }

      id = R.id.iv_card_3;
      ImageView ivCard3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCard3 == null) {
        break missingId;
      }

      id = R.id.layout_prize_3;
      View layoutPrize3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrize3 == null) {
        break missingId;
      }

      id = R.id.tv_prize_name_3;
      TextView tvPrizeName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeName3 == null) {
        break missingId;
      }

      id = R.id.tv_prize_amount_3;
      TextView tvPrizeAmount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeAmount3 == null) {
        break missingId;
      }

      id = R.id.win_label_3;
      View winLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (winLabel3 == null) {
        break missingId;
      }

      id = R.id.win_mark_3;
      View winMark3 = ViewBindings.findChildViewById(rootView, id);
      if (winMark3 == null) {
        break missingId;
      }

      // The FrameLayout cast and the argument order must follow the constructor exactly, from the
      // shared views through card 3.
      return new AppActivitySignResultBinding((FrameLayout) rootView, ivClose, tvTips, layoutContent, layoutCards, layoutCard1, ivCard1, layoutPrize1, tvPrizeName1, tvPrizeAmount1, winLabel1, winMark1, layoutCard2, ivCard2, layoutPrize2, tvPrizeName2, tvPrizeAmount2, winLabel2, winMark2, layoutCard3, ivCard3, layoutPrize3, tvPrizeName3, tvPrizeAmount3, winLabel3, winMark3);
    }
    // The int id becomes a package:type/entry name, for example ending id/win_mark_3 when only the
    // last lookup failed, inside an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
