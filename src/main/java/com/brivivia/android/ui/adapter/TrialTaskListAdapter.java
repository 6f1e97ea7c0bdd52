/*
 * Shows trial tasks in the shared welfare row and keeps their remaining time current. A full bind
 * fills icon, name, reward and a non-clickable action label, then calls bindTime. A partial
 * refresh carrying the "updateView" payload runs only bindTime, so a countdown can be redrawn
 * without reloading the icon.
 */
package com.brivivia.android.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.TrialTaskListInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 试玩任务：游戏图标、名称、奖励和开放剩余时间。带 "updateView" 的局部刷新只更新剩余时间。
 */
public class TrialTaskListAdapter extends BaseRecyclerAdapter<TrialTaskListInfo, WelfareRowHolder> {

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
        WelfareRowHolder.setText(holder.tvDesc, info.getReward());
        holder.setAction("去试玩", true, null);
        // setOnClickListener inside setAction marks the label clickable even with a null listener,
        // so it is switched off here and taps reach the row instead.
        holder.tvAction.setClickable(false);
        bindTime(holder, info);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.contains("updateView")) {
            bindTime(holder, getItem(position));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private void bindTime(WelfareRowHolder holder, TrialTaskListInfo info) {
        if (info == null) {
            return;
        }
        // A positive countdown shows "剩余 " plus the formatted time; zero or less falls back to the
        // item's status text.
        WelfareRowHolder.setText(holder.tvExtra, info.getCountDownTime() > 0
                ? "剩余 " + formatSeconds(info.getCountDownTime()) : info.getStatusText());
    }

    /**
     * 秒数显示为“d天 hh:mm:ss”
     */
    public static String formatSeconds(long seconds) {
        // For 90061 seconds this gives 1 day with 3661 left over, so the result is "1天 01:01:01";
        // under a day the day part is dropped, e.g. 3599 gives "00:59:59".
        long days = seconds / 86400;
        return (days > 0 ? days + "天 " : "")
                + String.format("%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
