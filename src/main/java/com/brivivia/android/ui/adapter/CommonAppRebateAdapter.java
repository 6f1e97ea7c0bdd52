package com.brivivia.android.ui.adapter;

/**
 * 通用的游戏列表，福利标签（返利/折扣）显示在名称旁（如专题详情）
 */
public class CommonAppRebateAdapter extends GameItemAdapter {
}
