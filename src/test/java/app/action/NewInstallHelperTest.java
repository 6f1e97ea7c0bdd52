/*
 * Checks NewInstallHelper against the day count in AppConfig.sInstallDays and the first-start time
 * in AppPreferences. computeNewInstall is true while fewer than about the configured days have
 * passed, and false when the count is 0. recordFirstInstallTime keeps the first value it wrote.
 * This build's channel makes the cached and checked results false even with days configured.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;
import testutil.AppState;

/**
 * The new-install strategy: a user counts as newly installed for the configured number of days
 * after the first start, and only on the channel that uses the strategy (not this build's).
 */
@RunWith(RobolectricTestRunner.class)
public class NewInstallHelperTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;

    @Before
    public void setUp() {
        AppState.reset();
    }

    @After
    public void tearDown() {
        // sInstallDays is static, so it is set back to 0 for the tests that follow.
        AppConfig.sInstallDays = 0;
    }

    @Test
    public void userIsNewForTheConfiguredDaysAfterTheFirstStart() {
        AppConfig.sInstallDays = 0;
        assertFalse(NewInstallHelper.computeNewInstall());

        AppConfig.sInstallDays = 7;
        // A first start 7 days back is still inside a 7-day window, while 8 days back is outside
        // it.
        AppPreferences.getInstance().setFirstInstallDate(System.currentTimeMillis() - 7 * DAY);
        assertTrue(NewInstallHelper.computeNewInstall());
        AppPreferences.getInstance().setFirstInstallDate(System.currentTimeMillis() - 8 * DAY);
        assertFalse(NewInstallHelper.computeNewInstall());
    }

    @Test
    public void firstStartTimeIsRecordedOnceAndThisBuildsChannelHasNoNewUsers() {
        NewInstallHelper.recordFirstInstallTime();
        long first = AppPreferences.getInstance().getFirstInstallDate();
        assertTrue(first > 0);
        // A second call must not overwrite the first recorded time.
        NewInstallHelper.recordFirstInstallTime();
        assertEquals(first, AppPreferences.getInstance().getFirstInstallDate());

        // Days are configured here, yet this channel still yields no new users from either call.
        AppConfig.sInstallDays = 7;
        assertFalse(NewInstallHelper.isNewInstallUserCached());
        assertFalse(NewInstallHelper.checkNewInstallUser());
    }
}
