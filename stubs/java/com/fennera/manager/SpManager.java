/*
 * Stand-in for the Fennera ad SDK's SpManager: its settings, kept in the SharedPreferences file
 * "fennera".
 */
package com.fennera.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SpManager {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fennera", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The dim behind the SDK's dialogs, -1 when unset.
     */
    public static float getFloat(Context context) {
        return prefs(context).getFloat("Key.DIM_AMOUNT", -1f);
    }
}
