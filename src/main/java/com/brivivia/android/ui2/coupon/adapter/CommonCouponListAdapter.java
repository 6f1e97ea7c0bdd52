/*
 * Binds CouponInfo rows for a RecyclerView and handles their claim and use buttons. The
 * couponState field, fixed at construction, picks the list's flavour: 0 for claimable, 1 for used
 * and 2 for expired. That choice changes colours, background and the icon shown on received rows.
 * Each button carries its coupon as a view tag, and the two shared listeners read it back to call
 * receiveCoupon, launchApp or jumpToApp. jumpToApp and isInGameDetail are hooks that do nothing or
 * return false here; AppCouponListAdapter overrides them. A successful claim sets the coupon's
 * status to 1 and redraws the whole list, which rebinds the row into its received form.
 */
package com.brivivia.android.ui2.coupon.adapter;

import app.action.AppNavigator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.AppContextHolder;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import helper.ActivityProvider;
import task.AsyncLoader;

import request.CouponReceiveRequest;

import util.ToastUtils;

import account.UserSession;

import app.device.ActivityUtils;

/**
 * 功能描述: 通用代金券 Adapter
 */
public class CommonCouponListAdapter extends BaseRecyclerAdapter<CouponInfo, CommonCouponListAdapter.AppViewHolder> {

    /**
     * Values 0, 1 and 2 are the cases the switch in onBindViewHolder handles; any non-zero value
     * gets the used background and the hint title colour.
     */
    public int couponState = 0;
    /**
     * Set from the parent in onCreateViewHolder and read by onBindViewHolder for colours and
     * strings, so it is null until the first view holder is created.
     */
    public Context context;

    public CommonCouponListAdapter() {
    }

