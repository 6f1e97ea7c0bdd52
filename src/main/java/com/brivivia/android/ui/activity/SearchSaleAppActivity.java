/*
 * Lets the user search games for sale by keyword and send the chosen one back. The list area stays
 * hidden until a keyword is submitted and SaleAppListPresenter returns a result page. A tap on a
 * result broadcasts the app's id, name and search type and then closes the page. searchType and
 * overbalanceType come from the launch intent and are passed to the presenter when it is built.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.common.entity.SaleAppInfo;
import com.brivivia.android.ui.adapter.SearchSaleAppAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import stats.EventTracker;

import tracker.PageTracker;

import java.lang.ref.SoftReference;

import helper.BaseListHelper;

import app.presenter.SaleAppListPresenter;

import paging.PageData;

import broadcast.BroadcastSender;

/**
 * 描述  搜索在售游戏页面
 */
public class SearchSaleAppActivity extends BaseListActivity<SaleAppListPresenter, SaleAppInfo> implements SaleAppListPresenter.SaleAppListView, View.OnClickListener {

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

    public int searchType;

    public int overbalanceType;

    @Override
    public SaleAppListPresenter createPresenter() {
        // Passes the two type fields as they stand at the moment the presenter is built.
        return new SaleAppListPresenter(this, searchType, overbalanceType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_float_search_app;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<SaleAppInfo, ?> createAdapter() {
        return new SearchSaleAppAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        return new SaleAppEmptyView(this);
    }

    /**
     * List helper with pull-to-refresh and load-more turned off, so each search shows a single
     * page. Its constructor reads recyclerView and listCallback from the activity, so both must
     * already be set when createListHelper runs. It holds the activity through a SoftReference,
     * and once that reference is cleared the base empty view is used instead.
     */
    public static class SaleAppEmptyView extends BaseListHelper<SaleAppInfo> {

        public final SoftReference<SearchSaleAppActivity> activityRef;

        public SaleAppEmptyView(SearchSaleAppActivity activity) {
            super(activity.recyclerView, activity.listCallback);
            setLoadMoreEnabled(false);
            setRefreshEnabled(false);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createEmptyView() {
            SearchSaleAppActivity activity = activityRef.get();
            if (activity == null) {
                return super.createEmptyView();
            }
            return LayoutInflater.from(activity).inflate(R.layout.app_view_no_sale_app, null);
        }
    }

    @Override
    public void getIntentData() {
        // searchType defaults to 1 and overbalanceType to 0 when the extras are missing. With no
        // intent at all, overbalanceType keeps its field default of 0.
        searchType = 1;
        if (getIntent() != null) {
            searchType = getIntent().getIntExtra("search_for_key", searchType);
            overbalanceType = getIntent().getIntExtra("overbalance_type_key", 0);
        }
    }

    @Override
    public void initView() {
        super.initView();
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

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchByKeyword();
                }

                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search starts.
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
    public void onDataRefreshed(PageData<SaleAppInfo> data, boolean isRefresh) {
        super.onDataRefreshed(data, isRefresh);
        // The list area hidden in initView becomes visible once any result page arrives, including
        // an empty page.
        mLayoutList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(int pos, SaleAppInfo appInfo) {
        // The choice goes back by broadcast rather than as an activity result. Listeners receive
        // appid, appname and the same search_for_key value used to open this page.
        Intent intent = new Intent(Actions.SEARCH_SALE_APP_SUCCESS);
        intent.putExtra("appid", appInfo.getAppId());
        intent.putExtra("appname", appInfo.getAppName());
        intent.putExtra("search_for_key", searchType);
        BroadcastSender.send(intent);

        // 埋点统计
        EventTracker.track("ACTION_USE_GOODS_SEARCH", "" + appInfo.getAppId());

        finish();
    }

    /**
     * Hides the keyboard, then hands a non-empty keyword to the presenter; an empty field shows a
     * toast and nothing is searched. Text made only of spaces counts as non-empty and is searched
     * as typed.
     */
    public final void searchByKeyword() {
        hideSoftInput(getBaseContext());
        String keyword = mEtKeyword.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入游戏关键字");
            return;
        }
        presenter.setKeyword(keyword);
    }
}
