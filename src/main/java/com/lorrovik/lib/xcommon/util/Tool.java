package com.lorrovik.lib.xcommon.util;

import android.content.Context;

public class Tool {

    /**
     * Width of the display in pixels.
     */
    public static int getDisplayWidth(Context context) {
        // Width in the current orientation, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
