/*
 * Opens the Q&A detail screen when this broadcast arrives, passing the appId and qaId extras
 * straight to the navigator; either may be null.
 */
package com.brivivia.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.action.AppNavigator;

public class QAPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String appId = intent.getStringExtra("appId");
        String qaId = intent.getStringExtra("qaId");
        AppNavigator.openQaDetail(appId, qaId);
    }
}
