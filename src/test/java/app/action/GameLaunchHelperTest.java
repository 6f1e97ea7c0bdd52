/*
 * Exercises GameLaunchHelper for one game whose package is "com.example.xinghai". handleGameAction
 * shows a dialog whose message asks for a game login first. If the package is installed with a
 * launcher activity, the confirm button reads "启动" and starts the game. Otherwise it reads "下载游戏"
 * and opens the game's detail page. installOrRedownload with no downloaded file shows a toast and
 * also leads to the detail page.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui2.gamedetail.GameDetailActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.AppState;
import testutil.Backend;

/**
 * A game whose coupon asks for a game login first: the dialog starts the installed game, or leads
 * to the game's page to download it; a finished download whose file is gone is downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchHelperTest {

    @Rule
    public Backend backend = new Backend().shipped();

    /**
     * The filehash "xh-1" names a download that no test creates, so installOrRedownload finds no
     * file.
     */
    private final AppInfo game = new Gson().fromJson("{\"appid\": \"1001\", \"appname\": \"星海征途\", \"packagename\": \"com.example.xinghai\", \"filehash\": \"xh-1\"}", AppInfo.class);

    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * Asserts the dialog's message and confirm label before clicking, so a wrong dialog fails here
     * rather than later.
     */
    private static Dialog tapButton(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先完成游戏登录", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        assertEquals(button, confirm.getText().toString());
        confirm.performClick();
        return dialog;
    }

    @Test
    public void installedGameIsStartedFromTheDialog() {
        // Installing the package alone is not enough to start it; a launcher activity with a
        // MAIN/LAUNCHER filter must also be registered so a launch intent can be resolved.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.xinghai";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        ComponentName launcher = new ComponentName("com.example.xinghai", "com.example.xinghai.Main");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);

        MainActivity main = AppState.startMain(new Intent());
        // The second argument is a source label passed through with the action.
        GameLaunchHelper.handleGameAction(game, "代金券领取失败弹窗");
        tapButton("启动");
        Intent started = shadowOf(main).getNextStartedActivity();
        // Skips intents started for other reasons until one targets the game's package, either by
        // setPackage or by its component. If none does, started ends null and the assertion fails.
        while (started != null && !"com.example.xinghai".equals(started.getPackage()) && (started.getComponent() == null
                || !"com.example.xinghai".equals(started.getComponent().getPackageName()))) {
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(started);
    }

    @Test
    public void gameNotDownloadedLeadsToItsPage() {
        MainActivity main = AppState.startMain(new Intent());
        GameLaunchHelper.handleGameAction(game, "代金券领取失败弹窗");
        tapButton("下载游戏");
        // The detail page gets the game's appid "1001" as key_app_id.
        assertEquals("1001", AppState.next(main, GameDetailActivity.class).getStringExtra("key_app_id"));
    }

    @Test
    public void installWithoutTheDownloadedFileSendsBackToTheGamesPage() {
        MainActivity main = AppState.startMain(new Intent());
        GameLaunchHelper.installOrRedownload(game, "下载管理");
        // The toast text tells the user the install file was deleted and to download again.
        assertEquals("安装文件已删除，请重新下载", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppState.next(main, GameDetailActivity.class));
    }
}
