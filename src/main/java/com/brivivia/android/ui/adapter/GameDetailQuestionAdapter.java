/*
 * Binds game-detail questions from the base adapter's data into rows that show the question text
 * and an answer count. The count label is chosen per item: a positive answer count shows the
 * number, and any other count shows a prompt to answer.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 游戏详情页的问答条目：问题内容和回答数
 */
public class GameDetailQuestionAdapter extends BaseRecyclerAdapter<QaInfo, GameDetailQuestionAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_game_detail_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Items are read without a null check, so the data must not hold null entries.
        QaInfo qaInfo = getItem(position);
        holder.tvQuestion.setText(qaInfo.getContent());
        // With 3 answers the label reads "3个回答"; 0 or a negative count shows "去回答".
        holder.tvAnswerNum.setText(qaInfo.getAnswerCount() > 0 ? qaInfo.getAnswerCount() + "个回答" : "去回答");
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvQuestion;
        public final TextView tvAnswerNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            tvAnswerNum = itemView.findViewById(R.id.tv_answer_num);
        }
    }
}
