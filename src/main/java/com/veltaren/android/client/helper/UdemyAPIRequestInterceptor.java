/*
 * Runs before each request made through the shared RestAdapter and reads the static token fields,
 * which UdemyApplication fills from preferences at startup.
 */
package com.veltaren.android.client.helper;

import com.veltaren.android.helper.Constants;

import org.apache.commons.lang3.StringUtils;

import retrofit.RequestInterceptor;

/**
 * Adds the bearer token and the visit and visitor cookies, each only when it is set.
 */
public class UdemyAPIRequestInterceptor implements RequestInterceptor {

    public static String visitToken;

    public static String visitorToken;

    /**
     * Loaded at startup from SetupVisitJob.getVisitRefreshTimer.
     */
    public static long visitLastRefreshTime;

    @Override
    public void intercept(RequestFacade request) {
        if (StringUtils.isNotBlank(UdemyAPIConstants.bearerToken)) {
            request.addHeader("Authorization", "Bearer " + UdemyAPIConstants.bearerToken);
        }
        StringBuilder cookies = new StringBuilder();
        // A null, empty or blank token adds no cookie at all.
        if (StringUtils.isNotBlank(visitToken)) {
            cookies.append(Constants.UDEMY_VISIT_COOKIE_VALUE).append('=').append(visitToken).append("; ");
        }
        if (StringUtils.isNotBlank(visitorToken)) {
            cookies.append(Constants.UDEMY_VISITOR_COOKIE_VALUE).append('=').append(visitorToken).append("; ");
        }
        if (cookies.length() > 0) {
            // Each cookie ends in "; ", so the last two characters are cut: "V=a; W=b; " is sent
            // as "V=a; W=b".
            request.addHeader("Cookie", cookies.substring(0, cookies.length() - 2));
        }
    }
}
