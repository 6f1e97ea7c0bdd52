/*
 * Drives the search page opened from the home source. The hot list shows first, and a typed
 * keyword goes out as request 10105 and fills the result list with download buttons. Tapping a
 * result opens its game, and clearing the box shows the history. An empty box only shows a toast.
 * A keyword with no match shows the wanna-play games, whose bottom image opens the finder page
 * once the user is logged in. The @After hook logs out, since the second test logs in.
 */
package com.brivivia.android.ui2.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brivivia.android.R;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * Search: hot games, a keyword's results with their download buttons, the history of keywords, and
 * the wanna-play games when nothing matches.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAppTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @After
    public void logout() {
        GameScreens.login(null);
    }

    @Test
    public void searchShowsResultsKeepsHistoryAndOpensAGame() {
        SearchAppActivity search = GameScreens.open(() -> AppNavigator.openSearchApp("首页"));
        // The hot list must show 剑影江湖 before any keyword is typed.
        assertNotNull("hot list", GameScreens.text(search, "剑影江湖"));

        ((EditText) search.findViewById(R.id.et_search)).setText("江湖");
        search.findViewById(R.id.tv_search).performClick();

        // The keyword must be sent as typed in request 10105.
        assertEquals("江湖", GameScreens.request(backend, 10105).get("keyword").getAsString());
        assertNotNull(GameScreens.text(search, "江湖夜雨"));
        assertTrue(search.findViewById(R.id.recycler_view_result).isShown());
        // getRootView climbs to the window's root, so this lookup takes the first state_view
        // anywhere in the page.
        assertEquals("下载", ((android.widget.TextView) GameScreens.text(search, "江湖夜雨").getRootView()
                .findViewById(R.id.state_view)).getText().toString());

        // The tapped row must start GameDetailActivity with app id 1002.
        GameScreens.tap(GameScreens.text(search, "剑影江湖"));
        Intent detail = GameScreens.started();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("key_app_id"));

        // back in the box: clearing it shows the history with the keyword
        search.findViewById(R.id.iv_delete).performClick();
        // After clearing the box the history list must be visible and must contain the keyword
        // just searched.
        assertNotNull(GameScreens.text(search, "江湖"));
        assertTrue(search.findViewById(R.id.layout_history).isShown());
    }

    @Test
    public void noMatchShowsWannaPlayGamesAndAnEmptyBoxAsksForAName() {
        SearchAppActivity search = GameScreens.open(() -> AppNavigator.openSearchApp("首页"));
        assertNotNull(GameScreens.text(search, "剑影江湖"));

        // With an empty box the tap must only show the toast asking for a name.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入游戏名称/分类进行搜索", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("不存在的游戏");
        search.findViewById(R.id.tv_search).performClick();
        // The result list is shown after the answer arrives; with no match it holds the wanna-play
        // games, so appResultMode is false.
        Backend.waitFor(() -> search.findViewById(R.id.recycler_view_result).isShown());
        assertNotNull(GameScreens.text(search, "星海征途"));
        assertFalse("the wanna-play games are shown", search.appResultMode);

        // The login is set before the tap, and the bottom image must then start
        // FindWannaPlayGameActivity.
        GameScreens.login("u1");
        search.findViewById(R.id.bottom_img).performClick();
        assertTrue(GameScreens.started().getComponent().getClassName().endsWith("FindWannaPlayGameActivity"));
    }
}
