/*
 * Lists questions for a game with the shared Q&A row from MyQaListAdapter: asker, question text,
 * and an answer count or a prompt to answer. Rows are inflated from the context passed to the
 * constructor.
 */
package com.brivivia.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 游戏问答列表：提问者、问题内容和回答数（还没有回答时提示去回答）
 */
public class QAListAdapter extends BaseRecyclerAdapter<QaInfo, MyQaListAdapter.QaViewHolder> {

    public final Context context;

    public QAListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyQaListAdapter.QaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the stored context rather than the parent's context.
        return new MyQaListAdapter.QaViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item_qa, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyQaListAdapter.QaViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        QaInfo info = getItem(position);
        // A null item leaves the recycled row unchanged.
        if (info == null) {
            return;
        }
        MyQaListAdapter.bindUserInfo(info.getUserInfo(), holder.userInfoHoler);
        holder.tvContent.setText(info.getContent());
        // A count of 3 shows "3个回答". A count of 0 or less shows the prompt instead.
        holder.tvInfo.setText(info.getAnswerCount() > 0 ? info.getAnswerCount() + "个回答" : "暂无回答，去回答");
    }
}
