/*
 * Tests the gift-code page with Robolectric, opening it through AppNavigator from the current host
 * after a login. Each test types a code into the binding's field and submits it. The answer
 * arrives asynchronously, either as a dialog listing gift codes or as a toast, and Backend.waitFor
 * polls for it.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * Redeeming a gift code from its page: a stored code shows the gift codes it gives, a wrong one
 * the stand-in's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private ExchangeCodeActivity open() {
        // The host is taken before navigating, so Screens.next can find the page that was started
        // from it.
        Activity host = Screens.host();
        AppNavigator.openExchangeCode();
        return Screens.next(host, ExchangeCodeActivity.class);
    }

    private static String dialogText() {
        // Returns "" until any dialog exists, so the wait below can poll before the response
        // arrives without dereferencing null.
        return ShadowDialog.getLatestDialog() == null ? "" : WelfareUi.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void storedCodeShowsItsGiftCodes() {
        WelfareUi.login("");
        ExchangeCodeActivity page = open();
        page.binding.etCode.setText("BTGO-2024-GIFT");
        Screens.click(page.findViewById(com.brivivia.android.R.id.btn_submit));
        Backend.waitFor(() -> dialogText().contains("XH-NEW-8848"));

        String shown = dialogText();
        assertTrue(shown, shown.contains("星海征途新手礼包：XH-NEW-8848") && shown.contains("剑影江湖礼包：JY-NEW-6666"));
        // The request recorded under 603 carries the typed code in its giftcode parameter.
        assertEquals("BTGO-2024-GIFT", Screens.lastParams(backend, 603).get("giftcode").getAsString());
    }

    @Test
    public void wrongOrEmptyCodeIsRefused() {
        WelfareUi.login("");
        ExchangeCodeActivity page = open();
        page.binding.etCode.setText("NOPE-0000");
        Screens.click(page.findViewById(com.brivivia.android.R.id.btn_submit));
        Backend.waitFor(() -> "兑换码无效或已使用".equals(ShadowToast.getTextOfLatestToast()));

        page.binding.etCode.setText("");
        Screens.click(page.findViewById(com.brivivia.android.R.id.btn_submit));
        // The empty code has its own toast. The test waits for that exact text because the
        // previous toast is still the latest one until this one appears.
        Backend.waitFor(() -> "请输入兑换码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
    }
}
