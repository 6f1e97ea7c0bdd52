/*
 * Shows money-making tasks in the shared welfare row, and TaskRowBinder picks the button from the
 * task state. The receive listener asks the presenter to claim the reward with the task id and
 * type. The go listener forwards the holder's current adapter position and task to the item-click
 * listener. TaskRowBinder is static and takes its listeners as arguments, so other task lists can
 * bind the same row with their own actions.
 */
package com.brivivia.android.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.MakeMoneyTaskInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import app.presenter.MakeMoneyTaskListPresenter;

/**
 * 赚钱任务列表：任务图标、名称、说明、奖励；已完成的任务点按钮领取积分，未完成的点整行去完成
 */
public class MakeMoneyTaskListAdapter extends BaseRecyclerAdapter<MakeMoneyTaskInfo, WelfareRowHolder> {

    /**
     * May be null; then the claim button does nothing when tapped.
     */
    public final MakeMoneyTaskListPresenter presenter;

    public MakeMoneyTaskListAdapter(MakeMoneyTaskListPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final MakeMoneyTaskInfo task = getItem(position);
        TaskRowBinder.bind(holder, task, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.receiveReward(task.getTaskId(), task.getType());
                }
            }
        }, onItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition reads the row's place at click time, which can differ from
                // the bound position after items shift.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), task);
            }
        });
    }

    /**
     * 任务行的展示，三个任务列表共用
     */
    public static class TaskRowBinder {

        /**
         * @param receive 已完成时按钮领取积分
         * @param go      未完成时按钮去完成（与点整行相同）
         */
        public static void bind(WelfareRowHolder holder, MakeMoneyTaskInfo task, View.OnClickListener receive, View.OnClickListener go) {
            holder.setIcon(task.getIcon());
            holder.tvTitle.setText(task.getTitle());
            WelfareRowHolder.setText(holder.tvDesc, task.getDesc());
            WelfareRowHolder.setText(holder.tvExtra, task.getReward());
            String text = task.getButtonText();
            // State 1 is finished and the button claims the reward; 2 is claimed and the button is
            // disabled; any other value, e.g. 0, gets the go-complete button. An empty button text
            // falls back to that state's default label.
            switch (task.getState()) {
                case 1:
                    holder.setAction(TextUtils.isEmpty(text) ? "领取" : text, true, receive);
                    break;
                case 2:
                    holder.setAction(TextUtils.isEmpty(text) ? "已领取" : text, false, null);
                    break;
                default:
                    holder.setAction(TextUtils.isEmpty(text) ? "去完成" : text, true, go);
                    break;
            }
        }
    }
}
