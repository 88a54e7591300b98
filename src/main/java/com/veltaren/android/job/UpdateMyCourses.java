/*
 * Syncs the user's active and archived course lists from the API into the local course store.
 * onSafeRun fetches the first 50-course page of each list and numbers the courses with a sort
 * order. If those pages hold everything, they replace the stored courses; otherwise they are
 * inserted and the remaining pages go to a four-thread pool running PageFetchRunnable. Progress is
 * posted as MyCoursesUpdatedEvent, with the shared courses list as the running count. After the
 * first write, OfflineReadyRunnable queues course downloads.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.UdemyAPI20;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.MyCoursesRequest20;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import unnamed.InsertCoursesDbBlock;
import unnamed.ReplaceCoursesDbBlock;
import unnamed.PageInsertDbBlock;

public class UpdateMyCourses extends LifecycleBoundJob {

    /**
     * Passed to Utils.isJobTimeoutReached so syncs are rate-limited unless forceRefresh is set.
     */
    public static final String KEY_PREFIX = "timeout_mycourses";

    @Inject
    public transient CourseModel courseModel;

    @Inject
    transient UdemyAPI.UdemyAPIClient apiClient;

    @Inject
    transient UdemyAPI20.UdemyAPI20Client api20Client;

    @Inject
    transient UdemyApplication application;

    @Inject
    transient JobExecuter jobExecuter;

    @Inject
    transient EventBus eventBus;

    private transient boolean forceRefresh = false;

    /**
     * Shared by the page threads, which lock on it; its size is the count each page event reports.
     */
    private transient List<Course> courses = new ArrayList<>();

    /**
     * Priority chosen in the constructor.
     */
    private final Priority priority;

    public UpdateMyCourses(boolean sync) {
        // sync selects SYNC priority, otherwise USER_FACING.
        super(sync, "c", sync ? Priority.SYNC : Priority.USER_FACING);
        this.priority = sync ? Priority.SYNC : Priority.USER_FACING;
    }

    public UpdateMyCourses(boolean sync, int delay) {
        super(sync, "c", sync ? Priority.SYNC : Priority.USER_FACING, delay);
        this.priority = sync ? Priority.SYNC : Priority.USER_FACING;
    }

    public UpdateMyCourses() {
        this(false);
    }

    /**
     * forceRefresh is set after this(sync) so it overrides the default false.
     */
    public UpdateMyCourses(boolean forceRefresh, boolean sync) {
        this(sync);
        this.forceRefresh = forceRefresh;
    }

    public UpdateMyCourses(int delay) {
        this(false, delay);
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onSafeRun() {

        boolean newCourses = false;
        // Stays -1 if the first fetch fails, so the failure event carries -1.
        int requestCount = -1;
        try {
            long startTime = System.nanoTime();
            // only sync with a session token, and only after the timeout unless forced
            if (!StringUtils.isBlank(UdemyAPIConstants.bearerToken) && (Utils.isJobTimeoutReached(KEY_PREFIX, 1) || forceRefresh)) {
                MyCoursesRequest20 myCourseRequest = api20Client.getMyCourses(1, 50);
                MyCoursesRequest20 myArchivedCourseRequest = api20Client.getMyArchivedCourses(1, 50);
                // Counts are capped: 420 active and 30 archived give 300 + 30 = 330 as totalSize.
                int totalCoursesInCloud = myCourseRequest.getCount() > 300 ? 300 : myCourseRequest.getCount();
                int totalArchivedCoursesInCloud = myArchivedCourseRequest.getCount() > 100 ? 100 : myArchivedCourseRequest.getCount();
                int totalSize = totalCoursesInCloud + totalArchivedCoursesInCloud;

                L.d("totalSize: " + totalSize);

                // first page of both lists; the remaining pages are loaded in the background
                List<Course> coursesInCloud = myCourseRequest.getResults();
                List<Course> archivedCoursesInCloud = myArchivedCourseRequest.getResults();
                // Archived courses follow the active ones in one numbering: 50 active and 20
                // archived get 0–49 and 50–69.
                coursesInCloud.addAll(archivedCoursesInCloud);
                int sortOrder = 0;
                for (Course course : coursesInCloud) {
                    course.setSortOrder(sortOrder);
                    sortOrder++;
                }
                requestCount = coursesInCloud.size();

                // The zero-state path posts no MyCoursesUpdatedEvent and skips the offline-ready
                // pass.
                if (totalCoursesInCloud == 0 && totalArchivedCoursesInCloud == 0) {
                    eventBus.post(new MyCoursesZeroStateEvent());
                } else {

                    long apiTime = System.nanoTime();
                    L.d("PERF api call took %.4f ms", (apiTime - startTime) / 1000000.0);
                    // With totalSize 330 and 80 courses on the first pages, it inserts and pages
                    // on. With 80 or fewer in total, the first pages replace the store.
                    if (totalSize > coursesInCloud.size()) {
                        // we have more to load
                        runSyncDbBlock(new InsertCoursesDbBlock(this, coursesInCloud));
                        courses.addAll(coursesInCloud);
                        newCourses = true;
                        // Returns once pages are submitted, so the event below is posted before
                        // later pages arrive.
                        loopMyCourses(totalCoursesInCloud, totalArchivedCoursesInCloud, totalSize);
                    } else {
                        runSyncDbBlock(new ReplaceCoursesDbBlock(this, coursesInCloud));
                    }
                    long diskTime = System.nanoTime();
                    L.d("PERF writing to disk took %.4f ms", (diskTime - apiTime) / 1000000.0);
                    eventBus.post(new MyCoursesUpdatedEvent(true, newCourses, requestCount));

                    new Thread(new OfflineReadyRunnable()).start();
                }
            }
        } catch (Throwable ex) {
            L.e(ex);
            // Auth errors recognised by isNotAuth405Exception post no failure event.
            if (!isNotAuth405Exception(ex)) {
                eventBus.post(new MyCoursesUpdatedEvent(false, newCourses, requestCount));
            }
        }
    }

    /**
     * Takes the capped totals. With 300 active, the first loop submits pages 2 to 6, 50 courses
     * each, within MY_COURSES_PAGE_LIMIT. With 100 archived, the second loop submits only page 2.
     */
    public void loopMyCourses(long totalCourses, long totalArchivedCourses, int totalSize) {
        // A new pool per call, so each sync has its own four threads.
        ExecutorService pool = Executors.newFixedThreadPool(4);

        int pageStart = 2;
        int coursesLoaded = 50;
        // pages of 50 courses, up to page 6
        while (coursesLoaded < totalCourses && pageStart <= Constants.MY_COURSES_PAGE_LIMIT) {
            pool.submit(new PageFetchRunnable(pageStart, false, totalSize));
            coursesLoaded += 50;
            pageStart++;
        }

        pageStart = 2;
        int archiveCoursesLoaded = 50;
        while (archiveCoursesLoaded < totalArchivedCourses && pageStart <= Constants.MY_ARCHIVED_COURSES_PAGE_LIMIT) {
            pool.submit(new PageFetchRunnable(pageStart, true, totalSize));
            archiveCoursesLoaded += 50;
            pageStart++;
        }
        // the submitted pages still run; the pool's threads end after them
        pool.shutdown();
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return !isNotAuth405Exception(throwable);
    }

    @Override
    protected void onCancel() {

    }

    // queues a GetCourse job for every course id stored as offline ready
    class OfflineReadyRunnable implements Runnable {

        private OfflineReadyRunnable() {
        }

        public void run() {
            final SharedPreferences userInfo = application.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            try {
                // Ids are removed as their jobs are queued, so a full pass empties the set. Any
                // error, such as a non-numeric id, drops the whole key.
                if (userInfo.contains("com.veltaren.android.sa.vocalWarmUp.offline_ready")) {
                    Set<String> offlineReady = userInfo.getStringSet("com.veltaren.android.sa.vocalWarmUp.offline_ready", null);
                    if (offlineReady != null && offlineReady.size() > 0) {
                        Iterator<String> it = offlineReady.iterator();
                        while (it.hasNext()) {
                            jobExecuter.addJob(new GetCourse(Long.valueOf(it.next())));
                            it.remove();
                        }
                        // Writes back any ids left in the set, or removes the key once it is
                        // empty.
                        if (offlineReady.size() > 0) {
                            userInfo.edit().putStringSet("com.veltaren.android.sa.vocalWarmUp.offline_ready", offlineReady).commit();
                        } else {
                            userInfo.edit().remove("com.veltaren.android.sa.vocalWarmUp.offline_ready").commit();
                        }
                    } else {
                        userInfo.edit().remove("com.veltaren.android.sa.vocalWarmUp.offline_ready").commit();
                    }
                }
            } catch (Throwable ex) {
                L.e(ex);
                userInfo.edit().remove("com.veltaren.android.sa.vocalWarmUp.offline_ready").commit();
            }
        }
    }

    public class PageFetchRunnable implements Runnable {

        int pageStart;

        /**
         * Selects which list to fetch and which sort-order formula applies.
         */
        boolean archive = false;

        int totalSize = 0;

        private PageFetchRunnable(int pageStart, boolean archive, int totalSize) {
            this.pageStart = pageStart;
            this.archive = archive;
            this.totalSize = totalSize;
        }

        public void run() {
            try {
                List<Course> coursesInCloud;
                MyCoursesRequest20 myCourseRequest;
                if (archive) {
                    myCourseRequest = api20Client.getMyArchivedCourses(pageStart, 50);
                } else {
                    myCourseRequest = api20Client.getMyCourses(pageStart, 50);
                }

                coursesInCloud = myCourseRequest.getResults();
                // Sort order goes on after the first pages, which hold at most 100 courses: active
                // page 3 numbers its courses 150 to 199, and archived page 2 starts at totalSize,
                // after every active course.
                int sortOrder = archive ? totalSize + (pageStart - 2) * 50 : pageStart * 50;
                for (Course course : coursesInCloud) {
                    course.setSortOrder(sortOrder);
                    sortOrder++;
                }

                if (coursesInCloud != null) {
                    // The lock keeps each page's append, database write and event together.
                    // Concurrent pages post increasing counts with newCourses false.
                    synchronized (courses) {

                        courses.addAll(coursesInCloud);
                        runSyncDbBlock(new PageInsertDbBlock(this, coursesInCloud));
                        eventBus.post(new MyCoursesUpdatedEvent(true, false, courses.size()));

                    }
                }
            } catch (Throwable ex) {
                // A failed page is only logged; other pages go on and no failure event is posted.
                L.e(ex);
            }
        }
    }
}
