/*
 * Stand-in for the IGAW Adpopcorn SDK, which no registry serves: it keeps the user id the app
 * sets.
 */
package com.igaworks.adpopcorn;

import android.content.Context;

public class IgawAdpopcorn {

    private static String _userId;

    public static void setUserId(Context context, String userId) {
        _userId = userId;
    }
}
