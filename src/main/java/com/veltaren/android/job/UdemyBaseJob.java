/*
 * Base of the app's jobs: turns a network flag, an optional group, a Priority and a delay into the
 * queue's Params.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public abstract class UdemyBaseJob extends Job {

    protected UdemyBaseJob(boolean requiresNetwork, Priority priority) {
        this(requiresNetwork, priority, 0);
    }

    protected UdemyBaseJob(boolean requiresNetwork, Priority priority, int delayMs) {
        // A null group puts the job in no group, so it does not wait behind the jobs of any group.
        this(requiresNetwork, null, priority, delayMs);
    }

    protected UdemyBaseJob(boolean requiresNetwork, String groupId, Priority priority, int delayMs) {
        super(new Params(priority.value).setRequiresNetwork(requiresNetwork).groupBy(groupId).delayInMs(delayMs));
    }

    /**
     * True for an API answer of 405, which the API gives to a request without a valid login.
     */
    protected boolean isNotAuth405Exception(Throwable throwable) {
        // A network failure has no response and gives false, so a job that retries on errors other
        // than 405 retries it.
        return throwable instanceof RetrofitError && ((RetrofitError) throwable).getResponse() != null
                && ((RetrofitError) throwable).getResponse().getStatus() == 405;
    }
}
