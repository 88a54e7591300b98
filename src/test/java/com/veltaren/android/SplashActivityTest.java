/*
 * Tests where the splash screen sends the user by stored token, deep link and login state, and
 * what it stores and requests on the way. route launches the splash, waits for it to finish and
 * hands back the intent it started; the last test walks the login form through its checks and back
 * to the splash.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.veltaren.android.helper.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTest {

    /**
     * Starts the splash as the launcher does, or with the deep link when one is given, and returns
     * the screen that it opened.
     */
    private Intent route(String deepLink) throws Exception {
        Intent intent = deepLink == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Once the splash is finishing, the intent it started is read; Robolectric gives null if
        // it started none, and screen then throws.
        waitFor(() -> splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void withoutTokenOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), screen(route(null)));
    }

    @Test
    public void deepLinkOpensHomeAsGuestAndStartsVisitWithItsCampaign() throws Exception {
        String deepLink = "https://www.veltaren.com/deeplink?courseId=101&utm_source=ads";
        Intent home = route(deepLink);
        assertEquals(HomeActivity.class.getName(), screen(home));
        // The deep link travels on to home unchanged.
        assertEquals(deepLink, home.getDataString());
        waitFor(() -> lastRequest("/api-1.1/visits/me") != null);
        // The campaign of the link reaches the visit request.
        assertEquals("ads", lastRequest("/api-1.1/visits/me").get("utm_source"));
    }

    @Test
    public void deepLinkThatNeedsUserOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), screen(route("https://www.veltaren.com/deeplink?courseId=101&needsLoggedInUser=true")));
    }

    @Test
    public void storedTokenFetchesUserAddsJobsAndOpensHome() throws Exception {
        // A real token from the server, so the user request in the splash succeeds.
        application().addToSharedPref(Constants.BEARER_TOKEN, server.login("ann@example.com", "secret1"));
        application().addToSharedPref(Constants.UDEMY_LOGGED_USER_EMAIL, "ann@example.com");
        assertEquals(HomeActivity.class.getName(), screen(route(null)));
        assertEquals(1L, UdemyApplication.getLoggedInUser(application()).getId().longValue());
        assertEquals("ann@example.com", application().mLoggedUserEmail);
        // These are the requests of the fraud check and course sync queued after the user was
        // fetched.
        waitFor(() -> lastRequest("/api-1.1/users/1/fraud") != null && lastRequest("/api-2.0/users/me/subscribed-courses") != null);
    }

    @Test
    public void refusedTokenOpensLogin() throws Exception {
        // The server refuses this token, so the user fetch yields null and login opens.
        application().addToSharedPref(Constants.BEARER_TOKEN, "expired");
        assertEquals(LoginActivity.class.getName(), screen(route(null)));
    }

    @Test
    public void loginChecksFieldsThenStoresTokenAndReturnsToSplash() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.email);
        EditText password = login.findViewById(R.id.password);
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.error_email_required), email.getError().toString());
        email.setText("ann@example.com");
        password.setText("short");
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.error_password_short), password.getError().toString());
        // Both field errors block the form locally: no login request has reached the server.
        assertEquals(null, lastRequest("/api-1.1/auth/login"));

        password.setText("wrong-password");
        login.findViewById(R.id.login).performClick();
        // A refused login comes back asynchronously as an error on the password field.
        waitFor(() -> password.getError() != null && password.getError().toString().equals(login.getString(R.string.error_login_refused)));

        password.setText("secret1");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals(SplashActivity.class.getName(), screen(shadowOf(login).getNextStartedActivity()));
        assertEquals("ann@example.com", application().getStringFromSharedPref(Constants.UDEMY_LOGGED_USER_EMAIL));
        // The stored token now lets a fresh splash open home.
        assertEquals(HomeActivity.class.getName(), screen(route(null)));
    }
}
