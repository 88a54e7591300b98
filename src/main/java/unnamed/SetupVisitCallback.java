/*
 * Retrofit callback for the visit request made by SetupVisitJob. On success it copies the visit
 * hash into the interceptor's static visit token, persists it and restarts the visit refresh
 * timer. It also stores the visitor hash and country id when present. Failures are only logged, so
 * previously held tokens and stored values stay in place.
 */
package unnamed;

import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.SetupVisitJob;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SetupVisitCallback implements Callback<Visit> {
    final SetupVisitJob job;

    public SetupVisitCallback(SetupVisitJob job) {
        this.job = job;
    }

    @Override
    public void success(Visit result, Response response) {
        handleVisit(result, response);
    }

    public void handleVisit(Visit visit, Response response) {
        // A null visit or blank hash skips everything, so an empty response never overwrites
        // existing tokens or resets the refresh timer.
        if (visit != null && StringUtils.isNotBlank(visit.getHash())) {

            // Assigned first because the value written to preferences just below is read back from
            // this static field.
            UdemyAPIRequestInterceptor.visitToken = visit.getHash();

            job.application.addToSharedPref("com.veltaren.android.sa.vocalWarmUp.visit",
                    UdemyAPIRequestInterceptor.visitToken);
            SetupVisitJob.updateVisitRefreshTimer(job.application);

            // Visitor and country are checked independently. Each is stored only when non-blank;
            // otherwise the earlier stored value is left untouched.
            if ((visit.getVisitor() != null) && (StringUtils.isNotBlank(visit.getVisitor().getHash()))) {
                UdemyAPIRequestInterceptor.visitorToken = visit.getVisitor().getHash();
                job.application.addToSharedPref("com.veltaren.android.sa.vocalWarmUp.visitor",
                        UdemyAPIRequestInterceptor.visitorToken);
            }

            if (visit.getCountry() != null && StringUtils.isNotBlank(visit.getCountry().getId())) {
                job.application.addToSharedPref("com.veltaren.android.sa.vocalWarmUp.country", visit.getCountry().getId());
            }
        }
    }

    @Override
    public void failure(RetrofitError e) {
        L.e(e);
    }
}
