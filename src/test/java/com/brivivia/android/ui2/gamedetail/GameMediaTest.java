/*
 * Checks the media strip and the danmaku bar of game 1001's detail page. Opening the page loads
 * page 1 of the danmaku, and a logged-in user can open the input bar from the comment popup. From
 * there an empty send is dropped and a typed one goes out as request 10920. A logged-out user is
 * sent to the phone login instead. In the media strip the video sits at position 0 and two
 * screenshots follow it. Tapping a screenshot opens the image preview, and the video's zoom
 * control opens a full-screen player.
 */
package com.brivivia.android.ui2.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.ImagePreviewActivity;
import com.brivivia.android.ui.widget.player.FullVideoPlayerActivity;
import com.brivivia.android.ui.widget.player.VideoPlayerView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * The detail page's video and screenshots: danmaku load and are sent from the input bar, a
 * screenshot opens the image preview, and the video goes full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMediaTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void logout() {
        GameScreens.login(null);
    }

    /**
     * Opens game 1001 from the home source and returns once its name is on screen, so later
     * lookups act on a loaded page.
     */
    private GameDetailActivity openDetail() {
        GameDetailActivity detail = GameScreens.open(() -> AppNavigator.openGameDetailWithSource("1001", "星海征途", "首页"));
        assertNotNull(GameScreens.text(detail, "星海征途"));
        return detail;
    }

    /**
     * Depth-first search that checks the view itself before its children in order, and returns the
     * first view of the class or null. For a view that is not a ViewGroup the loop condition fails
     * at once, so leaves end the search there.
     */
    private static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void danmakuLoadAndASentOneGoesToTheServer() {
        GameScreens.login("u1");
        GameDetailActivity detail = openDetail();
        // Opening the detail page alone must request the danmaku for game 1001, starting at page
        // 1.
        JsonObject load = GameScreens.request(backend, 10918);
        assertEquals("1001", load.get("id").getAsString());
        assertEquals("1", load.get("page").getAsString());

        // layout_public opens the comment popup; its danmaku item is visible only when the video
        // takes danmaku, and tapping it shows the bottom input bar.
        detail.findViewById(R.id.layout_public).performClick();
        View danmuItem = detail.commentPopupWindow.getContentView().findViewById(R.id.layout_public_danmu);
        assertTrue("the video takes danmaku", danmuItem.getVisibility() == View.VISIBLE);
        danmuItem.performClick();
        assertTrue(detail.findViewById(R.id.layout_bottom_input).isShown());
        // Runs the tasks posted by opening the bar before the first send, so they don't mix with
        // the send's effects.
        ShadowLooper.idleMainLooper();

        detail.findViewById(R.id.tv_bottom_send).performClick();
        // Every recorded request is scanned, so a 10920 from the empty send would be caught
        // anywhere in the log.
        assertTrue("empty text is not sent", backend.server.records().stream().noneMatch(r -> r.get("cmd").getAsInt() == 10920));
        ShadowLooper.idleMainLooper(); // the user's next tap comes later

        ((EditText) detail.findViewById(R.id.et_bottom_input)).setText("星舰冲鸭");
        detail.findViewById(R.id.tv_bottom_send).performClick();
        // The typed text must go out as request 10920 with the game id and the exact content.
        JsonObject sent = GameScreens.request(backend, 10920);
        assertEquals("1001", sent.get("id").getAsString());
        assertEquals("星舰冲鸭", sent.get("content").getAsString());
        // The bar closes only after the send is handled, so the test waits for it; the box must
        // also be emptied for the next message.
        Backend.waitFor(() -> !detail.findViewById(R.id.layout_bottom_input).isShown());
        assertFalse(detail.findViewById(R.id.layout_bottom_input).isShown());
        assertEquals("", ((EditText) detail.findViewById(R.id.et_bottom_input)).getText().toString());
    }

    @Test
    public void writingDanmakuNeedsALogin() {
        // With no session, tapping the danmaku item must start the phone login page and leave the
        // input bar hidden.
        GameScreens.login(null);
        GameDetailActivity detail = openDetail();
        detail.findViewById(R.id.layout_public).performClick();
        detail.commentPopupWindow.getContentView().findViewById(R.id.layout_public_danmu).performClick();
        assertTrue(GameScreens.started().getComponent().getClassName().endsWith("LoginByPhoneActivity"));
        assertFalse(detail.findViewById(R.id.layout_bottom_input).isShown());
    }

    @Test
    public void screenshotsPreviewAndTheVideoGoesFullScreen() {
        GameDetailActivity detail = openDetail();
        // the video first, then the two screenshots; the user swipes to the second screenshot
        RecyclerView media = detail.findViewById(R.id.recycler_view_video_photos);
        // The item is scrolled into view and the test waits until its holder exists, since
        // RecyclerView only binds visible positions.
        media.scrollToPosition(2);
        Backend.waitFor(() -> media.findViewHolderForAdapterPosition(2) != null);
        media.findViewHolderForAdapterPosition(2).itemView.performClick();
        ImagePreviewActivity preview = GameScreens.next();
        // The preview holds only the two screenshots, so adapter position 2 opens at page index 1,
        // shown as 2/2.
        assertEquals(2, preview.imageInfos.size());
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertNotNull(GameScreens.text(preview, "2/2"));

        media.scrollToPosition(0);
        Backend.waitFor(() -> media.findViewHolderForAdapterPosition(0) != null);
        // Position 0 holds the player view itself, so its item view can be cast to
        // VideoPlayerView.
        VideoPlayerView player = (VideoPlayerView) media.findViewHolderForAdapterPosition(0).itemView;
        // its zoom button, the last of the player's controls
        player.getChildAt(player.getChildCount() - 1).performClick();
        FullVideoPlayerActivity full = GameScreens.next();
        // The full-screen player wraps a VideoView somewhere in its tree; the search finds it, and
        // its shadow must hold the file URL of xinghai.mp4 in the START state.
        VideoView video = find(full.playerView, VideoView.class);
        assertEquals(backend.server.getFileUrl("xinghai.mp4"), shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
