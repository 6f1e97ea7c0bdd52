/*
 * Shows the new-user welfare page. The presenter loads a response, and onNewbieWelfareLoaded fills
 * the coupon strip, the game gift grid, the banner and the rule text; it also stores each
 * section's claim status as an int tag on that section's button. onClick reads those tags to
 * choose between claiming through the presenter and opening the matching list. The presenter's
 * success callbacks set the tags to 0, so later taps navigate instead of claiming again. initView
 * runs from onCreate after the base call; it creates the loading helper, wires the title fade to
 * scrolling and starts the first load.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.AppGiftInfo;
import com.brivivia.android.data.bean.NewbieWelfareResp;
import com.brivivia.android.ui.widget.container.NewbieCouponListHView;
import com.brivivia.android.ui.widget.container.NewbieWelfareGridAppListView;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import broadcast.BroadcastSender;

import dialog.GiftDialog;

import java.util.HashMap;

import helper.ActivityProvider;
import loading.LoadingHelper;

import app.action.AppNavigator;
import app.action.AppPreferences;
import app.dialog.MessageDialog;

import account.AccountCleaner;

import analytics.AnalyticsTracker;

import org.json.JSONArray;

import app.ui.DensityUtils;

import app.presenter.NewbieWelfarePresenter;

import account.UserSession;

import app.device.ActivityUtils;

/**
 * The presenter calls back into this activity through the NewbieWelfareView methods it implements.
 */
public class NewbieWelfareActivity extends BaseTitleActivity<NewbieWelfarePresenter> implements NewbieWelfarePresenter.NewbieWelfareView {

	@BindView(R.id.layout_title)
	public LinearLayout mLayoutTitle;
	@BindView(R.id.view_status)
	public View mViewStatus;

	@BindView(R.id.view_scroll)
	public NestedScrollView  mViewScroll;
	@BindView(R.id.iv_banner)
	public ImageView mIvBanner;
	@BindView(R.id.tv_rule_tips)
	public TextView mTvRuleTips;
	@BindView(R.id.tv_coupon_list)
	public TextView mTvCouponList;
	@BindView(R.id.collection_newbie_coupon)
	public NewbieCouponListHView          mCollectionNewbieCoupon;
	@BindView(R.id.btn_newbie_coupon_get)
	public Button mBtnNewbieCouponGet;
	@BindView(R.id.collection_app_list)
	public NewbieWelfareGridAppListView   mCollectionAppList;
	@BindView(R.id.btn_app_gift_get)
	public Button mBtnAppGiftGet;
	@BindView(R.id.tv_banner_tips)
	public AlphaButton mTvBannerTips;

	/**
	 * Wraps the scroll view; it stays null until initView runs, which is why each use checks it
	 * first.
	 */
	public LoadingHelper  loadingHelper;
	/** 状态栏高度 */
	public int            statusBarHeight;
	/** 头部背景  */
	public Drawable       titleBackground;

	@Override
	public int getLayoutId() { return R.layout.app_activity_newbie_welfare; }

	@Override
	public void onGiftReceived(GiftInfo giftInfo)
	{
		// The dialog and the button update are skipped once the activity is gone, but the config
		// refresh broadcast below is still sent.
		if (ActivityUtils.isAlive(this))
		{
			// Tag 0 means claimed, so the next tap on this button opens the gift list instead of
			// claiming again.
			mBtnAppGiftGet.setTag(0);
			mBtnAppGiftGet.setText("已领取，去看看");
			new GiftDialog(this, giftInfo.getCode(), giftInfo.getUseDesc()).show();
		}
		BroadcastSender.send(new Intent(Actions.REFRESH_APP_GLOBAL_CONFIG));
	}

	@Override
	public NewbieWelfarePresenter createPresenter()
	{
		return new NewbieWelfarePresenter(this);
	}

