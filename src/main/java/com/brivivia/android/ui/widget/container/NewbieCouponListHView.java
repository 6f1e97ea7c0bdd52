/*
 * A horizontal list of newbie coupons built entirely in code, with no XML layout. setDatas copies
 * the coupons, and setShowVip toggles a VIP badge on every card. Both trigger a full rebind of the
 * private CouponAdapter. Each card stacks the badge, amount, threshold and title.
 */
package com.brivivia.android.ui.widget.container;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.entity.CouponInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人券，横向排列：面额、门槛、名称，VIP 券可加 VIP 标
 */
public class NewbieCouponListHView extends RecyclerView {

    /**
     * A private copy, so the caller's list can change without affecting what is bound.
     */
    private final List<CouponInfo> coupons = new ArrayList<>();
    /**
     * One flag for all cards; it is not read from each coupon.
     */
    private boolean showVip;

    public NewbieCouponListHView(@NonNull Context context) {
        this(context, null);
    }

    public NewbieCouponListHView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new CouponAdapter());
    }

    /**
     * 券上是否显示 VIP 标
     */
    public void setShowVip(boolean showVip) {
        // Rebinds every card, since the badge visibility is set in onBindViewHolder.
        this.showVip = showVip;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Clears before copying; null produces an empty list.
     */
    public void setDatas(List<CouponInfo> list) {
        coupons.clear();
        if (list != null) {
            coupons.addAll(list);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Holds direct references to the four text views built in onCreateViewHolder, so binding needs
     * no findViewById.
     */
    private static class CouponHolder extends ViewHolder {
        final TextView vipView;
        final TextView valueView;
        final TextView limitView;
        final TextView titleView;

        CouponHolder(View itemView, TextView vipView, TextView valueView, TextView limitView, TextView titleView) {
            super(itemView);
            this.vipView = vipView;
            this.valueView = valueView;
            this.limitView = limitView;
            this.titleView = titleView;
        }
    }

    /**
     * Cards are plain LinearLayouts, so every style and size is set in code.
     */
    private class CouponAdapter extends Adapter<CouponHolder> {

        @NonNull
        @Override
        public CouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Sizes below are in dp multiplied by density; at density 2 a card is 200 by 192 px
            // with a 16 px right margin.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FFF0F0"));
            background.setCornerRadius(6 * density);
            item.setBackground(background);
            // RecyclerView.LayoutParams, because the card is added directly to this RecyclerView.
            LayoutParams params = new LayoutParams((int) (100 * density), (int) (96 * density));
            // Only a right margin, so the last card also keeps a gap after it.
            params.rightMargin = (int) (8 * density);
            item.setLayoutParams(params);
            TextView vip = new TextView(context);
            vip.setText("VIP");
            vip.setTextColor(Color.WHITE);
            vip.setTextSize(10);
            vip.setBackgroundColor(Color.parseColor("#D4A24C"));
            TextView value = new TextView(context);
            value.setTextColor(Color.parseColor("#FF343A"));
            value.setTextSize(20);
            TextView limit = new TextView(context);
            limit.setTextColor(Color.parseColor("#99343A"));
            limit.setTextSize(11);
            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(11);
            title.setSingleLine(true);
            // Long titles are cut to one line ending in an ellipsis so every card keeps the same
            // height.
            title.setEllipsize(TextUtils.TruncateAt.END);
            item.addView(vip);
            item.addView(value);
            item.addView(limit);
            item.addView(title);
            // Child order here (badge, amount, threshold, title) is the vertical order on the
            // card.
            return new CouponHolder(item, vip, value, limit, title);
        }

        @Override
        public void onBindViewHolder(@NonNull CouponHolder holder, int position) {
            CouponInfo coupon = coupons.get(position);
            // GONE instead of INVISIBLE, so the centred content moves up when the badge is hidden.
            holder.vipView.setVisibility(showVip ? View.VISIBLE : View.GONE);
            // The amount is shown as given with a "¥" prefix and no number formatting; a value of
            // 10 displays as "¥10".
            holder.valueView.setText("¥" + coupon.getValue());
            // The threshold is put into "满%s可用" (usable on spending at least %s); a limit of 50
            // reads "满50可用".
            holder.limitView.setText(String.format("满%s可用", coupon.getLimitAmount()));
            holder.titleView.setText(coupon.getTitle());
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }
}