    public CommonCouponListAdapter(int couponState) {
        this.couponState = couponState;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        CouponInfo couponModel = getItem(position);

        // 可重复领取标识
        if (couponModel.getRepeatCount() > 1) {
            holder.repeatIcon.setVisibility(View.VISIBLE);
        } else {
            holder.repeatIcon.setVisibility(View.GONE);
        }

        // The value text takes the coin label's colours so the amount and its currency mark match.
        holder.valueText.setTextColor(holder.coinText.getTextColors());
        // Only the claimable list (state 0) draws titles in the normal title colour; used and
        // expired lists use the hint colour.
        holder.titleText.setTextColor(context.getResources().getColor(couponState == 0 ?
                R.color.ppx_text_title :R.color.ppx_text_hint));

        // 设置领券区背景
        holder.layoutContainer.setBackgroundResource(couponState == 0 ? R.drawable.ppx_bg_coupon_unused :
                R.drawable.ppx_bg_coupon_used);

        holder.valueText.setText(couponModel.getValue());
        // The limit amount is inserted with %s, so whatever getLimitAmount returns is shown
        // unchanged inside the template.
        String limitStr = String.format("满%s可用", couponModel.getLimitAmount());
        holder.limitText.setText(limitStr);
        holder.titleText.setText(couponModel.getTitle());
        // For range "X" with a null scope, the text is the range label followed by "X". With a
        // non-null scope it is just "X", and a null range clears the text.
        holder.rangeText.setText(couponModel.getRange() != null
                ? (couponModel.getScope() == null ? "适用范围：" : "") + couponModel.getRange() : "");

        // Only unreceived coupons with a positive total show the bar; the total > 0 guard also
        // keeps the divisor below non-zero.
        if (couponModel.getTotal() > 0 && couponModel.getStatus() == 0) {
            // 已领取数量
            holder.progressLayout.setVisibility(View.VISIBLE);
            int restCount = couponModel.getTotal() - couponModel.getReceived();
            // Shows the share still unclaimed, truncated by integer division. Total 200 with 50
            // received gives 150 * 100 / 200 = 75. Total 3 with 1 received gives 66.
            int progress = (restCount) * 100 / couponModel.getTotal();
            holder.progressBar.setProgress(progress);
            holder.progressText.setText(String.format("剩余%s%%", progress));
        } else {
            holder.progressLayout.setVisibility(View.GONE);
        }

        // 代金券标签展示
        if (TextUtils.equals(couponModel.getType(), "4")) {
            // Type "4" coupons get the corner tag; any other type, including null, hides it.
            holder.cornerTagView.setVisibility(View.VISIBLE);
        } else {
            holder.cornerTagView.setVisibility(View.GONE);
        }

        // 最后一个显示底部间隔
        if (isInGameDetail() && position == getItemCount() - 1) {
            // Only the last row inside the game detail page gets the bottom space; every other row
            // resets it to GONE because item views are recycled.
            holder.bottomSpace.setVisibility(View.VISIBLE);
        } else {
            holder.bottomSpace.setVisibility(View.GONE);
        }

        // Received coupons show the use time. Unreceived ones show the receive time and the claim
        // button.
        if (couponModel.getStatus() == 1) {// 已领取
            holder.timeText.setText(couponModel.getUseTime());

            switch (couponState) {
                case 0:
                    // In the claimable list, a received coupon gets the use button when it has a
                    // game and either the page is not game detail or the game is installed; the
                    // return skips the got icon. A coupon without a game, or with an uninstalled
                    // game inside game detail, falls through to the got icon.
                    AppInfo appInfo = couponModel.getAppInfo();
                    boolean isAppInstalled = false;
                    if (appInfo != null) {
                        isAppInstalled = ActivityUtils.isInstalled(appInfo.getPackageName());
                        if (!isInGameDetail() || isAppInstalled) {
                            holder.iconView.setVisibility(View.GONE);
                            holder.goButton.setVisibility(View.VISIBLE);
                            holder.goButton.setText(context.getString(R.string.ppx_to_use));
                            // The tag is how useClickListener finds the coupon. It is reset on
                            // every bind, so a recycled button acts on its current row.
                            holder.goButton.setTag(couponModel);
                            holder.goButton.setOnClickListener(useClickListener);
                            return;
                        }
                    }
                    // 该游戏未安装(用于游戏详情代金券专区里判断) 或 不需要判断游戏安装且游戏为空
                    holder.goButton.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(R.drawable.ppx_img_got);
                    break;
                case 1:
                    holder.goButton.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(R.drawable.ppx_img_used);
                    break;
                case 2:
                    holder.goButton.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(R.drawable.ppx_img_past_time);
                    break;
            }
        } else {    // 未领取
            holder.iconView.setVisibility(View.GONE);
            holder.goButton.setVisibility(View.VISIBLE);
            holder.timeText.setText(couponModel.getReceiveTime());
            holder.goButton.setText("立即领取");
            // receiveClickListener reads this tag back to know which coupon to claim.
            holder.goButton.setTag(couponModel);
            holder.goButton.setOnClickListener(receiveClickListener);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the parent's context for onBindViewHolder; the layout itself is inflated from
        // the application context.
        context = parent.getContext();
        return new AppViewHolder(LayoutInflater.from(AppContextHolder.getContext())
                .inflate(R.layout.app_item_coupon, parent, false));
    }

    // 立即领取
    public View.OnClickListener receiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the coupon stored by onBindViewHolder; a button without a tag does nothing.
            CouponInfo couponInfo = (CouponInfo) v.getTag();
            if (couponInfo != null) {
                receiveCoupon(couponInfo);
            }
        }
    };

    //去使用
    public View.OnClickListener useClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            CouponInfo couponModel = (CouponInfo) v.getTag();
            if (couponModel != null) {
                AppInfo appInfo = couponModel.getAppInfo();
                boolean isInstalled = appInfo != null && ActivityUtils.isInstalled(appInfo.getPackageName());
                // Nothing happens for a logged-out user; this check comes after the install
                // lookup.
                if (!ActivityUtils.isLogin()) {
                    return;
                }

                // An installed game is launched by package name. Otherwise, outside game detail
                // and with a known game, jumpToApp opens it, which does nothing in this class.
                // Inside game detail an uninstalled game does nothing here.
                if (isInstalled) {
                    ActivityUtils.launchApp(v.getContext(), appInfo.getPackageName());
                } else if (!isInGameDetail() && appInfo != null) {
                    jumpToApp(appInfo.getAppId(), appInfo.getAppName());
                }
            }
        }
    };

    /**
     * Claims a coupon by type and activity ID. An empty phone blocks the claim: logged-in users
     * are sent to rebind their phone with a toast, others go to login. The request runs in
     * AsyncLoader's supplier and the callback applies the result. On failure only the server
     * message is toasted and the coupon is left unchanged.
     */
    public void receiveCoupon(CouponInfo couponInfo) {
        if (couponInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(UserSession.getUserInfo().getPhone())) {
            if (ActivityUtils.isLogin()) {
                AppNavigator.openRebindPhone();
                ToastUtils.show("请先绑定手机号");
            } else {
                AppNavigator.openLogin();
            }
            return;
        }

        final CouponInfo couponModel = couponInfo;
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<CouponReceiveRequest>() {
            @Override
            public CouponReceiveRequest get() {
                return new CouponReceiveRequest().receive(couponModel.getType(),
                        couponModel.getActivityId());
            }
        }, new AsyncLoader.AsyncCallback<CouponReceiveRequest>() {
            @Override
            public void onResult(CouponReceiveRequest request) {
                if (request.isSuccess()) {
                    // Writing the user coupon ID and status 1 onto the listed CouponInfo makes the
                    // next bind show it as received; notifyDataSetChanged rebinds every row, not
                    // just this one.
                    couponModel.setUserCouponId(request.getUserCouponId());
                    couponModel.setStatus(1);
                    CommonCouponListAdapter.this.notifyDataSetChanged();
                } else {
                    ToastUtils.show(request.getMessage());
                }
            }
        });
    }

    /**
     * Hook for opening a game from useClickListener; empty here and overridden by
     * AppCouponListAdapter.
     */
    public void jumpToApp(String appID, String appName) {

    }

    /**
     * Hook telling the binder whether the list sits inside the game detail coupon page. Returning
     * false here means uninstalled games still get the use button and no row gets the bottom
     * space.
     */
    public boolean isInGameDetail() {
        return false;
    }

    /**
     * Looks up every child view of the coupon item layout once per holder, so binding does no view
     * lookups.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {

        public View layoutContainer;
        public ImageView cornerTagView;
        public ImageView iconView;
        public TextView coinText;
        public TextView valueText;
        public TextView limitText;
        public ProgressBar progressBar;
        public TextView progressText;
        public RelativeLayout progressLayout;
        public TextView titleText;
        public TextView rangeText;
        public TextView timeText;
        public AlphaButton goButton;
        public Space bottomSpace;
        public ImageView repeatIcon;

        public AppViewHolder(View itemView) {
            super(itemView);

            layoutContainer = itemView.findViewById(R.id.ppx_layout_container);
            cornerTagView = itemView.findViewById(R.id.iv_corner_tag);
            iconView = itemView.findViewById(R.id.ppx_iv_icon);
            coinText = itemView.findViewById(R.id.ppx_tv_coin);
            valueText = itemView.findViewById(R.id.ppx_tv_value);
            limitText = itemView.findViewById(R.id.ppx_tv_limit);
            progressBar = itemView.findViewById(R.id.view_progress);
            progressText = itemView.findViewById(R.id.tv_progress);
            progressLayout = itemView.findViewById(R.id.layout_progress);
            titleText = itemView.findViewById(R.id.ppx_tv_title);
            rangeText = itemView.findViewById(R.id.ppx_tv_range);
            timeText = itemView.findViewById(R.id.ppx_tv_time);
            goButton = itemView.findViewById(R.id.ppx_btn_go);
            bottomSpace = itemView.findViewById(R.id.space_bottom);
            repeatIcon = itemView.findViewById(R.id.iv_coupons_repeat);
        }
    }

    @Override
    public String getItemAppId(CouponInfo data) {
        // Falls back to the base implementation only when the item is null.
        return data != null ? data.getAppId() : super.getItemAppId(data);
    }
}
