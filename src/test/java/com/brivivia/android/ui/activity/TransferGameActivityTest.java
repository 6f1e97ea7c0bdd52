/*
 * Drives the transfer screens. TransferGameActivity hosts a pager, and its fragments are found by
 * the FragmentPagerAdapter tag "android:switcher:<pager id>:<position>". Each step waits for a
 * list adapter to fill from Backend, then follows the next screen with Screens.next. The first
 * test traces game, detail, form, out game and role, plan and submit, then checks the params
 * recorded for cmd 18105. The other tests cover search and the history tab.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.TransferGameFragment;
import com.brivivia.android.ui.fragment.TransferHistoryFragment;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class TransferGameActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Logs in before opening, because the transfer screens load per-user data.
     */
    private TransferGameActivity open() {
        Screens.login();
        return Screens.open(AppNavigator::openTransferGame);
    }

    /**
     * Position 0 of the pager holds the transferable games. The wait for two rows makes sure the
     * shipped list has loaded before a row is clicked.
     */
    private TransferGameFragment games(TransferGameActivity page) {
        TransferGameFragment games = (TransferGameFragment) page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        Backend.waitFor(() -> games.adapter.getItemCount() == 2);
        return games;
    }

    @Test
    public void transferGoesFromTheGameThroughItsPlansToTheSubmittedForm() {
        TransferGameActivity page = open();
        TransferGameFragment games = games(page);
        // Before any pick, the header already names the current out game.
        assertEquals("当前转出游戏：星海征途", page.tvSelectedApp.getText().toString());

        // Row 0 opens the game's detail. Its plans arrive later, so the test waits for tvPlans to
        // have text.
        TransferGameDetailActivity detail = Screens.next(page, () -> Screens.click(Screens.row(games.recyclerView, 0)));
        Backend.waitFor(() -> detail.tvPlans.getText().length() > 0);
        assertEquals("转游说明：每个小号只能转游一次。", detail.tvDesc.getText().toString());
        assertEquals("· 等级转移：按转出角色等级补发同等级角色\n· 充值转移：按累计充值发放代金券", detail.tvPlans.getText().toString());

        SubmitTransferGameActivity form = Screens.next(detail, () -> Screens.click(detail.findViewById(R.id.btn_submit)));
        assertEquals("星海传说", form.binding.tvInGameName.getText().toString());
        // Submitting before an out game is picked is refused with a toast, and the form stays
        // open.
        Screens.click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择转出游戏", ShadowToast.getTextOfLatestToast());

        // The game and account to move out of, picked as when selling.
        SelectGameListActivity outGames = Screens.next(form, () -> Screens.click(form.findViewById(R.id.layout_exit_game)));
        Backend.waitFor(() -> outGames.adapter.getItemCount() == 2);
        // The out-game list asks cmd 12104 with type 1.
        assertEquals(1, Screens.lastParams(backend, 12104).get("type").getAsInt());
        // Out game row 1, then role row 1 and mBtnDone, fill in the out alt account. closeFinished
        // drops the pickers that finished themselves.
        SelectRoleListActivity roles = Screens.next(outGames, () -> Screens.click(Screens.row(outGames.recyclerView, 1)));
        Backend.waitFor(() -> roles.adapter.getItemCount() == 2);
        Screens.click(Screens.row(roles.recyclerView, 1));
        Screens.click(roles.mBtnDone);
        Screens.closeFinished();
        assertEquals("星辰小号", form.binding.tvOutAltAccount.getText().toString());

        form.binding.etOutServer.setText("一区");
        form.binding.etOutRoleName.setText("星辰战神");
        Screens.click(form.findViewById(R.id.layout_scheme));
        // The plan list is started for a result, and its result is passed back to the form by
        // hand. Plan row 1 is shown as 充值转移 and is sent below as plan_id "1003-p2".
        Intent schemeIntent = Screens.startedForResult(form, TransferSchemeListActivity.class);
        TransferSchemeListActivity schemes = (TransferSchemeListActivity) Screens.started(schemeIntent);
        Backend.waitFor(() -> schemes.adapter.getItemCount() == 2);
        Screens.click(Screens.row(Screens.first(schemes.getWindow().getDecorView(), RecyclerView.class), 1));
        assertEquals(Activity.RESULT_OK, shadowOf(schemes).getResultCode());
        shadowOf(form).receiveResult(schemeIntent, Activity.RESULT_OK, shadowOf(schemes).getResultIntent());
        assertEquals("充值转移", form.binding.tvScheme.getText().toString());

        // With account "nobody" the server refuses the submit and its message is toasted. Changing
        // the account to "player7" lets the next submit finish the form.
        form.binding.etInAccount.setText("nobody");
        form.binding.etInServer.setText("新一区");
        form.binding.etInRoleName.setText("星辰再起");
        Screens.click(form.findViewById(R.id.btn_submit));
        Backend.waitFor(() -> "转入账号不存在，请检查后重新提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("转入账号不存在，请检查后重新提交", ShadowToast.getTextOfLatestToast());
        form.binding.etInAccount.setText("player7");
        Screens.click(form.findViewById(R.id.btn_submit));
        Backend.waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // out_app_id and out_alt_id come from the out game and role picks. app_id and plan_id come
        // from the detail opened from row 0 and from plan row 1.
        JsonObject sent = Screens.lastParams(backend, 18105);
        assertEquals("1001", sent.get("out_app_id").getAsString());
        assertEquals("a101", sent.get("out_alt_id").getAsString());
        assertEquals("1003", sent.get("app_id").getAsString());
        assertEquals("1003-p2", sent.get("plan_id").getAsString());
    }

    @Test
    public void searchFindsATransferGameAndOpensItsDetail() {
        TransferGameActivity page = open();
        TransferGameFragment games = games(page);
        // The result list stays hidden until a search runs, and an empty keyword only gives a
        // toast.
        SearchTransferAppActivity search = Screens.next(page, () -> Screens.click(games.binding.getRoot().findViewById(R.id.layout_search)));
        assertEquals(android.view.View.GONE, search.mLayoutList.getVisibility());
        Screens.click(search.mTvSearch);
        assertEquals("请输入游戏关键字", ShadowToast.getTextOfLatestToast());

        search.mEtKeyword.setText("星海");
        Screens.click(search.mTvSearch);
        Backend.waitFor(() -> search.adapter.getItemCount() == 2);
        // Search row 1 opens the detail for app 1005, which answers with the unsupported-game
        // toast instead of plans.
        TransferGameDetailActivity detail = Screens.next(search, () -> Screens.click(Screens.row(search.recyclerView, 1)));
        assertEquals("1005", detail.appId);
        Backend.waitFor(() -> "该游戏暂不支持转游".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该游戏暂不支持转游", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsTheRequestsAndShowsOne() {
        TransferGameActivity page = open();
        // The history fragment is looked up only after switching the pager to position 1, with tag
        // suffix ":1".
        page.viewPager.setCurrentItem(1);
        TransferHistoryFragment history = (TransferHistoryFragment) page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        Backend.waitFor(() -> history.adapter.getItemCount() == 2);
        TransferHistoryDetailActivity detail = Screens.next(page, () -> Screens.click(Screens.row(history.recyclerView, 1)));
        Backend.waitFor(() -> detail.tvContent.getText().length() > 0);
        String text = detail.tvContent.getText().toString();
        // The first line of tvContent holds the status. The handling note appears further down in
        // the same text.
        assertEquals("处理状态：已完成", text.split("\n")[0]);
        assertTrue(text.contains("处理说明：角色已发放，请登录查收"));
    }
}
