package com.lorrovik.lib.xcommon.util;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * The IMSI of the SIM in each of the first two slots. Needs READ_PHONE_STATE (or carrier
 * privileges), otherwise getInstance throws SecurityException.
 */
public class TelephonyInfo {

    private String mImsiSIM1;
    private String mImsiSIM2;

    public static TelephonyInfo getInstance(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyInfo info = new TelephonyInfo();
        // createForSubscriptionId exists from Android 7 on, so reading each slot needs this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SubscriptionManager subscriptions = SubscriptionManager.from(context);
            // Slots count from 0. An empty or inactive slot gives a null subscription, and so a
            // null IMSI.
            info.mImsiSIM1 = getImsi(manager, subscriptions.getActiveSubscriptionInfoForSimSlotIndex(0));
            info.mImsiSIM2 = getImsi(manager, subscriptions.getActiveSubscriptionInfoForSimSlotIndex(1));
        } else {
            // Before Android 7 a TelephonyManager reads only the default SIM.
            info.mImsiSIM1 = manager.getSubscriberId();
        }
        return info;
    }

    private static String getImsi(TelephonyManager manager, SubscriptionInfo subscription) {
        // A manager bound to this subscription reads that SIM's IMSI instead of the default SIM's.
        return subscription == null ? null : manager.createForSubscriptionId(subscription.getSubscriptionId()).getSubscriberId();
    }

    /**
     * Null when slot 1 holds no SIM.
     */
    public String getImsiSIM1() {
        return mImsiSIM1;
    }

    /**
     * Null when slot 2 holds no SIM, and always before Android 7.
     */
    public String getImsiSIM2() {
        return mImsiSIM2;
    }
}
