/*
 * Covers a game's gift flow from the navigator to the list, the detail and the claim, with replies
 * from the Backend rule. openDetail builds the list from three gifts parsed with Gson, checks what
 * it renders and taps one row. Rows follow the argument order, so index 0 is gb-1, index 1 is gb-9
 * and index 2 is the recharge gift gb-2, which already carries a code. The tests then check what
 * the receive button does for a claimable gift, a used-up gift and an already claimed one.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.brivivia.android.R;
import com.brivivia.android.ui2.gamedetail.GameGiftListActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import account.UserSession;
import androidx.recyclerview.widget.RecyclerView;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * A game's gifts: the list shows its free and recharge gifts, a gift opens its detail, 领取 claims
 * it from the stand-in and shows the code; my gifts opens for a signed-in user only.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBagDetailActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private static GiftInfo gift(String json) {
        return new Gson().fromJson(json, GiftInfo.class);
    }

    private GiftBagDetailActivity openDetail(int index) {
        Activity host = Screens.host();
        AppInfo app = new Gson().fromJson("{\"appid\":\"1001\",\"appname\":\"星海征途\"}", AppInfo.class);
        AppNavigator.openGameGiftList(app,
                Arrays.asList(gift("{\"giftid\":\"gb-1\",\"title\":\"新手礼包\",\"usedesc\":\"金币x1000\",\"status\":1}"),
                        gift("{\"giftid\":\"gb-9\",\"title\":\"端午礼包\",\"usedesc\":\"粽子x5\",\"status\":1}")),
                Collections.singletonList(gift("{\"giftid\":\"gb-2\",\"title\":\"充值礼包\",\"usedesc\":\"充值后可领\",\"status\":2,\"code\":\"PAY-2\"}")),
                false, "游戏详情");
        GameGiftListActivity list = Screens.next(host, GameGiftListActivity.class);
        String shown = WelfareUi.texts(list.getWindow().getDecorView());
        // The rendered text is the assertion message, so a failure prints what the list actually
        // showed.
        assertTrue(shown, shown.contains("星海征途的礼包") && shown.contains("端午礼包") && shown.contains("充值后可领"));

        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // getChildAt counts laid-out rows, not adapter positions, so the index holds only while
        // all three rows are laid out.
        rows.getChildAt(index).performClick();
        return Screens.next(list, GiftBagDetailActivity.class);
    }

    @Test
    public void claimShowsTheCode() {
        WelfareUi.login("");
        GiftBagDetailActivity detail = openDetail(0);
        assertEquals("金币x1000", WelfareUi.texts(detail.findViewById(R.id.tv_gift_desc)).trim());

        detail.receiveButton.performClick();
        // The claim reply arrives asynchronously; the code view turning visible marks that it has
        // been handled.
        Backend.waitFor(() -> detail.codeView.getVisibility() == View.VISIBLE);

        // After a claim, the button switches from claiming to copying the code.
        assertEquals("礼包码：NEW-1001", detail.codeView.getText().toString());
        assertEquals("复制礼包码", detail.receiveButton.getText().toString());
        // The claim request, command 10705, names the gift that was tapped.
        assertEquals("gb-1", Screens.lastParams(backend, 10705).get("giftid").getAsString());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goneGiftKeepsTheButtonAndAClaimedOneCopies() {
        WelfareUi.login("");
        GiftBagDetailActivity gone = openDetail(1);
        gone.receiveButton.performClick();
        // gb-9's claim is refused with 礼包已领完. The button keeps its label and no code is shown.
        Backend.waitFor(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("领取", gone.receiveButton.getText().toString());
        assertEquals(View.GONE, gone.codeView.getVisibility());

        // Clearing the records lets the null check below prove that copying a held code sends no
        // claim.
        backend.server.clearRecords();
        GiftBagDetailActivity claimed = openDetail(2);
        claimed.receiveButton.performClick();
        // Status 2 with a code takes the copy path at once, so the toast is checked without
        // waiting.
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) claimed.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PAY-2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(Screens.lastParams(backend, 10705));
    }

    @Test
    public void myGiftsNeedASignedInUser() {
        UserSession.logout();
        Activity host = Screens.host();
        AppNavigator.openMyGiftList();
        // Opening my gifts while signed out answers with a toast and the phone login instead of
        // the list.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginByPhoneActivity.class.getName(), WelfareUi.started(host));

        WelfareUi.login("");
        AppNavigator.openMyGiftList();
        AppMyGiftListActivity mine = Screens.next(host, AppMyGiftListActivity.class);
        assertTrue(WelfareUi.texts(mine.getWindow().getDecorView()).contains("我的礼包"));
    }
}
