/*
 * Titled page that shows the rebate text from the intent extra KEY_REBATE_TEXT, parsed as HTML, in
 * a padded scrolling text view built in code.
 */
package com.brivivia.android.ui2.gamedetail;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 游戏详情的返利说明：显示打开时带来的返利说明文字（"KEY_REBATE_TEXT"，HTML），
 * 返利方式（"KEY_APPLY_TYPE"）留给说明文字本身交代
 */
public class GameDetailRebateActivity extends BaseTitleActivity<Object> {

    public String rebateText;

    @Override
    public void getIntentData() {
        rebateText = getIntent().getStringExtra("KEY_REBATE_TEXT");
    }

    @Override
    public View createContentView() {
        // The ScrollView wraps the single TextView so long rebate text can scroll.
        ScrollView scrollView = new ScrollView(this);
        TextView textView = new TextView(this);
        // Converts 16dp to pixels; at a density of 3 this is 48px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(getResources().getColor(R.color.ppx_text_content));
        // A missing or empty extra shows blank text instead of passing null to Html.fromHtml.
        textView.setText(TextUtils.isEmpty(rebateText) ? "" : Html.fromHtml(rebateText));
        scrollView.addView(textView);
        return scrollView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("返利说明");
    }
}
