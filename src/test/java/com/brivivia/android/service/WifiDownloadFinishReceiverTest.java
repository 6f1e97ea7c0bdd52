package com.brivivia.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import download.DownloadManager;
import testutil.AppState;
import testutil.Backend;

/**
 * A finished Wi-Fi download's notification: its tap hands the package to the installer, or says
 * the file is gone. (One test: the install needs the download paths and the installer's file roots
 * of the same test, and the app keeps both in static fields.)
 */
@RunWith(RobolectricTestRunner.class)
public class WifiDownloadFinishReceiverTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private Application app;

    @Before
    public void setUp() {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private void finished(String fileKey) {
        app.sendBroadcast(new Intent(app, WifiDownloadFinishReceiver.class)
                .putExtra("fileKey", fileKey).putExtra("appId", "1004").putExtra("appName", "三国霸业"));
        Backend.waitFor(() -> false, 200);
    }

    @Test
    public void finishedDownloadGoesToTheInstallerAndAnUnknownOneSaysTheFileIsGone() {
        finished("none");
        assertEquals("安装文件已删除，请重新下载", ShadowToast.getTextOfLatestToast());

        AppInfo game = new Gson().fromJson("{\"appid\": \"1004\", \"appname\": \"三国霸业\", \"packagename\": \"com.example.sanguo\","
                + " \"filehash\": \"sg-1\", \"packageaddress\": \"" + backend.server.getFileUrl("update.apk") + "\", \"packagebytes\": 2048}", AppInfo.class);
        DownloadManager.startDownload(game);
        Backend.waitFor(() -> DownloadManager.isDownloaded("sg-1"));
        assertTrue(DownloadManager.isDownloaded("sg-1"));

        finished("sg-1");
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }
}
