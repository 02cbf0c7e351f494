package com.lorrovik.lib.xcommon.util;

public class StringUtil {

    /**
     * True for null or "".
     */
    public static boolean isNull(String str) {
        // A string of spaces is not null here; only length 0 counts.
        return str == null || str.length() == 0;
    }
}
