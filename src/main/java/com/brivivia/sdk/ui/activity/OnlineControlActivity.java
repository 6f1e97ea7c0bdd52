/*
 * createContentView builds the content as a single centered TextView filled with the message of
 * the FcmRedirectInfo passed under KEY_FCM_INFO. Without that extra the text stays empty. onCreate
 * only sets the title.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseTitleActivity;

import model.FcmRedirectInfo;

/**
 * 防沉迷管控页：下单被防沉迷拦下时由支付页打开（"key_fcminfo" 管控信息，"key_from" 来源）。
 * 打开时显示标题和服务端的提示
 */
public class OnlineControlActivity extends BaseTitleActivity<Object> {

    public static final String KEY_FCM_INFO = "key_fcminfo";

    @Override
    public View createContentView() {
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels; for example, a density of 2.0 gives 32px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        FcmRedirectInfo info = (FcmRedirectInfo) getIntent().getSerializableExtra(KEY_FCM_INFO);
        if (info != null) {
            message.setText(info.getMessage());
        }
        return message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("防沉迷提示");
    }
}
