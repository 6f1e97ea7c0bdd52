/*
 * Builds a vertical item in code: a WelfareRowHolder game header above an empty container. The
 * container is then filled with one inflated row per gift or coupon. Callers call bindApp, then
 * clearBenefits, then addGift or addCoupon for each item. Rows are only ever appended, so skipping
 * clearBenefits stacks rows from earlier binds. Each row's button carries its GiftInfo or
 * CouponInfo as the tag and uses the caller's listener, so one listener serves every row.
 */
package com.brivivia.android.ui2.welfare.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.databinding.AppItemGiftVipAllGiftBinding;
import com.brivivia.android.ui.adapter.WelfareRowHolder;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.GiftInfo;

/**
 * 礼包列表的一项：上面是游戏（图标、名称、简介），下面逐行列出礼包或代金券，每行一个领取按钮。
 * 领取按钮的 tag 是该行的 GiftInfo 或 CouponInfo。
 */
public class GiftAppHolder extends RecyclerView.ViewHolder {

    public final WelfareRowHolder appRow;
    public final LinearLayout benefitContainer;

    public GiftAppHolder(@NonNull LinearLayout itemView, WelfareRowHolder appRow, LinearLayout benefitContainer) {
        super(itemView);
        this.appRow = appRow;
        this.benefitContainer = benefitContainer;
    }

    /**
     * The game row is added to root before the container, which keeps the header above the benefit
     * rows.
     */
    public static GiftAppHolder create(ViewGroup parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Uses RecyclerView.LayoutParams because root is the item view placed directly in the
        // RecyclerView.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WelfareRowHolder appRow = WelfareRowHolder.create(root);
        root.addView(appRow.itemView);
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GiftAppHolder(root, appRow, container);
    }

    public void bindApp(AppInfo app) {
        // A null game hides the header, while gift rows added afterwards still show.
        if (app == null) {
            appRow.itemView.setVisibility(View.GONE);
            return;
        }
        appRow.itemView.setVisibility(View.VISIBLE);
        appRow.setIcon(app.getIcon());
        appRow.tvTitle.setText(app.getAppName());
        WelfareRowHolder.setText(appRow.tvDesc, app.getSimpleIntro());
        WelfareRowHolder.setText(appRow.tvExtra, null);
        // The header row shows no action.
        appRow.setAction(null, false, null);
    }

    public void clearBenefits() {
        benefitContainer.removeAllViews();
    }

    /**
     * 一行礼包：1 可领取，2 已领取（按钮复制礼包码），其他为已领完
     */
    public void addGift(GiftInfo gift, View.OnClickListener receiveListener) {
        // Inflating with attach set to true adds the row to the container at once, after any
        // earlier rows.
        AppItemGiftVipAllGiftBinding row = AppItemGiftVipAllGiftBinding.inflate(LayoutInflater.from(benefitContainer.getContext()),
                benefitContainer, true);
        row.tvName.setText(gift.getTitle());
        WelfareRowHolder.setText(row.tvDesc, gift.getUseDesc());
        // Only claimed gifts (status 2) show the code line; other statuses clear it.
        WelfareRowHolder.setText(row.tvGiftGetProgress, gift.getStatus() == 2 ? "礼包码：" + gift.getCode() : null);
        // Status 1 gives an enabled "领取", status 2 an enabled "复制", and any other value, such as
        // 3, a disabled "已领完".
        row.btnGet.setText(gift.getStatus() == 1 ? "领取" : gift.getStatus() == 2 ? "复制" : "已领完");
        row.btnGet.setEnabled(gift.getStatus() == 1 || gift.getStatus() == 2);
        // The tag lets the shared listener find which item the clicked button belongs to.
        row.btnGet.setTag(gift);
        row.btnGet.setOnClickListener(receiveListener);
    }

    /**
     * 一行代金券：0 可领取，1 已领取
     */
    public void addCoupon(CouponInfo coupon, View.OnClickListener receiveListener) {
        AppItemGiftVipAllGiftBinding row = AppItemGiftVipAllGiftBinding.inflate(LayoutInflater.from(benefitContainer.getContext()),
                benefitContainer, true);
        row.tvName.setText(coupon.getTitle());
        // A value of 10 and a limit of 100 show "¥10 · 满100可用".
        WelfareRowHolder.setText(row.tvDesc, "¥" + coupon.getValue() + " · 满" + coupon.getLimitAmount() + "可用");
        WelfareRowHolder.setText(row.tvGiftGetProgress, coupon.getRange());
        row.btnGet.setText(coupon.getStatus() == 1 ? "已领取" : "领取");
        // Any status other than 1, including 0, shows an enabled "领取".
        row.btnGet.setEnabled(coupon.getStatus() != 1);
        row.btnGet.setTag(coupon);
        row.btnGet.setOnClickListener(receiveListener);
    }
}
