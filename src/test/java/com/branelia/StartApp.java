package com.branelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command's host (no test: run by the README's start command only). It starts the server
 * stand-in, launches the manifest's launcher activity as Android would, lets the app's own delays
 * run, then saves a screenshot of the screen reached to target/start-screen.png and prints its
 * visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = AppHost.startServer();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<Activity> launcher = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        Activity current = launcher.get();
        // The app's own timers (the launch delay, the home screen's loading) run on the main looper.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AppHost.startServices();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = Robolectric.buildActivity(
                        (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            }
            Thread.sleep(100);
        }
        View root = current.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A first frame, as the screen would draw it: the wheels ask for their pictures when drawn.
        root.draw(new Canvas(shot));
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        root.draw(new Canvas(shot));
        File out = new File("target/start-screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screen: " + current.getClass().getName());
        System.out.println("Screenshot: " + out.getAbsolutePath());
        System.out.println("Visible texts:");
        printTexts(root);
        server.stop();
    }

    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof com.branelia.widget.scenewheelview.GySceneWheelView) {
            // The wheel draws its categories as pictures; their titles are printed in its place.
            try {
                java.lang.reflect.Field f = v.getClass().getDeclaredField("categories");
                f.setAccessible(true);
                StringBuilder titles = new StringBuilder("  wheel:");
                for (Object c : (java.util.List<?>) f.get(v)) {
                    titles.append(" [").append(((com.branelia.network.model.SceneCategoryModel) c).title).append("]");
                }
                System.out.println(titles);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
