/*
 * Wraps a page fetch runnable's list of courses as a database step; running it makes the same
 * saveMyCourses call as the insert block.
 */
package unnamed;

import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.LifecycleBoundJob;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

public class PageInsertDbBlock implements LifecycleBoundJob.DbBlock {
    /**
     * Held as given, so later changes by the caller to the list show up when the block runs.
     */
    final List<Course> courses;

    public PageInsertDbBlock(UpdateMyCourses.PageFetchRunnable runnable, List<Course> courses) {
        this.courses = courses;
    }

    @Override
    public void run(CourseModel courseModel) {
        courseModel.saveMyCourses(courses);
    }
}
