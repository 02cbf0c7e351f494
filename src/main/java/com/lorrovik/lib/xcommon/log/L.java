/*
 * A process-wide logger reached through getInstance; each method forwards to the matching
 * android.util.Log level, printing a null message as "null".
 */
package com.lorrovik.lib.xcommon.log;

import android.util.Log;

/**
 * Logging, written to android.util.Log.
 */
public class L {

    private static final L mInstance = new L();

    public static L getInstance() {
        return mInstance;
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
