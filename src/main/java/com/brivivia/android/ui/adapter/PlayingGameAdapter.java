package com.brivivia.android.ui.adapter;

/**
 * 在玩游戏列表（某用户最近玩过的游戏）
 */
public class PlayingGameAdapter extends GameItemAdapter {
}
