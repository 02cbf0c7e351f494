/*
 * Stand-in for the IGAW SSP ad SDK's list helper.
 */
package com.igaworks.ssp.common.util;

import java.util.List;

public class ListUtil {

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
