/*
 * Result screen that reads one SeizeTreasureBaseInfo from EXTRA_PAY_RESULT and writes its title,
 * issue number and codes into a single text view. Both buttons close the screen; one first opens
 * the treasure record page.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import app.action.AppNavigator;

/**
 * 夺宝码购买结果：商品、期号和买到的夺宝码，可去我的夺宝或返回继续
 */
public class TreasurePayResultActivity extends BaseTitleActivity {

    public static final String EXTRA_PAY_RESULT = "EXTRA_PAY_RESULT";

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_treasure_pay_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("夺宝结果");
        SeizeTreasureBaseInfo result = getIntent().getParcelableExtra(EXTRA_PAY_RESULT);
        StringBuilder info = new StringBuilder();
        // With no extra, the view is set to empty text.
        if (result != null) {
            // For example, title X with issue 12 gives X followed by a new line '第12期'.
            info.append(result.getTitle()).append("\n第").append(result.getOpenNum()).append("期");
            if (result.getMyCodes() != null && !result.getMyCodes().isEmpty()) {
                // Codes are joined with '、', so [101, 102] gives '101、102'; a null or empty list
                // adds no line.
                info.append("\n我的夺宝码：").append(TextUtils.join("、", result.getMyCodes()));
            }
        }
        ((TextView) findViewById(R.id.tv_result_info)).setText(info);
        findViewById(R.id.btn_my_treasure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openMyTreasureRecord();
                finish();
            }
        });
        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
