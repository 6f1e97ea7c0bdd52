/*
 * Hosts MyAllMedalListFragment in an activity with a translucent status bar. It passes the
 * fragment the medal total read from the KEY_MEDAL_TOTAL extra, or 0 when that extra is absent.
 */
package com.brivivia.android.ui2.medal;

import android.content.Intent;
import android.os.Bundle;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import mvp.BasePresenter;

import app.device.ActivityUtils;

public class MyAllMedalsActivity extends BaseTitleActivity {

    public int medalTotal;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_my_all_medal;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used here; the hosted fragment creates its own.
        return null;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            medalTotal = intent.getIntExtra("KEY_MEDAL_TOTAL", 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFitsSystemWindows(false);
        ActivityUtils.setTranslucentStatus(true, this);
        MyAllMedalListFragment fragment = MyAllMedalListFragment.newInstance(medalTotal);
        // On recreation the fragment manager restores the fragment that was already added, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, fragment).commitAllowingStateLoss();
        }
    }
}
