/*
 * A list-row state button: setData stores the game through setTag, which fills appInfo and
 * otherAppInfo, then calls refresh so the inherited logic redraws the game's state.
 */
package com.brivivia.android.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import com.brivivia.sdk.common.entity.AppInfo;

/**
 * 列表条目右侧的下载/状态按钮：setData 传入游戏后显示其下载、安装、启动等状态
 */
public class AppStateButton extends BigMagicButton {

    public AppStateButton(Context context) {
        super(context);
    }

    public AppStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(AppInfo appInfo) {
        setTag(appInfo);
        refresh();
    }
}
