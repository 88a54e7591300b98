/*
 * Throttles repeated jobs through the app's user-info preferences, where each key prefix gets its
 * own _last_run timestamp.
 */
package com.veltaren.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.Constants;

public class Utils {

    /**
     * True when minutes have passed since this said true for the key, or it never has; the time of
     * a true answer is stored.
     */
    public static boolean isJobTimeoutReached(String keyPrefix, int minutes) {
        SharedPreferences userInfo = UdemyApplication.getInstance().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        String key = keyPrefix + "_last_run";
        // minutes * 60000L is computed in long; with minutes 5 and a true answer 4 minutes ago,
        // 240000 < 300000 gives false and the stored time stays, while minutes 0 always passes.
        if (userInfo.contains(key) && now - userInfo.getLong(key, 0) < minutes * 60000L) {
            return false;
        }
        userInfo.edit().putLong(key, now).commit();
        return true;
    }
}
