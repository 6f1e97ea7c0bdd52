/*
 * Shows a game activity web page with an optional action button, driven by a GameActivityInfo
 * parsed from the "activity_info" JSON string extra. onCreate parses the extra before configuring
 * the button, so the button reflects whatever was parsed. A missing or empty extra leaves the info
 * null and hides the button. Action type 1 shows a disabled button with the activity's text, type
 * 2 an enabled one that opens the activity link, and any other type hides it.
 */
package com.brivivia.android.ui2.gamedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.action.AppNavigator;

import com.brivivia.android.databinding.AppActivityGameWebActivityBinding;
import com.brivivia.android.ui.activity.AppGameWebActivity;
import com.brivivia.sdk.common.entity.GameActivityInfo;

import util.ToastUtils;

import app.device.ActivityUtils;

/**
 * 功能描述: 游戏活动详情
 */
public class AppActivityWebActivity extends AppGameWebActivity {

    public GameActivityInfo activityInfo = null;
    /**
     * Set in createContentView; initActionButton relies on it being in place before it runs.
     */
    public AppActivityGameWebActivityBinding binding;
    
    @Override
    public View createContentView() {
        binding = AppActivityGameWebActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String activityInfoStr = bundle.getString("activity_info");
            if (!TextUtils.isEmpty(activityInfoStr)) {
                activityInfo = GameActivityInfo.parse(activityInfoStr);
            }
        }
        initActionButton();
    }

    private void initActionButton() {
        if (activityInfo == null) {
            binding.btnAction.setVisibility(View.GONE);
        } else {
            binding.btnAction.setVisibility(View.VISIBLE);
            if (activityInfo.getActionType() == 1) {
                binding.btnAction.setText(activityInfo.getButtonText());
                binding.btnAction.setEnabled(false);
            } else if (activityInfo.getActionType() == 2) {
                binding.btnAction.setText(activityInfo.getButtonText());
                binding.btnAction.setEnabled(true);
                binding.btnAction.setOnClickListener(v -> {
                    onActionButtonClick(v);
                });
            } else {
                binding.btnAction.setVisibility(View.GONE);
            }
        }
    }
    
    private void onActionButtonClick(View v) {
        if (activityInfo == null) {
            ToastUtils.show("数据异常，请退出页面重新进入");
            return;
        }
        // An empty link opens the service center. A link containing "http" anywhere in it is
        // opened unchanged; any other link gets the https scheme prefix first.
        if (TextUtils.isEmpty(activityInfo.getLinkUrl())) {
            AppNavigator.openServiceCenter(getPageSource());
        } else if (activityInfo.getLinkUrl().contains("http")) {
            ActivityUtils.openUrl(activityInfo.getLinkUrl());
        } else {
            ActivityUtils.openUrl("https://" + activityInfo.getLinkUrl());
        }
    }
}
