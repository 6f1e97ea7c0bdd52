/*
 * Shows one paged list of integral records, either income or expenditure, chosen by an int passed
 * in through the fragment arguments. newInstance stores the type under KEY_TYPE and readArguments
 * copies it into the type field. createPresenter and createListHelper then read that field to
 * build the request parameters and the header caption. The loader fetches IntegralInfo rows with a
 * page size of 15 and the adapter renders them, while taps on rows do nothing.
 */
package com.brivivia.android.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.IntegralInfo;
import com.brivivia.android.ui.adapter.IntegralIncomeOrExpendListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListController;

import java.util.Map;

import helper.BaseListHelper;
import loader.ListLoader;

/**
 * 我的积分-收益或支出列表
 */
public class IntegralIncomeOrExpendListFragment
        extends BaseListFragment<ListLoader<IntegralInfo>, IntegralInfo> {

    // 0 = income, otherwise expenditure
    public int type = 0;

    /**
     * Packs the type into the arguments Bundle so it survives the system recreating the fragment;
     * readArguments reads it back from the same KEY_TYPE key.
     */
    public static IntegralIncomeOrExpendListFragment newInstance(int type) {
        IntegralIncomeOrExpendListFragment fragment = new IntegralIncomeOrExpendListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ListLoader<IntegralInfo> createPresenter() {
        // Maps the fragment type onto the request value: type 0 sends type=1, and any other value,
        // such as 1, sends type=2.
        int sign = type == 0 ? 1 : 2;
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", sign);

        ListLoader<IntegralInfo> loader =
                new ListLoader<>(this, IntegralInfo.class,
                        11104, false);
        loader.setParams(params);
        loader.setPageSize(15);
        return loader;
    }
    @Override
    public void readArguments() {
        super.readArguments();
        // A missing Bundle leaves type at its default of 0, so the fragment then behaves as the
        // income list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("KEY_TYPE");
        }
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<IntegralInfo, ?> createAdapter() {
        return new IntegralIncomeOrExpendListAdapter();
    }

    @Override
    public BaseListHelper createListHelper() {
        // The helper receives the current type so the header caption matches the list being
        // loaded.
        return new IncomeExpendHeader(recyclerView, listCallback, type);
    }

    @Override
    public void onItemClick(int position, IntegralInfo integralInfo) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * List helper that supplies a header row whose caption names which kind of list is shown.
     */
    public static class IncomeExpendHeader extends BaseListHelper<IntegralInfo> {

        public final int tipType;

        public IncomeExpendHeader(RecyclerView recyclerView, ListController.Callback<IntegralInfo> listHelper, int tipType) {
            super(recyclerView, listHelper);
            this.tipType = tipType;
        }

        @SuppressLint("InflateParams")
        @Override
        public View createHeaderView() {
            View view = LayoutInflater.from(getContext())
                                      .inflate(R.layout.app_view_header_integral_income_or_expend, null);

            TextView tvTip = view.findViewById(R.id.tv_tip);
            // 0 gives the income caption and every other value gives the expenditure caption, the
            // same split used for the request parameter.
            tvTip.setText(tipType == 0 ? "积分收入" : "积分支出");

            return view;
        }
    }
}
