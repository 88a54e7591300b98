/*
 * Base of the app's Robolectric tests: one server per JVM serves the data file, and each test
 * starts by waiting for a stored visit token, reading the data again and clearing the bearer
 * token. Subclasses use the helpers to reach the app's preferences and course database, read what
 * the server received, and drive the main looper until a condition holds.
 */
package com.veltaren.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.UpdateMyCourses;

import java.io.FileReader;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * Runs the app as the manifest starts it, against the stand-in server loaded with the data file of
 * the app.data property, stubs/data.json by default.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final String DATA = System.getProperty("app.data", "stubs/data.json");

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Static and checked for null, so only the first test class in the JVM starts a server;
        // later classes reuse it and the api.url property.
        if (server == null) {
            server = new ApiServer(new FileReader(DATA));
            System.setProperty("api.url", server.getUrl());
        }
    }

    @Before
    public void loadData() throws Exception {
        // Waits until a visit token is stored in the user-info preferences before reloading the
        // data; if none arrives, waitFor fails the test after 10 seconds.
        waitFor(() -> userInfo().contains(Constants.VISIT_TOKEN_KEY));
        server.load(new FileReader(DATA));
        // Clears a login left by an earlier test, so each test starts as a guest.
        UdemyAPIConstants.bearerToken = null;
    }

    protected static UdemyApplication application() {
        return UdemyApplication.getInstance();
    }

    protected static SharedPreferences userInfo() {
        return application().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
    }

    /**
     * The app's database, as the object graph hands it to the jobs.
     */
    protected static CourseModel courseModel() {
        // The injected job is only used to reach its field and is never run.
        return UdemyApplication.getObjectGraph().inject(new UpdateMyCourses()).courseModel;
    }

    /**
     * The last request that the server received on this path, or null.
     */
    protected static Map<String, String> lastRequest(String path) {
        Map<String, String> last = null;
        // Scans every request and keeps the last match, so the newest one wins.
        for (Map<String, String> request : server.received) {
            if (request.get("path").equals(path)) {
                last = request;
            }
        }
        return last;
    }

    /**
     * Runs the main looper, its clock keeping pace, until the condition holds, for 10 seconds at most.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each turn sleeps 10 ms of real time so background threads progress, and idleFor moves
        // the looper's clock by the same 10 ms and runs what became due; about 1000 turns fit in
        // the limit.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
        }
        fail("Timed out");
    }
}
