/*
 * Filled from the response body by the adapter's converter, which sets the private fields
 * directly; there are no setters.
 */
package com.veltaren.android.dao.model;

import java.util.List;

/**
 * One page of the user's courses; count is the size of the whole list.
 */
public class MyCoursesRequest20 {

    private int count;

    private List<Course> results;

    public int getCount() {
        return count;
    }

    public List<Course> getResults() {
        return results;
    }
}
