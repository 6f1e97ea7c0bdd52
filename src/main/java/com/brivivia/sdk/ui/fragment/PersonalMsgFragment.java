/*
 * Abstract message list built on BaseListFragment. createPresenter supplies a ListLoader for
 * MsgInfo that sends command 10910, createAdapter supplies the row adapter, and createListHelper
 * supplies a helper that adds a header with the customer-service entry and sets the empty text.
 * Tapping a row hands that row's JumpInfo to onJumpInfoClick, and tapping the header entry calls
 * onClearAction; subclasses decide where both lead. The header listener holds the fragment only
 * through a WeakReference.
 */
package com.brivivia.sdk.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MsgInfo;

import java.lang.ref.WeakReference;

import helper.BaseListHelper;
import loader.ListLoader;

/**
 * 个人消息（系统通知）列表。点击消息交给 onJumpInfoClick；列表顶部的“客服消息”入口交给 onClearAction，
 * 由子类决定去向。
 */
public abstract class PersonalMsgFragment extends BaseListFragment<ListLoader<MsgInfo>, MsgInfo> {

    /**
     * Command code passed to the ListLoader to identify the list request.
     */
    public static final int CMD_PERSONAL_MSG_LIST = 10910;

    /**
     * 点击一条消息
     */
    public abstract void onJumpInfoClick(JumpInfo jumpInfo);

    /**
     * 点击顶部的客服消息入口
     */
    public abstract void onClearAction();

    @Override
    public ListLoader<MsgInfo> createPresenter() {
        return new ListLoader<>(this, MsgInfo.class, CMD_PERSONAL_MSG_LIST, false);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<MsgInfo, ?> createAdapter() {
        return new MsgListAdapter();
    }

    @Override
    public BaseListHelper<MsgInfo> createListHelper() {
        // The helper constructor reads the fragment's recyclerView and listCallback as they are at
        // the moment this is called.
        return new MsgHeaderHelper(this);
    }

    @Override
    public void onItemClick(int position, MsgInfo item) {
        // Null items are ignored; a non-null item's JumpInfo is passed on as is, even if it is
        // null.
        if (item != null) {
            onJumpInfoClick(item.getJumpInfo());
        }
    }

    /**
     * 顶部入口
     */
    public static class MsgHeaderHelper extends BaseListHelper<MsgInfo> {

        /**
         * If the fragment has been collected, get() returns null and a header click does nothing.
         */
        public final WeakReference<PersonalMsgFragment> fragmentRef;

        public MsgHeaderHelper(PersonalMsgFragment fragment) {
            super(fragment.recyclerView, fragment.listCallback);
            setEmptyText("暂无消息");
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public View createHeaderView() {
            // The header is inflated against the RecyclerView for its layout params but is not
            // attached here; the helper places the returned view.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.app_view_header_personal_msg, recyclerView, false);
            view.findViewById(R.id.tv_service_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalMsgFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        fragment.onClearAction();
                    }
                }
            });
            return view;
        }
    }

    /**
     * 消息：标题、时间、内容
     */
    public static class MsgListAdapter extends BaseRecyclerAdapter<MsgInfo, MsgListAdapter.MsgViewHolder> {

        @NonNull
        @Override
        public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_personal_msg, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            MsgInfo info = getItem(position);
            // With a null item the holder keeps whatever text it last showed, so a recycled row
            // can display an earlier message.
            if (info == null) {
                return;
            }
            holder.tvTitle.setText(info.getTitle());
            holder.tvTime.setText(info.getTime());
            holder.tvContent.setText(info.getContent());
        }

        /**
         * Looks up the three TextViews once per row, so binding only sets their text.
         */
        public static class MsgViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle;
            final TextView tvTime;
            final TextView tvContent;

            MsgViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvContent = itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
