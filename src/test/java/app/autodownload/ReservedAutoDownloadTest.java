/*
 * Follows the game with id 1003 from its detail page's reserve button to an auto-downloaded file
 * offered for installation. The first test reserves while logged in and checks the 90210 request.
 * It then runs AutoDownloadHelper.start on a mobile network, where task h1003 is queued but left
 * paused. After the APK is placed in the backend's files folder, a second run on Wi-Fi finishes
 * it, and ConfirmDialog's confirm starts an installer intent. The second test checks that
 * reserving while logged out opens the phone login, and that a server refusal leaves the button on
 * 预约. setUp deletes every download task first.
 */
package app.autodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.widget.button.BigMagicButton;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.action.AppNavigator;
import dialog.ConfirmDialog;
import download.DownloadManager;
import task.DownloadTask;
import testutil.Backend;
import testutil.GameScreens;

/**
 * A reserved game: the user reserves it on its detail page; once it is released, the app's start
 * (MainActivity runs AutoDownloadHelper.start and then ConfirmDialog.show) queues it off Wi-Fi,
 * downloads it on Wi-Fi and offers to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservedAutoDownloadTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void logout() {
        // Logs out after each test so u1's session does not carry into the next one.
        GameScreens.login(null);
    }

    @Before
    public void setUp() {
        for (DownloadTask task : DownloadManager.getDownloadTasks()) {
            // Clears tasks left from earlier tests; h1003 must be absent for the later waits on
            // getTask to mean anything.
            DownloadManager.deleteDownload(task, true);
        }
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected network of the given type active; the test switches between
        // TYPE_MOBILE and TYPE_WIFI to decide whether the queued task may run.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void reservedGameDownloadsOnWifiAfterRelease() throws Exception {
        GameScreens.login("u1");
        GameDetailActivity detail = GameScreens.open(() -> AppNavigator.openGameDetailSimple("1003", "云端幻想"));
        BigMagicButton button = detail.getDownloadButton();
        assertNotNull(GameScreens.text(detail, "云端幻想"));
        assertEquals("预约", button.getText().toString());

        button.performClick();
        // The recorded reserve request must carry appid "1003" and state "1".
        JsonObject reserve = GameScreens.request(backend, 90210);
        assertEquals("1003", reserve.get("appid").getAsString());
        assertEquals("1", reserve.get("state").getAsString());
        // The button text changes to 已预约 only once the answer arrives, so it is polled.
        Backend.waitFor(() -> "已预约".contentEquals(button.getText()));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

        // The game is released: the reserved list now gives its package. (The queued task starts
        // and is paused at once; its file is put up only later, so that start can't finish it.)
        network(ConnectivityManager.TYPE_MOBILE);
        AutoDownloadHelper.start();
        // Waits for both the task to exist and the helper to stop downloading, so the status read
        // next is settled.
        Backend.waitFor(() -> DownloadManager.getTask("h1003") != null && !AutoDownloadHelper.downloading);
        assertEquals("queued, not downloading off Wi-Fi", DownloadTask.STATUS_PAUSED, DownloadManager.getTask("h1003").getStatus());
        // The 13103 request must have been sent during this start.
        assertTrue(GameScreens.request(backend, 13103) != null);
        File files = new File(backend.data, "files");
        files.mkdirs();
        // Writes a 20 × 1024 = 20480-byte file named yunduan.apk into backend.data/files.
        Files.write(new File(files, "yunduan.apk").toPath(), new byte[20 * 1024]);

        network(ConnectivityManager.TYPE_WIFI);
        AutoDownloadHelper.start();
        Backend.waitFor(() -> DownloadManager.isDownloaded("h1003"));
        assertTrue(DownloadManager.isDownloaded("h1003"));

        // The dialog's message names the downloaded game, 《云端幻想》, as the next assertion expects.
        ConfirmDialog.show(false);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals("《云端幻想》已在WiFi下自动下载完成，是否立即安装？", message.getText().toString());
        // This result is discarded so that the following started() returns the intent the confirm
        // click starts.
        GameScreens.started();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Intent installer = GameScreens.started();
        // The installer intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void reservingNeedsLoginAndARefusalIsShown() throws Exception {
        GameScreens.login(null);
        GameDetailActivity detail = GameScreens.open(() -> AppNavigator.openGameDetailSimple("1003", "云端幻想"));
        assertNotNull(GameScreens.text(detail, "云端幻想"));
        detail.getDownloadButton().performClick();
        // Reserving while logged out starts the phone login and shows the 请先登录 toast.
        assertTrue(GameScreens.started().getComponent().getClassName().endsWith("LoginByPhoneActivity"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        GameScreens.login("u1");
        // The next reserve is answered with code 1 and the refusal message.
        backend.answer(90210, "{\"code\": 1, \"msg\": \"该游戏不可预约\"}");
        detail.getDownloadButton().performClick();
        Backend.waitFor(() -> "该游戏不可预约".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该游戏不可预约", ShadowToast.getTextOfLatestToast());
        // After a refusal the button keeps its 预约 text.
        assertEquals("预约", detail.getDownloadButton().getText().toString());
    }
}
