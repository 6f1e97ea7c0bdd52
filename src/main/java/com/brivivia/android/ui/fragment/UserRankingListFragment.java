/*
 * Shows one ranking board. The presenter is built from the type and userId arguments; it loads the
 * rows into RankingAdapter and reports the viewer's own entry through onRankingLoaded. The header
 * TextView created by the custom list helper is kept in mineView, so onRankingLoaded does nothing
 * until the header exists. The header stays hidden while it has no text.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.UserRankingInfo;
import com.brivivia.android.ui.adapter.WelfareRowHolder;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.presenter.UserRankingListPresenter;
import helper.BaseListHelper;

/**
 * 风云榜的一个榜单（1 周土豪榜，2 土豪榜，3 积分榜，4 签到榜）：本人排名在列表头，下面是名次列表
 */
public class UserRankingListFragment extends BaseListFragment<UserRankingListPresenter, UserRankingInfo>
        implements UserRankingListPresenter.UserRankingListView {

    /**
     * Set only by createHeaderView, and null until the list helper builds the header.
     */
    public TextView mineView;

    public static UserRankingListFragment newInstance(int type, String userId) {
        UserRankingListFragment fragment = new UserRankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public UserRankingListPresenter createPresenter() {
        Bundle bundle = getArguments();
        // Missing arguments or a missing key default the board type to 1 and the user id to null.
        int type = bundle == null ? 1 : bundle.getInt("type", 1);
        String userId = bundle == null ? null : bundle.getString("userId");
        return new UserRankingListPresenter(this, type, userId);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<UserRankingInfo, ?> createAdapter() {
        return new RankingAdapter();
    }

    @Override
    public BaseListHelper<UserRankingInfo> createListHelper() {
        return new BaseListHelper<UserRankingInfo>(recyclerView, listCallback) {
            @Override
            public View createHeaderView() {
                mineView = new TextView(getContext());
                // 12dp converted to pixels; at density 3 that is 36px on every side.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                mineView.setPadding(padding, padding, padding, padding);
                mineView.setTextColor(getResources().getColor(R.color.ppx_text_content));
                // Hidden until onRankingLoaded has text for it.
                mineView.setVisibility(View.GONE);
                return mineView;
            }
        };
    }

    @Override
    public void onRankingLoaded(UserRankingInfo info, String moreTxt) {
        if (mineView == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (info != null) {
            // A rank of 0 or less counts as not ranked. For example, rank 5 with value 1200 gives
            // 我的排名：第5名  1200.
            text.append(info.getRank() > 0 ? "我的排名：第" + info.getRank() + "名" : "我的排名：未上榜");
            if (!TextUtils.isEmpty(info.getValue())) {
                text.append("  ").append(info.getValue());
            }
        }
        if (!TextUtils.isEmpty(moreTxt)) {
            // A newline is added only when text comes before moreTxt, so a lone moreTxt has no
            // blank first line.
            text.append(text.length() > 0 ? "\n" : "").append(moreTxt);
        }
        mineView.setText(text);
        mineView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 榜单一行：名次、头像、昵称、榜单数值
     */
    public static class RankingAdapter extends BaseRecyclerAdapter<UserRankingInfo, WelfareRowHolder> {

        @NonNull
        @Override
        public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return WelfareRowHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            UserRankingInfo info = getItem(position);
            // Uses the server rank when it is positive, else the 1-based list position, so the
            // third row with rank 0 shows 3.
            WelfareRowHolder.setText(holder.tvRank, String.valueOf(info.getRank() > 0 ? info.getRank() : position + 1));
            holder.setIcon(info.getAvatar());
            holder.tvTitle.setText(info.getNickname());
            // The description is cleared on every bind because ranking rows have none.
            WelfareRowHolder.setText(holder.tvDesc, null);
            WelfareRowHolder.setText(holder.tvExtra, info.getValue());
            holder.setAction(null, false, null);
        }
    }
}
