/*
 * Sends log lines to Android's Log under one fixed tag.
 */
package com.veltaren.android.helper;

import android.util.Log;

public class L {

    private static final String TAG = "Udemy";

    public static void e(Throwable throwable) {
        // getMessage may be null; String.valueOf turns it into the text "null".
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String format, Object... args) {
        // The string is formatted with the default locale, even when debug output is not shown.
        Log.d(TAG, String.format(format, args));
    }
}
