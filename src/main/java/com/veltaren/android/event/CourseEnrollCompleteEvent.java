/*
 * Immutable result of enrolling in course courseId; success is boxed, so it may be null as well as
 * true or false.
 */
package com.veltaren.android.event;

public class CourseEnrollCompleteEvent {

    public final long courseId;

    public final Boolean success;

    public final String errorMessage;

    public CourseEnrollCompleteEvent(long courseId, Boolean success, String errorMessage) {
        this.courseId = courseId;
        this.success = success;
        this.errorMessage = errorMessage;
    }
}
