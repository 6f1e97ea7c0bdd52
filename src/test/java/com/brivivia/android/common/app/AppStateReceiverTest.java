/*
 * Sends package broadcasts straight to AppStateReceiver the way the system would, and checks what
 * it reports to the Backend and what it announces through BroadcastSender. setUp registers a
 * receiver that appends "action packageName" to announced, so announcements can be checked by
 * index in arrival order. Installing a package the package manager knows gives one 90102 record
 * with type 20 and an APP_INSTALL announcement, and removing it gives APP_REMOVE. An unknown
 * package is announced but not reported. An upgrade's REMOVED and ADDED pair with EXTRA_REPLACING,
 * followed by REPLACED, gives one report and no announcement.
 */
package com.brivivia.android.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.brivivia.android.common.core.Actions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import broadcast.BroadcastSender;
import testutil.AppState;
import testutil.Backend;

/**
 * The system's package broadcasts: an installed game is reported to the backend as activated
 * (type 20) and announced in the app; a removal is announced too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStateReceiverTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * Filled by the receiver registered in setUp, in the order broadcasts arrive.
     */
    private final List<String> announced = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        // Only APP_INSTALL and APP_REMOVE are recorded; any other action passes this receiver by.
        IntentFilter filter = new IntentFilter(Actions.APP_INSTALL);
        filter.addAction(Actions.APP_REMOVE);
        BroadcastSender.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getAction() + " " + intent.getStringExtra("packageName"));
            }
        }, filter);
    }

    private void system(String action, String packageName) {
        // as the system delivers it to the receiver the manifest declares
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)).setClass(app, AppStateReceiver.class));
    }

    @Test
    public void installedGameIsReportedAndAnnounced() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.xinghai";
        // Registers the package with the package manager so the receiver can find it.
        shadowOf(app.getPackageManager()).installPackage(game);
        system(Intent.ACTION_PACKAGE_ADDED, "com.example.xinghai");
        Backend.waitFor(() -> backend.server.records().toString().contains("90102"));
        String report = backend.server.records().toString();
        // On failure the message prints every record; the substring fixes both the field order and
        // type 20.
        assertTrue(report, report.contains("\"cmd\":90102,\"params\":{\"type\":20,\"packagename\":\"com.example.xinghai\"}"));
        assertEquals(Actions.APP_INSTALL + " com.example.xinghai", announced.get(0));

        system(Intent.ACTION_PACKAGE_REMOVED, "com.example.xinghai");
        // Removal sends no 90102 request, so this waits for the second announcement instead.
        Backend.waitFor(() -> announced.size() > 1);
        assertEquals(Actions.APP_REMOVE + " com.example.xinghai", announced.get(1));
    }

    @Test
    public void broadcastForAPackageNotInstalledReportsNothing() {
        // com.example.gone was never installed in the package manager.
        system(Intent.ACTION_PACKAGE_ADDED, "com.example.gone");
        Backend.waitFor(() -> !announced.isEmpty());
        // The condition is never true, so this only lets up to 300 ms pass for a late report to
        // show up.
        Backend.waitFor(() -> false, 300);
        assertEquals(Actions.APP_INSTALL + " com.example.gone", announced.get(0));
        // The package is announced even though the package manager does not know it.
        assertFalse(backend.server.records().toString().contains("90102"));
    }

    @Test
    public void anUpgradeIsReportedOnceAndNotAnnouncedAsARemoval() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.xinghai";
        shadowOf(app.getPackageManager()).installPackage(game);
        // the system's order for an upgrade: the old package leaves and the new one comes, both replacing
        for (String action : new String[]{Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED}) {
            // Both halves of the upgrade carry EXTRA_REPLACING set to true.
            app.sendBroadcast(new Intent(action, Uri.parse("package:com.example.xinghai")).putExtra(Intent.EXTRA_REPLACING, true)
                    .setClass(app, AppStateReceiver.class));
        }
        // REPLACED is sent without the replacing extra, as system() builds it.
        system(Intent.ACTION_PACKAGE_REPLACED, "com.example.xinghai");
        Backend.waitFor(() -> backend.server.records().toString().contains("90102"));
        Backend.waitFor(() -> false, 300);
        // Exactly one 90102 record across all three broadcasts.
        assertEquals(1, backend.server.records().stream().filter(r -> r.get("cmd").getAsInt() == 90102).count());
        // On failure the message shows whatever was announced.
        assertTrue(announced.toString(), announced.isEmpty());
    }
}
