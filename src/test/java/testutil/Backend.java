package testutil;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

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
        server = new StandInServer(data, 0).start();
        System.setProperty("brivivia.api.url", server.getBaseUrl());
    }

    @Override
    protected void after() {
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
     * Lets background requests finish and main-thread work run until done holds (10 s at most).
     */
    public static void waitFor(BooleanSupplier done) {
        waitFor(done, 10000);
    }

    /** Like waitFor(done), for at most the given time. */
    public static void waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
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
