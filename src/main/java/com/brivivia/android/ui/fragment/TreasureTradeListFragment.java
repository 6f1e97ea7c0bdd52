/*
 * Lists participation records for the product id and issue number passed in the arguments, in a
 * layout without pull-to-refresh. TradeEmptyStateAdapter supplies custom error and empty views and
 * holds the fragment only through a weak reference. refreshList lets outside callers reload the
 * list through the presenter. Item clicks have no effect.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.android.ui.adapter.TreasureTradeListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.ui.DensityUtils;
import helper.BaseListHelper;
import loading.LoadingHelper;
import app.presenter.SeizeTreasureIssuePresenter;
import util.ToastUtils;

import java.lang.ref.WeakReference;

public class TreasureTradeListFragment extends BaseListFragment<SeizeTreasureIssuePresenter, SeizeTreasureBaseInfo> implements SeizeTreasureIssuePresenter.SeizeTreasureIssueView {

    /**
     * Both values stay 0 when no arguments were set.
     */
    public int productId;
    public int openIssue;

    /**
     * 创建 TreasureTradeListFragment 实例
     */
    public static TreasureTradeListFragment newInstance(int productId, int openIssue) {
        TreasureTradeListFragment fragment = new TreasureTradeListFragment();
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
    public SeizeTreasureIssuePresenter createPresenter() {
        // The arguments are read in createPresenter, so the values are set just before the
        // presenter is built. If reading throws, a toast is shown and the presenter still gets
        // whatever values were read.
        if (getArguments() != null) {
            try {
                productId = getArguments().getInt("productId");
                openIssue = getArguments().getInt("openIssue");
            } catch (Exception e) {
                ToastUtils.show("\u672c\u671f\u53c2\u4e0e\u8bb0\u5f55\uff0c\u53c2\u6570\u9519\u8bef");
            }
        }
        return new SeizeTreasureIssuePresenter(this, productId,openIssue);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<SeizeTreasureBaseInfo, ?> createAdapter() {
        return new TreasureTradeListAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        // The helper reads recyclerView and listCallback in its constructor, so createListHelper
        // must run after the base class has assigned both.
        return new TradeEmptyStateAdapter(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * 刷新列表
     */
    public void refreshList() {
        // The null check covers calls that arrive before the presenter exists.
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    @Override
    public void onItemClick(int position, SeizeTreasureBaseInfo itemData) {

    }

    /**
     * 交易记录-空状态adapter
     */
    public static class TradeEmptyStateAdapter extends BaseListHelper<SeizeTreasureBaseInfo> {
        /**
         * The weak reference keeps this helper from holding the fragment alive. Every view builder
         * checks get() and falls back to default views once it is cleared.
         */
        public final WeakReference<TreasureTradeListFragment> fragmentRef;

        public TradeEmptyStateAdapter(TreasureTradeListFragment fragment) {
            // recyclerView and listCallback are read at construction, so they must already be set
            // when createStateViewFactory runs.
            super(fragment.recyclerView, fragment.listCallback);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public View createErrorView() {
            // If the fragment is gone, the error view becomes the empty view, which then falls
            // back to the base empty view.
            if (fragmentRef.get() == null) {
                return createEmptyView();
            }

            // Tapping the error view retries through the fragment's listCallback, but only if
            // the fragment still exists. The 30dp top margin is converted to px.
            return LoadingHelper.EmptyViewBuilderConfig
                    .create(2)
                    .setTip(getErrorTip())
                    .setMarginTop(DensityUtils.dp2px(30.0F))
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The reference is checked again at click time, because the fragment
                            // may be collected after the error view was built.
                            if (fragmentRef.get() == null) {
                                return;
                            }
                            fragmentRef.get().listCallback.refresh();
                        }
                    })
                    .build();
        }

        @Override
        public View createEmptyView() {
            if (fragmentRef.get() == null) {
                return super.createEmptyView();
            }

            // Unlike the error view, the empty view is attached to the fragment's recyclerView.
            // Both views use a 30dp top margin.
            return LoadingHelper.EmptyViewBuilderConfig
                    .create(1)
                    .attachTo(fragmentRef.get().recyclerView)
                    .setMarginTop(DensityUtils.dp2px(30.0F))
                    .setTip("\u6682\u65e0\u593a\u5b9d\u8bb0\u5f55")
                    .build();
        }
    }
}
