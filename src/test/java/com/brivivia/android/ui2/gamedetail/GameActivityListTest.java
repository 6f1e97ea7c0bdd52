/*
 * Checks a game's activities from the detail page and from the activity list, using the Backend
 * rule's answers and GameScreens helpers that find views by text and read started intents. The
 * first test opens an activity page from the detail page and follows its button. The second
 * changes to the other tab, follows a link button and opens an activity page from a row. The third
 * opens game 1002, whose list shows only the long tab.
 */
package com.brivivia.android.ui2.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivivia.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * A game's activities: the detail page's activity opens the activity page with its button; the
 * list of activities by tab opens an activity and follows a button's link.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityListTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void detailActivityOpensTheActivityPage() {
        GameDetailActivity detail = GameScreens.open(() -> AppNavigator.openGameDetailWithSource("1001", "星海征途", "首页"));
        GameScreens.text(detail, "开服冲级赛").performClick();

        AppActivityWebActivity page = GameScreens.next();
        // The page loads the activity's html from the backend's file server. Its button has no
        // link, so it starts the service center activity.
        assertEquals(backend.server.getFileUrl("act501.html"), page.url);
        TextView button = page.findViewById(R.id.btn_action);
        assertEquals("联系客服领奖", button.getText().toString());
        button.performClick();
        assertTrue("no link: customer service", GameScreens.started().getComponent().getClassName().endsWith("AppServiceCenterActivity"));
    }

    @Test
    public void activityListByTab() {
        GameDetailActivity detail = GameScreens.open(() -> AppNavigator.openGameDetailWithSource("1001", "星海征途", "首页"));
        assertNotNull(GameScreens.text(detail, "开服冲级赛"));
        detail.findViewById(R.id.layout_activity_list).performClick();
        GameActivityListV2Activity list = GameScreens.next();
        assertNotNull(GameScreens.text(list, "首充双倍"));
        // The button of an action-type-1 activity only shows text and is disabled.
        assertFalse("action type 1 only tells", ((View) GameScreens.text(list, "自动发放")).isEnabled());

        // Tapping tv_long shows the tab that holds the rebate activity.
        list.findViewById(R.id.tv_long).performClick();
        // The action button is found in the same parent as the title. Its link opens as an
        // ACTION_VIEW intent with the link as the data string.
        TextView link = ((View) GameScreens.text(list, "累计充值返利").getParent()).findViewById(R.id.btn_action);
        link.performClick();
        Intent browser = GameScreens.started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://127.0.0.1:8866/files/rebate.html", browser.getDataString());

        // Tapping a row starts AppActivityWebActivity with the page url under web_url and the
        // activity's data, which includes its title, under activity_info.
        GameScreens.tap(GameScreens.text(list, "每日签到礼"));
        Intent page = GameScreens.started();
        assertEquals(AppActivityWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.server.getFileUrl("act511.html"), page.getStringExtra("web_url"));
        assertTrue(page.getStringExtra("activity_info").contains("每日签到礼"));
    }

    @Test
    public void aGameWithoutLimitedActivitiesShowsOnlyTheLongTab() {
        // For game 1002, tv_time is expected to be hidden and the pager to sit on page 1.
        GameActivityListV2Activity list = GameScreens.open(() -> AppNavigator.openGameActivityList("1002", "详情"));
        assertNotNull(GameScreens.text(list, "门派争霸"));
        Backend.waitFor(() -> !list.findViewById(R.id.tv_time).isShown());
        assertFalse(list.findViewById(R.id.tv_time).isShown());
        assertEquals(1, list.binding.viewPager.getCurrentItem());
    }
}
