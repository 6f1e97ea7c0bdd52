package com.brivivia.android.ui.adapter;

/**
 * 审核模式的攻略列表，与攻略列表的显示相同
 */
public class Mock1ListAdapter extends StrategyListAdapter {
}
