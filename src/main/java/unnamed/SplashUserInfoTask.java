/*
 * Runs one API call off the main thread and routes the splash screen by its outcome. The
 * constructor fills the injected client and job executer from the app's object graph, so both are
 * ready before execute; doInBackground turns any failure into null, and onPostExecute, on the main
 * thread, picks the next screen from that single value.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.UpdateMyCourses;

import javax.inject.Inject;

/**
 * Fetches the user of the stored token. On success the user is stored, the fraud check and the
 * course sync are queued and home opens; when the token is refused, login opens.
 */
public class SplashUserInfoTask extends AsyncTask<Void, Void, User> {
    final SplashStartupTask startupTask;
    final SplashActivity activity;

    @Inject
    UdemyAPI.UdemyAPIClient apiClient;

    @Inject
    JobExecuter jobExecuter;

    public SplashUserInfoTask(SplashStartupTask startupTask, SplashActivity activity) {
        this.startupTask = startupTask;
        this.activity = activity;
        UdemyApplication.getObjectGraph().inject(this);
    }

    @Override
    protected User doInBackground(Void... params) {
        try {
            return apiClient.getMe();
        } catch (Throwable e) {
            L.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(User user) {
        if (user == null) {
            SplashActivity.showLogin(activity);
            return;
        }
        // commit writes synchronously, so the user id is stored before the jobs are queued and
        // home opens.
        activity.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE).edit()
                .putLong(Constants.LOGGED_IN_USER_ID, user.getId()).commit();
        AnalyticsHelper.identifyUser(activity.application.mLoggedUserEmail, user);
        jobExecuter.addJob(new GetFraudUserJob(user.getId()));
        jobExecuter.addJob(new UpdateMyCourses());
        SplashActivity.showHome(activity);
    }
}
