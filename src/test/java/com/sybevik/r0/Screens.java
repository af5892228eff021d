package com.sybevik.r0;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens screens as the app starts them, prints which is in front and draws each to
 * target/screens/NAME.png.
 */
public final class Screens {
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    private Screens() {
    }

    /** Closes the screens a test opened, so their timers stop polling the tool. */
    public static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the app
            }
        }
        opened.clear();
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the screens started and not opened
        }
    }

    /** Opens the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        assertNotNull("no screen was started", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            opened.add(0, controller);
            T activity = controller.get();
            ShadowLooper.idleMainLooper();
            show(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen the app starts, once it has. */
    public static <T extends Activity> T next(Activity from) {
        waitFor("no screen was started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Lets the main looper run until the condition holds, for at most 20 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        waitFor("timed out", condition);
    }

    static void waitFor(String failure, java.util.function.BooleanSupplier condition) {
        waitFor(failure, 20000, condition);
    }

    static void waitFor(String failure, long millis, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                View text = latest == null ? null : latest.findViewById(R.id.message);
                throw new AssertionError(failure + "; latest dialog: "
                        + (text == null ? null : ((android.widget.TextView) text).getText()));
            }
            // the app's delayed posts fall due as the real time goes by
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a dialog with this message; returns it. */
    public static android.app.Dialog waitForDialog(String message) {
        waitFor("no dialog \"" + message + "\"", () -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && message.equals(
                    ((android.widget.TextView) dialog.findViewById(R.id.message)).getText().toString());
        });
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Presses OK on the dialog with this message. */
    public static void confirm(String message) {
        waitForDialog(message).findViewById(R.id.okBtn).performClick();
    }

    public static void show(Activity activity) {
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen in front: " + name);
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
