/*
 * A user's personal page. The user id comes from the intent, and the six entry views send taps to
 * the navigator with that id. MedalWallPresenter loads the medal wall, and its result fills the
 * medal count, the avatar with frame and the nickname with title image. Without a user id the page
 * closes at once, and no listeners are set and nothing loads.
 */
package com.brivivia.android.ui2.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui2.medal.bean.UserMedalWallInfo;
import com.brivivia.android.ui2.syritia.widget.BigSyritiaUserNameTitleView;
import com.brivivia.android.ui2.syritia.widget.SyritiaUserImageView;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.user.UserInfo;

import app.action.AppNavigator;
import app.device.ImageLoader;
import mvp.MedalWallPresenter;

/**
 * 某个用户的个人主页：头像、昵称、勋章数，以及他的游戏、预约、攻略、评论、问答和勋章墙入口
 */
public class NewPersonalCenterActivity extends BaseTitleActivity<MedalWallPresenter>
        implements MedalWallPresenter.MedalWallView, View.OnClickListener {

    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_new_personal_center;
    }

    @Override
    public MedalWallPresenter createPresenter() {
        return new MedalWallPresenter(this);
    }

    @Override
    public void getIntentData() {
        userId = getIntent().getStringExtra("INTENT_KEY_USER_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("个人主页");
        // The return after finish keeps an empty id from reaching the entry views and the
        // presenter.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        for (int id : new int[]{R.id.tv_entry_playing, R.id.tv_entry_subscribe, R.id.tv_entry_strategy,
                R.id.tv_entry_comment, R.id.tv_entry_qa, R.id.tv_entry_medal}) {
            // One listener serves all six entries; onClick tells them apart by view id.
            findViewById(id).setOnClickListener(this);
        }
        presenter.loadMedalWall(userId);
    }

    @Override
    public void onMedalWallLoaded(boolean success, UserMedalWallInfo info) {
        // On failure or a null result the views keep whatever they already showed.
        if (!success || info == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_medal_count)).setText("勋章 " + info.getMedalCount());
        UserInfo userInfo = info.getUserInfo();
        // Without user info only the medal count is updated.
        if (userInfo != null) {
            ImageLoader.loadAvatar((SyritiaUserImageView) findViewById(R.id.iv_avatar), userInfo.getUserHeadUrl(), userInfo.getHeadFrameUrl());
            // The last flag is true only when the super card status equals 2.
            ImageLoader.showNickNameWithTitle((BigSyritiaUserNameTitleView) findViewById(R.id.tv_nickname), userInfo.getNickName(),
                    userInfo.getUserTitleUrl(), getResources().getColor(R.color.ppx_text_title), false, true, userInfo.getSupercardStatus() == 2);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch passes the same userId, so each page opened is for the user shown here;
        // views other than the six entries do nothing.
        int id = v.getId();
        if (id == R.id.tv_entry_playing) {
            AppNavigator.openPlayingGames(userId);
        } else if (id == R.id.tv_entry_subscribe) {
            AppNavigator.openSubscribeGames(userId);
        } else if (id == R.id.tv_entry_strategy) {
            AppNavigator.openFavorStrategy(userId);
        } else if (id == R.id.tv_entry_comment) {
            AppNavigator.openMyComments(userId);
        } else if (id == R.id.tv_entry_qa) {
            AppNavigator.openMyQa(userId);
        } else if (id == R.id.tv_entry_medal) {
            AppNavigator.openMedalWall(userId);
        }
    }
}
