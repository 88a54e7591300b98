/*
 * A base job whose run goes to onSafeRun, with an injected CourseModel and a helper that wraps
 * database work in one transaction.
 */
package com.veltaren.android.job;

import android.database.sqlite.SQLiteDatabase;

import com.veltaren.android.dao.CourseModel;

import javax.inject.Inject;

public abstract class LifecycleBoundJob extends UdemyBaseJob {

    @Inject
    transient CourseModel dbModel;

    protected LifecycleBoundJob(boolean requiresNetwork, String groupId, Priority priority) {
        this(requiresNetwork, groupId, priority, 0);
    }

    protected LifecycleBoundJob(boolean requiresNetwork, String groupId, Priority priority, int delayMs) {
        super(requiresNetwork, groupId, priority, delayMs);
    }

    @Override
    public void onRun() {
        onSafeRun();
    }

    protected abstract void onSafeRun();

    /**
     * Runs the block on the calling thread in one transaction.
     */
    protected void runSyncDbBlock(DbBlock block) {
        SQLiteDatabase db = dbModel.getWritableDatabase();
        db.beginTransaction();
        try {
            // SQLiteOpenHelper hands out the same database object, so the block's writes through
            // courseModel join this transaction.
            block.run(dbModel);
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, as when the block throws, endTransaction rolls
            // everything back and the exception still reaches the job.
            db.endTransaction();
        }
    }

    /**
     * Database work, handed the model that it writes with.
     */
    public interface DbBlock {
        void run(CourseModel courseModel);
    }
}
