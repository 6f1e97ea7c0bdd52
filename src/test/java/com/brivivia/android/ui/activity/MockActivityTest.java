/*
 * Checks review mode by serving a global-config answer (command 90101) whose blockstate reads 1,
 * then launching from SplashActivity. setUp resets app state and keeps the shipped config text so
 * a test can serve it again. openReviewHome runs the splash and returns the MockActivity it opens.
 * The first test walks the home's guide and activity pages into their detail screens. The second
 * shows that a login asks for the config again, and that only the unblocked config sends the app
 * on to MainActivity.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.brivivia.android.ui.fragment.Mock1Fragment;
import com.brivivia.android.ui.fragment.Mock3Fragment;
import com.brivivia.android.ui.fragment.MockMineFragment;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import account.UserSession;
import app.action.AppPreferences;
import broadcast.BroadcastSender;
import testutil.AppState;
import testutil.Backend;

/**
 * Restricted (review) mode: while the global config blocks the channel package, the launcher opens
 * the review home (guides, news and activities, and a plain mine page) instead of the store; a
 * login asks again and leaves for the store once the block is lifted.
 */
@RunWith(RobolectricTestRunner.class)
public class MockActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private String shippedConfig;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // The shipped config is read from the backend's data folder as UTF-8. The replace only
        // takes effect if the file holds "blockstate": 0 with exactly that spacing.
        shippedConfig = new String(Files.readAllBytes(new File(backend.data, "90101.json").toPath()), "UTF-8");
        backend.answer(90101, shippedConfig.replace("\"blockstate\": 0", "\"blockstate\": 1"));
    }

    private MockActivity openReviewHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return AppState.open(splash, MockActivity.class);
    }

    @Test
    public void reviewHomeListsGuidesNewsAndActivitiesAndOpensTheirPages() {
        MockActivity review = openReviewHome();
        // sBlocked is static, so the AppState.reset in setUp is what keeps one test's mode from
        // reaching the next.
        assertTrue(MockActivity.sBlocked);
        View hub = review.homeFragment.getView();
        assertTrue(AppState.texts(hub).startsWith("攻略|资讯|活动|"));
        // The tab labels show at once, but the guide titles come from a later response, hence the
        // wait.
        Backend.waitFor(() -> AppState.texts(hub).contains("剑影江湖门派选择"));

        Mock1Fragment guides = (Mock1Fragment) review.homeFragment.pages.get(0);
        guides.onItemClick(0, guides.adapter.getItem(0));
        Mock1DetailActivity detail = AppState.open(review, Mock1DetailActivity.class);
        Backend.waitFor(() -> shadowOf(detail.binding.webView).getLastLoadData() != null);
        // The detail's WebView receives its HTML as Base64 data, so the data is decoded as UTF-8
        // before the guide title is looked for.
        assertTrue(new String(Base64.decode(shadowOf(detail.binding.webView).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8).contains("星海征途新手攻略"));

        AppState.tap(hub, "活动");
        Mock3Fragment activities = (Mock3Fragment) review.homeFragment.pages.get(2);
        // The activities page loads after its tab is tapped. Two items are expected, and the
        // second one opens a game detail.
        Backend.waitFor(() -> activities.adapter.getItemCount() == 2);
        activities.onItemClick(1, activities.adapter.getItem(1));
        MockGameDetailActivity game = AppState.open(review, MockGameDetailActivity.class);
        Backend.waitFor(() -> "剑影江湖".equals(game.binding.tvName.getText().toString()));
        assertEquals("剑影江湖", game.binding.tvName.getText().toString());
    }

    @Test
    public void loginAsksAgainAndLeavesForTheStoreOnceUnblocked() throws Exception {
        MockActivity review = openReviewHome();
        AppState.tap(review.binding.bottomBar, "我的");
        assertTrue(review.fragments.get(1) instanceof MockMineFragment);

        // still blocked: the review home stays
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"7\",\"username\":\"player7\",\"token\":\"tk-7\",\"isreg\":1}", UserInfo.class));
        BroadcastSender.send(new Intent(SDKActions.LOGIN_SUCCESS));
        // Splitting the recorded requests on the config command gives more than two pieces only
        // once at least two config requests exist: the splash's and the one after login.
        Backend.waitFor(() -> backend.server.records().toString().split("\"cmd\":90101").length > 2);
        // The condition never holds, so this is a 500 ms pause, long enough for any finish the
        // repeated config answer might cause.
        Backend.waitFor(() -> false, 500);
        assertFalse(review.isFinishing());
        assertFalse(AppPreferences.getInstance().isPassedChannelPackage());

        // Serving the shipped config again lifts the block. The user-info broadcast then makes the
        // review home ask once more and start MainActivity.
        backend.answer(90101, shippedConfig);
        BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
        AppState.open(review, MainActivity.class);
        assertTrue(review.isFinishing());
        assertTrue(AppPreferences.getInstance().isPassedChannelPackage());
    }
}
