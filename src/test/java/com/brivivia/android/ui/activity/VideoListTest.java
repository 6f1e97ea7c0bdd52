/*
 * Covers the video collection pages and the floating game video opened from a jump, and checks the
 * game each one leads to. The tests share static state that is put back after each test: the login
 * set through GameScreens and VideoListActivity.mDanmuEnabled. video walks the view tree to find
 * the player whose URI is checked.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.VideoListFragment;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * The video collection (recommended and watched videos, danmaku on or off) and a game's video
 * opened from a jump, each leading to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Runs after every test, failing ones included, so the next test starts logged out with
     * danmaku on; mDanmuEnabled is static and could otherwise carry a value over.
     */
    @After
    public void logout() {
        GameScreens.login(null);
        VideoListActivity.mDanmuEnabled = true;
    }

    /**
     * Depth-first search returning the first VideoView in the tree, or null. For a view that is
     * not a ViewGroup the loop ends at once, because its condition tests the type before each
     * child.
     */
    private static VideoView video(View root) {
        if (root instanceof VideoView) {
            return (VideoView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            VideoView found = video(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void videosWithDanmakuLeadToTheirGames() {
        GameScreens.login("u1");
        VideoListActivity videos = GameScreens.open(AppNavigator::openVideoList);
        assertNotNull(GameScreens.text(videos, "江湖夜雨"));
        assertEquals("danmaku of the recommended videos", "2", GameScreens.request(backend, 10918).get("type").getAsString());

        videos.findViewById(R.id.btn_danmu).performClick();
        // The danmaku button turns danmaku off in the first page's fragment.
        assertFalse(((VideoListFragment) videos.mFragments.get(0)).danmuEnabled);

        // Page 1 holds the watched videos.
        videos.mViewPager.setCurrentItem(1);
        assertNotNull("watched videos", GameScreens.text(videos, "剑影江湖"));
        GameScreens.text(videos, "剑影江湖").performClick();
        Intent detail = GameScreens.started();
        assertEquals("1002", detail.getStringExtra("key_app_id"));
    }

    @Test
    public void videosNeedALogin() {
        GameScreens.login(null);
        Robolectric.buildActivity(Activity.class).setup();
        AppNavigator.openVideoList();
        // Without a login the navigator opens the phone login page instead of the video list.
        assertTrue(GameScreens.started().getComponent().getClassName().endsWith("LoginByPhoneActivity"));
    }

    @Test
    public void aJumpPlaysAGameVideo() {
        // The data field is itself a JSON string, hence the double escaping; it names app 1005.
        JumpInfo jump = new Gson().fromJson("{\"type\": 68, \"url\": \"http://127.0.0.1:8866/files/yeyu.mp4?islandscape=1\", "
                + "\"data\": \"{\\\"appid\\\": \\\"1005\\\", \\\"appname\\\": \\\"江湖夜雨\\\"}\"}", JumpInfo.class);
        FloatGameVideoActivity page = GameScreens.open(() -> AppNavigator.handleJump(jump));
        assertNotNull(GameScreens.text(page, "江湖夜雨"));
        VideoView video = video(page.getWindow().getDecorView());
        // The URL, its query included, reaches the VideoView unchanged.
        assertEquals("http://127.0.0.1:8866/files/yeyu.mp4?islandscape=1", shadowOf(video).getVideoURIString());

        // Tapping the app info opens the game named in the jump's data.
        page.findViewById(R.id.layout_app_info).performClick();
        assertEquals("1005", GameScreens.started().getStringExtra("key_app_id"));
    }
}
