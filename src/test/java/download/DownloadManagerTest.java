/*
 * Checks that a download resumes from a partial temp file and that the finished file can be
 * installed. The test serves 200 KB of seeded random bytes from the backend's files folder. It
 * leaves 50 KB of zeros in the temp file at the path DownloadManager derives for the same hash,
 * then waits until that hash counts as downloaded. Because the kept bytes are zeros and the served
 * ones are random, the saved file shows which part was fetched.
 */
package download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import install.InstallManager;
import task.DownloadTask;
import testutil.Backend;

/**
 * A game's package downloads from the backend into app storage, resuming a partial download with
 * an HTTP range, and installing hands the file to the system's package installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DownloadManagerTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void partialDownloadResumesAndInstalls() throws Exception {
        // Seed 7 makes the 204800 bytes the same on every run.
        byte[] apk = new byte[200 * 1024];
        new Random(7).nextBytes(apk);
        File files = new File(backend.data, "files");
        files.mkdirs();
        Files.write(new File(files, "game.apk").toPath(), apk);
        AppInfo app = new Gson().fromJson("{\"appid\":\"9\",\"filehash\":\"h9\",\"packageaddress\":\""
                + backend.server.getFileUrl("game.apk") + "\"}", AppInfo.class);
        // A task built from the same app and hash yields the apk name, and the temp file is that
        // path plus .tmp; its 51200 zero bytes are what a resumed download keeps.
        File partial = new File(DownloadManager.getApkPath(DownloadManager.getApkName(
                new DownloadTask(app, "h9", ""))) + ".tmp");
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), new byte[50 * 1024]);

        DownloadManager.startDownload(app);
        Backend.waitFor(() -> DownloadManager.isDownloaded("h9"));

        DownloadTask task = DownloadManager.getTask("h9");
        assertEquals(DownloadTask.STATUS_FINISHED, task.getStatus());
        assertEquals(100, DownloadManager.getProgress(task));
        byte[] saved = Files.readAllBytes(new File(task.getFilePath()).toPath());
        assertEquals(apk.length, saved.length);
        assertArrayEquals("the kept 50 KB are not fetched again", new byte[50 * 1024], Arrays.copyOfRange(saved, 0, 50 * 1024));
        assertArrayEquals(Arrays.copyOfRange(apk, 50 * 1024, apk.length), Arrays.copyOfRange(saved, 50 * 1024, saved.length));

        InstallManager.getInstance().install(task.getFilePath());

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI, not a file URI, is handed to the installer.
        assertEquals("content", install.getData().getScheme());
    }
}
