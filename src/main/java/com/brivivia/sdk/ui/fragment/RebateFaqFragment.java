/*
 * Rebate-guide tab built in code rather than from a layout: a scrollable TextView that renders the
 * rebate intro from SdkGlobalConfig as HTML, or a fixed placeholder when there is no intro or its
 * content is empty.
 */
package com.brivivia.sdk.ui.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.RebateIntroInfo;

/**
 * 返利指南页签：显示全局配置里的返利说明（HTML）
 */
public class RebateFaqFragment extends BaseFragment {

    public static RebateFaqFragment newInstance() {
        return new RebateFaqFragment();
    }

    @Override
    public View createContentView() {
        ScrollView scrollView = new ScrollView(getContext());
        TextView textView = new TextView(getContext());
        // Converts 16 dp to pixels; at density 3 this gives 48 px padding and line spacing of a
        // quarter of that, 12 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLineSpacing(padding / 4f, 1f);
        textView.setTextColor(getResources().getColor(R.color.ppx_text_content));
        RebateIntroInfo intro = SdkGlobalConfig.getInstance().getRebateIntroInfo();
        String content = intro == null ? null : intro.getContent();
        // The empty check runs first, so null content never reaches Html.fromHtml.
        textView.setText(TextUtils.isEmpty(content) ? "暂无返利指南" : Html.fromHtml(content));
        scrollView.addView(textView);
        return scrollView;
    }
}
