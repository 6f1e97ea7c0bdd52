/*
 * Drives the profile page through its editing dialogs and checks both the request each edit sends
 * and what the page shows afterwards. Each test calls open first, which sets a session from a JSON
 * user, opens the page through the navigator and waits for its first load. The test then fetches
 * each dialog with dialog, which fails unless the latest dialog is of the expected class and is
 * showing. Where a save is followed by a profile reload, profileAnswers must be called before the
 * confirming click. Requests are checked through the parameters last recorded for commands 115 and
 * 116.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.dialog.AreaSelectDialog;
import com.brivivia.android.ui.dialog.DateSelectDialog;
import com.brivivia.android.ui.dialog.ModifyNickNameDialog;
import com.brivivia.android.ui.dialog.ModifyUserSexDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

/**
 * Editing the profile from the navigator's profile page: nickname, sex, area, birthday and
 * avatar each go to the stand-in, and the page shows the profile the stand-in answers next.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * User allowed to change both nickname and avatar; its only closing brace is the last
     * character, which profileAnswers relies on to append fields.
     */
    private static final String EDITABLE = "{\"userid\":\"10001\",\"nickname\":\"演示用户\","
            + "\"token\":\"demo-token-10001\",\"sex\":2,\"phone\":\"13800000000\",\"allow_update_nickname\":1,\"allow_update_head\":1}";

    /**
     * A new rule per test, so the parameters it records start empty, as the null check in the
     * locked-nickname test relies on.
     */
    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Holds the picked avatar file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nicknameGoesToReview() throws Exception {
        UserInfoActivity page = open(EDITABLE);
        page.findViewById(R.id.app_layout_nickname).performClick();
        Dialog dialog = dialog(ModifyNickNameDialog.class);
        ((EditText) dialog.findViewById(R.id.et_input)).setText("小明");
        // Set before the confirm click, so the reload that follows the save already sees the
        // nickname under review.
        profileAnswers("\"audit_nickname\":\"小明\"");
        dialog.findViewById(R.id.tv_input_confirm).performClick();
        // The review badge shows only once the save and the reload have both finished; asserting
        // before it would race them.
        Backend.waitFor(() -> page.findViewById(R.id.tv_under_review_nickname).isShown());

        assertEquals("小明", Screens.lastParams(backend, 115).get("nickname").getAsString());
        assertEquals("昵称已提交审核", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", text(page, R.id.app_tv_nickname));
    }

    @Test
    public void sexAreaAndBirthdaySave() throws Exception {
        UserInfoActivity page = open(EDITABLE);
        page.findViewById(R.id.app_layout_sex).performClick();
        // Tapping female saves at once with no confirm button, so the test waits for the 115
        // request itself.
        dialog(ModifyUserSexDialog.class).findViewById(R.id.tv_sex_female).performClick();
        Backend.waitFor(() -> Screens.lastParams(backend, 115) != null);
        // Female is sent as sex 1.
        assertEquals("1", Screens.lastParams(backend, 115).get("sex").getAsString());

        page.findViewById(R.id.app_layout_area).performClick();
        // Unlike the other dialogs, which are read straight after the click, the area dialog is
        // waited for.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AreaSelectDialog);
        Dialog area = ShadowDialog.getLatestDialog();
        ((NumberPicker) area.findViewById(R.id.np_province)).setValue(2);
        // Index 2 set on the province picker above is expected to give 广东, with 广州 as its city.
        area.findViewById(R.id.tv_area_confirm).performClick();
        // The sex save already left 115 parameters behind, so waiting for non-null would pass at
        // once; the wait is for the ones carrying province.
        Backend.waitFor(() -> Screens.lastParams(backend, 115).has("province"));
        assertEquals("广东", Screens.lastParams(backend, 115).get("province").getAsString());
        assertEquals("广州", Screens.lastParams(backend, 115).get("city").getAsString());

        page.findViewById(R.id.app_layout_birthdate).performClick();
        Dialog date = dialog(DateSelectDialog.class);
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(1995, 4, 20);
        // DatePicker months count from zero, so updateDate(1995, 4, 20) above is 20 May, sent as
        // 1995-05-20. The appended sex repeats a key EDITABLE already holds as 2, and the page is
        // expected to show the appended 1, shown as 女.
        profileAnswers("\"sex\":1,\"province\":\"广东\",\"city\":\"广州\",\"birth\":\"1995-05-20\"");
        date.findViewById(R.id.tv_date_confirm).performClick();
        Backend.waitFor(() -> "1995-05-20".equals(text(page, R.id.app_tv_birthdate)));

        assertEquals("1995-05-20", Screens.lastParams(backend, 115).get("birth").getAsString());
        assertEquals("女", text(page, R.id.app_tv_sex));
        // Province and city are shown joined with no separator.
        assertEquals("广东广州", text(page, R.id.app_tv_area));
    }

    @Test
    public void pickedAvatarUploadsAndGoesToReview() throws Exception {
        UserInfoActivity page = open(EDITABLE);
        page.findViewById(R.id.app_layout_userhead).performClick();
        // Item 1 of the avatar chooser is the one that starts the ACTION_PICK request checked
        // next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A real 40 by 30 PNG, so the page has an image it can decode.
        File image = folder.newFile("me.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        profileAnswers("\"audit_headurl\":\"http://127.0.0.1:8866/files/avatar_pending.png\"");
        // Returns the file URI as the pick result, which starts the upload to 116 and the profile
        // reload answered just above.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Backend.waitFor(() -> page.findViewById(R.id.tv_under_review_userhead).isShown());

        JsonObject upload = Screens.lastParams(backend, 116);
        // Expected as jpg even though the picked file is a PNG.
        assertEquals("jpg", upload.get("fileext").getAsString());
        assertTrue(upload.get("filestream").getAsString().length() > 0);
        assertEquals("头像已提交审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectedNicknameShowsTheServerMessage() {
        UserInfoActivity page = open(EDITABLE);
        page.findViewById(R.id.app_layout_nickname).performClick();
        Dialog dialog = dialog(ModifyNickNameDialog.class);
        ((EditText) dialog.findViewById(R.id.et_input)).setText("管理员");
        // No answer is set in this test: the refusal and its message come from the backend rule's
        // own answer for this nickname.
        dialog.findViewById(R.id.tv_input_confirm).performClick();
        Backend.waitFor(() -> "昵称含有不允许使用的词".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("昵称含有不允许使用的词", ShadowToast.getTextOfLatestToast());
        // After the refused save the page still shows the session's nickname.
        assertEquals("演示用户", text(page, R.id.app_tv_nickname));
    }

    @Test
    public void nicknameLockedWithinFifteenDaysOpensNoDialog() {
        // This user has no allow_update_nickname flag, which the page treats as a locked nickname.
        UserInfoActivity page = open("{\"userid\":\"10007\",\"token\":\"tk-10007\"}");
        // May be null; equality after the click shows that no new dialog was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.app_layout_nickname).performClick();

        assertEquals(before, ShadowDialog.getLatestDialog());
        // This toast is built from a custom view, so its text is read from tv_toast_message inside
        // it.
        assertEquals("15天内只允许修改一次，不管成功与否，请勿使用涉黄涉政等内容",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_message)).getText().toString());
        // No profile save was sent.
        assertNull(Screens.lastParams(backend, 115));
    }

    /**
     * Sets the session user, opens the page from a host activity and returns it once its first
     * load is done.
     */
    private UserInfoActivity open(String user) {
        Screens.session(user);
        Activity host = Screens.host();
        AppNavigator.openUserInfo();
        UserInfoActivity page = Screens.next(host, UserInfoActivity.class);
        // The session has no username: the page shows one once the stand-in's first answer is in.
        Backend.waitFor(() -> !text(page, R.id.app_tv_username).isEmpty());
        return page;
    }

    /** The stand-in's next answers for the profile: the stored user with these fields. */
    private void profileAnswers(String fields) throws IOException {
        // Fields land after EDITABLE's own: with "birth":"1995-05-20" the data ends in
        // "allow_update_head":1,"birth":"1995-05-20"}.
        backend.answer(113, "{\"code\":0,\"data\":" + EDITABLE.replace("}", "," + fields + "}") + "}");
    }

    /**
     * Returns the latest dialog, failing with the expected class name and the actual dialog in the
     * message unless it is a showing instance of cls.
     */
    private static Dialog dialog(Class<? extends Dialog> cls) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(cls.getSimpleName() + " expected, got " + dialog, cls.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
