/*
 * Stand-in for the IGAW SSP ad SDK's display helper.
 */
package com.igaworks.ssp.common.util;

import android.content.Context;

public class DisplayUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
