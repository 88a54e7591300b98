package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTest {

    /**
     * Starts the splash as the launcher does, with the deep link when one is given, and returns
     * the screen that it opened.
     */
    private Intent route(String deepLink) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (deepLink != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        waitFor(() -> splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutTokenOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), route(null).getComponent().getClassName());
    }
}
