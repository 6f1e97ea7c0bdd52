/*
 * Tests the market role list with Robolectric, starting it directly after a login. After the first
 * load it narrows the list three ways: a broadcast carrying a picked game, the class-and-price
 * filter dialog, and the keyword delete button. Each change sends a new 92102 list request, and
 * each check waits for the parameter value it expects on the latest recorded request.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import broadcast.BroadcastSender;
import testutil.Backend;
import testutil.Screens;

/**
 * Nothing in the app opens the 1折 market page; it is started the way its manifest entry allows.
 */
@RunWith(RobolectricTestRunner.class)
public class FleaMarketActivityTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void listsRolesAndNarrowsThemByGameClassAndPrice() {
        Screens.login();
        FleaMarketActivity market = Screens.start(FleaMarketActivity.class);
        Backend.waitFor(() -> market.listFragment.adapter.getItemCount() == 2);
        // Two items: one role at position 0 and, at position 1, the footer saying there are no
        // more roles.
        assertEquals("没有更多角色了", ((android.widget.TextView) market.listFragment.recyclerView
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_footer)).getText().toString());

        // A game picked on the search page comes back as a broadcast.
        Intent picked = new Intent(Actions.SEARCH_SALE_APP_SUCCESS);
        // appid goes out as the int 1002 and comes back in the request as the string keyword
        // "1002".
        picked.putExtra("appid", 1002);
        picked.putExtra("appname", "剑影江湖");
        picked.putExtra("search_for_key", 2);
        BroadcastSender.send(picked);
        Backend.waitFor(() -> "剑影江湖".equals(market.binding.tvKeyword.getText().toString()));
        // The label updates before the reload is recorded, so each of the two is awaited on its
        // own.
        Backend.waitFor(() -> "1002".equals(Screens.lastParams(backend, 92102).get("keyword").getAsString()));

        Screens.click(market.findViewById(R.id.layout_class_type));
        Dialog filter = ShadowDialog.getLatestDialog();
        Screens.tap(filter.getWindow().getDecorView(), "武侠");
        Screens.tap(filter.getWindow().getDecorView(), "50元以上");
        // Choosing 武侠 and 50元以上 and then confirming sends classid 2 and minprice 50, and the
        // keyword from the broadcast is kept.
        Screens.tap(filter.getWindow().getDecorView(), "确定");
        Backend.waitFor(() -> market.binding.tvClassType.isSelected());
        Backend.waitFor(() -> "2".equals(Screens.lastParams(backend, 92102).get("classid").getAsString()));
        assertEquals("2", Screens.lastParams(backend, 92102).get("classid").getAsString());
        assertEquals(50, Screens.lastParams(backend, 92102).get("minprice").getAsInt());
        assertEquals("1002", Screens.lastParams(backend, 92102).get("keyword").getAsString());

        Screens.click(market.binding.ivDelete);
        Backend.waitFor(() -> "".equals(Screens.lastParams(backend, 92102).get("keyword").getAsString()));
        assertEquals("", market.binding.tvKeyword.getText().toString());
        // Deleting the keyword reloads with an empty keyword, while the class filter stays
        // selected.
        assertTrue(market.binding.tvClassType.isSelected());
    }
}
