/*
 * Drives the feedback screens as user "7", logged in through CommunityUi before each test. Screens
 * are opened through AppNavigator and followed with CommunityUi.next or start, and
 * CommunityUi.closeAll closes them after each test. What the form sent is read back as the params
 * of the last request with cmd 16103.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.android.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.CommunityUi;
import testutil.Screens;

/**
 * Feedback: a service type's issues, the issue's form (a game picked from its options, text typed),
 * the submit, and my issues with their replies.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitIssueActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void closeScreens() {
        CommunityUi.closeAll();
    }

    /**
     * Supplies the empty file handed to the form as the picked screenshot. JUnit deletes it after
     * the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        CommunityUi.login("7");
    }

    @Test
    public void pickGameTypeAndSubmitTheForm() throws Exception {
        // Service type 3 lists its issues. Tapping one opens SubmitIssueActivity for that issue.
        ServiceIssueListActivity issues = CommunityUi.open(() -> AppNavigator.openServiceIssueList(3, "支付问题"));
        CommunityUi.waitForText(issues, "充值未到账");
        CommunityUi.tap(issues, "充值未到账");
        SubmitIssueActivity form = CommunityUi.next(issues);
        CommunityUi.waitForText(form, "充值游戏*");

        CommunityUi.tap(form, "请选择游戏");
        // The picker is started for a result, but its result is not routed back by itself. The
        // test builds the picker from the recorded intent and passes its result code and intent to
        // the form with receiveResult.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        IssueSelectGameListActivity games = CommunityUi.start(IssueSelectGameListActivity.class, pick);
        CommunityUi.waitForText(games, "剑域传说");
        CommunityUi.tap(games, "剑域传说");
        assertTrue(games.isFinishing());
        shadowOf(form).receiveResult(pick, shadowOf(games).getResultCode(), shadowOf(games).getResultIntent());
        CommunityUi.close(games);
        CommunityUi.waitForText(form, "剑域传说");

        CommunityUi.type(form, "请填写充值金额", "648");
        CommunityUi.pickImage(form, form.findViewById(R.id.rv_images), folder.newFile("receipt.jpg"));
        CommunityUi.tap(form, "提交");
        Backend.waitFor(form::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // type "3" is the service type opened above. appid 1002 comes from the game tapped in the
        // picker, and amount is the typed text.
        JsonObject submit = last(16103);
        assertEquals("3", submit.get("type").getAsString());
        assertEquals("1002", submit.getAsJsonObject("fields").get("appid").getAsString());
        assertEquals("648", submit.getAsJsonObject("fields").get("amount").getAsString());
        // the screenshot went up first and its address comes with the form
        assertEquals("http://127.0.0.1:8866/files/upload_image.jpg", submit.getAsJsonObject("fields").get("images").getAsString());
    }

    @Test
    public void requiredFieldLeftEmptyIsNotSent() {
        // Only the account field is filled, so the required description is still empty when 提交 is
        // tapped.
        SubmitIssueActivity form = CommunityUi.open(() -> AppNavigator.openSubmitIssue("1", "账号被盗申诉"));
        CommunityUi.waitForText(form, "账号*");
        CommunityUi.type(form, "请填写被盗账号", "neo2024");
        CommunityUi.tap(form, "提交");

        assertEquals("请描述遇到的问题", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The check expects lastParams to give null because no request with cmd 16103 was
        // recorded.
        assertEquals(null, last(16103));
    }

    @Test
    public void myIssuesShowTheirReplies() {
        // The host activity is captured first so that next can pick up the screen openMyIssueList
        // starts from it.
        Activity centre = CommunityUi.host();
        AppNavigator.openMyIssueList();
        MyIssueListActivity mine = CommunityUi.next(centre);
        CommunityUi.waitForText(mine, "已为您补发，请查收");
        assertTrue(Screens.texts(mine).contains("处理中"));
    }

    /**
     * Returns the params of the latest recorded request with the given cmd, through
     * Screens.lastParams.
     */
    private JsonObject last(int cmd) {
        return Screens.lastParams(backend, cmd);
    }
}