	@Override
	public void onNewbieWelfareLoaded(NewbieWelfareResp resp)
	{

		if (loadingHelper != null)
		{
			// Loaded content replaces any loading or error state the helper was showing.
			loadingHelper.showContent();
		}


		if (resp.getNewbieInfo() != null)
		{
			mTvCouponList.setText(resp.getNewbieInfo().getCouponListTitle());
		}

		// 新人券列表
		if (resp.getNewbieInfo() != null && resp.getNewbieInfo().getCoupons() != null && resp.getNewbieInfo().getCoupons().size() > 0)
		{
			mCollectionNewbieCoupon.setShowVip(resp.getNewbieInfo().getVipFlag() == 1);
			mCollectionNewbieCoupon.setDatas(resp.getNewbieInfo().getCoupons());
			// Collects the coupon ids into a JSONArray kept as the strip's tag; the claim tap
			// reads it back and passes it to receiveNewbieCoupons.
			JSONArray jsonArray = new JSONArray();
			for (CouponInfo couponInfo : resp.getNewbieInfo().getCoupons())
			{
				jsonArray.put(couponInfo.getCouponId());
			}
			mCollectionNewbieCoupon.setTag(jsonArray);
		}

		// A missing newbie section counts as status 0, the same as already claimed. Any other
		// value leaves the layout's text on the button, so tapping it claims.
		int receiveStatus = resp.getNewbieInfo() != null ? resp.getNewbieInfo().getReceiveStatus() : 0;
		mBtnNewbieCouponGet.setTag(receiveStatus);
		if (receiveStatus == 0)
		{
			mBtnNewbieCouponGet.setText("已领取，去看看");
		}


		// 游戏礼包列表
		findViewById(R.id.layout_collection_app_list).setVisibility(resp.getAppGift() != null && resp.getAppGift().getApps() != null && resp.getAppGift().getApps().size() > 0 ? View.VISIBLE : View.GONE);
		// The section container is hidden whenever the app list is null or empty, and data,
		// selection rules and callback are set only when it has items.
		if (resp.getAppGift() != null && resp.getAppGift().getApps() != null && resp.getAppGift().getApps().size() > 0)
		{
			mCollectionAppList.setDatas(resp.getAppGift().getApps());
			// Gifts in the grid can be selected only when the gift status is 1.
			mCollectionAppList.setCanSelect(resp.getAppGift().getStatus() == 1);
			mCollectionAppList.setOnSelectChangeCallback((appGiftInfo) -> updateAppGiftButton(appGiftInfo));
		}


		// Same rule as for coupons: status 0, including a missing section, turns the button into
		// an enabled, highlighted link to the user's gift list.
		int status = resp.getAppGift() != null ? resp.getAppGift().getStatus() : 0;
		mBtnAppGiftGet.setTag(status);

		if (status == 0)
		{
			mBtnAppGiftGet.setEnabled(true);
			mBtnAppGiftGet.setText("已领取，去看看");
			mBtnAppGiftGet.setTextColor(getResources().getColor(R.color.ppx_text_highlight));
		}

		if (resp.getNewbieInfo() != null && !TextUtils.isEmpty(resp.getNewbieInfo().getBannerUrl()))
		{
			com.bumptech.glide.Glide.with(this)
					.load(resp.getNewbieInfo().getBannerUrl())
					.into(mIvBanner);
		}
		if (resp.getNewbieInfo() != null && !TextUtils.isEmpty(resp.getNewbieInfo().getRuleTips()))
		{
			// Rule tips arrive as HTML and are rendered through Html.fromHtml; the banner tip
			// dialog later shows this view's plain text.
			mTvRuleTips.setText(Html.fromHtml(resp.getNewbieInfo().getRuleTips()));
		}

	}

	/**
	 * 更新领取礼包按钮状态
	 *
	 * @param selected 选中的礼包
	 */
	private void updateAppGiftButton(AppGiftInfo selected)
	{
		// Called from the grid's selection callback; with no gift selected the claim button is
		// disabled and its text colour switches to white.
		mBtnAppGiftGet.setEnabled(selected != null);
		mBtnAppGiftGet.setTextColor(selected != null ? getResources().getColor(R.color.ppx_text_highlight) : getResources().getColor(R.color.ppx_text_white));
	}

	@Override
	public void showContentState()
	{
		if (loadingHelper != null)
		{
			loadingHelper.showContent();
		}
	}

	@Override
	public void setRetryListener()
	{
		if (loadingHelper != null)
		{
			// Shows the error state and reloads the whole page when the retry view is clicked.
			loadingHelper.showError((view) -> presenter.loadNewbieWelfare());
		}
	}

	@Override
	public void reportPageDuration()
	{
		super.reportPageDuration();

		HashMap<String, String> map = new HashMap<>();
		// duration comes from the base activity and is reported after the base class's own report.
		map.put("duration", String.valueOf(duration));
		AnalyticsTracker.track("NEW_ACTION_DURATION_NEWBIE_WELFARE_DETAIL", map);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initView();
	}

