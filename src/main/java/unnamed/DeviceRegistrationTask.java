/*
 * Runnable that registers this device's push token with the given endpoint. It builds device
 * parameters, tagged with the logged-in user's id when there is one, and adds the token. It then
 * stores the token in the UserInfo preferences and sends the registration. Any Throwable along the
 * way is logged and swallowed, so a failure never propagates out of run().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.L;

import org.json.JSONObject;

public class DeviceRegistrationTask implements Runnable {
    final UdemyApplication application;
    final String deviceToken;
    final String endpoint;

    public DeviceRegistrationTask(UdemyApplication application, String deviceToken, String endpoint) {
        this.application = application;
        this.deviceToken = deviceToken;
        this.endpoint = endpoint;
    }

    @Override
    public void run() {
        try {
            // The user id is passed as a string, or null when no user is logged in or the user has
            // no id. getLoggedInUser is called up to three times to build it.
            JSONObject param = AnalyticsHelper.getDeviceParameters(UdemyApplication.getLoggedInUser(application) != null
                    && UdemyApplication.getLoggedInUser(application).getId() != null
                    ? UdemyApplication.getLoggedInUser(application).getId().toString() : null);
            param.put("deviceToken", deviceToken);

            SharedPreferences settings = application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            // commit() writes synchronously, so the token is persisted before registration is
            // attempted. It stays stored even if registerDevice later throws.
            settings.edit().putString("com.veltaren.android.sa.vocalWarmUp.device_token", deviceToken).commit();

            UdemyApplication.registerDevice(application, endpoint, param);
        } catch (Throwable t) {
            L.e(t);
        }
    }
}
