/*
 * Obtains a fresh visit token from the API, sending UTM campaign values saved in preferences. When
 * queued, it stamps the refresh time and clears both the stored visit and the interceptor's token,
 * so no stale one is used. onRun moves the seven UTM values from preferences into fields, deletes
 * them, and calls getVisitHash with a SetupVisitCallback given this job to handle the reply.
 * Static helpers save and read the refresh timestamp.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import javax.inject.Inject;

import unnamed.SetupVisitCallback;

/**
 * Set Visit Hash for the API to use
 */
public class SetupVisitJob extends UdemyBaseJob {

    @Inject
    UdemyAPI.UdemyAPIClient apiClient;

    @Inject
    public UdemyApplication application;

    /**
     * These fields are null until loadUtmParams fills them in onRun.
     */
    String utmId = null;

    String utmSource = null;

    String utmTerm = null;

    String utmMedium = null;

    String utmContent = null;

    String utmName = null;

    String utmMatchType = null;

    public SetupVisitJob() {
        super(true, Priority.USER_FACING);
    }

    @Override
    public void onAdded() {
        // The timer is stamped when the job is queued, not when the new token arrives.
        updateVisitRefreshTimer(application);
        application.removeFromSharedPref("com.veltaren.android.sa.vocalWarmUp.visit");
        UdemyAPIRequestInterceptor.visitToken = null;
    }

    @Override
    public void onRun() {
        try {
            // Values must be read before clearUtmParams deletes them. Because clearing comes
            // before the request, a failed request still loses them.
            loadUtmParams();

            clearUtmParams();

            apiClient.getVisitHash(utmId, utmSource, utmTerm, utmMedium, utmMatchType, utmContent, utmName, new SetupVisitCallback(this));

        } catch (Throwable e) {
            L.e(e);
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Never re-run; a failure in onRun is only logged.
        return false;
    }

    /**
     * Sets the interceptor's static time and persists the same value, so the in-memory and stored
     * timers agree; commit writes synchronously.
     */
    public static void updateVisitRefreshTimer(Context context) {
        UdemyAPIRequestInterceptor.visitLastRefreshTime = System.currentTimeMillis();
        SharedPreferences.Editor userInfoEdit = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        userInfoEdit.putLong("com.veltaren.android.sa.vocalWarmUp.visit_refresh_timer", UdemyAPIRequestInterceptor.visitLastRefreshTime);
        userInfoEdit.commit();

    }

    /**
     * Returns 0 when no refresh time has been saved.
     */
    public static long getVisitRefreshTimer(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        return userInfo.getLong("com.veltaren.android.sa.vocalWarmUp.visit_refresh_timer", 0);
    }

    private void loadUtmParams() {
        utmId = application.getStringFromSharedPref("utm_id");
        utmSource = application.getStringFromSharedPref("utm_source");
        utmTerm = application.getStringFromSharedPref("utm_term");
        utmMedium = application.getStringFromSharedPref("utm_medium");
        utmContent = application.getStringFromSharedPref("utm_content");
        utmName = application.getStringFromSharedPref("utm_name");
        utmMatchType = application.getStringFromSharedPref("utm_matchtype");
    }

    /**
     * Removes every key listed in Constants.UTM_CONSTANTS_ARRAY from preferences.
     */
    private void clearUtmParams() {
        for (int i = 0; i < Constants.UTM_CONSTANTS_ARRAY.length; i++) {
            application.removeFromSharedPref(Constants.UTM_CONSTANTS_ARRAY[i]);
        }
    }
}
