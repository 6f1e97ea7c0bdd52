package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.dialog.UpdateAppDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import download.DownloadManager;

import testutil.AppState;
import testutil.Backend;

/**
 * The main screen checks for an update with the app's version: a newer version is offered in the update
 * dialog (on a mobile network at once; on Wi-Fi once fetched quietly), whose button downloads it; a dialog with a show limit stops coming after it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckerTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        backend.answer(90301, "{\"code\": 0, \"msg\": \"\", \"data\": {\"id\": \"7\", \"title\": \"发现新版本 1.1\", \"content\": \"修复已知问题\","
                + " \"forceupdate\": 0, \"showlimit\": 1, \"appinfo\": {\"appid\": \"0\", \"appname\": \"游戏盒子\", \"packagename\": \"com.brivivia.android\","
                + " \"versionname\": \"1.1\", \"filehash\": \"update-11\", \"packageaddress\": \"" + backend.server.getFileUrl("update.apk") + "\", \"packagebytes\": 2048}}}");
    }

    @Test
    public void newerVersionIsOfferedOnceItsPackageIsDownloaded() {
        AppState.startMain(new Intent());
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateAppDialog);
        assertEquals("发现新版本 1.1", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // the network here is a mobile one, so the dialog comes at once and the tap downloads
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("新版本开始下载，可在下载管理中查看", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> DownloadManager.isDownloaded("update-11"));
        assertTrue(DownloadManager.isDownloaded("update-11"));
        assertTrue(backend.server.records().toString().contains("\"versioncode\":1"));
    }

    @Test
    public void dialogStopsComingAfterItsShowLimit() {
        AppPreferences.getInstance().setMsgShowTime("7", 1);
        AppState.startMain(new Intent());
        Backend.waitFor(() -> AppUpdateChecker.getInstance().hasUpdate);
        Backend.waitFor(() -> false, 1000);
        assertTrue(AppUpdateChecker.getInstance().hasUpdate);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
    }
}
