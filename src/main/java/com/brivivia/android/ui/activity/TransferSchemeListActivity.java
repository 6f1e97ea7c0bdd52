/*
 * Picker screen showing a RecyclerView filled from the game detail request run through
 * AsyncLoader; the plan list of that response becomes the adapter data. The incoming selection is
 * read once in getIntentData and only drives the check mark in SchemeAdapter. Tapping a row
 * returns that plan as RESULT_OK data and closes the screen; leaving any other way sets no result.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.TransferSchemeInfo;
import com.brivivia.android.ui.adapter.TradeItemHolder;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import api.TransferApi;
import http.ApiResponse;
import resp.TransferGameDetailResp;
import task.AsyncLoader;

/**
 * 选择转游方案：列出转入游戏（"KEY_APP_ID"）的方案，当前选中的（"KEY_RESULT"）打勾，
 * 选中一项后以 "KEY_RESULT" 带回并关闭
 */
public class TransferSchemeListActivity extends BaseTitleActivity<Object> {

    public String appId;
    public TransferSchemeInfo selectedScheme;
    /**
     * Created together with the activity, so createContentView can attach it before onCreate sets
     * the click listener.
     */
    public SchemeAdapter adapter = new SchemeAdapter();

    @Override
    public void getIntentData() {
        appId = getIntent().getStringExtra("KEY_APP_ID");
        // May be null, in which case no row is checked.
        selectedScheme = getIntent().getParcelableExtra("KEY_RESULT");
    }

    @Override
    public View createContentView() {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选择转游方案");
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TransferSchemeInfo>() {
            @Override
            public void onItemClick(int position, TransferSchemeInfo item) {
                if (item == null) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("KEY_RESULT", item);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // The supplier makes the request inside AsyncLoader; its result goes to the
                // callback below.
                return TransferApi.gameDetailRequest(appId);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // A response that arrives after the picker has started finishing is dropped.
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccess() && response.getData() instanceof TransferGameDetailResp) {
                    adapter.setData(((TransferGameDetailResp) response.getData()).getPlanList());
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * 方案列表：标题、说明，当前方案打勾
     */
    public class SchemeAdapter extends BaseRecyclerAdapter<TransferSchemeInfo, TradeItemHolder> {

        @NonNull
        @Override
        public TradeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the shared trade row layout; the parts this list does not use are hidden or
            // blanked in onBindViewHolder.
            return TradeItemHolder.create(parent, R.layout.app_item_trade_simple);
        }

        @Override
        public void onBindViewHolder(@NonNull TradeItemHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            TransferSchemeInfo item = getItem(position);
            if (item == null) {
                return;
            }
            holder.ivIcon.setVisibility(View.GONE);
            TradeItemHolder.setText(holder.tvTitle, item.getTitle());
            TradeItemHolder.setText(holder.tvDesc, item.getDesc());
            // The extra and action texts are cleared because the shared holder layout also
            // contains them.
            TradeItemHolder.setText(holder.tvExtra, null);
            TradeItemHolder.setText(holder.tvAction, null);
            // Plans are matched by id, so the intent's plan and a fetched plan with the same id
            // count as the same plan; two null ids also match, because TextUtils.equals treats
            // them as equal.
            boolean selected = selectedScheme != null && TextUtils.equals(selectedScheme.getPlanId(), item.getPlanId());
            // INVISIBLE rather than GONE keeps the check mark's space reserved, so checked and
            // unchecked rows line up.
            holder.ivCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
