/*
 * Shows the sign-in rules passed in the intent extra "INTENT_SIGN_RULE_STRING", parsed as HTML
 * into one text view under a fixed title. It has no presenter, so createPresenter returns null.
 */
package com.brivivia.android.ui2.sign;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.brivivia.android.databinding.AppActivitySignRuleBinding;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import mvp.BasePresenter;

/**
 * 功能：展示签到规则页面
 */
public class SignRuleActivity
        extends BaseTitleActivity {

    public AppActivitySignRuleBinding binding;
    public String ruleText;

    @Override
    public View createContentView() {
        binding = AppActivitySignRuleBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("签到规则");

        ruleText = getIntent().getStringExtra("INTENT_SIGN_RULE_STRING");
        // A missing or empty extra leaves the layout's text as it is.
        if (!TextUtils.isEmpty(ruleText)) {
            binding.tvRule.setText(Html.fromHtml(ruleText));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
