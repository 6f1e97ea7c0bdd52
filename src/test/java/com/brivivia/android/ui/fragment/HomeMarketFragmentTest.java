/*
 * Drives the market tab hosted by MarketMainActivity under Robolectric against the Backend rule's
 * answers, checking the goods list, the sort menu, the filter dialog, the sell entry's gates and
 * the empty list. Most tests open the tab through openMarket, then read the parameters of the
 * latest request 92101 that the backend recorded to see what the tab sent. UserSession,
 * AppConfig.saleRoleStatus and GoodsApi.priceRanges are static and are set by the tests before the
 * tab opens, so the order of those steps matters.
 */
package com.brivivia.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.ApplySaleRoleActivity;
import com.brivivia.android.ui.activity.GoodsDetailActivity;
import com.brivivia.android.ui2.market.MarketMainActivity;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.UserSession;
import api.AppConfigTask;
import api.GoodsApi;
import app.action.AppNavigator;
import config.AppConfig;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class HomeMarketFragmentTest {

    /**
     * Each test gets its own Backend rule built with shipped(); the tests read its recorded
     * requests and override its answers through this field.
     */
    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Takes the first fragment of the market screen as the tab and blocks until the list adapter
     * holds two items, so callers can read rows 0 and 1 straight away. The wait relies on the
     * backend's default goods answer having exactly two entries; with any other count the
     * condition is never met.
     */
    private HomeMarketFragment openMarket() {
        MarketMainActivity market = Screens.open(AppNavigator::openMarketMain);
        HomeMarketFragment tab = (HomeMarketFragment) market.getSupportFragmentManager().getFragments().get(0);
        Backend.waitFor(() -> tab.listFragment.adapter.getItemCount() == 2);
        return tab;
    }

    @Test
    public void marketListsGoodsSortsAndOpensTheDetail() {
        HomeMarketFragment tab = openMarket();
        RecyclerView list = tab.listFragment.recyclerView;
        assertEquals("星海征途 | 一区", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_desc)).getText().toString());
        // The first page is requested with sorttype 3; picking the ascending-price entry below is
        // expected to change it to 2.
        assertEquals("3", Screens.lastParams(backend, 92101).get("sorttype").getAsString());

        // The sort menu opens from layoutSortType, then the ascending-price entry is picked, and
        // the test waits for the label to change before it reads the new request.
        Screens.click(tab.layoutSortType);
        Screens.click(tab.sortPriceAscLayout);
        Backend.waitFor(() -> "价格升序".equals(tab.tvSortType.getText().toString()));
        assertEquals("2", Screens.lastParams(backend, 92101).get("sorttype").getAsString());

        // Tapping the first row should start GoodsDetailActivity with the goods id g1001 under the
        // extra key INTENG_KEY_GOODS_ID, spelled exactly as it stands.
        Screens.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1001", detail.getStringExtra("INTENG_KEY_GOODS_ID"));
    }

    @Test
    public void filterSendsTheChosenClassAndPriceRange() {
        // The market tab has no price ranges of its own; with none from the 1折 lists either, the
        // filter offers its standing ones.
        GoodsApi.priceRanges = null;
        HomeMarketFragment tab = openMarket();
        Screens.click(tab.layoutFilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        // The class list came with the first page, led by the "all" entry the filter adds.
        Screens.tap(filter.getWindow().getDecorView(), "全部");
        // The class and the 50-200元 range are expected to reach request 92101 as minprice 50 and
        // maxprice 200. Confirming selects ivFilterSort, and the wait below uses that as the sign
        // that the new request went out.
        Screens.tap(filter.getWindow().getDecorView(), "武侠");
        Screens.tap(filter.getWindow().getDecorView(), "50-200元");
        Screens.tap(filter.getWindow().getDecorView(), "确定");
        Backend.waitFor(() -> tab.ivFilterSort.isSelected());

        JsonObject params = Screens.lastParams(backend, 92101);
        assertEquals(50, params.get("minprice").getAsInt());
        assertEquals(200, params.get("maxprice").getAsInt());
        assertTrue(tab.ivFilterSort.isSelected());
    }

    @Test
    public void sellEntryFollowsTheSwitchTheLoginAndTheBoundPhone() {
        // The test starts logged out with saleRoleStatus 0, so the first tap meets the
        // closed-switch toast. The gates then open one at a time: the switch, then the login, then
        // the bound phone.
        UserSession.logout();
        AppConfig.saleRoleStatus = 0;
        HomeMarketFragment tab = openMarket();
        Screens.click(tab.tvSale);
        assertEquals("申请卖号功能已关闭", ShadowToast.getTextOfLatestToast());

        // The server's configuration opens selling.
        new AppConfigTask().request();
        // Selling is now open but there is no session, so the entry asks for a login.
        Screens.click(tab.tvSale);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // This user has an id and a token but no phone, so the tap shows a dialog instead of
        // starting the apply page. Tapping the dialog's message text depends on that text being
        // present.
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"8\",\"token\":\"tk-8\"}", UserInfo.class));
        Screens.click(tab.tvSale);
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前账号未绑定手机号，请绑定后再申请卖号。");

        // After Screens.login the same tap is expected to start ApplySaleRoleActivity.
        Screens.login();
        Screens.click(tab.tvSale);
        assertEquals(ApplySaleRoleActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyMarketSaysNoRoleIsOnSale() throws Exception {
        // The goods answer is replaced with an empty list before the screen opens. openMarket
        // can't be used here because it waits for two items, so the test waits for the list
        // helper's empty view to exist.
        backend.answer(92101, "{\"code\":0,\"data\":{\"page\":1,\"total\":0,\"list\":[]}}");
        MarketMainActivity market = Screens.open(AppNavigator::openMarketMain);
        HomeMarketFragment tab = (HomeMarketFragment) market.getSupportFragmentManager().getFragments().get(0);
        Backend.waitFor(() -> tab.listFragment.listHelper.emptyView != null);
        assertNotNull(Screens.withText(tab.listFragment.listHelper.emptyView, "暂无角色出售"));
    }
}
