/*
 * Binds each RebateInfo to a TradeItemHolder row showing the icon, game name, role and date, and
 * amount. The 申请 action passes that row's item to RebateListPresenter.applyRebate, and the check
 * icon is always hidden.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.TradeItemHolder;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.RebateInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rebate.RebateListPresenter;

/**
 * 可申请的返利：游戏、充值角色、充值金额与时间，“申请”按钮交给 RebateListPresenter
 */
public class RebateListAdapter extends BaseRecyclerAdapter<RebateInfo, TradeItemHolder> {

    public final RebateListPresenter presenter;

    public RebateListAdapter(RebateListPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public TradeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TradeItemHolder.create(parent, R.layout.app_item_trade_simple);
    }

    @Override
    public void onBindViewHolder(@NonNull TradeItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final RebateInfo item = getItem(position);
        // A null item leaves the row as super bound it, with no click listener set here.
        if (item == null) {
            return;
        }
        holder.loadIcon(item.getIconUrl());
        TradeItemHolder.setText(holder.tvTitle, item.getGameName());
        String role = item.getRoleInfo() == null ? "" : item.getRoleInfo().getName();
        // Time is in seconds since the epoch and is multiplied by 1000 for Date. A value of 0 or
        // less shows no date, and dates use the default locale.
        String time = item.getTime() > 0
                ? new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(item.getTime() * 1000L)) : "";
        // A missing role and a null role name both show just 角色： followed by the date.
        TradeItemHolder.setText(holder.tvDesc, "角色：" + (role == null ? "" : role) + "  " + time);
        // A null amount passes null text to the row; "30" shows 充值¥30.
        TradeItemHolder.setText(holder.tvExtra, item.getMoney() == null ? null : "充值¥" + item.getMoney());
        TradeItemHolder.setText(holder.tvAction, "申请");
        // A new listener is set on every bind, so a reused holder always applies to the item it
        // currently shows.
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applyRebate(item);
            }
        });
        holder.ivCheck.setVisibility(View.GONE);
    }
}
