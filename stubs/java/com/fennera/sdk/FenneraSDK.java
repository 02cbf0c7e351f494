/*
 * Stand-in for the Fennera ad SDK's entry class, which is not part of this project. It only
 * records that the app initialised the SDK, so that the SDK's dialogs,
 * which poll get(Context) until the SDK is ready, can go on.
 */
package com.fennera.sdk;

import android.content.Context;

public class FenneraSDK {

    private static FenneraSDK _instance;

    public FenneraSDK(Context context, String mediaCode) {
        _instance = this;
    }

    /**
     * The SDK the app constructed, or null before that.
     */
    public static FenneraSDK get(Context context) {
        return _instance;
    }
}
