/*
 * Stand-in for the IGAW SSP ad SDK's view helper: a released view leaves its parent.
 */
package com.igaworks.ssp.common.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    public static void releaseView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
