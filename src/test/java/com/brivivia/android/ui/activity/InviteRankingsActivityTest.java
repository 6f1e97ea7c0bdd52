/*
 * Tests three ranking screens opened through AppNavigator. Each one waits on adapter counts or
 * button visibility, because its data arrives through Backend replies. The invite ranking re-sorts
 * from its title menu and toggles how the user's name shows; the toggle's label follows the
 * shownametype in the list that reloads after the setting is saved. The recharge ranking sends its
 * own show-name command. The user ranking opens on a chosen board and shows the user's place under
 * it.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.brivivia.android.ui.fragment.UserRankingListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.InviteRankApi;
import app.action.AppNavigator;
import presenter.RechargeRankingsPresenter;
import request.UserRankingApi;
import testutil.Backend;
import testutil.WelfareUi;
import testutil.Screens;

/**
 * Rankings: the invite ranking loads, re-sorts from its menu and switches how the user's name
 * shows; the recharge ranking likewise; the user rankings show each board with the user's place.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteRankingsActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void inviteRankingSortsAndShowsTheName() throws Exception {
        WelfareUi.login("");
        Activity host = Screens.host();
        AppNavigator.openInviteRankings();
        InviteRankingsActivity ranks = Screens.next(host, InviteRankingsActivity.class);
        // Three rows and a visible name button mean both the list and the user's setting have
        // loaded.
        Backend.waitFor(() -> ranks.adapter.getItemCount() == 3 && ranks.mBtnShowName.getVisibility() == View.VISIBLE);
        assertEquals("高调展示名字", ranks.mBtnShowName.getText().toString());

        Screens.click(ranks.mIvTitleRight);
        // Popup item 1 reorders the list, so the new first row is 阿泽, ranked 1.
        ranks.sortPopup.performItemClick(1);
        assertEquals("阿泽", ranks.adapter.getDataList().get(0).getNickname());
        assertEquals(1, ranks.adapter.getDataList().get(0).getRank());

        // The server keeps the new setting: the list reloaded after it says so.
        String list = new String(Files.readAllBytes(new File(backend.data, "11501.json").toPath()), StandardCharsets.UTF_8);
        // Swaps shownametype 2 for 1 in the stored list reply, so the reload after saving returns
        // the new setting. The replace only matches if the file writes the field with exactly that
        // spacing.
        backend.answer(InviteRankApi.CMD_RANK_LIST, list.replace("\"shownametype\": 2", "\"shownametype\": 1"));
        Screens.click(ranks.mBtnShowName);
        Backend.waitFor(() -> "设置完成".equals(ShadowToast.getTextOfLatestToast()));
        // With the reloaded list saying 1, the button flips to 低调隐藏名字, and the save request itself
        // sent 1.
        assertEquals("低调隐藏名字", ranks.mBtnShowName.getText().toString());
        assertEquals("1", Screens.lastParams(backend, InviteRankApi.CMD_SET_SHOW_NAME).get("shownametype").getAsString());
    }

    @Test
    public void refusedNameSettingKeepsTheButton() throws Exception {
        WelfareUi.login("");
        // Set before opening, so this refusal is the reply to the first save. A non-zero code
        // shows msg as a toast and leaves the label as loaded.
        backend.answer(InviteRankApi.CMD_SET_SHOW_NAME, "{\"code\":1,\"msg\":\"操作太频繁\"}");
        Activity host = Screens.host();
        AppNavigator.openInviteRankings();
        InviteRankingsActivity ranks = Screens.next(host, InviteRankingsActivity.class);
        Backend.waitFor(() -> ranks.mBtnShowName.getVisibility() == View.VISIBLE);

        Screens.click(ranks.mBtnShowName);
        Backend.waitFor(() -> "操作太频繁".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("高调展示名字", ranks.mBtnShowName.getText().toString());
    }

    @Test
    public void rechargeRankingHidesTheName() {
        WelfareUi.login("");
        Activity host = Screens.host();
        AppNavigator.openRechargeRankings();
        RechargeRankingsActivity ranks = Screens.next(host, RechargeRankingsActivity.class);
        View button = ranks.findViewById(com.brivivia.android.R.id.btn_show_name);
        Backend.waitFor(() -> ranks.adapter.getItemCount() == 2 && button.getVisibility() == View.VISIBLE);
        // The third line of the list's text reads VIP7; the check depends on the order in which
        // the rows' texts are collected.
        assertEquals("VIP7", WelfareUi.texts(ranks.recyclerView).split("\n")[2]);

        Screens.click(button);
        // The wait needs both the recorded request and the success toast; the state sent is 2.
        Backend.waitFor(() -> Screens.lastParams(backend, RechargeRankingsPresenter.CMD_SET_SHOW_NAME_STATE) != null
                && "设置完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", Screens.lastParams(backend, RechargeRankingsPresenter.CMD_SET_SHOW_NAME_STATE).get("shownamestate").getAsString());
    }

    @Test
    public void userRankingsShowEachBoard() {
        WelfareUi.login("");
        Activity host = Screens.host();
        AppNavigator.openUserRanking(2, "10001");
        UserRankingActivity ranks = Screens.next(host, UserRankingActivity.class);
        // Index 2 of mFragments is the board named by openUserRanking's first argument, which the
        // pager also selects.
        UserRankingListFragment points = (UserRankingListFragment) ranks.mFragments.get(2);
        Backend.waitFor(() -> points.mineView != null && points.mineView.getVisibility() == View.VISIBLE);

        assertEquals(2, ranks.mViewPager.getCurrentItem());
        // The user's line joins rank and points, with the weekly-update note on a second line.
        assertEquals("我的排名：第12名  积分120分\n榜单每周一0点更新", points.mineView.getText().toString());
        // The first user-ranking request's ownerid is empty, even though 10001 was passed to
        // openUserRanking.
        assertEquals("", backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == UserRankingApi.CMD_USER_RANKING)
                .findFirst().get().getAsJsonObject("params").get("ownerid").getAsString());
    }
}
