package com.brivivia.android.ui.adapter;

/**
 * 通用的带下载按钮的游戏列表（如我的预约）
 */
public class CommonAppDownloadAdapter extends GameItemAdapter {
}
