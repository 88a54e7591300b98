/*
 * Runs jobs through the app's JobExecuter against the server and checks what they store and send:
 * the visit setup and the headers that later requests carry, and the fraud check's can-buy flag.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.GetCourse;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;

import java.util.Map;

import org.junit.Test;

public class JobsTest extends AppTest {

    private static JobExecuter jobExecuter() {
        return UdemyApplication.getObjectGraph().get(JobExecuter.class);
    }

    @Test
    public void setupVisitStoresVisitAndLaterRequestsCarryCookiesAndToken() throws Exception {
        String firstVisit = application().getStringFromSharedPref(Constants.VISIT_TOKEN_KEY);
        String visitor = application().getStringFromSharedPref(Constants.VISITOR_TOKEN_KEY);
        // Campaign values waiting in preferences; the visit job must send them and then remove
        // them.
        application().addToSharedPref(Constants.UTM_SOURCE, "newsletter");
        application().addToSharedPref(Constants.UTM_MATCH_TYPE, "exact");
        jobExecuter().addJob(new SetupVisitJob());
        waitFor(() -> userInfo().contains(Constants.VISIT_TOKEN_KEY));

        String visit = application().getStringFromSharedPref(Constants.VISIT_TOKEN_KEY);
        // A new visit token, but the same visitor token as before the job.
        assertNotEquals(firstVisit, visit);
        assertEquals(visitor, application().getStringFromSharedPref(Constants.VISITOR_TOKEN_KEY));
        assertEquals("DE", application().getStringFromSharedPref(Constants.USER_COUNTRY_KEY));
        assertFalse(userInfo().contains(Constants.UTM_SOURCE) || userInfo().contains(Constants.UTM_MATCH_TYPE));
        Map<String, String> sent = lastRequest("/api-1.1/visits/me");
        assertEquals("newsletter", sent.get("utm_source"));
        // UTM_MATCH_TYPE goes out as utm_matchtype.
        assertEquals("exact", sent.get("utm_matchtype"));

        UdemyAPIConstants.bearerToken = server.login("ann@example.com", "secret1");
        jobExecuter().addJob(new GetCourse(101L));
        waitFor(() -> lastRequest("/api-1.1/courses/101") != null);
        Map<String, String> next = lastRequest("/api-1.1/courses/101");
        // Both tokens travel as one cookie header, visit first, next to the bearer token.
        assertEquals("__udmyvst=" + visit + "; __udmyvstr=" + visitor, next.get("cookie"));
        assertEquals("Bearer " + UdemyAPIConstants.bearerToken, next.get("authorization"));
    }

    private boolean checkFraud(long userId) throws Exception {
        // Removing the flag first means waitFor ends only once this job has written a fresh value.
        userInfo().edit().remove(Constants.LOGGED_IN_USER_CAN_BUY_COURSES).commit();
        jobExecuter().addJob(new GetFraudUserJob(userId));
        waitFor(() -> userInfo().contains(Constants.LOGGED_IN_USER_CAN_BUY_COURSES));
        return userInfo().getBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, false);
    }

    @Test
    public void fraudCheckStoresWhetherUserCanBuy() throws Exception {
        UdemyAPIConstants.bearerToken = server.login("ann@example.com", "secret1");
        // With ann's token, user 2's check yields false and user 1's yields true.
        assertFalse(checkFraud(2));
        assertTrue(checkFraud(1));
    }

    @Test
    public void fraudCheckRefusedLeavesStoredValue() throws Exception {
        // No login here, since loadData cleared the bearer token; the stored false must survive
        // the job's refused request.
        userInfo().edit().putBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, false).commit();
        jobExecuter().addJob(new GetFraudUserJob(1L));
        waitFor(() -> lastRequest("/api-1.1/users/1/fraud") != null);
        // Gives the job half a second after its request to change the flag, should it try.
        Thread.sleep(500);
        // The default true makes a removed key fail the check too.
        assertFalse(userInfo().getBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, true));
    }
}
