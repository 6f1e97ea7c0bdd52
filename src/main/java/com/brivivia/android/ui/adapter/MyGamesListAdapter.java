package com.brivivia.android.ui.adapter;

/**
 * 我的游戏列表
 */
public class MyGamesListAdapter extends GameItemAdapter {
}
