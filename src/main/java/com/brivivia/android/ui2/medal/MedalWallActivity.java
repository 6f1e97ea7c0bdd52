/*
 * Shows one user's medal wall. The top area holds the medal count, rank, percent, avatar and
 * nickname, and below it two swipeable tabs list the medals. onCreate builds the views, wires the
 * pager and then asks the presenter to load the wall for userId. The presenter answers through
 * onMedalWallLoaded, which fills the header and attaches the share and all-medals click handlers.
 * Whether userId matches the signed-in user's id decides which controls appear. It also decides
 * whether the medal strip is filled from the local session before the load returns.
 */
package com.brivivia.android.ui2.medal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppActivityMedalWallBinding;
import com.brivivia.android.ui2.medal.bean.UserMedalWallInfo;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.MedalInfo;
import com.brivivia.sdk.common.entity.ShareInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.action.AppNavigator;

import app.device.ImageLoader;

import stat.MedalTracker;

import account.UserSession;

import share.ShareHelper;

import mvp.MedalWallPresenter;

import app.device.ActivityUtils;

/**
 * 勋章墙
 */
public class MedalWallActivity extends BaseTitleActivity<MedalWallPresenter>
    implements MedalWallPresenter.MedalWallView {

  /**
   * Id of the wall's owner, read from the KEY_USER_ID extra. Comparing it with the session id
   * decides the own-wall or other-wall layout.
   */
  public String userId;
  public AppActivityMedalWallBinding binding;
  public ArrayList<Fragment> fragments;
  public final String[] tabTitles = {"成就勋章", "活动勋章"};
  /**
   * Index into fragments of the selected page. It starts at 0, so the first tab opens first, and
   * only switchTab changes it.
   */
  public int currentTab = 0;

  @Override
  public MedalWallPresenter createPresenter() {
    return new MedalWallPresenter(this);
  }

  @Override
  public View createContentView() {
    binding = AppActivityMedalWallBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  public void getIntentData() {
    userId = getIntent().getStringExtra("KEY_USER_ID");
    // An empty or missing id closes the page, because the load and both fragments are keyed on it.
    if (TextUtils.isEmpty(userId)) {
      finish();
    }
  }

  /** 初始化View */
  public final void initView() {
    ActivityUtils.setTranslucentStatus(true, this);
    setFitsSystemWindows(false);

    // The status bar height sizes two spacer views, so content starts below the translucent status
    // bar rather than under it.
    int titleHeight = ActivityUtils.getStatusBarHeight(this);
    binding.viewStatusBar.getLayoutParams().height = titleHeight;
    binding.viewTopStatusBar.getLayoutParams().height = titleHeight;

    titleBar.setBackgroundResource(android.R.color.transparent);
    mBackButton.setImageResource(R.drawable.app_ic_title_white);
    setTitleText("勋章墙");
    titleTextView.setTextColor(getResources().getColor(R.color.ppx_text_white));

    binding.medalListView.setHasFixedSize(false);
    binding.medalListView.setNestedScrollingEnabled(false);

    // On the signed-in user's own wall, the medal strip is filled at once from the session's
    // cached user info. onMedalWallLoaded later replaces it with the loaded list when that list is
    // non-empty.
    if (UserSession.getUserId().equals(userId)) {
      List<MedalInfo> medalInfoList = UserSession.getUserInfo().getMedalList();
      binding.medalListView.setDatas(medalInfoList);
      binding.medalListView.setUserId(UserSession.getUserId());
    }
    binding.ivHelp.setOnClickListener(MedalWallActivity::onHelpClick);
    if (UserSession.getUserId().equals(userId)) {
      // 自己的勋章墙显示分享按钮
      binding.layoutAllMedal.setVisibility(View.VISIBLE);
      binding.btnShare.setVisibility(View.VISIBLE);
      // 自己的勋章墙隐藏右上角问号图标
      binding.ivHelp.setVisibility(View.GONE);
    } else {
      binding.layoutAllMedal.setVisibility(View.GONE);
      binding.btnShare.setVisibility(View.GONE);
      binding.layoutAllMedal.setVisibility(View.GONE);
      // 他人的勋章墙显示右上角问号图标
      binding.ivHelp.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    setupViewPager();
    // The load starts only after the views exist, because its result is written straight into
    // binding.
    presenter.loadMedalWall(userId);
    MedalTracker.trackPageShow(getPageName());
  }

  public final void setupViewPager() {
    fragments = new ArrayList<>();
    // List types 1 and 2 line up with tabTitles by index, so page 0 pairs with the first title and
    // page 1 with the second.
    MedalListFragment taskFragment = MedalListFragment.newInstance(userId, 1);
    MedalListFragment activeFragment = MedalListFragment.newInstance(userId, 2);
    fragments.add(taskFragment);
    fragments.add(activeFragment);

    binding.indicator.setTitles(tabTitles, null, true);
    ViewPagerAdapter adapter =
        new ViewPagerAdapter(getSupportFragmentManager());
    adapter.setFragments(fragments, tabTitles);

    binding.indicator.setOnIndicatorItemClickListener(this::switchTab);
    binding.viewPager.setAdapter(adapter);
    // An offscreen limit equal to the page count keeps both list fragments alive, so switching
    // tabs does not rebuild them.
    binding.viewPager.setOffscreenPageLimit(fragments.size());
    binding.viewPager.setCurrentItem(currentTab);
    // Swipes are forwarded to the indicator so its highlight follows the pager. Indicator clicks
    // go the other way, through switchTab.
    binding.viewPager.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(
              int position, float positionOffset, int positionOffsetPixels) {
            binding.indicator.onPageScrolled(position, positionOffset);
          }

          @Override
          public void onPageSelected(int position) {
            binding.indicator.onPageSelected(position);
          }

          @Override
          public void onPageScrollStateChanged(int state) {
          }
        });
  }

  public void switchTab(int index) {
    // Out-of-range indices are ignored; with two fragments, -1 or 2 changes nothing.
    if (index >= 0 && fragments.size() > index) {
      currentTab = index;
      binding.viewPager.setCurrentItem(index);
    }
  }

  private static void onHelpClick(View v) {
    AppNavigator.startMedalHelpActivity();
  }

  private static void onRulesClick(
      UserMedalWallInfo userMedalWallInfo, View v) {
    AppNavigator.openMyAllMedals(userMedalWallInfo.getMedalCount());
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onMedalWallLoaded(boolean b, UserMedalWallInfo info) {
    // b is the load success flag. A failed load or a null result leaves the header as it was
    // inflated.
    if (b && info != null) {
      binding.tvMedalCount.setText(String.valueOf(info.getMedalCount()));
      // Rank and percent appear only when the user owns at least one medal. With 0 medals the row
      // is hidden; with percent 15 it reads "15%".
      if (info.getMedalCount() > 0) {
        binding.layoutRank.setVisibility(View.VISIBLE);
        binding.tvRank.setText(info.getRank());
        binding.tvPercent.setText(info.getPercent() + "%");
      } else {
        binding.layoutRank.setVisibility(View.GONE);
      }

      UserInfo userInfo = info.getUserInfo();
      // Without user info the method stops here, so the avatar, medal strip, share action and
      // all-medals click all stay unset.
      if (userInfo == null) {
        return;
      }

      showUserInfo(userInfo);

      if (userInfo.getMedalList() != null
          && userInfo.getMedalList().size() > 0) {
        List<MedalInfo> medalInfoList = userInfo.getMedalList();
        binding.medalListView.setDatas(medalInfoList);
        binding.medalListView.setVisibility(View.VISIBLE);
      } else {
        binding.medalListView.setVisibility(View.GONE);
      }

      setupShareButton(info.getShareInfo());
      // The lambda captures this result, so the all-medals page opens with its medal count.
      binding.layoutAllMedal.setOnClickListener(v -> onRulesClick(info, v));
    }
  }

  public final void showUserInfo(UserInfo userInfo) {
    if (userInfo == null) {
      return;
    }
    ImageLoader.loadAvatar(
        binding.ivAvatar, userInfo.getUserHeadUrl(), userInfo.getHeadFrameUrl());
    // A supercard status of 2 sets the flag that goes to the nickname renderer, alongside white
    // text.
    boolean isSVipUser = userInfo.getSupercardStatus() == 2;
    ImageLoader.showNickNameWithTitle(
        binding.tvNickname,
        userInfo.getNickName(),
        userInfo.getUserTitleUrl(),
        getResources().getColor(R.color.ppx_text_white),
        false,
        true,
        isSVipUser);

  }

  public final void setupShareButton(ShareInfo shareInfo) {
    // With no share info the button gets no click listener, so tapping it does nothing.
    if (shareInfo == null) {
      return;
    }

    binding.btnShare.setOnClickListener(v -> onShareClick(shareInfo, v));
  }

  /** 处理分享按钮点击 */
  private void onShareClick(ShareInfo shareInfo, View v) {
    ShareHelper.share(this, shareInfo);
    MedalTracker.trackShareClick();
  }
}
