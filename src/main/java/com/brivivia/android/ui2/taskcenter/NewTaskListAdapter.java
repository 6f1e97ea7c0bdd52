/*
 * Binds task rows through MakeMoneyTaskListAdapter.TaskRowBinder and gives it two clicks. The
 * action click asks the presenter to start the task, using the task id and the holder's current
 * position. The row click forwards the position and task to the item listener. Which view receives
 * which click is decided by the binder.
 */
package com.brivivia.android.ui2.taskcenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.MakeMoneyTaskInfo;
import com.brivivia.android.ui.adapter.MakeMoneyTaskListAdapter;
import com.brivivia.android.ui.adapter.WelfareRowHolder;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 任务中心的任务列表：已完成的任务点按钮领取积分（记下点击位置），未完成的点整行去完成
 */
public class NewTaskListAdapter extends BaseRecyclerAdapter<MakeMoneyTaskInfo, WelfareRowHolder> {

    /**
     * May be null, in which case the action click does nothing.
     */
    public final TaskCenterListPresenter presenter;

    public NewTaskListAdapter(TaskCenterListPresenter presenter) {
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
        // The row click is built only if onItemClickListener is set at bind time. Setting it later
        // affects only rows bound afterwards.
        MakeMoneyTaskListAdapter.TaskRowBinder.bind(holder, task, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // The position is read at click time, not captured at bind, so it stays
                    // correct after rows move. It is RecyclerView.NO_POSITION (-1) if the holder
                    // is no longer bound.
                    presenter.startTask(task.getTaskId(), holder.getAdapterPosition());
                }
            }
        }, onItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.getAdapterPosition(), task);
            }
        });
    }
}
