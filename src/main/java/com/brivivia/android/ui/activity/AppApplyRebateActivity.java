/*
 * Reloads app config on a background loader before the inherited rebate submission. Back on the UI
 * thread it then calls the parent's applyRebate and refreshes app data. Customer service opens
 * through the app navigator.
 */
package com.brivivia.android.ui.activity;

import app.action.AppNavigator;

import api.AppConfigTask;

import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.ui.activity.ApplyRebateActivity;

import task.AsyncLoader;

import data.AppDataRefresher;

public class AppApplyRebateActivity extends ApplyRebateActivity {
    @Override
    public void applyRebate(final VipInfo model) {
        // Returns at once, and the submission happens later in onRebateApplied.
        AsyncLoader.execute(() -> applyRebateAsync(model));
    }

    private void applyRebateAsync(VipInfo model) {
        new AppConfigTask().request();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRebateApplied(model);
            }
        });
    }

    private void onRebateApplied(VipInfo model) {
        // Calling super avoids re-entering this class's applyRebate, which would only schedule
        // another config load.
        super.applyRebate(model);
        AppDataRefresher.refresh();
    }

    @Override
    public void openCustomerService() {
        AppNavigator.openCustomerService();
    }
}
