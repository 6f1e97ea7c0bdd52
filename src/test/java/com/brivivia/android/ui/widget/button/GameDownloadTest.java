/*
 * Walks the game detail page's download button through download, pause, resume, install and launch
 * against a local HTTP file server. The server sends 64 KB of a 256 KB file and then holds the
 * connection on the release latch, so the test can see a partial download and pause it. A request
 * carrying a Range offset gets the remaining bytes at once. The backend's detail answer is
 * rewritten to point at this server, and installation is simulated through Robolectric's package
 * manager plus a direct AppStateReceiver call.
 */
package com.brivivia.android.ui.widget.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.brivivia.android.common.app.AppStateReceiver;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.action.AppNavigator;
import download.DownloadManager;
import task.DownloadTask;
import testutil.Backend;
import testutil.GameScreens;

/**
 * The detail page's download button: download, pause, resume, install and launch a game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private HttpServer files;
    /**
     * This latch frees the stalled first response. The test counts it down after pausing, and
     * tearDown counts it down again so that a handler still waiting is let go rather than sitting
     * out its 30 seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    /**
     * DownloadManager's tasks outlive a single test, so every task is deleted before each run.
     */
    @Before
    public void clearDownloads() {
        for (DownloadTask task : DownloadManager.getDownloadTasks()) {
            DownloadManager.deleteDownload(task, true);
        }
    }

    @After
    public void tearDown() {
        release.countDown();
        if (files != null) {
            // stop(0) closes the server without waiting for open exchanges to finish.
            files.stop(0);
        }
    }

    @Test
    public void downloadPauseResumeInstallAndLaunch() throws Exception {
        // Only the length of this 262144-byte file matters; it is checked after the download.
        byte[] apk = new byte[256 * 1024];
        // A file host that sends the first 64 KB of a full download and then stalls until released;
        // a request from an offset (HTTP range) gets the rest at once.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/xinghai.apk", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // The offset is taken from the digits in the Range header, so "bytes=65536-" gives
            // 65536. That request is answered with 206 and 262144 - 65536 = 196608 bytes.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("[^0-9]", ""));
            // A full request announces 262144 bytes but writes only 65536 before it stalls.
            ex.sendResponseHeaders(from == 0 ? 200 : 206, apk.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk, from, from == 0 ? 64 * 1024 : apk.length - from);
                out.flush();
                if (from == 0) {
                    release.await(30, TimeUnit.SECONDS);
                }
            } catch (Exception e) {
                // the app closed the connection
            }
        });
        files.start();
        // The saved detail answer is read from the backend's data folder, and its {files} URL is
        // replaced with this server's address.
        File data = new File(backend.data, "10702.json");
        backend.answer(10702, new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).replace(
                "{files}/xinghai.apk", "http://127.0.0.1:" + files.getAddress().getPort() + "/xinghai.apk"));

        GameDetailActivity detail = GameScreens.open(() -> AppNavigator.openGameDetailWithSource("1001", "星海征途", "首页"));
        BigMagicButton button = detail.getDownloadButton();
        assertNotNull(GameScreens.text(detail, "星海征途"));
        assertEquals("下载", button.getText().toString());

        button.performClick();
        // The download thread's state reaches the button through the main loop.
        Backend.waitFor(() -> DownloadManager.getTask("h1001").getReadSize() == 64 * 1024 && button.getState() == 4);
        assertEquals("downloading", 4, button.getState());

        // A click while downloading pauses the task. Only after that is the latch released, so the
        // first response ends without finishing the file.
        button.performClick();
        assertEquals(DownloadTask.STATUS_PAUSED, DownloadManager.getTask("h1001").getStatus());
        release.countDown();
        Backend.waitFor(() -> "继续".contentEquals(button.getText()));
        assertEquals("继续", button.getText().toString());

        // Resuming requests the rest from the saved offset. The file reaches the full 262144
        // bytes, and the button then offers install.
        button.performClick();
        Backend.waitFor(() -> "安装".contentEquals(button.getText()));
        assertEquals("安装", button.getText().toString());
        DownloadTask task = DownloadManager.getTask("h1001");
        assertEquals(apk.length, new File(task.getFilePath()).length());

        // This takes any intent already started, so the intent read after the click is the install
        // one.
        GameScreens.started();
        button.performClick();
        Intent install = GameScreens.started();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // The system installs the game and tells the app.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.xinghai";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // The package gets a main activity with a MAIN/LAUNCHER filter so that the launch intent
        // can resolve to it.
        ComponentName main = new ComponentName("com.example.xinghai", "com.example.xinghai.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        // (Robolectric registers the manifest's receiver without its "package" data scheme, so the
        // system's PACKAGE_ADDED is handed to it directly.)
        new AppStateReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.xinghai")));
        // The test waits for the receiver's notice to reach the button on the main loop.
        Backend.waitFor(() -> "启动".contentEquals(button.getText()));
        assertEquals("启动", button.getText().toString());

        // Launching should start the installed package's launcher activity.
        button.performClick();
        Intent launch = GameScreens.started();
        assertNotNull(launch);
        assertEquals("com.example.xinghai", launch.getComponent().getPackageName());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
