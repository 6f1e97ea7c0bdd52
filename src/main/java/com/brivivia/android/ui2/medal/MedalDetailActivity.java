/*
 * Shows one medal's icon under a fixed title. The medal and a user id arrive as intent extras read
 * in getIntentData, and Glide loads the icon into iv_medal.
 */
package com.brivivia.android.ui2.medal;

import android.os.Bundle;
import android.widget.ImageView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.MedalInfo;
import com.bumptech.glide.Glide;

import mvp.BasePresenter;

/**
 * 勋章详情：显示某个用户的一枚勋章
 */
public class MedalDetailActivity extends BaseTitleActivity<BasePresenter> {

    public String userId;
    public MedalInfo medalInfo;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_medal_detail;
    }

    @Override
    public void getIntentData() {
        userId = getIntent().getStringExtra("KEY_USER_ID");
        medalInfo = getIntent().getParcelableExtra("KEY_MEDAL_INFO");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("勋章详情");
        // Without a medal extra the page keeps its title but loads no icon; Glide bound to the
        // activity drops the request when the activity is destroyed.
        if (medalInfo != null) {
            ImageView ivMedal = findViewById(R.id.iv_medal);
            Glide.with(this).load(medalInfo.getIcon()).into(ivMedal);
        }
    }
}
