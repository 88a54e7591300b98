/*
 * Checks what device registration sends to the server and stores, for a logged-in user and a
 * guest, and that user identification reaches the analytics log.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.Constants;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import unnamed.DeviceRegistrationTask;

public class DeviceRegistrationTest extends AppTest {

    private Map<String, String> register() throws InterruptedException {
        // Fixes the Android id so the udid sent can be checked.
        Settings.Secure.putString(application().getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
        // The task runs on its own thread and join waits for it, so its request and stored token
        // are done before the checks.
        Thread thread = new Thread(new DeviceRegistrationTask(application(), "push-token", server.getUrl() + "/devices"));
        thread.start();
        thread.join();
        assertEquals("push-token", userInfo().getString(Constants.DEVICE_TOKEN_KEY, null));
        return lastRequest("/devices");
    }

    @Test
    public void registersDeviceOfLoggedInUser() throws Exception {
        userInfo().edit().putLong(Constants.LOGGED_IN_USER_ID, 1L).commit();
        Map<String, String> sent = register();
        assertEquals("1", sent.get("user_id"));
        assertEquals("android-7", sent.get("udid"));
        assertEquals("1.0", sent.get("app_version"));
        assertEquals("Android OS", sent.get("system_name"));
        assertEquals("push-token", sent.get("deviceToken"));
    }

    @Test
    public void registersDeviceOfGuest() throws Exception {
        // With no user id stored, the task sends an empty user_id.
        assertEquals("", register().get("user_id"));
    }

    @Test
    public void identifyUserReachesAnalytics() {
        AnalyticsHelper.identifyUser("ann@example.com", new User(1L));
        // Apsalar.event logs each event under this tag, so the first entry holds the event name
        // followed by its JSON attributes.
        String logged = ShadowLog.getLogsForTag("Apsalar").get(0).msg;
        assertTrue(logged, logged.startsWith("user_identify") && logged.contains("ann@example.com") && logged.contains("\"userId\":1"));
    }
}
