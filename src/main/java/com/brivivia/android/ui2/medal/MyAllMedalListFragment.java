/*
 * Shows the signed-in user's full medal list as a three-column grid under a header that carries
 * the total count. A title bar fades in as the list scrolls. The total arrives as a fragment
 * argument, and MedalListConfig builds the grid and inflates the header, storing its count views
 * back on the fragment. Page results from the presenter show or hide the count block. Each scroll
 * turns the first visible item into a pixel offset, which sets the title bar's opacity and the
 * back icon's tint.
 */
package com.brivivia.android.ui2.medal;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppFragmentAllMedalListBinding;
import com.brivivia.android.ui.widget.GradientTextView;
import com.brivivia.android.ui2.medal.adapter.MyAllMedalListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import java.lang.ref.SoftReference;

import app.action.AppNavigator;

import app.medal.MedalItem;

import app.ui.DensityUtils;

import account.UserSession;

import mvp.MedalListPresenter;

import app.device.ActivityUtils;

import helper.BaseListHelper;

import paging.PageData;

public class MyAllMedalListFragment
    extends BaseListFragment<MedalListPresenter, MedalItem>
    implements MedalListPresenter.MedalListView {

  public AppFragmentAllMedalListBinding binding;
  public Drawable headerBackground;
  /**
   * Total medal count from the arguments. A value of 0 makes getScrollOffset always return 0, so
   * the title bar then stays transparent.
   */
  public int totalMedals;
  /**
   * Holds the status bar height, which sizes the top spacer.
   */
  public int screenHeight;
  public GradientTextView countText;
  public RelativeLayout medalCountLayout;
  /**
   * Caches the header row's pixel height in its single slot. It is filled while the header is on
   * screen and read after the header has scrolled away.
   */
  public Integer[] itemHeights;

  public static MyAllMedalListFragment newInstance(int total) {
    MyAllMedalListFragment myAllMedalListFragment =
        new MyAllMedalListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("INTENT_KEY_MEDAL_TOTAL", total);
    myAllMedalListFragment.setArguments(bundle);
    return myAllMedalListFragment;
  }

  @Override
  public void readArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      totalMedals = arguments.getInt("INTENT_KEY_MEDAL_TOTAL", 0);
    }
  }

  @Override
  public View createContentView() {
    binding = AppFragmentAllMedalListBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  public MedalListPresenter createPresenter() {
    return new MedalListPresenter(this);
  }

  /**
   * List helper that supplies the grid layout, header view, blank bottom hint and transparent
   * background. It reaches the fragment through a SoftReference; once that is cleared, every item
   * spans the full row and the base header is used.
   */
  public static class MedalListConfig extends BaseListHelper<MedalItem> {
    public final SoftReference<MyAllMedalListFragment> fragmentRef;

    public MedalListConfig(MyAllMedalListFragment fragment) {
      super(fragment.recyclerView, fragment.listCallback);
      this.fragmentRef = new SoftReference<>(fragment);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
      GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
      layoutManager.setSpanSizeLookup(
          new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
              // 去掉头部后，类型为 30 的条目占一列，其余占满整行
              return fragmentRef != null
                      && fragmentRef.get() != null
                      && fragmentRef.get().adapter != null
                      && fragmentRef.get().adapter.getItemViewType(position - 1)
                          == 30
                  ? 1
                  : 3;
            }
          });
      return layoutManager;
    }

    @Override
    public String getBottomHint() {
      return "  ";
    }

    @Override
    public int getBackgroundColorRes() {
      return android.R.color.transparent;
    }

    @Override
    public View createHeaderView() {
      MyAllMedalListFragment fragment = fragmentRef.get();
      // When the fragment is gone or detached, the base header is returned and the count views on
      // the fragment stay null.
      if (fragment == null || fragment.getActivity() == null) {
        return super.createHeaderView();
      }

      View headerView =
          LayoutInflater.from(fragment.getActivity())
              .inflate(R.layout.app_header_my_all_medal, null);
      // setCountVisible and updateCountText depend on these two assignments.
      fragment.medalCountLayout = headerView.findViewById(R.id.layout_medal_count);
      fragment.countText = headerView.findViewById(R.id.tv_count);
      return headerView;
    }
  }

  @Override
  @Nullable
  public BaseRecyclerAdapter<MedalItem, ?> createAdapter() {
    return new MyAllMedalListAdapter();
  }

  @Override
  public BaseListHelper createListHelper() {
    return new MedalListConfig(this);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    screenHeight = ActivityUtils.getStatusBarHeight(getActivity());
    ViewGroup.LayoutParams params = binding.viewStatusBar.getLayoutParams();
    params.height = screenHeight;
    binding.ivBack.setImageResource(R.drawable.app_ic_title_white);
    binding.ivBack.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (getActivity() != null) {
              getActivity().finish();
            }
          }
        });
    binding.tvTitle.setText("我的勋章");
    binding.tvTitle.setVisibility(View.VISIBLE);
    // mutate gives this background its own state, so the alpha changes in updateTitleAlpha do not
    // spread to other users of the same color drawable.
    headerBackground = getResources().getDrawable(R.color.ppx_view_white).mutate();
    binding.layoutTitle.setBackground(headerBackground);
    // Starts fully transparent with a white back icon, matching the top of the list.
    updateTitleAlpha(0);

    recyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {

          @Override
          public void onScrolled(@NonNull RecyclerView
                                     recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int scrollOffset = getScrollOffset();
            updateTitleAlpha(scrollOffset);
          }

          @Override
          public void onScrollStateChanged(@NonNull RecyclerView
                                               recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
          }
        });
  }

  @Override
  public void onDataRefreshed(PageData<MedalItem> pageData, boolean isFromCache) {
    super.onDataRefreshed(pageData, isFromCache);
    // An empty first page hides the count block. Any items show it, using the total from the
    // arguments rather than the page size.
    if (pageData == null || pageData.getList() == null || pageData.getList().size() == 0) {
      setCountVisible(false);
    } else {
      setCountVisible(true);
      updateCountText();
    }
  }

  @Override
  public void onDataLoaded(PageData<MedalItem> pageData, boolean hasMore) {
    super.onDataLoaded(pageData, hasMore);
    // An empty latest page leaves the count as it is, since earlier pages may have had items.
    if (pageData != null && pageData.getList() != null && pageData.getList().size() > 0) {
      setCountVisible(true);
      updateCountText();
    }
  }

  @Override
  public void onItemClick(int position, MedalItem medalItem) {
    // Items without medal info are ignored.
    if (medalItem == null || medalItem.getMedalInfo() == null) return;
    AppNavigator.openMedalDetail(UserSession.getUserId(), medalItem.getMedalInfo());
  }

  public final int getScrollOffset() {
    if (totalMedals == 0) {
      return 0;
    }
    // Any failure, such as a missing view or a header height not yet cached, yields 0 instead of
    // breaking scroll handling.
    try {
      // 获取第一个可见 item 的位置
      LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
      View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
      if (itemHeights == null) {
        itemHeights = new Integer[1];
      }
      // 更新 itemHeights 中当前 item 的高度
      if (firstVisibleItemPosition < 1) {
        View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
        itemHeights[firstVisibleItemPosition] = view.getHeight();
      }
      // 获取当前 item 的高度
      int currentViewHeight = firstVisibleItemView.getHeight();
      // 计算计数区域对滚动偏移量的影响
      int countOffset =
          (firstVisibleItemPosition == 0)
              ? firstVisibleItemPosition * currentViewHeight - firstVisibleItemView.getTop()
              : (calculateCountLayoutOffset(firstVisibleItemPosition)
              + (firstVisibleItemPosition
              - Math.min(firstVisibleItemPosition, 1))
              * currentViewHeight
              - firstVisibleItemView.getTop());
      return countOffset;
    } catch (Exception e) {
      return 0;
    }
  }

  private int calculateCountLayoutOffset(int firstVisibleItemPosition) {
    int countOffset = 0;
    // The loop runs at most once, adding the cached header height after the header has scrolled
    // past.
    for (int i = 0; i < Math.min(firstVisibleItemPosition, 1); i++) {
      countOffset += itemHeights[i];
    }
    return countOffset;
  }

  public final void updateCountText() {
    if (countText != null) {
      // Example: a total of 12 gives "12 枚", of length 4. Characters 0 to 3, the number and the
      // space, get 36dp, and the last character gets 0.45 of the base size.
      String text = totalMedals + " 枚";
      SpannableString spannableString = new SpannableString(text);
      spannableString.setSpan(new AbsoluteSizeSpan(36, true), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new RelativeSizeSpan(0.45f), text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      countText.setText(spannableString);
    }
  }

  public final void setCountVisible(boolean visible) {
    // Needs the medalCountLayout set in createHeaderView; it stays null when that method fell back
    // to the base header.
    medalCountLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public final void updateTitleAlpha(int offset) {
    // Opacity grows linearly over the first 73dp of scroll and then caps: half that distance gives
    // alpha 127, and anything beyond gives 255.
    float ratio = Math.min(1f, offset / (float) DensityUtils.dp2px(73f));
    int alpha = (int) (255 * ratio);
    alpha = (int) Math.min(255, alpha);
    Drawable background = binding.layoutTitle.getBackground();
    if (background != null) {
      background.setAlpha(alpha);
    }
    // At the very top the back icon is white over the header. Once scrolled it turns black over
    // the filling bar.
    if (offset < 1) {
      ImageViewCompat.setImageTintList(
          binding.ivBack, ColorStateList.valueOf(getResources().getColor(R.color.ppx_view_white)));
    } else {
      ImageViewCompat.setImageTintList(
          binding.ivBack, ColorStateList.valueOf(getResources().getColor(R.color.ppx_view_black)));
    }
    binding.tvTitle.setAlpha(alpha / 255f);
  }
}
