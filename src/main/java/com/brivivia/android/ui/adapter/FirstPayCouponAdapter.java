/*
 * Lists first-recharge coupons from its own list, which setDatas replaces wholesale before a full
 * redraw. Every row's button carries its coupon as its tag and uses one click listener supplied by
 * the page. The page can read the tag to learn which coupon was pressed.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首充券条目：面额、名称、所属游戏；按钮带上该券（tag），未领取为“领取”，已领取为“去使用”
 */
public class FirstPayCouponAdapter extends RecyclerView.Adapter<FirstPayCouponAdapter.ViewHolder> {

    /**
     * One listener serves all rows; the clicked coupon is found from the view's tag.
     */
    private final View.OnClickListener onButtonClickListener;
    private final List<CouponInfo> coupons = new ArrayList<>();

    public FirstPayCouponAdapter(View.OnClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Copies the given items into the internal list, so later changes to the caller's list do not
     * reach the adapter. Passing null leaves the list empty.
     */
    public void setDatas(List<CouponInfo> data) {
        coupons.clear();
        if (data != null) {
            coupons.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_first_pay_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CouponInfo coupon = coupons.get(position);
        AppInfo appInfo = coupon.getAppInfo();
        // The face value is prefixed with the yuan sign, e.g. 10 becomes "￥10".
        holder.tvValue.setText("￥" + coupon.getValue());
        holder.tvTitle.setText(coupon.getTitle());
        holder.tvAppName.setText(appInfo == null ? "" : appInfo.getAppName());
        // Only status 1 selects the use label; every other value shows the claim label.
        holder.tvButton.setText(coupon.getStatus() == 1 ? "去使用" : "领取");
        holder.tvButton.setTag(coupon);
        holder.tvButton.setOnClickListener(onButtonClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvValue;
        public final TextView tvTitle;
        public final TextView tvAppName;
        public final TextView tvButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tv_value);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAppName = itemView.findViewById(R.id.tv_app_name);
            tvButton = itemView.findViewById(R.id.btn_action);
        }
    }
}
