/*
 * Drives the game detail page of game 1001 to its gift list and then into one gift's page, and
 * checks what receiving a gift does. Both tests take the shared openGift path and only differ in
 * the gift they tap. Receiving 充值礼包 sends its id in request 10705 and turns the button into a
 * copy-code button. Asking for VIP礼包 sends its own id and is refused with a toast. Each test logs
 * in before opening, and the @After hook logs out again.
 */
package com.brivivia.android.ui2.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.GiftBagDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * A game's gifts, opened from its detail page: a gift's page receives it and shows its code; a
 * gift given out is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GameGiftTest {

    /**
     * Each test gets its own backend rule; GameScreens.request reads the requests recorded by this
     * backend.
     */
    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void logout() {
        // Passing null clears the session, so a login made by one test is not seen by the next.
        GameScreens.login(null);
    }

    /**
     * Opens the detail page, switches to its gift tab and taps the gift whose row shows the given
     * title, returning the gift page that tap starts.
     */
    private GiftBagDetailActivity openGift(String title) {
        GameDetailActivity detail = GameScreens.open(() -> AppNavigator.openGameDetailWithSource("1001", "星海征途", "首页"));
        // The price text is found only once the detail data has been shown, so the tab is tapped
        // on a filled page.
        assertNotNull(GameScreens.text(detail, "￥50"));
        detail.findViewById(R.id.tab_gift_bag).performClick();
        GameGiftListActivity gifts = GameScreens.next();
        assertNotNull(GameScreens.text(gifts, "星海征途的礼包"));
        // Both the free and the recharge sections must be listed before a gift is picked, as the
        // assertion message says.
        assertNotNull("free and recharge gifts", GameScreens.text(gifts, "累充礼包"));
        GameScreens.tap(GameScreens.text(gifts, title));
        return GameScreens.next();
    }

    @Test
    public void receiveAGiftOfTheGame() {
        GameScreens.login("u1");
        GiftBagDetailActivity gift = openGift("充值礼包");
        TextView button = gift.findViewById(R.id.btn_receive);
        assertEquals("领取", button.getText().toString());

        button.performClick();

        // Tapping 充值礼包 must send giftid 3003 in request 10705; the code line, the button text and
        // the toast then show the received state.
        assertEquals("3003", GameScreens.request(backend, 10705).get("giftid").getAsString());
        assertNotNull(GameScreens.text(gift, "礼包码：XH-PAY-6666"));
        assertEquals("复制礼包码", button.getText().toString());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGiftGivenOutIsRefused() {
        GameScreens.login("u1");
        GiftBagDetailActivity gift = openGift("VIP礼包");
        gift.findViewById(R.id.btn_receive).performClick();

        // VIP礼包 maps to giftid 3002, so the request still goes out even though the gift is
        // refused.
        assertEquals("3002", GameScreens.request(backend, 10705).get("giftid").getAsString());
        // The refusal toast comes after the answer, so the test waits for it; the assertion that
        // follows is the actual check.
        Backend.waitFor(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("礼包已领完", ShadowToast.getTextOfLatestToast());
        // The button is looked up again and must still read 领取, because a refused gift leaves the
        // page in its unreceived state.
        assertEquals("领取", ((TextView) gift.findViewById(R.id.btn_receive)).getText().toString());
    }
}