	@OnClick({R.id.btn_newbie_coupon_get, R.id.tv_banner_tips,
			R.id.btn_app_gift_get,  R.id.iv_banner})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// 点开头部banner
			case R.id.iv_banner:
			{
				AppNavigator.openBannerDetail(getPageSource());
				break;
			}
			// 领取新人券
			case R.id.btn_newbie_coupon_get:
			{
				// The int cast reads the tag set in onNewbieWelfareLoaded or
				// onNewbieCouponReceived; 0 opens the coupon list, any other value tries to claim.
				if ((int) mBtnNewbieCouponGet.getTag() == 0)
				{
					AppNavigator.openAppCoupon(getPageSource());
				}
				else
				{
					// Claiming requires a bound phone number; without one the rebind page opens
					// and no request is sent.
					if (TextUtils.isEmpty(UserSession.getPhone()))
					{
						AppNavigator.openRebindPhone();
						showToast("请先绑定手机号");
						return;
					}
					AnalyticsTracker.track("NEW_ACTION_CLICK_NEWBIE_WELFARE_DETAIL_GIFT");
					// This is the id array stored during loading, which is set only when the
					// response listed coupons.
					JSONArray ids = (JSONArray) mCollectionNewbieCoupon.getTag();
					presenter.receiveNewbieCoupons(ids);
				}
				break;
			}
			// 头部banner提示
			case R.id.tv_banner_tips:
			{
				// Reuses the already rendered rule tips text rather than keeping the raw response.
				new MessageDialog(this, mTvRuleTips.getText().toString()).show();
				break;
			}

			// 领取礼包
			case R.id.btn_app_gift_get:
			{

				if ((int) mBtnAppGiftGet.getTag() == 0)
				{
					AppNavigator.openMyGiftList();
				}
				else
				{

					UserInfo userInfo = UserSession.getUserInfo();
					// With no user info the identity check is skipped; any isIdentityReg value
					// other than 1 sends the user to identity collection first.
					if (userInfo != null && userInfo.getIsIdentityReg() != 1)
					{
						AppNavigator.openIdentityCollect();
						showToast("请先完成实名认证");

						return;
					}
					String id = mCollectionAppList.getSelectGiftId();
					// With no gift selected in the grid, the tap does nothing.
					if (!TextUtils.isEmpty(id))
					{
						AnalyticsTracker.track("NEW_ACTION_CLICK_NEWBIE_WELFARE_DETAIL_648");
						presenter.receiveAppGift(id);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onNewbieCouponReceived()
	{
		if (ActivityUtils.isAlive(this))
		{
			showToast("领取成功！");
			mBtnNewbieCouponGet.setTag(0);
			mBtnNewbieCouponGet.setText("已领取，去看看");
		}

		// Clears this user's newbie welfare flag, broadcasts a global config refresh and calls
		// AccountCleaner.refresh, whether or not the activity is still alive.
		AppPreferences.getInstance().setNewbieWelfareFlag(UserSession.getUserId(), false);
		BroadcastSender.send(new Intent(Actions.REFRESH_APP_GLOBAL_CONFIG));
		AccountCleaner.refresh();
	}

	public final void initView()
	{
		ActivityUtils.setLightStatusBar(true, this);

		loadingHelper = new LoadingHelper(mViewScroll);
		// Registers the coupon strip with the swipe-back helper as an ignored view, so drags on it
		// are not taken as a back swipe.
		getSwipeBackHelper().addIgnoredView(mCollectionNewbieCoupon);

		statusBarHeight = ActivityUtils.getStatusBarHeight(this);
		// The spacer is sized to the status bar, because the title bar above the content is made
		// transparent.
		mViewStatus.getLayoutParams().height = statusBarHeight;

		titleBar.setBackgroundResource(android.R.color.transparent);

		// mutate() gives this drawable its own state, so changing its alpha in updateTitleAlpha
		// does not affect other uses of the same colour resource.
		titleBackground = getResources().getDrawable(R.color.ppx_view_white).mutate();
		mLayoutTitle.setBackground(titleBackground);
		mViewScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> updateTitleAlpha((float) scrollY));
		// The title background starts fully transparent before any scroll.
		updateTitleAlpha(0);
		setTitleText("新人福利");
		presenter.loadNewbieWelfare();

	}

	public final void updateTitleAlpha(float alpha)
	{
		float maxAlphaTop = 1f;
		// The argument is the scrollY value. Opacity grows linearly over the first 73dp: at 3x
		// density 73dp is 219px, so scrollY 109.5 gives 0.5 * 255 = 127, and any scroll at or
		// beyond 219px is clamped to 255.
		int realAlpha = (int) Math.min(255, Math.min(maxAlphaTop ,alpha / DensityUtils.dp2px(73)) * 255);
		Drawable background = mLayoutTitle.getBackground();
		if (background != null)
		{
			background.setAlpha(realAlpha);
		}
	}
}
