/*
 * Wraps a course list as a database step of a lifecycle-bound job; running it with a course model
 * saves the list through saveMyCourses.
 */
package unnamed;

import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.LifecycleBoundJob;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

public class InsertCoursesDbBlock implements LifecycleBoundJob.DbBlock {
    /**
     * Held as given, so later changes by the caller to the list show up when the block runs.
     */
    final List<Course> courses;

    public InsertCoursesDbBlock(UpdateMyCourses job, List<Course> courses) {
        this.courses = courses;
    }

    @Override
    public void run(CourseModel courseModel) {
        courseModel.saveMyCourses(courses);
    }
}
