/*
 * Fills ReportDiscountActivity's fields directly, picks screenshot files through CommunityUi and
 * taps submit, then reads what reached the Backend. The full case picks three files and expects
 * three 117 requests and one 10620 request carrying the platform and three images. It then opens
 * MyReportActivity and waits for its listed entries. With one screenshot the form refuses before
 * sending anything. With 117 answered as a failure the form stays open and no 10620 request is
 * recorded. TemporaryFolder supplies the picture files and removes them after each test.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivivia.android.ui.activity.MyReportActivity;
import com.brivivia.android.ui.activity.ReportDiscountActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testutil.Backend;
import testutil.CommunityUi;
import testutil.Screens;

/**
 * Reports: a discount report with its screenshots is uploaded and sent; my reports list what the
 * stand-in holds. No navigator call opens the report form, so the test starts it itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SendReportPresenterTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void closeScreens() {
        // Closes the screens each test opened so none of them carries into the next test.
        CommunityUi.closeAll();
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reportWithScreenshotsIsSentAndListed() throws Exception {
        CommunityUi.login("7");
        ReportDiscountActivity report = CommunityUi.start(ReportDiscountActivity.class, new Intent());
        // The EditText fields are set directly on the activity instead of being typed into.
        report.mEtPlatform.setText("某某游戏盒");
        report.mEtUrl.setText("http://example.invalid/box.apk");
        report.mEtDiscount.setText("0.5");
        report.mEtContact.setText("13800000000");
        for (int i = 0; i < 3; i++) {
            File shot = folder.newFile("shot" + i + ".jpg");
            // Each file gets four bytes that differ only in the last one, so the three files have
            // distinct contents.
            Files.write(shot.toPath(), new byte[]{1, 2, 3, (byte) i});
            CommunityUi.pickImage(report, report.mRecyclerView, shot);
        }
        // imagePaths grows by one for each picked file.
        assertEquals(3, report.imagePaths.size());

        CommunityUi.tap(report, "提交");
        // The form finishes only after a successful send, so isFinishing is polled.
        Backend.waitFor(report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = Screens.lastParams(backend, 10620);
        assertEquals("某某游戏盒", sent.get("platform").getAsString());
        assertEquals(3, sent.getAsJsonArray("images").size());
        // One 117 request per screenshot, three in all.
        assertEquals(3, backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == 117).count());

        CommunityUi.tap(report, "我的举报");
        MyReportActivity mine = CommunityUi.next(report);
        CommunityUi.waitForText(mine, "核实有效，已发放50积分");
        // The entry text, including the two spaces, must match exactly.
        assertTrue(Screens.texts(mine).contains("另一平台  0.3折"));
    }

    @Test
    public void fewerThanThreeScreenshotsAreRefused() throws Exception {
        // No login happens here, and the refusal comes before any request.
        ReportDiscountActivity report = CommunityUi.start(ReportDiscountActivity.class, new Intent());
        report.mEtPlatform.setText("某某游戏盒");
        report.mEtUrl.setText("http://example.invalid/box.apk");
        report.mEtContact.setText("13800000000");
        // newFile creates an empty file, and only one is picked.
        File shot = folder.newFile("shot.jpg");
        CommunityUi.pickImage(report, report.mRecyclerView, shot);

        CommunityUi.tap(report, "提交");
        // The toast is read without waiting because the check happens at once on submit.
        assertEquals("至少上传3张截图", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertNull(Screens.lastParams(backend, 10620));
    }

    @Test
    public void failedUploadKeepsTheForm() throws Exception {
        // Every 117 upload is answered with code 1.
        backend.answer(117, "{\"code\":1,\"msg\":\"上传失败\"}");
        ReportDiscountActivity report = CommunityUi.start(ReportDiscountActivity.class, new Intent());
        report.mEtPlatform.setText("某某游戏盒");
        report.mEtUrl.setText("http://example.invalid/box.apk");
        report.mEtContact.setText("13800000000");
        for (int i = 0; i < 3; i++) {
            CommunityUi.pickImage(report, report.mRecyclerView, folder.newFile("s" + i + ".jpg"));
        }
        CommunityUi.tap(report, "提交");
        Backend.waitFor(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        // No 10620 request is sent once an upload has failed.
        assertNull(Screens.lastParams(backend, 10620));
    }
}
