/*
 * Round-trips UserInfo through its own toString and fromJson under a plain Application config. One
 * test parses a full user with Gson from snake_case keys, serializes it, reads it back, and
 * compares every key of the two serialized forms. The other starts from JSON holding only an id
 * and checks that a missing coin reads as 0 and serializes to JSON that can be read again.
 */
package com.brivivia.sdk.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.brivivia.android.R;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoTest {

    /** The last login user is saved with toString and read back with fromJson. */
    @Test
    public void savedUserReadsBackWhole() throws Exception {
        // Confirms the app's string resources resolve under the plain Application config before
        // the tests depend on it.
        assertEquals("Brivivia", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // Gson fills the fields from the snake_case keys, including float values such as coin 12.5
        // and dianquan 2.5.
        UserInfo user = new Gson().fromJson("{\"userid\":\"42\",\"username\":\"alice\",\"coin\":12.5,"
                + "\"audit_nickname\":\"Al\",\"allow_update_head\":1,\"is_official_user\":1,"
                + "\"official_user_title\":\"Guide\",\"last_ip\":\"10.0.0.2\",\"login_days\":7,"
                + "\"ip_city\":\"Hangzhou\",\"dianquan\":2.5,\"supercard_status\":2,"
                + "\"supercard_expire_time\":1700000000,\"head_border_icon\":\"f.png\",\"title_icon\":\"t.png\"}",
                UserInfo.class);

        UserInfo back = UserInfo.fromJson(user.toString());

        assertNotNull(back);
        assertEquals("42", back.getUserId());
        assertEquals("Al", back.getAuditNickname());
        // dianquan must come back as exactly 2.5; the zero delta allows no rounding.
        assertEquals(2.5f, back.getDianquan(), 0f);
        JSONObject saved = new JSONObject(user.toString());
        JSONObject again = new JSONObject(back.toString());
        // Every key in the first serialization must be present, with an equal value, in the
        // second; again.get throws on a missing key, so a dropped field fails the test.
        for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
            String key = keys.next();
            assertEquals(key, saved.get(key), again.get(key));
        }
    }

    /** A saved user without coin values must still save as JSON again. */
    @Test
    public void missingCoinStaysJson() {
        // Only userId is given, so coin is absent from the input.
        UserInfo back = UserInfo.fromJson("{\"userId\":\"7\"}");

        // An absent coin reads as 0.
        assertEquals(0f, back.getCoin(), 0f);
        // The second fromJson must still return a user, so toString must write valid JSON even
        // with no coin values.
        assertNotNull(UserInfo.fromJson(back.toString()));
    }
}
