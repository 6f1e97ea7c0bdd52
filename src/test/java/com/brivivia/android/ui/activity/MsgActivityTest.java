package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import app.device.SettingsStore;
import testutil.Backend;
import testutil.Screens;

/**
 * My messages: system messages and comment interactions, each opening what it is about.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void messagesListAndOpenWhatTheyAreAbout() {
        Screens.login("7");
        MsgActivity msg = Screens.open(AppNavigator::openMsg);
        Screens.waitForText(msg, "系统维护通知");

        Screens.tap(msg, "评价有了新回复");
        assertEquals(".ui.activity.CommentDetailActivity", Screens.nextName(msg));
        Screens.tap(msg, "客服消息 >");
        assertEquals(".ui.activity.AppServiceMsgActivity", Screens.nextName(msg));

        // The comment tab: showing it stores the newest message as read.
        Screens.tap(msg, "评价互动");
        Screens.waitForText(msg, "同意，副本难度刚好");
        assertEquals("c2", SettingsStore.getInstance().getCommentMsgLastId());
        Screens.tap(msg, "赞了你的评价");
        assertEquals(".ui.activity.QaDetailActivity", Screens.nextName(msg));
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        Screens.login(null);
        Activity host = Screens.host();
        AppNavigator.openMsg();
        String opened = Screens.nextName(host);
        assertTrue(opened, opened.contains("Login"));
    }
}
