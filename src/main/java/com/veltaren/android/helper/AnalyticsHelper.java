/*
 * Builds a JSON object of device, app, locale and network details for analytics requests, and
 * reports a user identification event to Apsalar. Both static methods read everything through the
 * UdemyApplication singleton. getDeviceParameters also pulls a stored device token from the
 * "UserInfo" preferences. A failure anywhere while building gives null instead of a partial
 * object.
 */
package com.veltaren.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.apsalar.sdk.Apsalar;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.model.User;

import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AnalyticsHelper {

    /**
     * Returns null, not a partial object, when any step throws (for example getPackageInfo
     * failing), so callers must check for null. A null userId is stored as an empty string, so
     * "user_id" is always present.
     */
    public static JSONObject getDeviceParameters(String userId) {
        JSONObject params = new JSONObject();
        try {
            if (userId == null) {
                params.put("user_id", "");
            } else {
                params.put("user_id", userId);
            }

            // udid & deviceToken
            String udid = Settings.Secure.getString(UdemyApplication.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            params.put("udid", udid);
            SharedPreferences preferences = UdemyApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

            // The token is read here but added only at the end, and only when not blank. With no
            // stored token the "deviceToken" key is absent, not empty.
            String deviceToken = preferences.getString("com.veltaren.android.sa.vocalWarmUp.device_token", null);
            PackageManager packageManager = UdemyApplication.getInstance().getPackageManager();
            ApplicationInfo applicationInformation;
            // A failed lookup is caught locally, so only the app name falls back to "(unknown)"
            // and the rest of the object is still built.
            try {
                applicationInformation = packageManager.getApplicationInfo(UdemyApplication.getInstance().getPackageName(), 0);
            } catch (final Exception e) {
                applicationInformation = null;
            }
            // getApplicationLabel returns a CharSequence, which is cast to String here before
            // being stored.
            final String applicationName = (String) (applicationInformation != null ? packageManager.getApplicationLabel(applicationInformation) : "(unknown)");
            params.put("app_name", applicationName);
            params.put("appid", UdemyApplication.getInstance().getPackageName());

            String macAddress = UdemyApplication.getInstance().getNetworkInfo().getMacAddress();
            String ipAddress = UdemyApplication.getInstance().getNetworkInfo().getIpAddress();

            params.put("mac", macAddress);
            params.put("ip_address", ipAddress);
            params.put("device", Build.MODEL);
            params.put("system_version", Build.VERSION.RELEASE);

            String version = UdemyApplication.getInstance().getPackageManager().getPackageInfo(UdemyApplication.getInstance().getPackageName(), 0).versionName;
            params.put("app_version", version);
            params.put("system_name", "Android OS");
            String country = Locale.getDefault().getCountry();
            params.put("country", country);
            String language = Locale.getDefault().getLanguage();
            params.put("lang", language);
            // The display name is the zone's long name in the default locale.
            String timezone = TimeZone.getDefault().getDisplayName();
            params.put("timezone", timezone);
            // Raw offset in milliseconds from UTC, ignoring daylight saving: one hour east gives
            // 3600000.
            int gmtoffset = TimeZone.getDefault().getRawOffset();
            params.put("gmtoffset", gmtoffset);

            // These keys are always sent, "a_id" and "v_id" as empty strings and "ate" as the
            // string "0".
            params.put("a_id", "");
            params.put("v_id", "");

            params.put("ate", "0");

            if (StringUtils.isNotBlank(deviceToken)) {
                params.put("deviceToken", deviceToken);
            }

        } catch (Throwable ex) {
            L.e(ex);
            params = null;
        }
        return params;
    }

    /**
     * Sends only for a non-null user when isMainApp is true. Any failure, including a null id from
     * getId(), is logged and swallowed, so nothing reaches the caller.
     */
    public static void identifyUser(String email, User user) {
        if (user != null && UdemyApplication.getInstance().isMainApp()) {
            try {
                JSONObject custom_args = new JSONObject();
                custom_args.put("email", email);
                custom_args.put("userId", user.getId().longValue());

                Apsalar.event("user_identify", custom_args);
            } catch (Throwable ex) {
                L.e(ex);
            }
        }
    }
}
