/*
 * Shared helpers for the Robolectric tests: start GuideServer, open activities fully, follow the
 * intent an activity has queued, and pump the main looper while background loads finish.
 */
package com.evvoria.ameviguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import guideserver.GuideServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test helpers: the guide-server stand-in, the screens an activity starts, background loads. */
final class Screens {

    static void startServer() {
        try {
            // A port already in use returns normally inside start, so only reading the data file
            // or creating the server can throw, and wrapping it fails the class setup at once.
            GuideServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // and can be clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that from started last, as Android would, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started screen is checked
        // once and a later call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && expected.getName().equals(intent.getComponent().getClassName()));
        return open(expected, intent);
    }

    /** Runs the main looper until done holds, while background loads go on; fails after 10 s. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // The deadline is checked before each 20 ms sleep, and idle() then runs whatever work has
        // been posted to the main thread, such as loaded results or LocationClient's connect.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ListView loadedList(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }
}
