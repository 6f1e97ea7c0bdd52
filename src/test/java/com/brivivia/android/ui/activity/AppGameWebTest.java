/*
 * Plays an H5 game from the best list, then calls the object registered as BTGO directly, as the
 * page script would. It checks the title, the user JSON, a jump to a native page, and a download
 * whose progress is reported back into the web view. The APK is written into the backend's data
 * files folder before the download starts, and the task is deleted at the end.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.action.AppNavigator;
import download.DownloadManager;
import testutil.Backend;
import testutil.GameScreens;

/**
 * An H5 game opened from the H5 tab plays in the game web page; the page's script drives the app
 * through the BTGO bridge (title, user, native pages, downloads).
 */
@RunWith(RobolectricTestRunner.class)
public class AppGameWebTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void logout() {
        GameScreens.login(null);
    }

    @Test
    public void h5GamePlaysInTheWebPageAndItsScriptUsesTheBridge() throws Exception {
        GameScreens.login("u1");
        // Tab 2 is the list where this game's button reads 秒开 (instant open) and opens the web
        // page instead of downloading.
        BestAppListActivity best = GameScreens.open(() -> AppNavigator.openBestAppList("", 2));
        assertNotNull(GameScreens.text(best, "点击西游"));
        TextView play = GameScreens.inRow(best, "点击西游", R.id.btn_download);
        assertEquals("秒开", play.getText().toString());
        play.performClick();

        AppGameWebActivity web = GameScreens.next();
        assertEquals(backend.server.getFileUrl("xiyou.html"), web.url);
        // getJavascriptInterface returns the Java object registered under BTGO, so its methods are
        // called without running any JavaScript.
        AppGameWebActivity.JavaWebExternal page = (AppGameWebActivity.JavaWebExternal) shadowOf(web.mWebView).getJavascriptInterface("BTGO");

        page.setTitle("点击西游");
        assertNotNull(GameScreens.text(web, "点击西游"));
        // getUserInfo returns the session as JSON text, which must include the logged-in user id.
        assertTrue(page.getUserInfo().contains("\"userid\":\"u1\""));

        // A jump with type 11 and id 1001 must start GameDetailActivity for that game.
        page.jumpToNativePage("{\"type\": 11, \"id\": \"1001\", \"title\": \"星海征途\"}");
        Intent detail = GameScreens.started();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("key_app_id"));

        File files = new File(backend.data, "files");
        files.mkdirs();
        // 16 * 1024 = 16384 zero bytes, matching the fileSize given in the download JSON.
        Files.write(new File(files, "xiyou.apk").toPath(), new byte[16 * 1024]);
        // startDownload returns 0 for text that is not JSON and 1 once a download has been
        // started.
        assertEquals(0, page.startDownload("not json"));
        assertEquals(1, page.startDownload("{\"appId\": \"1007\", \"appName\": \"点击西游\", \"fileHash\": \"h1007\", \"fileSize\": 16384, \"downloadUrl\": \""
                + backend.server.getFileUrl("xiyou.apk") + "\"}"));
        Backend.waitFor(() -> DownloadManager.isDownloaded("h1007"));
        assertTrue(DownloadManager.isDownloaded("h1007"));
        // Progress is reported by loading a javascript: URL into the web view. The wait ends at
        // the call with progress "100".
        Backend.waitFor(() -> shadowOf(web.mWebView).getLastLoadedUrl().contains("\"progress\":\"100\""));
        String callback = shadowOf(web.mWebView).getLastLoadedUrl();
        assertTrue(callback, callback.startsWith("javascript:progressChangeCallBack(") && callback.contains("h1007"));
        // Removes the finished task with true, so this download does not carry into later tests.
        DownloadManager.deleteDownload(DownloadManager.getTask("h1007"), true);
    }
}
