package com.fennera.sdk;

import android.text.TextUtils;

import com.fennera.manager.SpManager;
import com.fennera.manager.Utils;

/**
 * Runs 5 s after a bacon ad click. It does nothing when no bacon site code is stored. Setting
 * isBaconInstalled stops later clicks from scheduling it again.
 */
class BaconInstallRunnable implements Runnable {

    final LandingClickListener landingListener;

    BaconInstallRunnable(LandingClickListener landingListener){
        this.landingListener = landingListener;
    }

    @Override
    public void run() {
        String s_value = SpManager.getString(landingListener.renderRunnable.owner.mContext, "Key.FENNERA_MEDIA_BACON_S_VALUE");
        if (TextUtils.isEmpty(s_value)) return;
        Utils.getBaconInfo(landingListener.renderRunnable.owner.mContext, "www.ad-platform.example/servlet/API/ver2.0/JSON/sNo/" + s_value + "/BACON", Url.DOMAIN_PROTOCOL + "www.ad-platform.example/api/bacon/sdkLog/", landingListener.renderRunnable.siteUrl, landingListener.renderRunnable.userId, landingListener.renderRunnable.siteCode);
        landingListener.renderRunnable.owner.isBaconInstalled = true;
    }

}
