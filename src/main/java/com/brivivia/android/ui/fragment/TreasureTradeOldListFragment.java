/*
 * Lists past draws of one product, using a layout without pull-to-refresh. newInstance stores
 * productId and openIssue, and createPresenter reads them straight from the arguments to build the
 * presenter that loads the rows. refreshList lets the host reload later. Each row comes from
 * OldIssueAdapter, and tapping one opens a result dialog for that draw.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.android.ui.adapter.WelfareRowHolder;
import com.brivivia.android.ui.dialog.TreasureResultDialog;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.presenter.SeizeTreasureDetailPresenter;

/**
 * 夺宝详情的“往期揭晓”：这个商品往期的开奖结果，点一期查看中奖码和中奖者
 */
public class TreasureTradeOldListFragment extends BaseListFragment<SeizeTreasureDetailPresenter, SeizeTreasureBaseInfo>
        implements SeizeTreasureDetailPresenter.SeizeTreasureDetailView {

    public static TreasureTradeOldListFragment newInstance(int productId, int openIssue) {
        TreasureTradeOldListFragment fragment = new TreasureTradeOldListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("openIssue", openIssue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ppx_fragment_common_list_no_refresh;
    }

    @Override
    public SeizeTreasureDetailPresenter createPresenter() {
        Bundle bundle = getArguments();
        // Without arguments both ids fall back to 0, and a missing key gives the same result
        // because getInt defaults to 0.
        int productId = bundle == null ? 0 : bundle.getInt("productId");
        int openIssue = bundle == null ? 0 : bundle.getInt("openIssue");
        return new SeizeTreasureDetailPresenter(this, productId, openIssue);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<SeizeTreasureBaseInfo, ?> createAdapter() {
        return new OldIssueAdapter();
    }

    /**
     * 刷新列表，页面还没创建时不做事
     */
    public void refreshList() {
        // The null check lets hosts call this at any point without a crash; the call does nothing
        // while there is no presenter.
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    @Override
    public void onItemClick(int position, SeizeTreasureBaseInfo info) {
        // The dialog needs a live Activity, so clicks while detached are ignored.
        if (info != null && getActivity() != null) {
            new TreasureResultDialog(getActivity(), info).show();
        }
    }

    /**
     * 往期一行：期号、中奖码、中奖者、开奖时间
     */
    public static class OldIssueAdapter extends BaseRecyclerAdapter<SeizeTreasureBaseInfo, WelfareRowHolder> {

        @NonNull
        @Override
        public WelfareRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return WelfareRowHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull WelfareRowHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            SeizeTreasureBaseInfo info = getItem(position);
            holder.setIcon(info.getAvatar());
            // For example, openNum 12 shows as 第12期.
            holder.tvTitle.setText("第" + info.getOpenNum() + "期");
            // An empty winner name or lucky code passes null, not a label with nothing after it;
            // the same rule applies to the lucky code on the next line.
            WelfareRowHolder.setText(holder.tvDesc, TextUtils.isEmpty(info.getWinnerName()) ? null : "中奖者：" + info.getWinnerName());
            WelfareRowHolder.setText(holder.tvExtra, TextUtils.isEmpty(info.getLuckyCode()) ? null : "中奖码：" + info.getLuckyCode());
            holder.setAction(null, false, null);
        }
    }
}
