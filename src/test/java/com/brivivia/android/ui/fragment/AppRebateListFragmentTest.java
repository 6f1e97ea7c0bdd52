/*
 * Exercises the rebate list and the pages it leads to. open logs in, opens the list activity,
 * reaches the list fragment held by its first HomeRebateFragment and waits for two rebates;
 * applyButton shifts positions by one. Rebates of one day offer a merge dialog, whose merge choice
 * opens the form with the merged id and total, while a single rebate goes to its form directly.
 * The history, apply detail and game rebate pages are checked by their titles or text, and a null
 * record opens nothing.
 */
package com.brivivia.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.AppApplyRebateActivity;
import com.brivivia.android.ui.activity.AppRebateListActivity;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class AppRebateListFragmentTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private AppRebateListFragment open() {
        Screens.login();
        AppRebateListActivity page = Screens.open(AppNavigator::openRebateList);
        AppRebateListFragment list = ((HomeRebateFragment) page.getSupportFragmentManager().getFragments().get(0)).rebateListFragment;
        // The wait makes both rows present before any test reads them.
        Backend.waitFor(() -> list.adapter.getItemCount() == 2);
        return list;
    }

    private View applyButton(AppRebateListFragment list, int item) {
        // Position 0 is the header with the rebate intro and tips.
        return Screens.row(list.recyclerView, item + 1).findViewById(R.id.tv_action);
    }

    @Test
    public void rebatesOfOneDayMayBeMergedAndTheApplicationIsSubmitted() {
        AppRebateListFragment list = open();
        assertEquals(View.VISIBLE, list.tipsContainer.getVisibility());

        Screens.click(applyButton(list, 0));
        // The merge dialog is waited for until it is showing.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog merge = ShadowDialog.getLatestDialog();
        // Tapping the text 合并申请 in the dialog opens the form, which Screens.next returns.
        AppApplyRebateActivity apply = Screens.next(list.getActivity(), () -> Screens.tap(merge.getWindow().getDecorView(), "合并申请"));
        // The form holds id 509 and the merged total of ¥196, with the role name already filled
        // in.
        assertEquals(509, apply.rebateInfo.getId());
        assertEquals("充值金额：¥196（合并申请）", ((android.widget.TextView) apply.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("星辰战神", apply.etRoleName.getText().toString());

        // Submitting without a server name only shows a toast asking for one.
        Screens.click(apply.findViewById(R.id.btn_submit));
        assertEquals("请输入区服", ShadowToast.getTextOfLatestToast());
        apply.etServerName.setText("一区");
        ((EditText) apply.findViewById(R.id.et_contact)).setText("13800000007");
        // With server and contact filled in, the submit goes through and closes the form.
        Screens.click(apply.findViewById(R.id.btn_submit));
        Backend.waitFor(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject sent = Screens.lastParams(backend, 92143);
        // The request carries the merged id, opttype 1 for a merge and the role id r101.
        assertEquals(509, sent.get("id").getAsInt());
        assertEquals(1, sent.get("opttype").getAsInt());
        assertEquals("r101", sent.get("roleid").getAsString());
        // The app reloads its configuration before applying.
        assertNotNull(Screens.lastParams(backend, 90101));
    }

    @Test
    public void aSingleRebateGoesStraightToItsFormAndAnAppliedOneIsRefused() throws Exception {
        AppRebateListFragment list = open();
        Screens.click(applyButton(list, 1));
        // A single rebate starts the form with no dialog, so the test waits for the started
        // activity.
        Backend.waitFor(() -> shadowOf(list.getActivity()).peekNextStartedActivity() != null);
        AppApplyRebateActivity apply = (AppApplyRebateActivity) Screens.started(shadowOf(list.getActivity()).getNextStartedActivity());
        assertEquals(502, apply.rebateInfo.getId());
        // optType 0 is the single-rebate form, against 1 for a merge.
        assertEquals(0, apply.optType);

        // A new list answer holding only rebate 503, set before the list is opened again.
        backend.answer(92140, "{\"code\":0,\"data\":{\"page\":1,\"list\":[{\"id\":503,\"gamename\":\"星海征途\",\"money\":\"6\"}]}}");
        AppRebateListFragment again = ((HomeRebateFragment) ((AppRebateListActivity) Screens.open(AppNavigator::openRebateList))
                .getSupportFragmentManager().getFragments().get(0)).rebateListFragment;
        Backend.waitFor(() -> again.adapter.getItemCount() == 1);
        Screens.click(applyButton(again, 0));
        // The refusal for an already-applied rebate arrives as a toast.
        Backend.waitFor(() -> "该返利已申请过".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("该返利已申请过".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyDetailAndAGamesRebateTextOpen() {
        Screens.login();
        assertNotNull(Screens.withText(Screens.open(AppNavigator::openRebateHistory).getWindow().getDecorView(), "返利记录"));
        RebateRecordInfo record = new Gson().fromJson("{\"id\":501,\"gamename\":\"星海征途\"}", RebateRecordInfo.class);
        assertNotNull(Screens.withText(Screens.open(() -> AppNavigator.openRebateApplyDetail(record)).getWindow().getDecorView(), "返利申请详情"));
        // The rebate text is HTML: 充值<b>满100元</b>返10% is shown without its bold tags.
        assertNotNull(Screens.withText(Screens.open(() -> AppNavigator.openGameDetailRebate(1, "充值<b>满100元</b>返10%"))
                .getWindow().getDecorView(), "充值满100元返10%"));
        // No record: nothing opens.
        android.app.Activity top = Screens.top();
        // The toast 数据为空 is the only result; the top activity has no next started activity.
        AppNavigator.openRebateApplyDetail(null);
        assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(top).getNextStartedActivity());
    }
}
