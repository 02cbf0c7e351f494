/*
 * Stand-in for the IGAW SSP ad SDK's logger: android.util.Log with the thread's name.
 */
package com.igaworks.ssp.common.util.log;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "IgawSSP";

    public static void debug(Thread thread, String message) {
        Log.d(TAG, thread.getName() + ": " + message);
    }

    public static void info(Thread thread, String message) {
        Log.i(TAG, thread.getName() + ": " + message);
    }

    public static void warn(Thread thread, String message) {
        Log.w(TAG, thread.getName() + ": " + message);
    }

    public static void error(Thread thread, Exception e) {
        Log.e(TAG, thread.getName(), e);
    }
}
