/*
 * Shows the user's treasure-draw entries in the shared welfare row: picture, title, period number,
 * codes bought and status. Rows still in progress get no action. Finished rows get a results
 * button that hands the entry to the ResultCallback, which the owner supplies to show the draw
 * result.
 */
package com.brivivia.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 我的夺宝记录：商品、期号、我的夺宝码数和状态；已开奖的可查看开奖结果
 */
public class MyTreasureTradeRecordAdapter extends BaseRecyclerAdapter<SeizeTreasureBaseInfo, WelfareRowHolder> {

    /**
     * 查看一期的开奖结果
     */
    public interface ResultCallback {
        void showResultDialog(SeizeTreasureBaseInfo info);
    }

    /**
     * May be null; then the results button does nothing.
     */
    public final ResultCallback callback;

    public MyTreasureTradeRecordAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WelfareRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final SeizeTreasureBaseInfo info = getItem(position);
        holder.setIcon(info.getPicUrl());
        holder.tvTitle.setText(info.getTitle());
        // E.g. period 12 with 3 codes gives "第12期 · 我的夺宝码3个".
        WelfareRowHolder.setText(holder.tvDesc, "第" + info.getOpenNum() + "期 · 我的夺宝码" + info.getBoughtCount() + "个");
        // 状态：1 进行中，2 已中奖，3 未中奖
        String status = info.getStatus() == 1 ? "进行中" : info.getStatus() == 2 ? "已中奖" : "未中奖";
        // Any status other than 1 or 2, not only 3, is shown as not won.
        WelfareRowHolder.setText(holder.tvExtra, status);
        // Only in-progress rows lose the button; won and lost rows both open the result.
        if (info.getStatus() == 1) {
            holder.setAction(null, false, null);
        } else {
            holder.setAction("开奖结果", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.showResultDialog(info);
                    }
                }
            });
        }
    }
}
