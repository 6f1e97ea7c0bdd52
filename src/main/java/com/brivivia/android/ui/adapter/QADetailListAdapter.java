/*
 * Shows the answers to one question using the Q&A row holder and layout from MyQaListAdapter:
 * answerer, answer text, and a line with an optional "精华" mark and the like count.
 */
package com.brivivia.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.AnswerInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 问题的回答列表：回答者、回答内容、点赞数，优质回答标“精华”
 */
public class QADetailListAdapter extends BaseRecyclerAdapter<AnswerInfo, MyQaListAdapter.QaViewHolder> {

    @NonNull
    @Override
    public MyQaListAdapter.QaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyQaListAdapter.QaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_qa, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyQaListAdapter.QaViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AnswerInfo info = getItem(position);
        // On a null item the recycled row keeps its previous content.
        if (info == null) {
            return;
        }
        MyQaListAdapter.bindUserInfo(info.getUserInfo(), holder.userInfoHoler);
        holder.tvContent.setText(info.getContent());
        // Only isGreat == 1 adds the mark. For example, isGreat 1 with 12 likes gives "精华  12赞",
        // and isGreat 0 gives "12赞".
        holder.tvInfo.setText((info.getIsGreat() == 1 ? "精华  " : "") + info.getPraiseNum() + "赞");
    }
}
