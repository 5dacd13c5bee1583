/*
 * Runs the app once end to end under Robolectric with native graphics so the screen can be drawn.
 * It starts the backend first, so that calls made while the screens come up get answers. It then
 * launches the launcher activity, advances the main looper's clock, and starts the activity the
 * launcher recorded next. The landed screen's visible texts are printed, its decor view is drawn
 * into a PNG, and the server is stopped.
 */
package com.galdenix.fitness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.galdenix.fitness.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README), not part of the test run: starts the backend stand-in, launches the
 * manifest's launcher activity in Robolectric, runs the main looper through the splash, prints
 * the screen it lands on and writes its screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = Backend.start();
        System.out.println("Backend stand-in on port " + server.getPort());
        Activity splash = Screens.launch();
        System.out.println("Started " + splash.getClass().getName());
        // Six seconds of looper time lets the launcher's delayed work run, including recording its
        // next start. Screens.next reads that record, so calling it before this idle would find
        // nothing to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity landed = Screens.next(splash);
        // This second idle runs the landed screen's posted work before its texts are read and it
        // is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Landed on " + landed.getClass().getName());
        View decor = landed.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the decor view's laid-out size. A zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        server.stop();
    }

    /**
     * Depth-first walk that prints non-empty TextView texts in child order. A view that is not
     * shown returns before its children are visited, since none of them can be shown either.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
