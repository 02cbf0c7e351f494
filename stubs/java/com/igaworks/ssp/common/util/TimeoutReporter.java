/*
 * Stand-in for the IGAW SSP ad SDK's timeout report to its ad platform: it is only logged.
 */
package com.igaworks.ssp.common.util;

import android.content.Context;

import com.igaworks.ssp.common.util.log.LogUtil;

public class TimeoutReporter {

    public static void report(Context context) {
        LogUtil.warn(Thread.currentThread(), "ad network timeout");
    }
}
