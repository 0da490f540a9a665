/*
 * Helpers for the tests: await polls a condition while stepping the paused main looper, and serve
 * lays out image files and starts a ContentServer whose base URL it puts in the content.server
 * system property.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Waits for the app's background work, and serves a folder of images through the content stand-in. */
class TestSupport {

    /**
     * Waits at most 15 seconds of real time; each round runs 20 ms of looper time, then sleeps 10
     * ms so background threads can progress.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A folder holding a placeholder image at each of the paths, served by the stand-in that the app is pointed at. */
    static ContentServer serve(File folder, String... paths) throws Exception {
        for (String path : paths) {
            File file = new File(folder, path);
            file.getParentFile().mkdirs();
            // Each path gets a copy of the same image, read relative to the working directory.
            Files.copy(new File("stubs/data/stickers/Love/heart.png").toPath(), file.toPath());
        }
        ContentServer server = new ContentServer(folder, 0);
        System.setProperty("content.server", server.baseUrl());
        return server;
    }
}
