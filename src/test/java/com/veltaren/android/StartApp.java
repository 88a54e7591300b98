/*
 * Runs the app once from the splash and prints its result instead of asserting: the screen opened,
 * the preferences stored and the rows of the courses table. It inherits the server start and
 * per-test data reload of its base.
 */
package com.veltaren.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start, not a test: under Robolectric, the app's host here, it launches
 * SplashActivity against the stand-in server (data file: -Dapp.data), with the deep link of
 * -Dapp.uri when one is given, lets the splash and its requests run, and prints the screen that
 * opened and what the app stored.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String deepLink = System.getProperty("app.uri");
        Intent intent = deepLink == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        waitFor(() -> splash.isFinishing());
        // lets the requests that the splash started finish
        Thread.sleep(1000);
        // Runs what the finished requests posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the splash started nothing, which makes the next line throw.
        Intent opened = shadowOf(splash).getNextStartedActivity();
        // The opened screen is built from its own intent and set up, so what prints is its state
        // after creation.
        Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened)
                .setup().get();
        System.out.println("Opened: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\" " + opened.getDataString());
        // TreeMap sorts the preferences by key for stable output.
        System.out.println("Stored in UserInfo: " + new TreeMap<>(userInfo().getAll()));
        Cursor courses = courseModel().getReadableDatabase().rawQuery("SELECT id, title, is_my_course, sort_order FROM courses", null);
        while (courses.moveToNext()) {
            // sort_order is read as a string, so a NULL order prints as null.
            System.out.println("Stored course: " + courses.getLong(0) + " " + courses.getString(1) + " mine=" + courses.getInt(2)
                    + " order=" + courses.getString(3));
        }
        courses.close();
    }
}
