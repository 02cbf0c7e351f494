/*
 * Stand-in for the IGAW SSP ad SDK, which no registry serves: initialisation only, and whether
 * its ads fill. They answer no fill unless a test's own call switches setFill(true).
 */
package com.igaworks.ssp;

import android.content.Context;

public class IgawSSP {

    private static boolean _initialized = false;

    private static boolean _fill = false;

    public static void init(Context context) {
        _initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return _initialized;
    }

    public static void destroy() {
        _initialized = false;
    }

    public static void setFill(boolean fill) {
        _fill = fill;
    }

    public static boolean isFill() {
        return _fill;
    }
}
