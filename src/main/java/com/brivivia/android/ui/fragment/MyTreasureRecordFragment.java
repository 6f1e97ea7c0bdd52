/*
 * Lists the user's treasure records for one status, which arrives through the arguments and is
 * handed to SeizeTreasureStatusPresenter. MyTreasureTradeRecordAdapter renders the rows and calls
 * back showResultDialog, which opens a TreasureResultDialog for the chosen record. Tapping a row
 * opens the treasure detail for its product id and open number. EmptyViewBuilder sets the
 * empty-list text and builds a custom empty view with its own margins and colors.
 */
package com.brivivia.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.android.ui.adapter.MyTreasureTradeRecordAdapter;
import com.brivivia.android.ui.dialog.TreasureResultDialog;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import java.lang.ref.WeakReference;

import app.action.AppNavigator;

import helper.BaseListHelper;

import app.presenter.SeizeTreasureStatusPresenter;

import app.device.DensityUtil;

public class MyTreasureRecordFragment
        extends BaseListFragment<SeizeTreasureStatusPresenter, SeizeTreasureBaseInfo>
        implements SeizeTreasureStatusPresenter.SeizeTreasureStatusView, MyTreasureTradeRecordAdapter.ResultCallback {

    /**
     * Filled in readArguments and passed to the presenter in createPresenter.
     */
    public int status;

    public static MyTreasureRecordFragment newInstance(int status) {
        MyTreasureRecordFragment fragment = new MyTreasureRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A Bundle without the key falls back to SeizeTreasureStatusPresenter.statusDefault; a
            // null Bundle leaves status at 0.
            status = bundle.getInt("status", SeizeTreasureStatusPresenter.statusDefault);
        }
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<SeizeTreasureBaseInfo, ?> createAdapter() {
        // The fragment is passed as the adapter's ResultCallback so the adapter can reach
        // showResultDialog.
        return new MyTreasureTradeRecordAdapter(this);
    }

    @Override
    public BaseListHelper createListHelper() {
        return new EmptyViewBuilder(this);
    }

    @Override
    public SeizeTreasureStatusPresenter createPresenter() {
        return new SeizeTreasureStatusPresenter(this, status);
    }

    @Override
    public void showResultDialog(SeizeTreasureBaseInfo seizeTreasureBaseInfo) {
        // A null record opens no dialog.
        if (seizeTreasureBaseInfo != null) {
            TreasureResultDialog treasureResultDialog = new TreasureResultDialog(getActivity(), seizeTreasureBaseInfo);
            treasureResultDialog.show();
        }
    }

    @Override
    public void onItemClick(int position, SeizeTreasureBaseInfo seizeTreasureBaseInfo) {
        // Null records are ignored; otherwise the detail page is keyed by product id and open
        // number, with true as the third argument.
        if (seizeTreasureBaseInfo != null) {
            AppNavigator.openSeizeTreasureDetail(seizeTreasureBaseInfo.getProductId(), seizeTreasureBaseInfo.getOpenNum(), true);
        }
    }

    public static class EmptyViewBuilder extends BaseListHelper<SeizeTreasureBaseInfo> {

        public final WeakReference<MyTreasureRecordFragment> fragmentRef;

        public EmptyViewBuilder(MyTreasureRecordFragment fragment) {
            super(fragment.recyclerView, fragment.listCallback);
            this.fragmentRef = new WeakReference<>(fragment);
            // The empty text is set once, when the helper is built.
            setEmptyText("你没有相关的夺宝记录");
        }

        @Override
        public View createEmptyView() {
            MyTreasureRecordFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return null;
            }

            Context context = fragment.getActivity();
            // No empty view is built once the fragment is collected or no longer attached to an
            // activity.
            if (context == null) {
                return null;
            }

            // Inflating against recyclerView without attaching gives the view RecyclerView layout
            // params, which extend MarginLayoutParams, so the cast on the next line works and 20dp
            // top and bottom margins apply.
            View emptyView = LayoutInflater.from(context).inflate(R.layout.app_view_load_empty,
                    fragment.recyclerView, false);
            ((ViewGroup.MarginLayoutParams) emptyView.getLayoutParams()).setMargins(0, DensityUtil.dp2px(20.0f), 0, DensityUtil.dp2px(20.0f));
            // Both divider views and the text get fixed colors from resources, set here after
            // inflation.
            emptyView.findViewById(R.id.view_left).setBackgroundColor(context.getResources().getColor(R.color.ppx_view_line));
            emptyView.findViewById(R.id.view_right).setBackgroundColor(context.getResources().getColor(R.color.ppx_view_line));
            ((TextView) emptyView.findViewById(R.id.tv_content)).setTextColor(context.getResources().getColor(R.color.ppx_text_hint));
            return emptyView;
        }
    }

}
