/*
 * Runs on the main looper once ad data has arrived, and picks between the mediation path and
 * direct display. For a mediation load it does one of three things: hands the data to a new
 * MediationManager, reports no fill for an empty object, or caches the JSON with a timestamp so a
 * later show() can render it. For a direct load it renders the data at once and then clears the
 * cache.
 */
package com.fennera.sdk;

import com.fennera.manager.MediationManager;
import com.fennera.manager.SpManager;

import org.json.JSONObject;

class AdDataHandler implements Runnable {
    final CommonAdDataCallback callback;
    final JSONObject adData;

    AdDataHandler(CommonAdDataCallback commonAdDataCallback, JSONObject data) {
        callback = commonAdDataCallback;
        adData = data;
    }

    @Override
    public void run() {
        if (callback.isMediation) {
            if (Key.isMediation) {
                // The new manager replaces any earlier one on the dialog, and show() later reads
                // its current mediation name to choose how to render.
                callback.dialog.mediationManager = new MediationManager(callback.dialog.mContext, adData, callback.dialog.mAdType);
                callback.dialog.mediationManager.LoadMediation(new MediationAdCallback(this));
            } else if (adData.length() == 0) {
                if (callback.dialog.mInterstitialAdCallback != null) {
                    callback.dialog.mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                }
            } else {
                // The cache and its time are written together because loadAd(boolean) discards the
                // cache once the saved time is more than an hour old.
                SpManager.setString(callback.dialog.mContext, "Key.INTERSTITIAL_CACHE_DATA", adData.toString());
                SpManager.setLong(callback.dialog.mContext, "Key.INTERSTITIAL_CACHE_DATA_TIME", System.currentTimeMillis());
                // With the adapter cleared, isLoaded() and show() fall back to the cached JSON
                // rather than an adapter.
                callback.dialog.mInterstitialAdapter = null;
                if (callback.dialog.mInterstitialAdCallback != null) {
                    callback.dialog.mInterstitialAdCallback.onLoadedAdInfo(true, "");
                }
            }
        } else {
            callback.dialog.updateUI(adData, false);
            // The cache is cleared after rendering so that a later show() does not display the
            // same ad a second time.
            SpManager.setString(callback.dialog.mContext, "Key.INTERSTITIAL_CACHE_DATA", "");
        }
    }
}
