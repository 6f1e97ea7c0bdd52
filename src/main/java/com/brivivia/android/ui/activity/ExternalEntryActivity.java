package com.brivivia.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 外部跳转入口中转页
 *
 * 跳转逻辑：
 * 1. MainActivity 未运行 → 跳转 SplashActivity，传递 intent 参数
 * 2. MainActivity 已运行 → 直接跳转 MainActivity，传递 intent 参数
 */
public class ExternalEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        routeIntent(intent);
    }

    /**
     * A null intent just closes this page. Otherwise all extras are forwarded, and this page
     * always finishes, so it never stays in the back stack.
     */
    public final void routeIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }

        // MainActivity 已在运行，直接跳转到 MainActivity
        if (MainActivity.isCreated) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtras(intent);
            // FLAG_CLEAR_TOP: 清除栈中 MainActivity 之上的所有 Activity
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
        } else {
            // MainActivity 未运行，跳转到 SplashActivity
            Intent splashIntent = new Intent(this, SplashActivity.class);
            splashIntent.putExtras(intent);
            startActivity(splashIntent);
        }
        finish();
    }
}
