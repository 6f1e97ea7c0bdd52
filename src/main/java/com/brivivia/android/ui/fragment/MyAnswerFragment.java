/*
 * Lists a user's answers page by page, with a header row showing a count. The presenter and
 * adapter both receive the value 2, and the user id comes from the hosting MyQaActivity.
 * QaHeaderBuilder inflates the header and stores its count TextView in countView. updateCount
 * fills that view after every load or refresh. Tapping an answer opens its detail by app id and qa
 * id.
 */
package com.brivivia.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.QaInfo;
import com.brivivia.android.ui.activity.MyQaActivity;
import com.brivivia.android.ui.adapter.MyQaListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import java.lang.ref.WeakReference;

import app.action.AppNavigator;

import helper.BaseListHelper;

import paging.PageData;

import presenter.QaPresenter;

/**
 * 我的中心-我的回答管理界面
 */
public class MyAnswerFragment extends BaseListFragment<QaPresenter, QaInfo>
        implements QaPresenter.QaCallback {

    public TextView countView;

    public static MyAnswerFragment newInstance() {
        return new MyAnswerFragment();
    }

    @Override
    public QaPresenter createPresenter() {
        // The host must be a MyQaActivity, or the cast throws ClassCastException; with no host the
        // user id passed on is null.
        MyQaActivity activity = (MyQaActivity) getActivity();
        String userId = activity != null ? activity.getQaUserId() : null;
        return new QaPresenter(this, 2, userId);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<QaInfo, ?> createAdapter() {
        return new MyQaListAdapter(2);
    }

    @Override
    public void onDataLoaded(PageData<QaInfo> pageData, boolean isSuccess) {
        // The base class handles the page first, then the header count is refreshed from the same
        // page data.
        super.onDataLoaded(pageData, isSuccess);
        updateCount(pageData);
    }

    @Override
    public void onDataRefreshed(PageData<QaInfo> pageData, boolean isSuccess) {
        super.onDataRefreshed(pageData, isSuccess);
        updateCount(pageData);
    }

    @Override
    public BaseListHelper createListHelper() {
        return new QaHeaderBuilder(this);
    }

    @Override
    public void onItemClick(int position, QaInfo qaInfo) {
        AppNavigator.openQaDetail(qaInfo.getAppId(), qaInfo.getQaId());
    }

    public final void updateCount(PageData<QaInfo> pageData) {
        // The number comes from pageData.getTotal(), not from the number of rows the adapter
        // holds.
        countView.setText(String.format("共回答了 %d 条问题", pageData.getTotal()));
    }

    public static class QaHeaderBuilder extends BaseListHelper<QaInfo> {

        /**
         * Weak, so this helper alone does not keep the fragment reachable.
         */
        public final WeakReference<MyAnswerFragment> fragmentRef;

        public QaHeaderBuilder(MyAnswerFragment fragment) {
            super(fragment.recyclerView, fragment.listCallback);

            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public View createHeaderView() {
            MyAnswerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                // A collected fragment means no header is built and countView stays unset.
                return null;
            }

            View view = View.inflate(getContext(), R.layout.app_view_header_my_qa, null);

            // Within this class, this is the only place countView is assigned.
            fragment.countView = (TextView) view.findViewById(R.id.tv_count);

            return view;
        }
    }
}
