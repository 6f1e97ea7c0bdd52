/*
 * Lets the user pick game preference labels from two lists and save them through
 * GamePreferencePresenter. The activity sends user actions to the presenter with loadPreferences
 * and savePreferences. The presenter reports back through showLoading, showPreferenceList,
 * showError and onSaveSuccess, which switch the LoadingHelper between its loading, content and
 * error states. When the screen is opened with IS_FROM_REG set to true, the back button is hidden,
 * the title bar's right button becomes a skip button, and the presenter is told through
 * onEnterFromRegister. A GET_MINE_INFO broadcast is sent every time the screen is destroyed,
 * whether the user saved, skipped or went back.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.databinding.AppActivityGamePreferenceBinding;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import app.presenter.GamePreferencePresenter;

import broadcast.BroadcastSender;
import util.ToastUtils;

import config.AppConfig;

import loading.LoadingHelper;

import analytics.AnalyticsTracker;

import app.model.Logger;

import app.device.ActivityUtils;
import app.device.SdkResourceIds;

public class GamePreferenceActivity extends BaseTitleActivity<GamePreferencePresenter>
        implements GamePreferencePresenter.GamePreferenceView, View.OnClickListener {

    public LoadingHelper loadingHelper;
    /**
     * Stays false when the intent has no IS_FROM_REG extra.
     */
    public boolean isFromRegister = false;
    public AppActivityGamePreferenceBinding binding;
    public AlphaButton skipButton;

    @Override
    public void getIntentData() {
        isFromRegister = getIntent().getBooleanExtra("IS_FROM_REG", false);
    }

    @Override
    public View createContentView() {
        binding = AppActivityGamePreferenceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public GamePreferencePresenter createPresenter() {
        return new GamePreferencePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("游戏偏好");

        // The skip button reuses the title bar's right button from the SDK layout, so it is looked
        // up before either branch uses it.
        skipButton = (AlphaButton) findViewById(SdkResourceIds.id.titleRightButton);
        if (isFromRegister) {
            setBackButtonVisible(false);
            skipButton.setText("跳过");
            skipButton.setTextSize(16);
            skipButton.setBackground(null);
            skipButton.setTextColor(getResources().getColor(SdkResourceIds.color.titleTextColor));
            skipButton.setOnClickListener(this);
            skipButton.setVisibility(View.VISIBLE);

            if (presenter != null) {
                presenter.onEnterFromRegister();
            }
        } else {
            setBackButtonVisible(true);
            skipButton.setVisibility(View.GONE);
        }

        // 显示提示信息
        if (!TextUtils.isEmpty(AppConfig.gamePreferenceTips)) {
            binding.layoutTips.setVisibility(View.VISIBLE);
            binding.tvTips.setText(Html.fromHtml(AppConfig.gamePreferenceTips));
        } else {
            binding.layoutTips.setVisibility(View.GONE);
        }

        // Nested scrolling is turned off so that the surrounding scroll container handles
        // scrolling for both lists.
        binding.rvLabel1.setHasFixedSize(false);
        binding.rvLabel1.setNestedScrollingEnabled(false);
        binding.rvLabel2.setHasFixedSize(false);
        binding.rvLabel2.setNestedScrollingEnabled(false);
        // Created before loadPreferences runs so that the showLoading and showPreferenceList
        // callbacks find it ready.
        loadingHelper = new LoadingHelper(binding.layoutContent);

        binding.btnSave.setOnClickListener(this);
        presenter.loadPreferences();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, including after a skip or a successful save.
        BroadcastSender.send(new Intent(Actions.GET_MINE_INFO));
    }

    @Override
    public void showPreferenceList(Logger logger) {
        // Results that arrive after the activity has died are dropped.
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        if (loadingHelper != null) {
            loadingHelper.showContent();
        }
        binding.rvLabel1.setDatas(logger.getLabel1List());
        binding.rvLabel2.setDatas(logger.getLabel2List());
    }

    @Override
    public void showLoading() {
        if (loadingHelper != null) {
            loadingHelper.showLoading();
        }
    }

    @Override
    public void showError() {
        if (isFinishing()) {
            return;
        }
        // The retry handler repeats the same loadPreferences request.
        loadingHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadPreferences();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnSave) {
            // Each list returns its selected labels as a JSON string, and both strings go to the
            // presenter.
            String label1List = binding.rvLabel1.getOnSelectedListJson();
            String label2List = binding.rvLabel2.getOnSelectedListJson();
            if (presenter != null) {
                presenter.savePreferences(label1List, label2List);
            }
            // The save click is tracked even when no presenter exists.
            AnalyticsTracker.track("NEW_ACTION_CLICK_GAME_PREFE_SAVA");
        } else if (v == skipButton) {
            AnalyticsTracker.track("NEW_ACTION_CLICK_GAME_PREFE_SKIP");
            finish();
        }
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.show("保存成功");
        // Finishing triggers onDestroy, which sends the GET_MINE_INFO broadcast.
        finish();
    }

}
