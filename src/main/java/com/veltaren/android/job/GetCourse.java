/*
 * Its two services are injected when JobExecuter adds it, and the call it makes blocks the job's
 * own thread.
 */
package com.veltaren.android.job;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.CourseModel;

import javax.inject.Inject;

/**
 * Fetches a course and saves it.
 */
public class GetCourse extends UdemyBaseJob {

    /**
     * transient keeps the injected services out of any serialized copy of the job.
     */
    @Inject
    transient UdemyAPI.UdemyAPIClient apiClient;

    @Inject
    transient CourseModel courseModel;

    private Long courseId;

    public GetCourse(Long courseId) {
        super(true, Priority.SYNC);
        this.courseId = courseId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        // The fetched course's null fields, such as an unset flag, leave the stored values as they
        // are.
        courseModel.saveMyCourse(apiClient.getCourse(courseId));
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return !isNotAuth405Exception(throwable);
    }
}
