/*
 * Robolectric tests that drive the Q&A screens from AppNavigator entry points and check both the
 * visible texts and the requests the Backend rule records. Each test logs in or out through
 * CommunityUi, opens a screen, waits for a text, taps rows and buttons by their visible text and
 * follows the activity that the tap starts. Requests are read back by command number with
 * Screens.lastParams, which returns the latest recorded parameters. Where a test calls
 * clearRecords before a tap, the later lookups see only requests sent after that point.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.CommunityUi;
import testutil.Screens;

import static org.robolectric.Shadows.shadowOf;

/**
 * Q&A: a game's questions, a question's answers, answering and asking, and my questions and
 * answers.
 */
@RunWith(RobolectricTestRunner.class)
public class QAListActivityTest {

    /**
     * Shared by every test: its server keeps a record of each request with its command and params,
     * and answer(cmd, json) replaces the reply for one command.
     */
    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void closeScreens() {
        // Closes the screens a test opened so they do not stay running into the next test.
        CommunityUi.closeAll();
    }

    @Test
    public void answerAQuestionFromTheGamesList() {
        CommunityUi.login("7");
        // The list for game 1001 loads two questions; waitForText polls until the first one has
        // been drawn.
        QAListActivity list = CommunityUi.open(() -> AppNavigator.openQAList("1001"));
        CommunityUi.waitForText(list, "新手前期主线卡关怎么办？");
        // The header sums the loaded data: two questions and two answers in total.
        assertTrue(Screens.texts(list).contains("共 2 条问题，收到 2 个回答"));

        // An answered question opens its detail screen, whereas the unanswered one in the next
        // test goes straight to the answer form.
        CommunityUi.tap(list, "新手前期主线卡关怎么办？");
        QaDetailActivity detail = CommunityUi.next(list);
        CommunityUi.waitForText(detail, "先去做支线升级，战力够了再打主线");
        assertTrue(Screens.texts(detail).contains("共2位大神回答了此问题"));

        // From the detail screen the answer form opens in answer mode, so its title reads 回答
        // rather than 提问.
        CommunityUi.tap(detail, "我要回答");
        SubmitQAActivity answer = CommunityUi.next(detail);
        assertTrue(Screens.texts(answer).contains("回答"));
        answer.mEtContent.setText("主线卡关就先刷日常副本");
        // Clearing here leaves only the submit and the reload it causes in the records checked
        // below.
        backend.server.clearRecords();
        CommunityUi.tap(answer, "提交");
        // The form finishes itself once the submit succeeds, so the test polls for that.
        Backend.waitFor(answer::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Command 10943 carries the game id, question 501 from the tapped row and the typed text.
        JsonObject sent = Screens.lastParams(backend, 10943);
        assertEquals("1001", sent.get("appid").getAsString());
        assertEquals("501", sent.get("qaid").getAsString());
        assertEquals("主线卡关就先刷日常副本", sent.get("content").getAsString());
        // the new answer reloads the question's answers
        Backend.waitFor(() -> CommunityUi.sent(backend, 10942, "qaid", "501"));
        assertTrue(CommunityUi.sent(backend, 10942, "qaid", "501"));
    }

    @Test
    public void askNeedsTenCharactersAndAnUnansweredQuestionOpensItsAnswer() {
        CommunityUi.login("7");
        QAListActivity list = CommunityUi.open(() -> AppNavigator.openQAList("1001"));
        CommunityUi.waitForText(list, "公会战几点开始？");

        CommunityUi.tap(list, "公会战几点开始？");
        // getNextStartedActivity reads the started intent without running it, which is enough to
        // check its target and extras.
        Intent answerIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(SubmitQAActivity.class.getName(), answerIntent.getComponent().getClassName());
        // The qaIdKey extra holds question 502, so the form opens as an answer to that question.
        assertEquals("502", answerIntent.getStringExtra(SubmitQAActivity.qaIdKey));

        CommunityUi.tap(list, "马上提问");
        SubmitQAActivity ask = CommunityUi.next(list);
        assertTrue(Screens.texts(ask).contains("提问"));
        // Seven characters leave submit disabled; the thirteen-character text below enables it,
        // with the ten-character limit between them.
        ask.mEtContent.setText("公会战怎么报名");
        assertFalse(ask.mTvTitleTextSubmit.isEnabled());
        ask.mEtContent.setText("公会战怎么报名？在哪里报？");
        assertTrue(ask.mTvTitleTextSubmit.isEnabled());
        CommunityUi.tap(ask, "提交");
        Backend.waitFor(ask::isFinishing);

        JsonObject sent = Screens.lastParams(backend, 10943);
        assertEquals("公会战怎么报名？在哪里报？", sent.get("content").getAsString());
        // An ask sends no question id: the field is either absent or JSON null, which keeps it
        // apart from an answer.
        assertTrue(sent.get("qaid") == null || sent.get("qaid").isJsonNull());
    }

    @Test
    public void loggedOutAskOpensLoginAndUnknownGameShowsTheError() {
        // Logged out, the list still loads, but asking has to go to a login screen.
        CommunityUi.login(null);
        QAListActivity list = CommunityUi.open(() -> AppNavigator.openQAList("1001"));
        CommunityUi.waitForText(list, "马上提问");
        CommunityUi.tap(list, "马上提问");
        // Only the class name of the next started activity is checked; it must contain Login.
        assertTrue(CommunityUi.nextName(list).contains("Login"));

        QAListActivity unknown = CommunityUi.open(() -> AppNavigator.openQAList("9999"));
        // For the unknown game 9999 the server's error arrives as a toast, so the test polls for
        // it, and none of game 1001's questions appear.
        Backend.waitFor(() -> "游戏不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("游戏不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.texts(unknown).contains("新手前期主线卡关怎么办？"));
    }

    @Test
    public void myQuestionsAndAnswers() {
        CommunityUi.login("7");
        // An empty user id opens the current user's own page, whose request 13107 is sent without
        // ouserid.
        MyQaActivity mine = CommunityUi.open(() -> AppNavigator.openMyQa(""));
        CommunityUi.waitForText(mine, "剑影江湖怎么快速升级？");
        // The page opens on the answers tab, with its count of two answers.
        assertTrue(Screens.texts(mine).contains("共回答了 2 条问题"));
        assertTrue(Screens.texts(mine).contains("我的提问"));

        CommunityUi.tap(mine, "我的提问");
        CommunityUi.waitForText(mine, "发起了 2 次提问");
        // This question belongs to game 1002, so the detail intent carries that game's id and not
        // the id of the list it came from.
        CommunityUi.tap(mine, "剑影江湖哪个门派适合新手？");
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals("1002", detail.getStringExtra(QaDetailActivity.EXTRA_APP_ID));
        assertEquals("503", detail.getStringExtra(QaDetailActivity.EXTRA_QA_ID));
        assertNull(Screens.lastParams(backend, 13107).get("ouserid"));

        // another user's page
        Activity other = CommunityUi.open(() -> AppNavigator.openMyQa("12"));
        // Another user's page is titled 他的问答; its request with ouserid 12 is recorded later than
        // the title appears, so it is polled for.
        assertTrue(Screens.texts(other).contains("他的问答"));
        Backend.waitFor(() -> Screens.lastParams(backend, 13107).has("ouserid"));
        assertEquals("12", Screens.lastParams(backend, 13107).get("ouserid").getAsString());
    }

    @Test
    public void aGameWithoutQuestionsShowsItsHeaderInTheEmptyViewEachTime() throws Exception {
        // An empty reply that still carries extra.appinfo, so the header can show the game name
        // with no questions at all.
        String none = "{\"code\": 0, \"msg\": \"\", \"data\": {\"total\": 0, \"page\": 1, \"lastid\": \"\", \"list\": [],"
                + " \"extra\": {\"appinfo\": {\"appid\": \"1001\", \"appname\": \"星海征途\"}, \"asknum\": 0, \"answernum\": 0}}}";
        // Keeps the server's usual 10941 reply so the list can be switched back to having
        // questions.
        String some = new String(Files.readAllBytes(new File(backend.data, "10941.json").toPath()), StandardCharsets.UTF_8);
        backend.answer(10941, none);
        CommunityUi.login("7");
        QAListActivity list = CommunityUi.open(() -> AppNavigator.openQAList("1001"));
        CommunityUi.waitForText(list, "暂无数据");
        // With no questions the adapter holds a single item, the header, and the empty view shows
        // beside it.
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertTrue(Screens.texts(list).contains("星海征途"));

        backend.answer(10941, some);
        list.refresh();
        CommunityUi.waitForText(list, "新手前期主线卡关怎么办？");
        // Going back from data to empty must bring the header text back again, and not only on the
        // first load.
        backend.answer(10941, none);
        list.refresh();
        CommunityUi.waitForText(list, "暂无数据");
        assertTrue(Screens.texts(list).contains("星海征途"));
    }
}
