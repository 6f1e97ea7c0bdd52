/*
 * Opens the guide screens through AppNavigator by way of CommunityUi, finds rows by their visible
 * text and taps them. It then checks the intent that was started, the loaded web data, or the
 * request parameters the backend recorded. Each test first logs in as user 7 or logs out, because
 * the saved-guide pages and writing depend on who is logged in. The After hook closes every opened
 * screen so none carries into the next test.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.CommunityUi;
import testutil.Screens;

/**
 * Guides: activities and guides, a guide's page, saved guides (favourites and collected by game),
 * and writing a guide.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAndStrategyActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void closeScreens() {
        CommunityUi.closeAll();
    }

    @Test
    public void activitiesAndGuidesOpenWhatTheyShow() {
        CommunityUi.login("7");
        ActivityAndStrategyActivity page = CommunityUi.open(() -> AppNavigator.openActivityAndStrategy(1));
        CommunityUi.waitForText(page, "星海征途新手攻略：前期先做主线，再刷日常副本");
        // openActivityAndStrategy(1) lands on pager index 1, where the guide list shows.
        assertEquals(1, page.mViewPager.getCurrentItem());

        CommunityUi.tap(page, "星海征途新手攻略：前期先做主线，再刷日常副本");
        StrategyDetailActivity detail = CommunityUi.next(page);
        // The detail page hands its HTML to the WebView through loadData, which Robolectric
        // records. The wait ends once any data has been loaded.
        Backend.waitFor(() -> shadowOf(detail.binding.webView).getLastLoadData() != null);
        // The recorded data is Base64, so it is decoded as UTF-8 before searching it for a phrase
        // from the guide body.
        assertTrue(new String(Base64.decode(shadowOf(detail.binding.webView).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8).contains("前期先做主线"));
        // Opening the detail requests guide s1 under 17102.
        assertEquals("s1", Screens.lastParams(backend, 17102).get("strategyid").getAsString());

        // Tapping the tab label switches pages within the same activity. Its list loads
        // asynchronously, hence the wait for a row.
        CommunityUi.tap(page, "优惠活动");
        CommunityUi.waitForText(page, "星海征途首充双倍");
        CommunityUi.tap(page, "查看");
        Intent game = shadowOf(page).getNextStartedActivity();
        // The class name doubles as the failure message, so a wrong screen shows what was actually
        // started.
        assertTrue(game.getComponent().getClassName(), game.getComponent().getClassName().contains("GameDetail"));
    }

    @Test
    public void unknownGuideSaysLoadingFailed() {
        // The id nope matches no guide, so the detail page ends with a load-failed toast rather
        // than content.
        CommunityUi.open(() -> AppNavigator.openStrategyDetail("nope"));
        Backend.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedGuidesMineAnotherUsersAndByGame() {
        CommunityUi.login("7");
        // An empty user id opens the logged-in user's own favourites. The id 12 below opens
        // another user's.
        FavorStrategyActivity favourites = CommunityUi.open(() -> AppNavigator.openFavorStrategy(""));
        CommunityUi.waitForText(favourites, "剑影江湖门派选择：新手推荐天剑门");
        CommunityUi.tap(favourites, "剑影江湖门派选择：新手推荐天剑门");
        assertEquals("s2", shadowOf(favourites).getNextStartedActivity().getStringExtra(StrategyDetailActivity.EXTRA_STRATEGY_ID));

        FavorStrategyActivity theirs = CommunityUi.open(() -> AppNavigator.openFavorStrategy("12"));
        // For that user, the page shows both the notice that the favourites are private and the
        // empty-list text.
        CommunityUi.waitForText(theirs, "TA的收藏不公开");
        assertTrue(Screens.texts(theirs).contains("TA没有收藏过攻略哦"));

        CollectStrategyActivity collected = CommunityUi.open(AppNavigator::openCollectStrategy);
        // The collected page lists games with their guide counts, and this waits for a count of 3.
        CommunityUi.waitForText(collected, "收藏3篇");
        CommunityUi.tap(collected, "剑影江湖");
        assertEquals("s2", shadowOf(collected).getNextStartedActivity().getStringExtra(StrategyDetailActivity.EXTRA_STRATEGY_ID));
    }

    @Test
    public void loggedOutSavedGuidesAskForLogin() {
        CommunityUi.login(null);
        Activity host = CommunityUi.host();
        AppNavigator.openCollectStrategy();
        // The navigator checks the login itself: it shows a toast and starts a login screen
        // instead of the collected page.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        String opened = CommunityUi.nextName(host);
        assertTrue(opened, opened.contains("Login"));
    }

    @Test
    public void writeAGuideForAGame() {
        CommunityUi.login("7");
        SubmitStrategyActivity write = CommunityUi.open(() -> AppNavigator.openSubmitStrategy("1001"));
        write.mEtContent.setText("第一章先去主城领坐骑");
        CommunityUi.tap(write, "提交");
        // An empty title is rejected locally, so nothing is recorded under 10933.
        assertEquals("标题不可为空", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.lastParams(backend, 10933));

        write.mEtTitle.setText("坐骑获取攻略");
        CommunityUi.tap(write, "提交");
        Backend.waitFor(write::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = Screens.lastParams(backend, 10933);
        // A guide for game 1001 goes out with type 4 and that game's id in id, alongside the title
        // and content exactly as typed.
        assertEquals("4", sent.get("type").getAsString());
        assertEquals("1001", sent.get("id").getAsString());
        assertEquals("坐骑获取攻略", sent.get("title").getAsString());
        assertEquals("第一章先去主城领坐骑", sent.get("content").getAsString());
    }
}
