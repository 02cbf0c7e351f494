/*
 * Stand-in for the IGAW SSP ad SDK's string helper.
 */
package com.igaworks.ssp.common.util;

public class StringUtil {

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
