/*
 * Opens the gift list or the my-gift list through the navigator and finds a gift's action button
 * by walking up from its name. It checks the button label, the claim request under 10705, the code
 * dialog and the redirect to login. The After hook logs out so each test starts from its own
 * login.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brivivia.android.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * All gifts: the recently played game's gifts open, others expand on a tap; receiving a gift shows
 * its code, a gift given out can't be taken, and receiving needs a login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAllGiftListTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void logout() {
        GameScreens.login(null);
    }

    private static TextView action(AppAllGiftListActivity page, String gift) {
        // GameScreens.text gives null for a gift that is not on screen (see the folded-game
        // check), and this line would then throw. The gift has to be visible first.
        return ((View) GameScreens.text(page, gift).getParent().getParent()).findViewById(R.id.btn_gift_action);
    }

    @Test
    public void receiveGiftsFromTheList() {
        GameScreens.login("u1");
        AppAllGiftListActivity gifts = GameScreens.open(AppNavigator::openAllGiftList);
        assertNotNull(GameScreens.text(gifts, "最近在玩的游戏礼包"));
        // A gift already claimed shows 复制 (copy) rather than a claim label.
        assertEquals("复制", action(gifts, "VIP礼包").getText().toString());

        action(gifts, "新手礼包").performClick();
        // The claim sends gift id 3001 before any dialog appears.
        assertEquals("3001", GameScreens.request(backend, 10705).get("giftid").getAsString());
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView code = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        // The message begins with the code. startsWith allows more text after it.
        assertTrue(code.getText().toString().startsWith("礼包码：XH-NEW-8888"));
        ShadowDialog.getLatestDialog().dismiss();
        // After the dialog closes, the button turns to 复制. This can lag, so it is waited for.
        Backend.waitFor(() -> "复制".contentEquals(action(gifts, "新手礼包").getText()));
        assertEquals("复制", action(gifts, "新手礼包").getText().toString());

        assertNull("the second game starts folded", GameScreens.text(gifts, "门派礼包"));
        // Tapping the game name expands its gifts, so the action lookup can find them.
        GameScreens.tap(GameScreens.text(gifts, "剑影江湖"));
        assertFalse("a gift given out can't be taken", action(gifts, "门派礼包").isEnabled());
        assertEquals("已领完", action(gifts, "门派礼包").getText().toString());
    }

    @Test
    public void receivingNeedsALogin() {
        GameScreens.login(null);
        AppAllGiftListActivity gifts = GameScreens.open(AppNavigator::openAllGiftList);
        action(gifts, "新手礼包").performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Without a login, the claim tap shows a toast and starts LoginByPhoneActivity instead of
        // sending anything.
        assertTrue(GameScreens.started().getComponent().getClassName().endsWith("LoginByPhoneActivity"));
    }

    @Test
    public void myGiftsListTheClaimedCodesAndATapShowsHowToUseOne() {
        GameScreens.login("u1");
        AppMyGiftListActivity mine = GameScreens.open(AppNavigator::openMyGiftList);
        assertNotNull(GameScreens.text(mine, "礼包码：JY-MP-0002"));
        GameScreens.tap(GameScreens.text(mine, "星海征途 VIP礼包"));
        TextView code = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        // The message is the code, a blank line, then what the gift contains.
        assertEquals("礼包码：XH-VIP-0001\n\n钻石x100", code.getText().toString());
        assertEquals("礼包码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
    }
}
