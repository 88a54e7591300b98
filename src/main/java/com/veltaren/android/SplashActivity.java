/*
 * Shows the splash layout, records any deep link that launched it, and after a delay hands itself
 * to SplashStartupTask. A deep link's query parameters are written to the user-info preferences
 * before the task is posted. The public fields and static routing methods take the activity as an
 * argument, so code outside it can read its state and finish it.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;

import unnamed.SplashStartupTask;

/**
 * The launcher: shows the splash, then SplashStartupTask routes to login or home.
 */
public class SplashActivity extends Activity {

    public UdemyApplication application;

    /**
     * Set in onCreate before the task is posted, so the delayed task sees the final value.
     */
    public boolean hasDeepLink;

    /**
     * True only between onResume and onPause; read through isVisible.
     */
    private boolean visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        application = (UdemyApplication) getApplication();
        Uri deepLink = getIntent().getData();
        hasDeepLink = deepLink != null;
        if (hasDeepLink) {
            storeDeepLinkParams(deepLink);
        }
        // A launch by link uses its own timeout constant; both delays run on the main thread's
        // looper.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashStartupTask(this),
                hasDeepLink ? Constants.SPLASH_SCREEN_TIME_OUT_DEEPLINK : Constants.SPLASH_SCREEN_TIME_OUT);
    }

    /**
     * Stores whether the link needs a logged-in user, and its campaign values, which a new visit
     * then carries.
     */
    private void storeDeepLinkParams(Uri deepLink) {
        // A missing parameter, or any value but "true" in any case, parses as false, so the flag
        // is rewritten on every deep link.
        getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE).edit().putBoolean(Constants.DL_NEEDS_LOGGED_IN_USER,
                Boolean.parseBoolean(deepLink.getQueryParameter(Constants.NOTIFICATION_NEEDS_LOGGED_IN_USER_KEY))).commit();
        boolean hasCampaign = false;
        for (String key : Constants.UTM_CONSTANTS_ARRAY) {
            String value = deepLink.getQueryParameter(key);
            // Only keys present in the link are stored; earlier values for absent keys stay in the
            // preferences.
            if (value != null) {
                application.addToSharedPref(key, value);
                hasCampaign = true;
            }
        }
        if (hasCampaign) {
            // One SetupVisitJob is queued when at least one campaign value came, not one per
            // value.
            UdemyApplication.getObjectGraph().get(JobExecuter.class).addJob(new SetupVisitJob());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * finish removes the splash, so Back from login does not return to it; after a login,
     * LoginActivity starts a fresh SplashActivity.
     */
    public static void showLogin(SplashActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    public static void proceedAsGuest(SplashActivity activity) {
        showHome(activity);
    }

    /**
     * Opens the home screen, handing on the deep link.
     */
    public static void showHome(SplashActivity activity) {
        // The intent's data is null when no link launched the splash, so HomeActivity then gets
        // none.
        activity.startActivity(new Intent(activity, HomeActivity.class).setData(activity.getIntent().getData()));
        activity.finish();
    }
}
