/*
 * Exercises the comment pages against the backend fixture through visible texts and the recorded
 * request parameters. A game page's comment tab sorts and opens a comment. The comment detail
 * handles praise, reply and refusals, including a missing comment, an earlier praise and a
 * logged-out user. The submit page covers a scored review and a template review. The list page
 * covers my comments and another user's. Each test logs in first, and every page is closed after
 * each test.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.android.ui2.gamedetail.GameDetailActivity;
import com.google.gson.JsonObject;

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

/**
 * Comments: a game's comments (sorted), a comment with its replies, praise and reply, writing a
 * review (typed with a score, or from a template), and my or another user's comments.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void closeScreens() {
        CommunityUi.closeAll();
    }

    @Test
    public void gamesCommentsSortAndOpenAComment() throws Exception {
        CommunityUi.login("7");
        // the game page's own data is the game area's; a plain game is enough here
        backend.answer(10702, "{\"code\":0,\"data\":{\"appinfo\":{\"appid\":\"1001\",\"appname\":\"星海征途\",\"starinfo\":{\"score\":\"8.6\"}}}}");
        GameDetailActivity game = CommunityUi.open(() -> AppNavigator.openGameDetailWithTab("1001", "星海征途", "test", 1));
        // The count text shows the comment list has loaded before the sort tab is tapped.
        CommunityUi.waitForText(game, "全部评价(2)");

        CommunityUi.tap(game, "最新");
        // The sort tab sends the comment request with sort 1 and the game's id as targetid; the
        // wait lets the new request be recorded.
        Backend.waitFor(() -> "1".equals(Screens.lastParams(backend, 10931).get("sort").getAsString()));
        assertEquals("1001", Screens.lastParams(backend, 10931).get("targetid").getAsString());

        // Tapping a comment's text starts CommentDetailActivity with that comment's id, 302 here.
        CommunityUi.tap(game, "氪金有点多，平民也能玩");
        Intent detail = shadowOf(game).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra(CommentDetailActivity.EXTRA_COMMENT_ID));
    }

    @Test
    public void commentWithRepliesPraiseAndReply() {
        CommunityUi.login("7");
        CommentDetailActivity detail = CommunityUi.open(() -> AppNavigator.openCommentDetail("301"));
        CommunityUi.waitForText(detail, "全部回复（2）");
        assertTrue(Screens.texts(detail).contains("这游戏副本设计不错，画面也好"));
        assertTrue(Screens.texts(detail).contains("同感，副本难度刚好"));

        // Praise raises the shown count to 6 and disables the button. The request names the
        // praised comment.
        Screens.click(detail.mBtnPraise);
        Backend.waitFor(() -> "6".contentEquals(detail.mTvPraiseNum.getText()));
        assertEquals("6", detail.mTvPraiseNum.getText().toString());
        assertFalse(detail.mBtnPraise.isEnabled());
        assertEquals("301", Screens.lastParams(backend, 10935).get("commentid").getAsString());

        // Replying to the author opens the submit page in reply mode, with its own title and hint.
        CommunityUi.tap(detail, "回复楼主");
        SubmitCommentActivity reply = CommunityUi.next(detail);
        assertTrue(Screens.texts(reply).contains("回复"));
        assertEquals("请教楼主", reply.mEtContent.getHint().toString());
        reply.mEtContent.setText("楼主用的什么阵容？");
        // Records are cleared so the 10933 parameters read after submit are this reply's.
        backend.server.clearRecords();
        CommunityUi.tap(reply, "提交");
        Backend.waitFor(reply::isFinishing);

        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = Screens.lastParams(backend, 10933);
        // The reply carries the comment's game id as id and the replied comment as tocommentid.
        assertEquals("1001", sent.get("id").getAsString());
        assertEquals("301", sent.get("tocommentid").getAsString());
        assertEquals("楼主用的什么阵容？", sent.get("content").getAsString());
        // the sent reply reloads the comment's replies
        Backend.waitFor(() -> CommunityUi.sent(backend, 10932, "commentid", "301"));
        assertTrue(CommunityUi.sent(backend, 10932, "commentid", "301"));
    }

    @Test
    public void praiseRefusedOrLoggedOutAndMissingComment() {
        CommunityUi.login("7");
        // A missing comment, 399, reports itself with a toast. Comment 302 refuses a second
        // praise. A logged-out praise opens a login page instead of sending.
        CommunityUi.open(() -> AppNavigator.openCommentDetail("399"));
        Backend.waitFor(() -> "评价不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评价不存在或已删除", ShadowToast.getTextOfLatestToast());

        CommentDetailActivity other = CommunityUi.open(() -> AppNavigator.openCommentDetail("302"));
        CommunityUi.waitForText(other, "月卡性价比挺高的");
        Screens.click(other.mBtnPraise);
        Backend.waitFor(() -> "你已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("你已经赞过了", ShadowToast.getTextOfLatestToast());

        CommunityUi.login(null);
        CommentDetailActivity detail = CommunityUi.open(() -> AppNavigator.openCommentDetail("301"));
        CommunityUi.waitForText(detail, "全部回复（2）");
        Screens.click(detail.mBtnPraise);
        String opened = CommunityUi.nextName(detail);
        assertTrue(opened, opened.contains("Login"));
    }

    @Test
    public void writeAReviewWithAScoreOrFromATemplate() {
        CommunityUi.login("7");
        SubmitCommentActivity review = CommunityUi.open(() -> AppNavigator.openSubmitComment(1, "1001", null, null));
        CommunityUi.waitForText(review, "画面精美，玩法丰富，值得一玩");
        assertTrue(Screens.texts(review).contains("写评价"));

        // Submitting text with no score is refused with a toast, and no submit request is
        // recorded.
        review.mEtContent.setText("星舰可以自己改装，很有意思");
        CommunityUi.tap(review, "提交");
        assertEquals("请填上评分~", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.lastParams(backend, 10933));

        // Four stars show the recommend label and are sent as a score of 8.0, with type 1 and the
        // typed text.
        review.mStarbarScore.setStarMark(4);
        assertEquals("推荐", review.mTvScoreResult.getText().toString());
        CommunityUi.tap(review, "提交");
        Backend.waitFor(review::isFinishing);
        JsonObject sent = Screens.lastParams(backend, 10933);
        assertEquals("1", sent.get("type").getAsString());
        assertEquals(8.0, sent.get("score").getAsDouble(), 0.001);
        assertEquals("星舰可以自己改装，很有意思", sent.get("content").getAsString());

        SubmitCommentActivity fromTemplate = CommunityUi.open(() -> AppNavigator.openSubmitComment(1, "1001", null, null));
        CommunityUi.waitForText(fromTemplate, "剧情不错，就是有点肝");
        // Tapping a template asks for confirmation in a dialog. Confirming sends the template's
        // text as tplcontent and closes the page.
        CommunityUi.tap(fromTemplate, "剧情不错，就是有点肝");
        CommunityUi.tapInDialog("确认");
        Backend.waitFor(fromTemplate::isFinishing);
        assertEquals("剧情不错，就是有点肝", Screens.lastParams(backend, 10933).get("tplcontent").getAsString());
    }

    @Test
    public void myCommentsAndAnotherUsers() {
        CommunityUi.login("7");
        // With no user id the page lists my own comments, and the request has no ouserid
        // parameter. Tapping a comment opens its detail with id 301.
        MyCommentsActivity mine = CommunityUi.open(() -> AppNavigator.openMyComments(""));
        CommunityUi.waitForText(mine, "萌宠很可爱，适合休闲");
        assertTrue(Screens.texts(mine).contains("我的点评"));
        assertTrue(Screens.texts(mine).contains("共点评了2款游戏"));
        assertFalse(Screens.lastParams(backend, 13105).has("ouserid"));
        CommunityUi.tap(mine, "这游戏副本设计不错，画面也好");
        assertEquals("301", shadowOf(mine).getNextStartedActivity().getStringExtra(CommentDetailActivity.EXTRA_COMMENT_ID));

        // Passing a user id lists that user's comments and sends the id as ouserid.
        Activity theirs = CommunityUi.open(() -> AppNavigator.openMyComments("12"));
        CommunityUi.waitForText(theirs, "TA共点评了1款游戏");
        assertTrue(Screens.texts(theirs).contains("TA的点评"));
        assertEquals("12", Screens.lastParams(backend, 13105).get("ouserid").getAsString());
    }
}
