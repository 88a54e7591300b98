/*
 * Keeps courses in one SQLite table through SQLiteOpenHelper, creating the table on first open.
 * load reads a row back into a Course. The save methods write through an upsert, so callers never
 * check whether a row exists. replaceMyCourses first clears the flags of the old list. The query
 * and the insert share one column list, so both depend on its order.
 */
package com.veltaren.android.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.helper.Constants;

import java.util.List;

/**
 * The app's database of courses. Saving a course keeps the stored value of each field that the
 * course leaves null.
 */
public class CourseModel extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;

    private static final String COLUMNS = "id, title, local_price_amount_micros, local_price_currency_code, is_my_course, sort_order";

    /**
     * Example: stored row 7 has title "A" and sort order 2; saving course 7 with a null title and
     * sort order 0 keeps "A" and sets 0. A column therefore cannot be set back to null through
     * this statement.
     */
    private static final String SAVE_SQL = "INSERT INTO courses (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?)"
            + " ON CONFLICT(id) DO UPDATE SET title = COALESCE(excluded.title, title),"
            + " local_price_amount_micros = COALESCE(excluded.local_price_amount_micros, local_price_amount_micros),"
            + " local_price_currency_code = COALESCE(excluded.local_price_currency_code, local_price_currency_code),"
            + " is_my_course = COALESCE(excluded.is_my_course, is_my_course),"
            + " sort_order = COALESCE(excluded.sort_order, sort_order)";

    public CourseModel(Context context) {
        super(context, Constants.DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE courses (id INTEGER PRIMARY KEY, title TEXT, local_price_amount_micros INTEGER,"
                + " local_price_currency_code TEXT, is_my_course INTEGER, sort_order INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored course, or null.
     */
    public Course load(long courseId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM courses WHERE id = ?",
                new String[]{String.valueOf(courseId)});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Course course = new Course();
            course.setId(cursor.getLong(0));
            course.setTitle(cursor.getString(1));
            // When the column is null the field stays unset and null, rather than becoming 0.
            if (!cursor.isNull(2)) {
                course.setLocalPriceAmountMicros(cursor.getLong(2));
            }
            course.setLocalPriceCurrencyCode(cursor.getString(3));
            // getInt gives 0 for NULL, so a row with no flag loads as false, never null.
            course.setIsMyCourse(cursor.getInt(4) == 1);
            if (!cursor.isNull(5)) {
                course.setSortOrder(cursor.getInt(5));
            }
            return course;
        } finally {
            cursor.close();
        }
    }

    public void saveMyCourse(Course course) {
        getWritableDatabase().execSQL(SAVE_SQL, new Object[]{course.getId(), course.getTitle(), course.getLocalPriceAmountMicros(),
                course.getLocalPriceCurrencyCode(), course.getIsMyCourse(), course.getSortOrder()});
    }

    /**
     * Saves each course as one of the user's courses; the others stay as they are.
     */
    public void saveMyCourses(List<Course> courses) {
        for (Course course : courses) {
            // The flag is set on the caller's own objects.
            course.setIsMyCourse(true);
            saveMyCourse(course);
        }
    }

    /**
     * Makes the given courses the whole of the user's courses.
     */
    public void replaceMyCourses(List<Course> courses) {
        // Rows are kept, titles and prices included; only membership and order are cleared. The
        // two steps form one change only inside a transaction, such as the one runSyncDbBlock
        // opens.
        getWritableDatabase().execSQL("UPDATE courses SET is_my_course = 0, sort_order = NULL WHERE is_my_course = 1");
        saveMyCourses(courses);
    }
}
