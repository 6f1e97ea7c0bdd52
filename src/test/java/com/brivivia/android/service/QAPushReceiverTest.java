/*
 * Starts the main screen, broadcasts an intent aimed straight at QAPushReceiver with an app id and
 * a question id, then waits for the next started QaDetailActivity and checks that both ids reach
 * it.
 */
package com.brivivia.android.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.QaDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.AppState;
import testutil.Backend;

/**
 * A Q&A push: its broadcast opens the answered question over the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class QAPushReceiverTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void pushOpensTheQuestion() {
        MainActivity main = AppState.startMain(new Intent());
        main.sendBroadcast(new Intent(main, QAPushReceiver.class).putExtra("appId", "1001").putExtra("qaId", "q1"));
        Intent[] detail = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, because a lambda can
        // only capture effectively final locals. The wait ends once AppState.next returns
        // non-null.
        Backend.waitFor(() -> (detail[0] = AppState.next(main, QaDetailActivity.class)) != null);
        // The broadcast carries appId and qaId, but the detail intent is read under KEY_APP_ID and
        // KEY_QA_ID, so the receiver has to copy the ids across under these new keys.
        assertEquals("1001", detail[0].getStringExtra("KEY_APP_ID"));
        assertEquals("q1", detail[0].getStringExtra("KEY_QA_ID"));
    }
}
