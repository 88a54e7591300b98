/*
 * Wraps one JobManager built for the application context; every job the app adds goes through it.
 */
package com.veltaren.android.job;

import android.content.Context;

import com.path.android.jobqueue.BaseJob;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.di.DependencyInjector;
import com.veltaren.android.UdemyApplication;

/**
 * The app's job queue. Each job is injected through the object graph when it is added, before its
 * onAdded.
 */
public class JobExecuter {

    private final JobManager jobManager;

    public JobExecuter(Context context) {
        jobManager = new JobManager(context, new Configuration.Builder(context).injector(new DependencyInjector() {
            @Override
            public void inject(BaseJob job) {
                // Needs UdemyApplication's graph already built, and the job's class listed in
                // UdemyModule's injects.
                UdemyApplication.getObjectGraph().inject(job);
            }
        }).build());
    }

    public void addJob(Job job) {
        // Returns at once; the queue runs the job later according to its params.
        jobManager.addJob(job);
    }
}
