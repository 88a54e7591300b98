/*
 * Startup step that decides where a visible splash screen goes next, based on the stored session.
 * With a saved bearer token, it restores the token and user email into shared static and
 * application state, then starts SplashUserInfoTask. Without one, it clears both and either
 * continues as a guest or shows the login screen.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;

public class SplashStartupTask implements Runnable {
    final SplashActivity activity;

    public SplashStartupTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the splash is no longer visible, run returns without navigating or touching the
        // session state.
        if (activity.isVisible()) {
            SharedPreferences userInfo = UdemyApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

            if (userInfo.contains("com.veltaren.android.sa.vocalWarmUp.user.bearer_token")) {
                // The bearer token goes into a static field, so later API calls see it before the
                // user info task finishes.
                UdemyAPIConstants.bearerToken = userInfo.getString("com.veltaren.android.sa.vocalWarmUp.user.bearer_token",
                        null);
                activity.application.mLoggedUserEmail = userInfo.getString(
                        "com.veltaren.android.sa.vocalWarmUp.user.logged_in_user_email", null);
                new SplashUserInfoTask(this, activity).execute();
            } else {
                // Cleared explicitly so stale values from an earlier session cannot leak into
                // guest or login flows.
                UdemyAPIConstants.bearerToken = null;
                activity.application.mLoggedUserEmail = null;
                // Guest access needs all three conditions: a deep link is present, the deep link
                // needs-logged-in-user flag is false or absent, and isUfbApp() is false. Every
                // other case shows login.
                if (activity.hasDeepLink && !userInfo.getBoolean("deeplink_needs_logged_in_user", false) && !activity.application
                        .isUfbApp()) {
                    SplashActivity.proceedAsGuest(activity);
                } else {
                    SplashActivity.showLogin(activity);
                }
            }
        }
    }
}
