package testutil;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.device.AppPaths;
import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;

/**
 * Runs the backend stand-in on 127.0.0.1 with a data folder of the test's own, and points the
 * app's API setting at it.
 */
public class Backend extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    public StandInServer server;
    public File data;
    private boolean shipped;

    /**
     * Starts with a copy of the shipped stand-in data (stubs/server/data); answer() still adds to it.
     */
    public Backend shipped() {
        shipped = true;
        return this;
    }

    @Override
    protected void before() throws Throwable {
        folder.create();
        data = folder.newFolder("data");
        if (shipped) {
            for (File f : new File("stubs/server/data").listFiles((dir, name) -> name.endsWith(".json"))) {
                Files.copy(f.toPath(), new File(data, f.getName()).toPath());
            }
            new File(data, "files").mkdir();
            for (File f : new File("stubs/server/data/files").listFiles()) {
                Files.copy(f.toPath(), new File(data, "files/" + f.getName()).toPath());
            }
        }
        // A process holds one app, so AppPaths keeps the storage directory of the first test that
        // touches it and the FileProvider the one it first sees: give every test that directory
        // (AppPaths.DOWNLOAD_DIR is <external storage>/Android/data/<package>/download/).
        File download = new File(AppPaths.DOWNLOAD_DIR);
        ShadowEnvironment.setExternalStoragePublicDirectory(download.getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        // ButterKnife takes a tap only once the main loop has run since the last one; a test that
        // ends right after a tap would leave the next test's taps ignored.
        Field tapsTaken = DebouncingOnClickListener.class.getDeclaredField("enabled");
        tapsTaken.setAccessible(true);
        tapsTaken.setBoolean(null, true);
        server = new StandInServer(data, 0).start();
        System.setProperty("brivivia.api.url", server.getBaseUrl());
    }

    @Override
    protected void after() {
        // Screens a test left open still listen on the app's static buses: forget them, as a new
        // start of the app's process would, so the next test's events don't reach them.
        try {
            Field listeners = Class.forName("util.BusEventSender").getDeclaredField("LISTENERS");
            listeners.setAccessible(true);
            ((Map<?, ?>) listeners.get(null)).clear();
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server.stop();
        System.clearProperty("brivivia.api.url");
        folder.delete();
    }

    /**
     * Writes the answer file of a command.
     */
    public void answer(int cmd, String json) throws IOException {
        Files.write(new File(data, cmd + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Lets background requests finish and main-thread work run until done holds (30 s at most: a loaded machine is slow).
     */
    public static void waitFor(BooleanSupplier done) {
        waitFor(done, 30000);
    }

    /** Like waitFor(done), for at most the given time. */
    public static void waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The main loop runs at least once, as it does between two taps of a real user.
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
