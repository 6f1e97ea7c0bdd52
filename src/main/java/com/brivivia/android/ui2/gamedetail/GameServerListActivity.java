/*
 * Server-opening list for one game: createPresenter builds a ListLoader for request command 10247
 * with the game id as its appid parameter. ServerAdapter binds each ServerInfo's open time and
 * server name into a row.
 */
package com.brivivia.android.ui2.gamedetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.entity.ServerInfo;

import loader.ListLoader;

/**
 * 一个游戏的开服列表（游戏 id 取自 "intent_key_id"）：开服时间和服名。
 */
public class GameServerListActivity extends BaseListActivity<ListLoader<ServerInfo>, ServerInfo> {

    /**
     * Request command passed to ListLoader, paired with ServerInfo as the parsed item type.
     */
    public static final int CMD_GAME_SERVER_LIST = 10247;

    public String gameId;

    @Override
    public void getIntentData() {
        gameId = getIntent().getStringExtra("intent_key_id");
    }

    @Override
    public ListLoader<ServerInfo> createPresenter() {
        ListLoader<ServerInfo> loader = new ListLoader<>(this, ServerInfo.class, CMD_GAME_SERVER_LIST, false);
        // A missing intent id is sent as an empty appid rather than null.
        loader.addParam("appid", gameId == null ? "" : gameId);
        return loader;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("开服信息");
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<ServerInfo, ?> createAdapter() {
        return new ServerAdapter();
    }

    public static class ServerAdapter extends BaseRecyclerAdapter<ServerInfo, ServerHolder> {
        @NonNull
        @Override
        public ServerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ServerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_game_server, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ServerHolder holder, int position) {
            // After the base binding, both fields are overwritten on every bind, so a recycled row
            // shows no text from its previous item.
            super.onBindViewHolder(holder, position);
            ServerInfo server = getItem(position);
            holder.tvTime.setText(server.getOpenTimeText());
            holder.tvName.setText(server.getServerName());
        }
    }

    public static class ServerHolder extends RecyclerView.ViewHolder {
        public final TextView tvTime;
        public final TextView tvName;

        public ServerHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in app_item_game_server; otherwise the field is null and setText
            // fails when a row is bound.
            tvTime = itemView.findViewById(R.id.tv_open_time);
            tvName = itemView.findViewById(R.id.tv_server_name);
        }
    }
}
