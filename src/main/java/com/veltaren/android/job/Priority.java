/*
 * When both are waiting, a USER_FACING job (10) runs before a SYNC job (1).
 */
package com.veltaren.android.job;

/**
 * Job priorities, mapped to the queue's int priority: a higher one runs first.
 */
public enum Priority {
    SYNC(1),
    USER_FACING(10);

    final int value;

    Priority(int value) {
        this.value = value;
    }
}
