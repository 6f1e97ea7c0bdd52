/*
 * Opens the ChuanQi search with a hot word and an empty box, checks that featured games appear
 * first, then taps search with nothing typed. It checks that the hot word was searched and filled
 * into the box, and that tapping a found game starts a detail page with that game's id.
 */
package com.brivivia.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.brivivia.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.AppNavigator;
import testutil.Backend;
import testutil.GameScreens;

/**
 * The ChuanQi search: an empty box searches its hot word, and a found game opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChuanqiSearchAppTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void emptyBoxSearchesTheHotWord() {
        ChuanqiSearchAppActivity search = GameScreens.open(() -> AppNavigator.openChuanqiSearchApp("传奇", "", "首页"));
        assertNotNull("featured games first", GameScreens.text(search, "星海征途"));

        // The box is empty, so the search falls back to the hot word passed as the first argument,
        // which then appears in the box.
        search.findViewById(R.id.tv_search).performClick();

        assertNotNull(GameScreens.text(search, "远古传说"));
        assertEquals("传奇", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        GameScreens.tap(GameScreens.text(search, "热血传奇霸业"));
        // The detail intent carries the tapped game's id as a string extra.
        Intent detail = GameScreens.started();
        assertEquals("1006", detail.getStringExtra("key_app_id"));
    }
}
