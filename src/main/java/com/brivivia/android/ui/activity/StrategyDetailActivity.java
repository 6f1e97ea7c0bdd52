package com.brivivia.android.ui.activity;

/**
 * 攻略详情：与 Mock1DetailActivity 相同的页面（同一个 Presenter 和布局），攻略ID 的键也相同
 */
public class StrategyDetailActivity extends Mock1DetailActivity {

    public static final String EXTRA_STRATEGY_ID = STRATEGY_ID_KEY;
}
