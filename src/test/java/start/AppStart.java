/*
 * Follows the app from its launch screen through each screen it opens, then records what the last
 * one shows. Each pass idles the main loop for a while, takes the next started intent and builds
 * that activity as the system would. A guide screen that started nothing is paged to its end and
 * its button tapped, and a permission screen is closed so the walk goes on from the screen beneath
 * it. At most 8 hops are followed. The last screen is then laid out and drawn into a PNG, and its
 * visible texts and the backend's recorded requests are printed.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The README's start command: runs the backend stand-in on 127.0.0.1 with stubs/server/data,
 * starts the app the way Android does (the manifest's Application, then its launcher activity)
 * and follows the screens it opens, saves a screenshot of the last one under target/ and prints
 * the texts it shows. -Dstart.activity=CLASS (and -Dstart.extras=key=value,...) opens another
 * screen the same way instead of the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port; the app then finds it through the
        // brivivia.api.url property.
        StandInServer server = new StandInServer(new File("stubs/server/data"), 0).start();
        System.setProperty("brivivia.api.url", server.getBaseUrl());
        try {
            String name = System.getProperty("start.activity", "com.brivivia.android.ui.activity.SplashActivity");
            Intent intent = new Intent();
            // For example start.extras=a=b,c=x=y gives extra a as "b" and c as "x=y", since only
            // the first '=' splits; pieces with no '=', such as the single empty piece of an unset
            // property, are skipped.
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // Follow each screen the app opens next, as the system would start it.
            for (int step = 0; step < 8; step++) {
                settle(3000);
                Intent next = shadowOf(activity).getNextStartedActivity();
                // Only when the guide started nothing on its own is it walked through.
                if (next == null && activity.getClass().getSimpleName().equals("GuideActivity")) {
                    // The first start shows the guide: page to its end and tap its button, as a user does.
                    ViewPager pager = activity.findViewById(activity.getResources().getIdentifier("vp", "id", activity.getPackageName()));
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    settle(500);
                    activity.findViewById(activity.getResources().getIdentifier("btn_go", "id", activity.getPackageName())).performClick();
                    next = shadowOf(activity).getNextStartedActivity();
                }
                // An intent with no component names no class to build, so the walk ends as it does
                // when nothing was started.
                if (next == null || next.getComponent() == null) {
                    break;
                }
                System.out.println("START: " + activity.getClass().getSimpleName() + " -> " + next.getComponent().getClassName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                // activity is left unchanged here, so the next pass reads what the screen under
                // the permission request starts.
                if (next.getComponent().getClassName().endsWith(".PermissionRequestActivity")) {
                    // The permission request opens over the main screen: the user closes it.
                    settle(500);
                    Activity top = controller.get();
                    top.findViewById(top.getResources().getIdentifier("btn_close", "id", top.getPackageName())).performClick();
                    controller.pause().stop().destroy();
                    System.out.println("CLOSED: " + top.getClass().getSimpleName());
                    continue;
                }
                activity = controller.get();
            }
            settle(4000);
            View root = activity.getWindow().getDecorView();
            // A decor view that was never laid out reports zero size; 1080 by 1920 is used then.
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREEN: " + activity.getClass().getName());
            System.out.println("SCREENSHOT: " + png.getAbsolutePath());
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (String text : texts) {
                System.out.println("TEXT: " + text);
            }
            for (com.google.gson.JsonObject record : server.records()) {
                System.out.println("REQUEST: " + record);
            }
        } finally {
            server.stop();
            System.clearProperty("brivivia.api.url");
        }
    }

    /** Lets background requests answer and main-thread work run for the given time. */
    private static void settle(long millis) throws InterruptedException {
        // The time is wall-clock: 3000 ms gives about 150 rounds of idling and 20 ms sleeps,
        // during which background threads can answer.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getGlobalVisibleRect is false for a view clipped entirely off screen, so only texts
        // actually on screen are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            // Newlines become spaces so each text stays on one TEXT line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
