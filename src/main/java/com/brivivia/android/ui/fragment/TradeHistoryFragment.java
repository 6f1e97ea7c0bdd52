/*
 * Lists trade records for the sortType passed in the arguments and reloads them on every resume.
 * After each refresh or appended page, a Handler tick with code 12300 runs once a second. Each
 * tick redraws the whole list and schedules the next one only while some item has status 2. Ticks
 * also stop once 10 minutes have passed since the last finished load, tracked by lastRefreshTime.
 * Results of revoke and remove operations either drop one row or refresh the list.
 */
package com.brivivia.android.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.ui.adapter.TradeHistoryListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.action.AppNavigator;
import app.action.ProgressDialogHelper;
import paging.PageData;
import app.device.ActivityUtils;
import helper.BaseListHelper;
import presenter.TradeHistoryPresenter;

public class TradeHistoryFragment
        extends BaseListFragment<TradeHistoryPresenter, GoodsInfo>
        implements TradeHistoryPresenter.TradeHistoryView {

    /**
     * 携带的参数：sortType
     */
    public int sortType;

    /**
     * Time in milliseconds of the last finished load, set in onLoadFinished. While it is still 0
     * the tick never redraws.
     */
    public long lastRefreshTime;

    public TradeHistoryListAdapter adapter;

    /**
     * Returning false passes the message on to Handler.handleMessage, which this Handler does not
     * override, so nothing else happens.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        @SuppressLint("NotifyDataSetChanged")
        public boolean handleMessage(@NonNull Message msg) {
            // 每隔1秒定时刷新列表中的数据
            if (msg.what == 12300) {
                if (adapter == null) {
                    return false;
                }
                if (!ActivityUtils.isAlive(TradeHistoryFragment.this)) {
                    return false;
                }
                // 列表不为空且距上次加载不超过10分钟才更新
                if (adapter.getItems() != null && adapter.getItems().size() != 0) {
                    // Example: with a load finished at time T, ticks at T+1s onward redraw. A tick
                    // at exactly T+600000 ms still redraws, because the test is <=. A tick at
                    // T+600001 skips the redraw and schedules nothing, which ends the chain until
                    // the next load.
                    if (lastRefreshTime > 0 && (System.currentTimeMillis() - lastRefreshTime <= (10 * 60 * 1000))) {
                        adapter.notifyDataSetChanged();
                        // The break stops the scan at the first item with status 2, so each tick
                        // queues at most one next message.
                        for (GoodsInfo goodsInfo : adapter.getItems()) {
                            if (goodsInfo.getStatus() == 2) {
                                // 仍有状态为2的商品，则过一秒继续处理一次
                                handler.sendEmptyMessageDelayed(12300, 1000);
                                break;
                            }
                        }
                    }
                }
            }
            return false;
        }
    });

    /**
     * 创建 TradeHistoryFragment 实例
     */
    public static TradeHistoryFragment newInstance(int sortType, String selectTab, String selectSubTab) {
        TradeHistoryFragment fragment = new TradeHistoryFragment();
        // sortType is added under the key "sortType", which readArguments reads back with a
        // default of 0.
        Bundle bundle = fragment.buildPageArguments(selectTab, selectSubTab);
        bundle.putInt("sortType", sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseListHelper createListHelper() {
        BaseListHelper baseListHelper = new BaseListHelper<>(recyclerView, listCallback);
        baseListHelper.setEmptyText("\u4f60\u6ca1\u6709\u76f8\u5173\u7684\u4ea4\u6613\u8bb0\u5f55");
        return baseListHelper;
    }

    @Override
    @Nullable
    public BaseRecyclerAdapter<GoodsInfo, ?> createAdapter() {
        // The adapter receives the presenter, so createPresenter must have run before
        // createAdapter.
        adapter = new TradeHistoryListAdapter(presenter);
        return adapter;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            // This must run before createPresenter, because the presenter constructor takes
            // sortType.
            sortType = getArguments().getInt("sortType", 0);
        }
    }

    @Override
    public TradeHistoryPresenter createPresenter() {
        return new TradeHistoryPresenter(this, sortType);
    }

    @Override
    public void onItemClick(int position, GoodsInfo itemData) {
        // Both the goods id and the goods serial must be non-empty, though only the id is passed
        // on.
        if (itemData != null && !TextUtils.isEmpty(itemData.getGoodsId()) && !TextUtils.isEmpty(itemData.getGoodsSn())) {
            AppNavigator.openGoodsDetail(itemData.getGoodsId(), getPageSource());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list whenever the user returns to this screen.
        presenter.refresh();
    }

    @Override
    public void onLoadFinished(boolean hasMoreData, boolean refresh) {
        super.onLoadFinished(hasMoreData, refresh);
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onDataLoaded(PageData<GoodsInfo> pageData, boolean refresh) {
        super.onDataLoaded(pageData, refresh);
        // Pending ticks are removed before a new one is scheduled, so repeated loads restart a
        // single one-second chain instead of stacking chains.
        handler.removeMessages(12300);
        handler.sendEmptyMessageDelayed(12300, 1000);
    }

    @Override
    public void onDataRefreshed(PageData<GoodsInfo> pageData, boolean refresh) {
        super.onDataRefreshed(pageData, refresh);
        handler.removeMessages(12300);
        handler.sendEmptyMessageDelayed(12300, 1000);
    }

    @Override
    public void showOperationLoading() {
        ProgressDialogHelper.getInstance().showDialog("\u6b63\u5728\u64cd\u4f5c\u4e2d...");
    }

    @Override
    public void hideOperationLoading() {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onRecordRemoved(String msg) {
        adapter.removeItem(msg);
    }

    @Override
    public void onRevokeResult(String msg, int code) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // Code -2 removes the row locally with one toast. Any other code refreshes the whole list
        // and shows a different toast.
        if (code == -2) {
            adapter.removeItem(msg);
            showToast("\u8be5\u4ea4\u6613\u8bb0\u5f55\u5df2\u5220\u9664");
        } else {
            presenter.refresh();
            showToast("\u64a4\u9500\u6210\u529f");
        }
    }
}
