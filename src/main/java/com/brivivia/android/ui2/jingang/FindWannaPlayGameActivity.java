/*
 * Shows a titled page whose content is an empty FrameLayout from createContentView, with the title
 * set after the base onCreate has run.
 */
package com.brivivia.android.ui2.jingang;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 找想玩的游戏页（搜索无结果时的入口）
 */
public class FindWannaPlayGameActivity extends BaseTitleActivity {

    @Override
    public View createContentView() {
        return new FrameLayout(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("找想玩的游戏");
    }
}
