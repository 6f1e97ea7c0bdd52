/*
 * Opens the real-name page from a demo session and fills its name and ID fields. A submit must
 * pass a local check of 18 characters before command 112 is sent, and the answer either finishes
 * the page and sets the session user's identity flag to 1, or shows the server's message. When
 * MockActivity.sBlocked is true, back press keeps the page open until a submit succeeds. The
 * static flag is reset after each test so it cannot carry over to the next one.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.MockActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import account.UserSession;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

/**
 * Real-name identity from the navigator: a name and ID number the stand-in knows mark the user
 * as identified; a forced page (the app blocked until identified) cannot be left before that.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCollectNewActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void unblock() {
        // sBlocked is static, so without this reset a forced-page test would leave later tests
        // blocked.
        MockActivity.sBlocked = false;
    }

    @Test
    public void knownNameAndIdMarkTheUserIdentified() {
        IdentityCollectNewActivity page = open();
        type(page, R.id.et_form_name, "张三");
        type(page, R.id.et_form_idcard, "110101199003071234");
        page.findViewById(R.id.btn_form_submit).performClick();
        // A finishing page means the submit succeeded; the identity flag and the sent realname are
        // checked afterwards.
        Backend.waitFor(page::isFinishing);

        assertEquals(1, UserSession.getUserInfo().getIsIdentityReg());
        assertEquals("张三", Screens.lastParams(backend, 112).get("realname").getAsString());
    }

    @Test
    public void mismatchShowsTheServerMessage() {
        IdentityCollectNewActivity page = open();
        type(page, R.id.et_form_name, "张三");
        // The ID differs from the first test, and command 112 answers with a mismatch, so the flag
        // stays 0.
        type(page, R.id.et_form_idcard, "310101198805052345");
        page.findViewById(R.id.btn_form_submit).performClick();
        Backend.waitFor(() -> "姓名与身份证号不匹配".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("姓名与身份证号不匹配", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserSession.getUserInfo().getIsIdentityReg());
    }

    @Test
    public void shortIdIsNotSent() {
        IdentityCollectNewActivity page = open();
        type(page, R.id.et_form_name, "张三");
        // Seventeen characters, one short of 18, so the check fails before any request is sent,
        // which the null lastParams confirms.
        type(page, R.id.et_form_idcard, "11010119900307123");
        page.findViewById(R.id.btn_form_submit).performClick();

        assertEquals("请输入18位身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.lastParams(backend, 112));
    }

    @Test
    public void forcedPageCannotBeLeftUnidentified() {
        MockActivity.sBlocked = true;
        IdentityCollectNewActivity page = open();
        // When blocked, back press shows a toast instead of finishing the page.
        page.onBackPressed();

        assertFalse(page.isFinishing());
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_form_name, "李四");
        // This name and ID pair is accepted, so the blocked page finishes after the submit.
        type(page, R.id.et_form_idcard, "310101198805052345");
        page.findViewById(R.id.btn_form_submit).performClick();
        Backend.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    /**
     * The demo session must be set before the host opens so the navigator starts the page for a
     * logged-in user.
     */
    private static IdentityCollectNewActivity open() {
        Screens.session(Screens.DEMO);
        Activity host = Screens.host();
        AppNavigator.openIdentityCollect();
        return Screens.next(host, IdentityCollectNewActivity.class);
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
