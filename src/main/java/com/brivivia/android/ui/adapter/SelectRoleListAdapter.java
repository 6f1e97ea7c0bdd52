/*
 * Lists alt accounts to choose from, with no icon. A non-empty tip explains why an account can't
 * be chosen and also disables its title. The row whose position equals selectedIndex shows a check
 * mark.
 */
package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AccountRoleInfo;

/**
 * 选择小号：小号名和不可选的原因，选中的一项打勾。选中位置为 -1 时没有选中
 */
public class SelectRoleListAdapter extends BaseRecyclerAdapter<AccountRoleInfo, TradeItemHolder> {

    /**
     * An adapter position, or -1 for no selection. It is compared with the bind position, so it
     * must be updated if the list changes.
     */
    public int selectedIndex = -1;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stores the index only. The caller must refresh the affected rows for the check marks to
     * move.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public TradeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return TradeItemHolder.create(parent, R.layout.app_item_trade_simple);
    }

    @Override
    public void onBindViewHolder(@NonNull TradeItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AccountRoleInfo item = getItem(position);
        if (item == null) {
            return;
        }
        holder.ivIcon.setVisibility(View.GONE);
        // The alt name is used when it is non-empty. Otherwise the account name is shown.
        TradeItemHolder.setText(holder.tvTitle, TextUtils.isEmpty(item.getAltName()) ? item.getName() : item.getAltName());
        TradeItemHolder.setText(holder.tvDesc, item.getTip());
        // The title is enabled only when there is no tip.
        holder.tvTitle.setEnabled(TextUtils.isEmpty(item.getTip()));
        TradeItemHolder.setText(holder.tvExtra, null);
        TradeItemHolder.setText(holder.tvAction, null);
        // INVISIBLE rather than GONE keeps the check's space, so titles line up whether or not a
        // row is checked.
        holder.ivCheck.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
    }
}
