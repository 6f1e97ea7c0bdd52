/*
 * Opens the bargain market after login and works its first tab. It covers the rule dialog on the
 * first visit, the listed price, the class and price filter that reloads the list through command
 * 92102, and the buttons that open the buy page and the purchase records. A logged-out user gets a
 * login toast instead.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.OverbalanceMarketFragment;
import com.google.gson.JsonObject;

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
public class OverbalanceMarketActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void marketShowsItsRuleListsRolesFiltersAndOpensTheBuyPage() {
        Screens.login();
        OverbalanceMarketActivity market = Screens.open(AppNavigator::openOverbalanceMarket);
        OverbalanceMarketFragment tab = (OverbalanceMarketFragment) market.fragments.get(0);
        Backend.waitFor(() -> tab.adapter.getItemCount() == 2);
        // The rule shows by itself on the first visit.
        assertTrue(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "超值捡漏：官方回收的小号低价出售。") != null);
        TextView original = tab.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_extra);
        assertEquals("¥60", original.getText().toString());

        // The filter's choices apply only after the confirm tap. The tab's selected state marks
        // that the reload has happened.
        Screens.click(tab.binding.getRoot().findViewById(R.id.layout_class_type));
        Dialog filter = ShadowDialog.getLatestDialog();
        Screens.tap(filter.getWindow().getDecorView(), "角色扮演");
        Screens.tap(filter.getWindow().getDecorView(), "10-50元");
        Screens.tap(filter.getWindow().getDecorView(), "确定");
        Backend.waitFor(() -> tab.binding.tvClassType.isSelected());
        JsonObject params = Screens.lastParams(backend, 92102);
        // The chosen class is sent as classid 1, and the price range as 10 and 50 in minprice and
        // maxprice.
        assertEquals("1", params.get("classid").getAsString());
        assertEquals(10, params.get("minprice").getAsInt());
        assertEquals(50, params.get("maxprice").getAsInt());

        // Screens.next runs the click and returns the activity it started, here the buy page given
        // the row's goods id f2001.
        FleaBuyRoleActivity buy = Screens.next(market, () -> Screens.click(
                tab.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action)));
        assertEquals("f2001", buy.getIntent().getStringExtra(FleaBuyRoleActivity.goodsIdKey));

        // The title bar's apply-record icon starts the record list.
        Intent records = Screens.next(market, () -> Screens.click(market.binding.layoutTitle.ivTitleApplyRecord)).getIntent();
        assertEquals(OverbalanceBuyRecordListActivity.class.getName(), records.getComponent().getClassName());
    }

    @Test
    public void loggedOutUsersAreSentToLogIn() {
        // logout clears any session left by an earlier test.
        UserSession.logout();
        Screens.open(AppNavigator::openOverbalanceMarket);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
