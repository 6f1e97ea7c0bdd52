/*
 * Adapts the shared personal message list for this app. It records an OPEN_MSG_SYSTEM event
 * whenever the page becomes visible, and routes message jumps and the clear action through
 * AppNavigator.
 */
package com.brivivia.android.ui.fragment;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.ui.fragment.PersonalMsgFragment;

import app.action.AppNavigator;

import stats.EventTracker;

/**
 * 消息-系统通知
 */
public class MsgFragment extends PersonalMsgFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every change to visible, so coming back to this page logs the event again.
        if (isVisibleToUser) {
            EventTracker.onEvent("OPEN_MSG_SYSTEM");
        }
    }

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    @Override
    public void onJumpInfoClick(JumpInfo jumpInfo) {
        AppNavigator.handleJump(jumpInfo);
    }

    @Override
    public void onClearAction() {
        AppNavigator.openServiceMsg();
    }

}
