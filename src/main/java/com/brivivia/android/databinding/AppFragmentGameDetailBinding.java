/*
 * Holds typed references to the views of the game detail fragment layout, whose root is a
 * SmartRefreshLayout. Callers either inflate the layout, which always passes the new root on to
 * bind, or call bind on a root they already have. bind looks up a fixed list of ids under that
 * root and stops at the first one it cannot find, then throws, so an instance exists only when
 * every listed view was found. Four included sections and the comment list header are held as
 * their own binding objects rather than as plain views. The instance keeps no state beyond these
 * final fields.
 */
package com.brivivia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.ExpandTextView;
import com.brivivia.android.ui.widget.MarqueeTextView;
import com.brivivia.android.ui2.gamedetail.widget.LinearShapeIndicator;
import com.brivivia.android.ui2.gamedetail.widget.OutSideAvoidScrollRecycleView;
import com.brivivia.android.ui2.gamedetail.widget.TouchNestedScrollView;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is public final and set once in the constructor, so the references cannot change
 * after bind returns, and callers read the fields directly.
 */
public final class AppFragmentGameDetailBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree and the object getRoot returns. It is the same instance
   * as refreshLayout, because bind passes the cast root for both.
   */
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ExpandTextView etvGameExclusiveBenefits;

  /**
   * Included sections are stored as nested binding objects, built by passing the include's root
   * view to that class's bind. Views inside an include are reached through a field of the nested
   * binding, not through this class.
   */
  @NonNull
  public final AppModuleGameDujiaFuliBinding includeModuleGameDujiaFuli;

  @NonNull
  public final AppModuleGameInfoBinding includeModuleGameInfo;

  @NonNull
  public final AppModuleGameInfoDetailBinding includeModuleGameInfoDetail;

  @NonNull
  public final AppModuleGameWelfareBinding includeModuleGameWelfare;

  @NonNull
  public final ImageView ivBossBill;

  @NonNull
  public final LinearLayout layoutAllComment;

  @NonNull
  public final LinearLayout layoutAllQuestion;

  @NonNull
  public final CardView layoutCardviewWarmupView;

  @NonNull
  public final CardView layoutComment;

  @NonNull
  public final AppViewCommentListHeaderBinding layoutCommentHeader;

  @NonNull
  public final LinearLayout layoutContentRoot;

  @NonNull
  public final CardView layoutDujiaFuli;

  @NonNull
  public final CardView layoutEntranceBossBill;

  @NonNull
  public final CardView layoutExclusiveBenefits;

  @NonNull
  public final CardView layoutGameWelfareInformation;

  @NonNull
  public final LinearLayout layoutIndicator;

  @NonNull
  public final CardView layoutQuestion;

  @NonNull
  public final LinearLayout layoutShowExclusiveBenefits;

  @NonNull
  public final LinearLayout layoutVideoPhotos;

  @NonNull
  public final RelativeLayout layoutWarmup;

  @NonNull
  public final LinearLayout llGameInformation;

  /**
   * This field is bound from R.id.nested_scrollview, not from an id that matches the field name,
   * so searching the layout for nsRoot finds nothing.
   */
  @NonNull
  public final TouchNestedScrollView nsRoot;

  @NonNull
  public final RecyclerView recyclerViewComment;

  @NonNull
  public final RecyclerView recyclerViewQuestion;

  @NonNull
  public final OutSideAvoidScrollRecycleView recyclerViewVideoPhotos;

  /**
   * This field is not looked up by id: bind assigns the root itself here, so this field and
   * rootView always refer to the same view.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MarqueeTextView tvBossBillTips;

  @NonNull
  public final TextView tvCommentEmptyTips;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvLoadMoreTips;

  @NonNull
  public final TextView tvOpentimeDesc;

  @NonNull
  public final TextView tvQuestionEmptyTips;

  @NonNull
  public final TextView tvReservedDesc;

  @NonNull
  public final AlphaButton tvShowAllCommentDesc;

  @NonNull
  public final AlphaButton tvShowAllQuestionDesc;

  @NonNull
  public final TextView tvTitleComment;

  @NonNull
  public final LinearShapeIndicator viewBannerIndicator;

  /**
   * The constructor only stores its arguments and runs no lookups or type checks. The non-null
   * annotations are the only guard on what a caller other than bind passes in.
   */
  public AppFragmentGameDetailBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ExpandTextView etvGameExclusiveBenefits,
      @NonNull AppModuleGameDujiaFuliBinding includeModuleGameDujiaFuli,
      @NonNull AppModuleGameInfoBinding includeModuleGameInfo,
      @NonNull AppModuleGameInfoDetailBinding includeModuleGameInfoDetail,
      @NonNull AppModuleGameWelfareBinding includeModuleGameWelfare, @NonNull ImageView ivBossBill,
      @NonNull LinearLayout layoutAllComment, @NonNull LinearLayout layoutAllQuestion,
      @NonNull CardView layoutCardviewWarmupView, @NonNull CardView layoutComment,
      @NonNull AppViewCommentListHeaderBinding layoutCommentHeader,
      @NonNull LinearLayout layoutContentRoot, @NonNull CardView layoutDujiaFuli,
      @NonNull CardView layoutEntranceBossBill, @NonNull CardView layoutExclusiveBenefits,
      @NonNull CardView layoutGameWelfareInformation, @NonNull LinearLayout layoutIndicator,
      @NonNull CardView layoutQuestion, @NonNull LinearLayout layoutShowExclusiveBenefits,
      @NonNull LinearLayout layoutVideoPhotos, @NonNull RelativeLayout layoutWarmup,
      @NonNull LinearLayout llGameInformation, @NonNull TouchNestedScrollView nsRoot,
      @NonNull RecyclerView recyclerViewComment, @NonNull RecyclerView recyclerViewQuestion,
      @NonNull OutSideAvoidScrollRecycleView recyclerViewVideoPhotos,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull MarqueeTextView tvBossBillTips,
      @NonNull TextView tvCommentEmptyTips, @NonNull TextView tvCommentNum,
      @NonNull TextView tvLoadMoreTips, @NonNull TextView tvOpentimeDesc,
      @NonNull TextView tvQuestionEmptyTips, @NonNull TextView tvReservedDesc,
      @NonNull AlphaButton tvShowAllCommentDesc, @NonNull AlphaButton tvShowAllQuestionDesc,
      @NonNull TextView tvTitleComment, @NonNull LinearShapeIndicator viewBannerIndicator) {
    this.rootView = rootView;
    this.etvGameExclusiveBenefits = etvGameExclusiveBenefits;
    this.includeModuleGameDujiaFuli = includeModuleGameDujiaFuli;
    this.includeModuleGameInfo = includeModuleGameInfo;
    this.includeModuleGameInfoDetail = includeModuleGameInfoDetail;
    this.includeModuleGameWelfare = includeModuleGameWelfare;
    this.ivBossBill = ivBossBill;
    this.layoutAllComment = layoutAllComment;
    this.layoutAllQuestion = layoutAllQuestion;
    this.layoutCardviewWarmupView = layoutCardviewWarmupView;
    this.layoutComment = layoutComment;
    this.layoutCommentHeader = layoutCommentHeader;
    this.layoutContentRoot = layoutContentRoot;
    this.layoutDujiaFuli = layoutDujiaFuli;
    this.layoutEntranceBossBill = layoutEntranceBossBill;
    this.layoutExclusiveBenefits = layoutExclusiveBenefits;
    this.layoutGameWelfareInformation = layoutGameWelfareInformation;
    this.layoutIndicator = layoutIndicator;
    this.layoutQuestion = layoutQuestion;
    this.layoutShowExclusiveBenefits = layoutShowExclusiveBenefits;
    this.layoutVideoPhotos = layoutVideoPhotos;
    this.layoutWarmup = layoutWarmup;
    this.llGameInformation = llGameInformation;
    this.nsRoot = nsRoot;
    this.recyclerViewComment = recyclerViewComment;
    this.recyclerViewQuestion = recyclerViewQuestion;
    this.recyclerViewVideoPhotos = recyclerViewVideoPhotos;
    this.refreshLayout = refreshLayout;
    this.tvBossBillTips = tvBossBillTips;
    this.tvCommentEmptyTips = tvCommentEmptyTips;
    this.tvCommentNum = tvCommentNum;
    this.tvLoadMoreTips = tvLoadMoreTips;
    this.tvOpentimeDesc = tvOpentimeDesc;
    this.tvQuestionEmptyTips = tvQuestionEmptyTips;
    this.tvReservedDesc = tvReservedDesc;
    this.tvShowAllCommentDesc = tvShowAllCommentDesc;
    this.tvShowAllQuestionDesc = tvShowAllQuestionDesc;
    this.tvTitleComment = tvTitleComment;
    this.viewBannerIndicator = viewBannerIndicator;
  }

  /**
   * Narrows the ViewBinding return type, so callers get SmartRefreshLayout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached. The caller must add it to a view tree itself.
   */
  @NonNull
  public static AppFragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. parent may be null only when attachToParent is
   * false.
   */
  @NonNull
  public static AppFragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns this layout's own root rather than parent.
    // When parent is non-null it still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.app_fragment_game_detail, parent, false);
    if (attachToParent) {
      // The view is added here rather than inside inflate. With a null parent this dereference
      // throws before bind runs, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView in a fixed order, building nested bindings for
   * included layouts as it goes. It returns a fully populated instance or throws. rootView must be
   * this layout's SmartRefreshLayout, because it is cast to that type twice.
   */
  @NonNull
  public static AppFragmentGameDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view in 'id'.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below with one
    // break, instead of repeating the throw after each check.
    missingId: {
      // id is set before each lookup, not after it. When a lookup returns null, the break leaves
      // id holding exactly that view's id for the error message.
      id = R.id.etv_game_exclusive_benefits;
      // findChildViewById is generic, and the result is cast to the declared type on assignment.
      // If the view at this id is of another class, the assignment throws ClassCastException
      // rather than reaching the null check.
      ExpandTextView etvGameExclusiveBenefits = ViewBindings.findChildViewById(rootView, id);
      if (etvGameExclusiveBenefits == null) {
        break missingId;
      }

      // The four included sections use ids that begin with inclue_module, which differ from the
      // field names. The layout must keep these exact ids, or bind fails at this step.
      id = R.id.inclue_module_game_dujia_fuli;
      View includeModuleGameDujiaFuli = ViewBindings.findChildViewById(rootView, id);
      if (includeModuleGameDujiaFuli == null) {
        break missingId;
      }
      // This line is reached only once the include's root is known to be non-null, which the
      // nested bind requires.
      AppModuleGameDujiaFuliBinding binding_includeModuleGameDujiaFuli = AppModuleGameDujiaFuliBinding.bind(includeModuleGameDujiaFuli);

      id = R.id.inclue_module_game_info;
      View includeModuleGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeModuleGameInfo == null) {
        break missingId;
      }
      AppModuleGameInfoBinding binding_includeModuleGameInfo = AppModuleGameInfoBinding.bind(includeModuleGameInfo);

      id = R.id.inclue_module_game_info_detail;
      View includeModuleGameInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (includeModuleGameInfoDetail == null) {
        break missingId;
      }
      AppModuleGameInfoDetailBinding binding_includeModuleGameInfoDetail = AppModuleGameInfoDetailBinding.bind(includeModuleGameInfoDetail);

      id = R.id.inclue_module_game_welfare;
      View includeModuleGameWelfare = ViewBindings.findChildViewById(rootView, id);
      if (includeModuleGameWelfare == null) {
        break missingId;
      }
      AppModuleGameWelfareBinding binding_includeModuleGameWelfare = AppModuleGameWelfareBinding.bind(includeModuleGameWelfare);

      id = R.id.iv_boss_bill;
      ImageView ivBossBill = ViewBindings.findChildViewById(rootView, id);
      if (ivBossBill == null) {
        break missingId;
      }

      id = R.id.layout_all_comment;
      LinearLayout layoutAllComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllComment == null) {
        break missingId;
      }

      id = R.id.layout_all_question;
      LinearLayout layoutAllQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllQuestion == null) {
        break missingId;
      }

      id = R.id.layout_cardview_warmup_view;
      CardView layoutCardviewWarmupView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardviewWarmupView == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      CardView layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      // The comment header is found as a plain View and then wrapped, so this null check covers
      // only the include's root view.
      id = R.id.layout_comment_header;
      View layoutCommentHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentHeader == null) {
        break missingId;
      }
      AppViewCommentListHeaderBinding binding_layoutCommentHeader = AppViewCommentListHeaderBinding.bind(layoutCommentHeader);

      id = R.id.layout_content_root;
      LinearLayout layoutContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentRoot == null) {
        break missingId;
      }

      id = R.id.layout_dujia_fuli;
      CardView layoutDujiaFuli = ViewBindings.findChildViewById(rootView, id);
      if (layoutDujiaFuli == null) {
        break missingId;
      }

      id = R.id.layout_entrance_boss_bill;
      CardView layoutEntranceBossBill = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntranceBossBill == null) {
        break missingId;
      }

      id = R.id.layout_exclusive_benefits;
      CardView layoutExclusiveBenefits = ViewBindings.findChildViewById(rootView, id);
      if (layoutExclusiveBenefits == null) {
        break missingId;
      }

      id = R.id.layout_game_welfare_information;
      CardView layoutGameWelfareInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameWelfareInformation == null) {
        break missingId;
      }

      id = R.id.layout_indicator;
      LinearLayout layoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicator == null) {
        break missingId;
      }

      id = R.id.layout_question;
      CardView layoutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestion == null) {
        break missingId;
      }

      id = R.id.layout_show_exclusive_benefits;
      LinearLayout layoutShowExclusiveBenefits = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowExclusiveBenefits == null) {
        break missingId;
      }

      id = R.id.layout_video_photos;
      LinearLayout layoutVideoPhotos = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoPhotos == null) {
        break missingId;
      }

      id = R.id.layout_warmup;
      RelativeLayout layoutWarmup = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarmup == null) {
        break missingId;
      }

      id = R.id.ll_game_information;
      LinearLayout llGameInformation = ViewBindings.findChildViewById(rootView, id);
      if (llGameInformation == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      TouchNestedScrollView nsRoot = ViewBindings.findChildViewById(rootView, id);
      if (nsRoot == null) {
        break missingId;
      }

      id = R.id.recycler_view_comment;
      RecyclerView recyclerViewComment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewComment == null) {
        break missingId;
      }

      id = R.id.recycler_view_question;
      RecyclerView recyclerViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewQuestion == null) {
        break missingId;
      }

      id = R.id.recycler_view_video_photos;
      OutSideAvoidScrollRecycleView recyclerViewVideoPhotos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVideoPhotos == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because the root is the refresh layout itself.
      // A root of any other type makes this cast throw ClassCastException before the remaining
      // lookups run.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tv_boss_bill_tips;
      MarqueeTextView tvBossBillTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBossBillTips == null) {
        break missingId;
      }

      id = R.id.tv_comment_empty_tips;
      TextView tvCommentEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentEmptyTips == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_load_more_tips;
      TextView tvLoadMoreTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreTips == null) {
        break missingId;
      }

      id = R.id.tv_opentime_desc;
      TextView tvOpentimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOpentimeDesc == null) {
        break missingId;
      }

      id = R.id.tv_question_empty_tips;
      TextView tvQuestionEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionEmptyTips == null) {
        break missingId;
      }

      id = R.id.tv_reserved_desc;
      TextView tvReservedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReservedDesc == null) {
        break missingId;
      }

      id = R.id.tv_show_all_comment_desc;
      AlphaButton tvShowAllCommentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAllCommentDesc == null) {
        break missingId;
      }

      id = R.id.tv_show_all_question_desc;
      AlphaButton tvShowAllQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAllQuestionDesc == null) {
        break missingId;
      }

      id = R.id.tv_title_comment;
      TextView tvTitleComment = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleComment == null) {
        break missingId;
      }

      // This is the last lookup. A new required view needs its own id, lookup and null check
      // before the return, plus a matching field and constructor parameter.
      id = R.id.view_banner_indicator;
      LinearShapeIndicator viewBannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerIndicator == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The argument order must match the
      // constructor's parameter order. Many parameters share a type such as TextView or CardView,
      // so swapping two of them would compile but bind the wrong views.
      return new AppFragmentGameDetailBinding((SmartRefreshLayout) rootView, etvGameExclusiveBenefits,
          binding_includeModuleGameDujiaFuli, binding_includeModuleGameInfo,
          binding_includeModuleGameInfoDetail, binding_includeModuleGameWelfare, ivBossBill,
          layoutAllComment, layoutAllQuestion, layoutCardviewWarmupView, layoutComment,
          binding_layoutCommentHeader, layoutContentRoot, layoutDujiaFuli, layoutEntranceBossBill,
          layoutExclusiveBenefits, layoutGameWelfareInformation, layoutIndicator, layoutQuestion,
          layoutShowExclusiveBenefits, layoutVideoPhotos, layoutWarmup, llGameInformation, nsRoot,
          recyclerViewComment, recyclerViewQuestion, recyclerViewVideoPhotos, refreshLayout,
          tvBossBillTips, tvCommentEmptyTips, tvCommentNum, tvLoadMoreTips, tvOpentimeDesc,
          tvQuestionEmptyTips, tvReservedDesc, tvShowAllCommentDesc, tvShowAllQuestionDesc,
          tvTitleComment, viewBannerIndicator);
    }
    // Turns the failing id into its full resource name. For a layout without tv_comment_num, the
    // block breaks with id set to R.id.tv_comment_num, and getResourceName returns a name in the
    // package:type/entry form ending in id/tv_comment_num.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, which keeps its non-null return contract. The message
    // names only the first missing view, since the lookups after it never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
