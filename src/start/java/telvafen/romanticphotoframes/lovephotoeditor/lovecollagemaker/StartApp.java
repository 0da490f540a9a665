/*
 * Walks the app screen by screen under Robolectric. It starts a local content server over
 * stubs/data, sets the property that Utils.ap3ply34It reads, and launches the launcher intent's
 * activity. After each activity is set up and the main looper is drained, the decor view is saved
 * as a PNG. The looper then runs one more second so delayed work can start a screen, and the next
 * started intent is followed until none is left.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import contentserver.ContentServer;

/**
 * Starts the app in its host, Robolectric: the content server's stand-in over stubs/data on
 * loopback, the manifest's launcher activity, then each screen that it starts, with a PNG of each
 * screen under target/. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(new File("stubs/data"), 0);
        // Set before the first activity is built, because the screens form their request addresses
        // in onCreate.
        System.setProperty("content.server", server.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops when an activity starts nothing, or when the intent names no component, such as an
        // implicit intent.
        for (int screen = 1; intent != null && intent.getComponent() != null; screen++) {
            // setup() runs create, start, post-create, resume and visible, so the layout is
            // attached before it is drawn.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Runs queued main-thread work so that results posted back are applied before the
            // capture.
            shadowOf(Looper.getMainLooper()).idle();
            save(activity, "target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            // Advances the looper clock one second so delayed tasks run, including any timed move
            // to another screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Returns the next recorded intent, or null, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    private static void save(Activity activity, String path) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + new File(path).getAbsolutePath());
    }
}
