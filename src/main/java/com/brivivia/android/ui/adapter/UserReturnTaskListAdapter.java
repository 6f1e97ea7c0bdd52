/*
 * Lists return-user tasks in the shared welfare row, leaving the row layout to
 * MakeMoneyTaskListAdapter.TaskRowBinder. It supplies two listeners: the button asks the presenter
 * to claim the task's reward by id and type, and the row forwards to the item-click listener.
 */
package com.brivivia.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.MakeMoneyTaskInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import app.presenter.MakeMoneyHomePresenter;

/**
 * 回归任务列表：已完成的任务点按钮领取积分，未完成的点整行去完成
 */
public class UserReturnTaskListAdapter extends BaseRecyclerAdapter<MakeMoneyTaskInfo, WelfareRowHolder> {

    public final MakeMoneyHomePresenter presenter;

    public UserReturnTaskListAdapter(MakeMoneyHomePresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final MakeMoneyTaskInfo task = getItem(position);
        MakeMoneyTaskListAdapter.TaskRowBinder.bind(holder, task, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no presenter, a tap on the button does nothing.
                if (presenter != null) {
                    presenter.receiveReward(task.getTaskId(), task.getType());
                }
            }
        }, onItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the row may have moved since it was
                // bound.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), task);
            }
        });
    }
}
