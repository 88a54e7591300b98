package com.apsalar.sdk;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Apsalar analytics SDK, which no registry here serves: it logs each event
 * under the tag "Apsalar" instead of sending it.
 */
public class Apsalar {

    public static void event(String name, JSONObject attributes) {
        Log.i("Apsalar", name + " " + attributes);
    }
}
