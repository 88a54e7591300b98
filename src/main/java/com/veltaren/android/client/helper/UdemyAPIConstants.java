/*
 * Holds login state in a static field shared by the whole process.
 */
package com.veltaren.android.client.helper;

public class UdemyAPIConstants {

    /**
     * The logged-in user's token, sent with every API request; null for a guest.
     */
    public static String bearerToken;
}
