/*
 * Walks a seller through the sale-application form end to end. A new application picks its game
 * and role through two chained picker pages, and the price edit is turned into a point figure
 * after a delay. The title and role description are typed into a shared input dialog, and
 * screenshots are added through the album picker. Submitting goes through an SMS-code dialog that
 * first rejects a wrong code, then accepts a right one and leaves for the trade history page. Two
 * more tests cover revising an existing application and closing the form while the price work is
 * still pending.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.brivivia.android.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import api.AppConfigTask;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class ApplySaleRoleActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /** Adds a screenshot the way a user does: the add tile, "from the album", a picked picture. */
    private void addScreenshot(ApplySaleRoleActivity apply, int index) throws Exception {
        // Writes a tiny file whose last byte is the index, so each screenshot file is distinct. It
        // then taps the grid's add tile, picks the album item and answers the pick request with
        // the file's URI.
        File picture = new File(backend.data.getParentFile(), "shot" + index + ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) index});
        // The grid sits low in a scrolling form; lay it out as when scrolled into view.
        apply.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        apply.mRecyclerView.layout(0, 0, 1080, 1080);
        // The add tile sits after the pictures already chosen, so its adapter position equals
        // imagePaths.size(): 0, then 1, then 2 across the three calls.
        Screens.click(apply.mRecyclerView.findViewHolderForAdapterPosition(apply.imagePaths.size()).itemView);
        ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Item 1 of the choice dialog must be the album entry before it is clicked, or the pick
        // intent below would come from a different item.
        assertEquals("从相册选择", choice.getItems()[1].toString());
        choice.clickOnItem(1);
        Intent pick = shadowOf(apply).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeding the pick result back is what adds the path to imagePaths.
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The pick request was only peeked, so it is popped here together with any plain start
        // left queued. The next call's peek then reads its own pick request.
        shadowOf(apply).getNextStartedActivityForResult();
        shadowOf(apply).getNextStartedActivity();
    }

    /**
     * Both the title and role-info rows open the same inputDialog. The opener taps the row, and
     * the text goes into its field before confirming, so the confirm applies to whichever row
     * opened it.
     */
    private void typeInDialog(ApplySaleRoleActivity apply, Screens.Tap opener, String text) {
        opener.run();
        ((EditText) apply.inputDialog.findViewById(R.id.et_input)).setText(text);
        Screens.click(apply.inputDialog.findViewById(R.id.tv_input_confirm));
    }

    @Test
    public void sellerPicksGameAndRoleFillsTheFormAndSubmitsWithTheSmsCode() throws Exception {
        Screens.login();
        // The config request runs before the form opens. A null id starts a new application, which
        // shows the seller notice dialog checked next.
        new AppConfigTask().request();
        ApplySaleRoleActivity apply = Screens.open(() -> AppNavigator.openApplySaleRole(null));
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "卖家须知：审核通过后角色即上架。"));

        SelectGameListActivity games = Screens.next(apply, () -> Screens.click(apply.mLayoutSelectGame));
        Backend.waitFor(() -> games.adapter.getItemCount() == 2);
        assertEquals("只能选择本账号玩过的游戏", games.headerText.getText().toString());
        // Position 0 is the tip above the list.
        SelectRoleListActivity roles = Screens.next(games, () -> Screens.click(games.recyclerView.findViewHolderForAdapterPosition(1).itemView));
        // Row 2 is refused with a toast about a recharge under 6 yuan and stays unpicked, so row 1
        // is chosen before Done. Done finishes both picker pages, and the form then shows the
        // chosen game and role.
        Backend.waitFor(() -> roles.adapter.getItemCount() == 2);
        assertEquals("星海征途", roles.headerHolder.mTvAppName.getText().toString());
        Screens.click(roles.recyclerView.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("该小号充值未满6元，暂不能出售", ShadowToast.getTextOfLatestToast());
        Screens.click(roles.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        Screens.click(roles.mBtnDone);
        assertTrue(roles.isFinishing() && games.isFinishing());
        Screens.closeFinished();
        assertEquals("星海征途", apply.mTvGameName.getText().toString());
        assertEquals("星辰小号", apply.mTvRoleName.getText().toString());

        apply.mEtServerName.setText("一区");
        apply.mEtPrice.setText("30");
        // The price edit is acted on after a delay on the main looper. Idling three seconds lets
        // it run, and the point figure (2700 for a price of 30) is then awaited.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Backend.waitFor(() -> "2700积分".equals(apply.mTvPoint.getText().toString()));
        typeInDialog(apply, () -> Screens.click(apply.mLayoutTitle), "星辰小号低价出");
        typeInDialog(apply, () -> Screens.click(apply.mLayoutRoleInfo), "四十级战士，首充礼包已领取。");
        // Three screenshots are the fewest the form accepts, matching the 3–9 message checked in
        // the revision test.
        for (int i = 0; i < 3; i++) {
            addScreenshot(apply, i);
        }
        assertEquals(3, apply.imagePaths.size());

        // Submit opens an SMS dialog. Asking for a code sends request 106 with type 7, and the
        // first code tried is refused with an error toast.
        Screens.click(apply.mBtnSubmit);
        Dialog sms = ShadowDialog.getLatestDialog();
        Screens.tap(sms.getWindow().getDecorView(), "获取验证码");
        Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, Screens.lastParams(backend, 106).get("type").getAsInt());
        ((EditText) sms.findViewById(R.id.et_sms_code)).setText("111111");
        Screens.tap(sms.getWindow().getDecorView(), "提交审核");
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // After the refusal a fresh dialog is needed, so submit is tapped again and the accepted
        // code is entered there.
        Screens.click(apply.mBtnSubmit);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_sms_code)).setText("246810");
        Screens.tap(again.getWindow().getDecorView(), "提交审核");
        Backend.waitFor(apply::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The submission request carries the picked game and role ids, the typed price as a string
        // and all three screenshots.
        JsonObject submitted = Screens.lastParams(backend, 92113);
        assertEquals("1001", submitted.get("appid").getAsString());
        assertEquals("r101", submitted.get("roleid").getAsString());
        assertEquals("30", submitted.get("price").getAsString());
        assertEquals(3, submitted.getAsJsonArray("imagefiles").size());
        assertEquals(TradeHistoryActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void revisingAnApplicationChecksPriceTitleAndScreenshots() {
        Screens.login();
        // An id opens an existing application for revision; appInfo becomes non-null once it has
        // loaded, and the stored role and price fill the form.
        ApplySaleRoleActivity apply = Screens.open(() -> AppNavigator.openApplySaleRole("g2001"));
        Backend.waitFor(() -> apply.appInfo != null);
        assertEquals("星辰小号", apply.mTvRoleName.getText().toString());
        assertEquals("88", apply.mEtPrice.getText().toString());

        // Checks run in order: screenshots first, then the price, which must be at least 6. The
        // title is checked on confirming the dialog, where fewer than 6 characters are refused and
        // the old title stays.
        Screens.click(apply.mBtnSubmit);
        assertEquals("请选择3-9张截图", ShadowToast.getTextOfLatestToast());
        apply.mEtPrice.setText("5");
        Screens.click(apply.mBtnSubmit);
        assertEquals("价格不能少于6元", ShadowToast.getTextOfLatestToast());
        typeInDialog(apply, () -> Screens.click(apply.mLayoutTitle), "短标题");
        assertEquals("标题不少于6字", ShadowToast.getTextOfLatestToast());
        assertEquals("出售中的战士号", apply.mTvTitle.getText().toString());
    }

    @Test
    public void closingTheFormRightAfterTypingAPriceLeavesNothingToRun() {
        Screens.login();
        ApplySaleRoleActivity apply = Screens.open(() -> AppNavigator.openApplySaleRole("g2001"));
        apply.mEtPrice.setText("66");
        apply.finish();
        Screens.closeFinished();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(apply.isDestroyed());
    }
}
