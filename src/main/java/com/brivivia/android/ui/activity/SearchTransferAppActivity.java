/*
 * Searches transfer games by keyword. The list area stays hidden until the first results arrive,
 * and TransferAppListPresenter runs the search. Tapping a result opens that game's transfer detail
 * page while this page stays open. Unlike the sale search, it reads no extras from the launch
 * intent.
 */
package com.brivivia.android.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.TransferGameListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.entity.AppInfo;

import tracker.PageTracker;

import app.action.AppNavigator;

import helper.BaseListHelper;

import mvp.TransferAppListPresenter;

import paging.PageData;

/**
 * 描述  搜索撩号游戏页面
 *
 */
public class SearchTransferAppActivity extends BaseListActivity<TransferAppListPresenter, AppInfo> implements View.OnClickListener {

    @BindView(R.id.btn_back)
    public ImageButton mBtnBack;

    @BindView(R.id.et_keyword)
    public EditText mEtKeyword;

    @BindView(R.id.iv_delete)
    public ImageView mIvDelete;

    @BindView(R.id.tv_search)
    public TextView mTvSearch;

    @BindView(R.id.layout_list)
    public View mLayoutList;

    @Override
    public TransferAppListPresenter createPresenter() {
        return new TransferAppListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_float_search_app;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        return new TransferGameListAdapter();
    }

    /**
     * Refresh and load-more are switched off on the helper here, so each search shows a single
     * page.
     */
    @Override
    public BaseListHelper createListHelper() {
        BaseListHelper helper = new TransferAppEmptyView(recyclerView, listCallback);
        helper.setLoadMoreEnabled(false);
        helper.setRefreshEnabled(false);
        return helper;
    }

    /**
     * Uses the no-sale-app layout as the empty view, inflated from the helper's own context.
     */
    public static class TransferAppEmptyView extends BaseListHelper<AppInfo> {

        public TransferAppEmptyView(RecyclerView listView, ListController.Callback<AppInfo> prensenter) {
            super(listView, prensenter);
        }

        @Override
        public View createEmptyView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.app_view_no_sale_app, null);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Kept hidden until onDataRefreshed, so no list or empty view shows before the first
        // search.
        mLayoutList.setVisibility(View.GONE);
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                mIvDelete.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Only the search IME action starts a search; returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchByKeyword();
                }

                return false;
            }
        });
    }


    @OnClick({R.id.btn_back, R.id.iv_delete, R.id.tv_search})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            hideSoftInput(this);
            onBackPressed();
        } else if (id == R.id.iv_delete) {
            mEtKeyword.setText("");
        } else if (id == R.id.tv_search) {
            searchByKeyword();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleBarVisible(false);
        PageTracker.trackPage(this);
    }

    /**
     * 打开时不取列表：关键字搜索后才有结果
     */
    @Override
    public void refresh() {
        if (!TextUtils.isEmpty(presenter.keyword)) {
            super.refresh();
        }
    }

    @Override
    public void onDataRefreshed(PageData<AppInfo> data, boolean isRefresh) {
        super.onDataRefreshed(data, isRefresh);
        // Reveals the list area hidden in initView once any page arrives.
        mLayoutList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(int pos, AppInfo appInfo) {
        // Opens the detail page for the tapped game; nothing is broadcast and this page is not
        // finished.
        AppNavigator.openTransferGameDetail(appInfo.getAppId(), appInfo.getAppName());
    }

    /**
     * Empty input shows a toast and runs no search; any other text, spaces included, goes to
     * presenter.search.
     */
    public final void searchByKeyword() {
        hideSoftInput(this);
        String keyword = mEtKeyword.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入游戏关键字");
            return;
        }
        presenter.search(keyword);
    }
}
