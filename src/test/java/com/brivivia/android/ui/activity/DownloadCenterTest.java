/*
 * Tests the download manager screen against real downloads from the backend rule's file server.
 * Packages are written into the backend's files directory, DownloadManager fetches them, and the
 * screen opens once the tasks have settled. Each row is found by its task's tag, and its
 * btn_action text shows the state: a click resumes or installs, while a long press followed by the
 * dialog's confirm deletes. clearDownloads first deletes every task an earlier test left.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.button.BigMagicButton;
import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.action.AppNavigator;
import download.DownloadManager;
import task.DownloadTask;
import testutil.Backend;
import testutil.GameScreens;
import testutil.Screens;

/**
 * 我的下载: the downloads listed with their buttons; a failed download resumes, a finished one
 * installs, and a long press deletes the task and its package.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCenterTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private AppInfo game(String id, String name, String file) {
        // The file hash is "h" plus the id, so game("2001", …) is looked up later as
        // getTask("h2001"). The package address names a file on the backend server, and that file
        // need not exist yet.
        return new Gson().fromJson("{\"appid\":\"" + id + "\",\"appname\":\"" + name + "\",\"filehash\":\"h" + id
                + "\",\"packagename\":\"com.example.g" + id + "\",\"packageaddress\":\"" + backend.server.getFileUrl(file) + "\"}", AppInfo.class);
    }

    @Before
    public void clearDownloads() {
        // Deletes each task left by an earlier test, passing true.
        for (DownloadTask task : DownloadManager.getDownloadTasks()) {
            DownloadManager.deleteDownload(task, true);
        }
    }

    @Test
    public void resumeInstallAndDeleteFromTheDownloadCenter() throws Exception {
        File files = new File(backend.data, "files");
        files.mkdirs();
        // Only done.apk (40 × 1024 zero bytes) exists when both downloads start, so 2001 completes
        // and 2002 fails.
        Files.write(new File(files, "done.apk").toPath(), new byte[40 * 1024]);
        DownloadManager.startDownload(game("2001", "云端幻想", "done.apk"));
        // the second package is not on the host yet: its download fails
        DownloadManager.startDownload(game("2002", "远古传说", "later.apk"));
        // Polls until both tasks reach their end states, because they download asynchronously.
        Backend.waitFor(() -> DownloadManager.isDownloaded("h2001")
                && DownloadManager.getTask("h2002").getStatus() == DownloadTask.STATUS_FAILED);

        DownloadManagerActivity center = GameScreens.open(AppNavigator::openDownloadManager);
        assertNotNull(GameScreens.text(center, "云端幻想"));
        // each row carries its task's tag
        View done = center.getWindow().getDecorView().findViewWithTag(DownloadManager.getTask("h2001").getTaskTag());
        View failed = center.getWindow().getDecorView().findViewWithTag(DownloadManager.getTask("h2002").getTaskTag());
        // Every row has a button with the same btn_action id, so each lookup is scoped to its row
        // view rather than to the activity.
        BigMagicButton install = done.findViewById(R.id.btn_action);
        BigMagicButton resume = failed.findViewById(R.id.btn_action);
        assertEquals("安装", install.getText().toString());
        assertEquals("继续", resume.getText().toString());

        // Writes the missing package (30 × 1024 bytes) only now, so the resumed task finds it at
        // the same address.
        Files.write(new File(files, "later.apk").toPath(), new byte[30 * 1024]);
        resume.performClick();
        // The label changes asynchronously when the resumed download finishes, so the wait polls
        // for 安装.
        Backend.waitFor(() -> "安装".contentEquals(resume.getText()));
        assertEquals("安装", resume.getText().toString());

        install.performClick();
        Intent installer = GameScreens.started();
        // The install click starts an intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // The path is read before the delete, because afterwards getTask returns null for h2001.
        String path = DownloadManager.getTask("h2001").getFilePath();
        done.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The row disappears asynchronously after confirmation; the failed-then-resumed game's row
        // must stay.
        Backend.waitFor(() -> Screens.texts(center).indexOf("云端幻想") < 0);
        assertNull(DownloadManager.getTask("h2001"));
        assertFalse(new File(path).exists());
        assertNotNull(GameScreens.text(center, "远古传说"));
    }

    @Test
    public void aPackageDeletedMeanwhileAsksForANewDownload() throws Exception {
        File files = new File(backend.data, "files");
        files.mkdirs();
        Files.write(new File(files, "done.apk").toPath(), new byte[10 * 1024]);
        DownloadManager.startDownload(game("2001", "云端幻想", "done.apk"));
        Backend.waitFor(() -> DownloadManager.isDownloaded("h2001"));
        DownloadManagerActivity center = GameScreens.open(AppNavigator::openDownloadManager);
        assertNotNull(GameScreens.text(center, "云端幻想"));
        BigMagicButton install = center.getWindow().getDecorView()
                .findViewWithTag(DownloadManager.getTask("h2001").getTaskTag()).findViewById(R.id.btn_action);
        assertEquals("安装", install.getText().toString());

        // Deletes the package file behind the task's back, so the button still reads 安装 while
        // there is nothing to install.
        new File(DownloadManager.getTask("h2001").getFilePath()).delete();
        install.performClick();

        assertEquals("安装文件已删除，请重新下载", ShadowToast.getTextOfLatestToast());
        assertNull("no installer opens", GameScreens.started());
        // The click shows a toast, starts no installer, and the task no longer counts as
        // downloaded.
        assertFalse(DownloadManager.isDownloaded("h2001"));
    }
}
