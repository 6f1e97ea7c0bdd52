/*
 * Lists games for transfer, with a search entry that opens a separate search screen without a
 * transition animation. Item clicks open a game's transfer detail. After every refresh or appended
 * page, the page's extra value is passed to the host TransferGameActivity as the selected app
 * name. The content view comes from view binding instead of a layout id.
 */
package com.brivivia.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppFragmentTransferGameBinding;
import com.brivivia.android.ui.activity.SearchTransferAppActivity;
import com.brivivia.android.ui.activity.TransferGameActivity;
import com.brivivia.android.ui.adapter.TransferGameListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.AppInfo;

import app.action.AppNavigator;
import paging.PageData;
import presenter.TransferGamePresenter;

public class TransferGameFragment extends BaseListFragment<TransferGamePresenter, AppInfo> {

    public static TransferGameFragment newInstance() {
        return new TransferGameFragment();
    }

    public AppFragmentTransferGameBinding binding;

    @Override
    public View createContentView() {
        // The binding is inflated with the fragment's own layout inflater, and its root becomes
        // the content view given to the base list fragment.
        binding = AppFragmentTransferGameBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public TransferGamePresenter createPresenter() {
        return new TransferGamePresenter(this);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new TransferGameListAdapter();
    }

    /**
     * Bound to the layout_search view. The id check means other views routed here are ignored.
     */
    @OnClick(R.id.layout_search)
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.layout_search) {
            // 搜索
            startActivity(new Intent(getContext(), SearchTransferAppActivity.class));
            Activity activity = getActivity();
            if (activity != null) {
                // Passing 0 for both animations turns off the open transition for the search
                // screen.
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onItemClick(int position, AppInfo itemData) {
        AppNavigator.openTransferGameDetail(itemData.getAppId(), itemData.getAppName());
    }

    public final void forwardSelectedApp(String appName) {
        // The cast assumes the host is a TransferGameActivity. Any other host activity would throw
        // ClassCastException here.
        TransferGameActivity activity = (TransferGameActivity) getActivity();
        if (activity != null) {
            activity.setSelectedApp(appName);
        }
    }

    @Override
    public void onDataLoaded(PageData<AppInfo> pageData, boolean refresh) {
        super.onDataLoaded(pageData, refresh);
        // Both load paths forward the extra value, so the host always reflects the most recent
        // page.
        forwardSelectedApp(pageData.getExtra());
    }

    @Override
    public void onDataRefreshed(PageData<AppInfo> pageData, boolean refresh) {
        super.onDataRefreshed(pageData, refresh);
        forwardSelectedApp(pageData.getExtra());
    }

}
