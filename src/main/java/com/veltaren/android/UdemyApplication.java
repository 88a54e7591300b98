/*
 * Sets up process-wide state when the app starts: the static instance, the dependency graph built
 * from UdemyModule, and the visit tokens that the request interceptor attaches to calls. When no
 * visit token is stored, it queues SetupVisitJob. It also wraps the user-info preferences file
 * with string get, put and remove. It offers the Wi-Fi addresses, the build channel checks, the
 * stored logged-in user and a blocking device registration call.
 */
package com.veltaren.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import dagger.ObjectGraph;

public class UdemyApplication extends Application {

    private static UdemyApplication instance;

    private static ObjectGraph objectGraph;

    public String mLoggedUserEmail;

    public static UdemyApplication getInstance() {
        return instance;
    }

    public static ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The graph must exist before anything injects or asks for JobExecuter, including the job
        // queued just after.
        objectGraph = ObjectGraph.create(new UdemyModule(this));

        // Copies the stored tokens into the interceptor's static fields, so requests from now on
        // carry them; a missing key gives null.
        UdemyAPIRequestInterceptor.visitToken = getStringFromSharedPref(Constants.VISIT_TOKEN_KEY);
        UdemyAPIRequestInterceptor.visitorToken = getStringFromSharedPref(Constants.VISITOR_TOKEN_KEY);
        UdemyAPIRequestInterceptor.visitLastRefreshTime = SetupVisitJob.getVisitRefreshTimer(this);
        // isBlank is true for null, so a first launch with nothing stored queues the job.
        if (StringUtils.isBlank(UdemyAPIRequestInterceptor.visitToken)) {
            objectGraph.get(JobExecuter.class).addJob(new SetupVisitJob());
        }
    }

    private SharedPreferences getUserInfo() {
        return getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
    }

    public String getStringFromSharedPref(String key) {
        return getUserInfo().getString(key, null);
    }

    public void addToSharedPref(String key, String value) {
        // commit writes synchronously on the calling thread; a null value acts like removing the
        // key.
        getUserInfo().edit().putString(key, value).commit();
    }

    public void removeFromSharedPref(String key) {
        getUserInfo().edit().remove(key).commit();
    }

    public NetworkInfo getNetworkInfo() {
        // Builds a new snapshot of the current Wi-Fi connection at each call.
        return new NetworkInfo(((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo());
    }

    public boolean isMainApp() {
        // Both checks compare the build's channel string; when it matches neither constant, both
        // return false.
        return Constants.BM_CHANNEL_MAIN_APP.equals(getString(R.string.channel));
    }

    public boolean isUfbApp() {
        return Constants.BM_CHANNEL_UFB_APP.equals(getString(R.string.channel));
    }

    /**
     * The user stored at login, or null when nobody is logged in.
     */
    public static User getLoggedInUser(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
        // contains is checked first because getLong would return the default 0 for a missing key.
        return userInfo.contains(Constants.LOGGED_IN_USER_ID) ? new User(userInfo.getLong(Constants.LOGGED_IN_USER_ID, 0)) : null;
    }

    /**
     * Posts the device parameters as JSON to the endpoint; a status other than 2xx throws.
     */
    public static void registerDevice(UdemyApplication application, String endpoint, JSONObject params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(params.toString().getBytes("UTF-8"));
            out.close();
            // Integer division keeps the hundreds digit: 204 / 100 is 2 and passes, while 302 /
            // 100 is 3 and throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("Device registration failed: " + connection.getResponseCode());
            }
        } finally {
            // disconnect runs after success and after the throw alike.
            connection.disconnect();
        }
    }

    /**
     * The Wi-Fi connection's addresses as strings.
     */
    public static class NetworkInfo {
        private final WifiInfo wifiInfo;

        NetworkInfo(WifiInfo wifiInfo) {
            this.wifiInfo = wifiInfo;
        }

        public String getMacAddress() {
            return wifiInfo.getMacAddress();
        }

        public String getIpAddress() {
            int ip = wifiInfo.getIpAddress();
            // The int holds the address with its first byte lowest, so 0x0101A8C0 gives
            // 192.168.1.1.
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        }
    }
}
