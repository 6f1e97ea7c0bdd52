/*
 * Tests the trade goods detail screen against Backend replies keyed by goods id: g1001 is on sale,
 * g1002 is in trade, g2001 and g2002 are the user's on-shelf and off-shelf records, and g9999 is
 * unknown. open waits for the load to end either way, so the same helper also serves the failed
 * load. The tests check the buy button in each state, the seller's revoke and delete behind a
 * confirm dialog, the error view, and the more button's jump back into the market search.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brivivia.android.ui.fragment.HomeMarketFragment;
import com.brivivia.android.ui2.market.MarketMainActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.UserSession;
import app.action.AppNavigator;
import testutil.Backend;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    private GoodsDetailActivity open(String goodsId) {
        GoodsDetailActivity detail = Screens.open(() -> AppNavigator.openGoodsDetail(goodsId, "交易"));
        // goodsInfo stays null when loading fails, so a closed progress dialog is the other exit.
        // Waiting on goodsInfo alone would never end for g9999.
        Backend.waitFor(() -> detail.goodsInfo != null || !detail.progressDialog.isShowing());
        return detail;
    }

    @Test
    public void buyNowOpensThePurchaseOfThisGoods() {
        Screens.login();
        GoodsDetailActivity detail = open("g1001");
        assertEquals("小号名称：星辰战神", detail.mTvAltName.getText().toString());
        assertEquals("¥128", detail.mTvPrice.getText().toString());
        assertEquals("出售中", detail.mTvStatus.getText().toString());
        assertEquals(View.VISIBLE, detail.mLayoutRelativeTrade.getVisibility());

        // Screens.next runs the click and returns the activity it started; the goods id travels in
        // goodsIdExtraKey.
        PayRoleActivity pay = Screens.next(detail, () -> Screens.click(detail.mTvSubmit));
        assertEquals("g1001", pay.getIntent().getStringExtra(PayRoleActivity.goodsIdExtraKey));
    }

    @Test
    public void goodsInTradeCannotBeBoughtAndLoggedOutBuyersLogInFirst() {
        Screens.login();
        GoodsDetailActivity trading = open("g1002");
        assertEquals("角色交易中，暂无法购买", trading.mTvSubmit.getText().toString());
        // Goods in trade answer the buy button with a toast.
        Screens.click(trading.mTvSubmit);
        assertEquals("该角色正在交易，暂无法购买", ShadowToast.getTextOfLatestToast());

        // Logging out only changes the session. The screen opened next checks the session when the
        // button is clicked and sends the buyer to the account login.
        UserSession.logout();
        GoodsDetailActivity onSale = open("g1001");
        Screens.click(onSale.mTvSubmit);
        assertEquals(LoginByAccountActivity.class.getName(), shadowOf(onSale).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellerRevokesHisGoodsAndDeletesAnOffShelfRecord() {
        Screens.login();
        GoodsDetailActivity mine = open("g2001");
        assertEquals("撤销", mine.mTvOperate.getText().toString());
        Screens.click(mine.mTvOperate);
        // Both revoke and delete go through a confirm dialog tapped at 确定.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The status text changes only after the revoke reply, so it is polled rather than read at
        // once. The request, command 92108, carries the goods id.
        Backend.waitFor(() -> "已撤销".equals(mine.mTvStatus.getText().toString()));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("g2001", Screens.lastParams(backend, 92108).get("goodsid").getAsString());

        GoodsDetailActivity offShelf = open("g2002");
        assertEquals("删除", offShelf.mTvOperate.getText().toString());
        Screens.click(offShelf.mTvOperate);
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Deleting an off-shelf record closes the screen instead of updating it.
        Backend.waitFor(offShelf::isFinishing);
        assertEquals("该交易记录已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownGoodsShowsTheServerMessageAndAnErrorView() {
        // No login is set here. The server's message comes back as a toast, and the page offers a
        // retry.
        GoodsDetailActivity detail = open("g9999");
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.withText(detail.getWindow().getDecorView(), "加载失败，点击重试") != null);
    }

    @Test
    public void moreOfThisGameSearchesTheMarketBelow() {
        MarketMainActivity market = Screens.open(AppNavigator::openMarketMain);
        // The market's first fragment is its tab. The wait makes sure both goods rows are bound
        // before the first one is clicked.
        HomeMarketFragment tab = (HomeMarketFragment) market.getSupportFragmentManager().getFragments().get(0);
        Backend.waitFor(() -> tab.listFragment.adapter.getItemCount() == 2);
        Screens.click(tab.listFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        // Screens.started turns the intent the market launched into the running detail screen.
        GoodsDetailActivity detail = (GoodsDetailActivity) Screens.started(shadowOf(market).getNextStartedActivity());
        Backend.waitFor(() -> detail.goodsInfo != null);

        // The more button searches the market with the game's id as keyword, shows the game's name
        // in the tab, and starts MarketMainActivity from the detail.
        Screens.click(detail.mIvMore);
        Backend.waitFor(() -> "1001".equals(Screens.lastParams(backend, 92101).get("keyword").getAsString()));
        assertEquals("1001", Screens.lastParams(backend, 92101).get("keyword").getAsString());
        assertEquals("星海征途", tab.tvKeyword.getText().toString());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MarketMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
