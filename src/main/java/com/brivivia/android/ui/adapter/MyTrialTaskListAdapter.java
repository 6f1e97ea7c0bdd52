/*
 * Binds the user's trial-task rows into the shared welfare row: icon, app name, task title, a
 * status label and a last line showing either the remaining time or the reward. A full bind sets
 * every field. A partial bind carrying the "updateView" payload redraws only that last line, so
 * the caller can refresh countdowns without rebinding the whole row.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.TrialTaskListInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 我的试玩任务：游戏、任务说明、状态和完成剩余时间。带 "updateView" 的局部刷新只更新剩余时间。
 */
public class MyTrialTaskListAdapter extends BaseRecyclerAdapter<TrialTaskListInfo, WelfareRowHolder> {

    /**
     * Every row uses the same shared welfare row layout, so viewType is ignored.
     */
    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TrialTaskListInfo info = getItem(position);
        holder.setIcon(info.getIcon());
        holder.tvTitle.setText(info.getAppName());
        WelfareRowHolder.setText(holder.tvDesc, info.getTitle());
        // The second argument is true only when the task status is 0. The status text itself comes
        // from the item unchanged.
        holder.setAction(info.getStatusText(), info.getStatus() == 0, null);
        // Set after setAction so the label does not take taps itself.
        holder.tvAction.setClickable(false);
        bindTime(holder, info);
    }

    /**
     * RecyclerView passes every pending payload in one list. If any of them is "updateView", only
     * the time line is redrawn.
     */
    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.contains("updateView")) {
            bindTime(holder, getItem(position));
        } else {
            // Any other payload, or an empty list, goes to the superclass's payload handling.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Shared by the full bind and the "updateView" partial bind, so both always render the time
     * line the same way.
     */
    private void bindTime(WelfareRowHolder holder, TrialTaskListInfo info) {
        // A null item leaves whatever text the recycled row already showed.
        if (info == null) {
            return;
        }
        // With a remaining time above 0, the line is "剩余 " plus the formatted seconds. At 0 or
        // below it shows the reward text instead.
        WelfareRowHolder.setText(holder.tvExtra, info.getRemainingTime() > 0
                ? "剩余 " + TrialTaskListAdapter.formatSeconds(info.getRemainingTime()) : info.getReward());
    }
}
