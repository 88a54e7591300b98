/*
 * Immutable result of refreshing the user's courses: whether it worked, whether new courses
 * appeared, and a count.
 */
package com.veltaren.android.event;

public class MyCoursesUpdatedEvent {

    public final boolean success;

    public final boolean newCourses;

    public final int count;

    public MyCoursesUpdatedEvent(boolean success, boolean newCourses, int count) {
        this.success = success;
        this.newCourses = newCourses;
        this.count = count;
    }
}
