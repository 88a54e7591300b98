/*
 * Runs one API check per user id at USER_FACING priority, optionally after a delay. A returned
 * user with the same id stores false under the can-buy key in "UserInfo". An HTTP 404 stores true.
 * Any other outcome leaves the stored value as it was.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Checks whether the user may buy courses on Android and stores the result in the user preferences.
 */
public class GetFraudUserJob extends UdemyBaseJob {

    @Inject
    transient UdemyAPI.UdemyAPIClient apiClient;

    @Inject
    transient UdemyApplication application;

    @Inject
    transient EventBus eventBus;

    /**
     * Unboxed inside the try block, so a null id fails there, is not a RetrofitError, and stores
     * nothing.
     */
    private Long userId;

    public GetFraudUserJob(Long userId) {
        super(true, Priority.USER_FACING);
        this.userId = userId;
    }

    public GetFraudUserJob(Long userId, int delayInMs) {
        super(true, Priority.USER_FACING, delayInMs);
        this.userId = userId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {

        SharedPreferences userInfo = application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        try {
            User user = apiClient.checkFraudUser(userId);

            if (user != null && user.getId().longValue() == userId.longValue()) {
                // the fraud check returned this user, so buying is disabled
                userInfo.edit().putBoolean("com.veltaren.android.sa.vocalWarmUp.can_buy_courses", false).commit();
            }
        } catch (Throwable ex) {
            // Non-Retrofit errors and other status codes are swallowed here, so onRun never lets
            // an exception out.
            if (ex instanceof RetrofitError) {
                RetrofitError error = (RetrofitError) ex;
                // not found by the fraud check: buying is allowed
                if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                    userInfo.edit().putBoolean("com.veltaren.android.sa.vocalWarmUp.can_buy_courses", true).commit();
                }
            }
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Asks for a re-run on any throwable except those isNotAuth405Exception recognises.
        return !isNotAuth405Exception(throwable);
    }

    @Override
    protected void onCancel() {

    }
}
