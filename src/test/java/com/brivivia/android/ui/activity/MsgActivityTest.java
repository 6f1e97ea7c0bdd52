/*
 * Opens the message screen through AppNavigator.openMsg using CommunityUi, which logs in a user,
 * finds and taps texts and reports the next started activity. The first test taps message rows and
 * checks which detail screen each one opens. The second checks that showing the comment tab saves
 * the newest comment id and clears its red-dot count, and that a later red-dot request carries
 * that id. Without a login, the navigator opens a login screen instead.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import app.action.RedDotManager;
import app.device.SettingsStore;
import testutil.Backend;
import testutil.CommunityUi;
import testutil.Screens;

/**
 * My messages: system messages and comment interactions, each opening what it is about.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * closeAll runs after every test, so screens opened by one test do not stay behind as the host
     * of the next.
     */
    @After
    public void closeScreens() {
        CommunityUi.closeAll();
    }

    @Test
    public void messagesListAndOpenWhatTheyAreAbout() {
        CommunityUi.login("7");
        MsgActivity msg = CommunityUi.open(AppNavigator::openMsg);
        CommunityUi.waitForText(msg, "系统维护通知");

        CommunityUi.tap(msg, "评价有了新回复");
        // nextName gives the started component's class name relative to the package, hence the
        // leading dot.
        assertEquals(".ui.activity.CommentDetailActivity", CommunityUi.nextName(msg));
        CommunityUi.tap(msg, "客服消息 >");
        assertEquals(".ui.activity.AppServiceMsgActivity", CommunityUi.nextName(msg));

        // The comment tab: showing it stores the newest message as read.
        CommunityUi.waitForText(msg, "同意，副本难度刚好");
        CommunityUi.tap(msg, "评价互动");
        // c2 is the newest comment message in the answer, and it is stored as soon as the tab is
        // shown.
        assertEquals("c2", SettingsStore.getInstance().getCommentMsgLastId());
        CommunityUi.tap(msg, "赞了你的评价");
        assertEquals(".ui.activity.QaDetailActivity", CommunityUi.nextName(msg));
    }

    @Test
    public void commentTabBadgeClearsWhenShownAndTheLastSeenIdGoesBack() throws Exception {
        CommunityUi.login("7");
        // Answers red-dot command 90302 with count 3 for id 21, which the comment tab shows as a
        // badge in its label.
        backend.answer(90302, "{\"code\":0,\"data\":[{\"id\":21,\"type\":1,\"count\":3,\"version\":\"v2\"}]}");
        RedDotManager.getInstance().requestRedDots();
        Backend.waitFor(() -> RedDotManager.getInstance().getRedDotCount(21) == 3);
        MsgActivity msg = CommunityUi.open(AppNavigator::openMsg);
        assertTrue(Screens.texts(msg).contains("评价互动  3 "));

        CommunityUi.waitForText(msg, "同意，副本难度刚好");
        CommunityUi.tap(msg, "评价互动  3 ");
        assertEquals(0, RedDotManager.getInstance().getRedDotCount(21));
        // After the tap the label loses its count, and the id is saved as a separate step, so the
        // test waits for both.
        Backend.waitFor(() -> Screens.texts(msg).contains("评价互动") && "c2".equals(SettingsStore.getInstance().getCommentMsgLastId()));
        assertTrue(Screens.texts(msg).contains("评价互动"));

        // the next red-dot request tells the server which comment message was seen last
        RedDotManager.getInstance().requestRedDots();
        Backend.waitFor(() -> CommunityUi.sent(backend, 90302, "commentlastid", "c2"));
        assertTrue(CommunityUi.sent(backend, 90302, "commentlastid", "c2"));
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // login(null) leaves the session logged out.
        CommunityUi.login(null);
        Activity host = CommunityUi.host();
        AppNavigator.openMsg();
        String opened = CommunityUi.nextName(host);
        assertTrue(opened, opened.contains("Login"));
    }
}
