/*
 * Drives UploadIdcardActivity under the demo session. Each test starts it with two earlier image
 * names in KEY_ID_IMG, and pick feeds a gallery result for one side at a time. Tapping btn_upload
 * sends one cmd 117 upload per side, and only after both succeed does the page finish with
 * RESULT_OK, putting the uploaded addresses back in the same extra.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brivivia.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import testutil.Backend;
import testutil.Screens;

/**
 * Uploading both sides of an ID card: each side picked from the gallery, both uploaded to the
 * stand-in, their addresses handed back to the screen that asked. Nothing in the tree starts this
 * screen, so the test starts it for a result the way a caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadIdcardActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built anew in open before every test, so each test starts with no side picked.
     */
    private UploadIdcardActivity page;

    @Before
    public void open() {
        Screens.session(Screens.DEMO);
        Activity host = Screens.host();
        Intent intent = new Intent(host, UploadIdcardActivity.class)
                .putStringArrayListExtra("KEY_ID_IMG", new ArrayList<>(Arrays.asList("old_head.jpg", "old_back.jpg")));
        // The two earlier names are only previewed. As the later tests show, they are neither
        // uploaded nor accepted in place of a picked side.
        page = Robolectric.buildActivity(UploadIdcardActivity.class, intent).setup().get();
    }

    @Test
    public void bothSidesUploadAndGoBack() throws Exception {
        pick(R.id.layout_head, "head.png");
        pick(R.id.layout_back, "back.png");
        Screens.tap(page, R.id.btn_upload);
        Backend.waitFor(page::isFinishing);

        // One upload request per side makes two cmd 117 requests. Both addresses are equal because
        // the backend answers every upload with the same file.
        assertEquals(2, backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == 117).count());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(Arrays.asList("http://127.0.0.1:8866/files/upload_image.jpg", "http://127.0.0.1:8866/files/upload_image.jpg"),
                shadowOf(page).getResultIntent().getStringArrayListExtra("KEY_ID_IMG"));
    }

    @Test
    public void earlierImagesOnlyPreviewAndMissingSideIsNotSent() throws Exception {
        // The back side shows its earlier image, yet with only the head picked the upload is
        // refused by a toast and no cmd 117 is sent.
        assertTrue(page.findViewById(R.id.iv_back).isShown());
        pick(R.id.layout_head, "head.png");
        Screens.tap(page, R.id.btn_upload);

        assertEquals("请选择身份证国徽面", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(Screens.lastParams(backend, 117));
    }

    @Test
    public void failedUploadKeepsThePageWithTheServerMessage() throws Exception {
        // Code 1017 fails the upload. Its msg is toasted and the page stays open.
        backend.answer(117, "{\"code\":1017,\"msg\":\"图片格式不支持\"}");
        pick(R.id.layout_head, "head.png");
        pick(R.id.layout_back, "back.png");
        Screens.tap(page, R.id.btn_upload);
        Backend.waitFor(() -> "图片格式不支持".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("图片格式不支持", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /** Taps a side, chooses the gallery and returns an image file from it. */
    private void pick(int side, String name) throws Exception {
        Screens.tap(page, side);
        // Item 1 of the side's choice dialog is the one that starts the gallery for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        File image = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 60 by 40 PNG is written so the page has an image it can decode. The picked
            // file's Uri is then returned as the result of the recorded gallery intent.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }
}
