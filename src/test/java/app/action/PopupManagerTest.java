/*
 * Drives MainActivity from a fresh start and checks the start-up popups through Robolectric's
 * ShadowDialog. The first test waits for the newbie-welfare dialog after the splash is gone and
 * closes it. It then expects the festival dialog, checks that a 90303 request was recorded, and
 * follows a tap on the picture to LotteryActivity. The second test marks today's festival picture
 * as already shown, then waits for the PopupManager queue to finish with no festival dialog and
 * MainActivity still current.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.LotteryActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.dialog.FestivalPopDialog;
import com.brivivia.android.ui.dialog.NewbieWelfareDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testutil.AppState;
import testutil.Backend;

/**
 * The start-up popups come one after another once the splash ad is gone: the newbie-welfare
 * picture for a new visitor, then the festival picture of the day, which opens its activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest {

    @Rule
    public Backend backend = new Backend().shipped();

    @Before
    public void setUp() {
        AppState.reset();
        // isShowing is static and outlives each test, so it is cleared here rather than relying on
        // how the previous test ended.
        FestivalPopDialog.isShowing = false;
    }

    @Test
    public void newbieWelfareThenTheFestivalPictureWhichOpensItsActivity() {
        MainActivity main = AppState.startMain(new Intent());
        AppState.waitTimed(() -> ShadowDialog.getLatestDialog() instanceof NewbieWelfareDialog, 10000);
        Dialog newbie = ShadowDialog.getLatestDialog();
        assertTrue(newbie instanceof NewbieWelfareDialog);
        assertFalse(MainActivity.isSplashShowing);
        // Taps the view labelled 关闭 inside the dialog's own decor view; the festival dialog is
        // only awaited after this close.
        AppState.tap(newbie.getWindow().getDecorView(), "关闭");

        AppState.waitTimed(() -> ShadowDialog.getLatestDialog() instanceof FestivalPopDialog, 10000);
        Dialog festival = ShadowDialog.getLatestDialog();
        assertTrue(festival.isShowing());
        // The records are searched as one string, so this proves only that some request carried
        // cmd 90303, not what its parameters were.
        assertTrue(backend.server.records().toString().contains("\"cmd\":90303"));
        // A single click on the picture must both dismiss the dialog and start LotteryActivity, as
        // the next two assertions require.
        festival.findViewById(R.id.iv_pop_image).performClick();
        assertFalse(festival.isShowing());
        assertNotNull(AppState.next(main, LotteryActivity.class));
    }

    @Test
    public void festivalPictureShowsOnceADay() {
        // Storing the current time as the festival dialog time marks today's picture as seen
        // before MainActivity starts.
        AppPreferences.getInstance().setFestivalDialogTime(System.currentTimeMillis());
        AppPreferences.getInstance().setLastLoginType(1);
        MainActivity main = AppState.startMain(new Intent());
        // PopupManager.instance is null-checked first because the wait can begin before the field
        // is set; the limit is 15000 ms.
        AppState.waitTimed(() -> PopupManager.instance != null && PopupManager.instance.queueFinished, 15000);
        assertTrue(PopupManager.instance.queueFinished);
        // The 90303 request still goes out on a day the picture was seen; only the dialog is held
        // back.
        assertTrue(backend.server.records().toString().contains("\"cmd\":90303"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof FestivalPopDialog);
        // No popup opened another screen, so the activity tracker still reports main as current.
        assertEquals(main, lifecycle.ActivityManager.getInstance().getCurrentActivity());
    }
}
