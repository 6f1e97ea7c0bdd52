/*
 * Lists transfer history records with a generic ListLoader instead of a dedicated presenter. A
 * click on a non-null record opens its detail page by history id.
 */
package com.brivivia.android.ui.fragment;

import androidx.annotation.Nullable;

import com.brivivia.android.common.entity.TransferGameHistoryInfo;
import com.brivivia.android.ui.adapter.TransferGameHistoryListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.action.AppNavigator;
import loader.ListLoader;

public class TransferHistoryFragment extends BaseListFragment<ListLoader<TransferGameHistoryInfo>, TransferGameHistoryInfo> {

    public static TransferHistoryFragment newInstance() {
        return new TransferHistoryFragment();
    }

    @Override
    public ListLoader<TransferGameHistoryInfo> createPresenter() {
        // The loader is created with this view, the record class TransferGameHistoryInfo, and the
        // number 18102. The class given here is the same type the adapter and onItemClick receive.
        return ListLoader.create(this, TransferGameHistoryInfo.class, 18102);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<TransferGameHistoryInfo, ?> createAdapter() {
        return new TransferGameHistoryListAdapter();
    }

    @Override
    public void onItemClick(int position, TransferGameHistoryInfo itemData) {
        if (itemData != null) {
            AppNavigator.openTransferHistoryDetail(itemData.getHistoryId());
        }
    }
}
