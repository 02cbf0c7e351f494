/*
 * Stand-in for the Fennera ad SDK's LogPrint: debug lines to the Android log.
 */
package com.fennera.manager;

import android.util.Log;

public class LogPrint {

    public static void d(String message) {
        Log.d("Fennera", message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
