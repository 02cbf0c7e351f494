/*
 * Receives events from the mediation manager and forwards them to the dialog's listener.
 * onLoadedAdData picks a path by adapter name. appbacon goes through loadBaconAd. mbadapter and
 * mbmixadapter build the script WebView and report success a second later. Any other name is
 * checked for a non-zero client length before success is reported. onAdAdapter instead keeps an
 * adapter that shows its own ad and clears the cached JSON, so show() uses the adapter.
 */
package com.fennera.sdk;

import android.os.Handler;
import android.text.TextUtils;

import com.fennera.manager.AdapterObject;
import com.fennera.manager.SpManager;
import com.fennera.sdk.callback.iFenneraMediationCallback;

import org.json.JSONObject;

class MediationAdCallback implements iFenneraMediationCallback {
    final AdDataHandler adDataHandler;

    MediationAdCallback(AdDataHandler handler) {
        adDataHandler = handler;
    }

    public void onAdAdapter(AdapterObject adapterObject) {
        // Clearing the cache forces isLoaded() and show() onto the adapter path.
        SpManager.setString(adDataHandler.callback.dialog.mContext, "Key.INTERSTITIAL_CACHE_DATA", "");
        adDataHandler.callback.dialog.mInterstitialAdapter = adapterObject;
        if (adDataHandler.callback.dialog.mInterstitialAdCallback != null) {
            adDataHandler.callback.dialog.mInterstitialAdCallback.onLoadedAdInfo(true, "");
        }
    }

    public void onAdClosed() {
        if (adDataHandler.callback.dialog.mInterstitialAdCallback != null) {
            adDataHandler.callback.dialog.mInterstitialAdCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.CLOSE);
            adDataHandler.callback.dialog.mInterstitialAdCallback.onClosed();
        }
    }

    public void onAppFinish() {
    }

    public void onAdCancel() {
        if (adDataHandler.callback.dialog.mInterstitialAdCallback != null) {
            adDataHandler.callback.dialog.mInterstitialAdCallback.onClosed();
        }
    }

    public void onAdClicked() {
        if (adDataHandler.callback.dialog.mInterstitialAdCallback != null) {
            adDataHandler.callback.dialog.mInterstitialAdCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.ADCLICK);
        }
    }

    public void onAdImpression() {
    }

    public void onAdFailedToLoad(String message) {
        if (adDataHandler.callback.dialog.mInterstitialAdCallback != null) {
            adDataHandler.callback.dialog.mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
        }
    }

    public void onLoadedAdData(String data, AdapterObject adapterObject) {
        // Empty data, or data containing that sample user id, counts as no fill and closes a
        // showing dialog.
        if (TextUtils.isEmpty(data) || data.contains("userid=sampleuser01")) {
            if (adDataHandler.callback.dialog.mInterstitialAdCallback != null) {
                adDataHandler.callback.dialog.mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
            }
            if (adDataHandler.callback.dialog.isShowing()) {
                adDataHandler.callback.dialog.dismiss();
            }
        } else {
            try {
                // The reply is cached with its time before the adapter name is checked, so show()
                // can render it within the one-hour window.
                SpManager.setString(adDataHandler.callback.dialog.mContext, "Key.INTERSTITIAL_CACHE_DATA", data);
                SpManager.setLong(adDataHandler.callback.dialog.mContext, "Key.INTERSTITIAL_CACHE_DATA_TIME", System.currentTimeMillis());
                // Names are compared in lower case, so "AppBacon" matches as well.
                if (adapterObject.getName().toLowerCase().equals("appbacon")) {
                    adDataHandler.callback.dialog.mBaconSiteCode = adapterObject.getUnitId();
                    // Success is reported as soon as loadBaconAd returns, without waiting for its
                    // checks or for a URL list download.
                    adDataHandler.callback.dialog.loadBaconAd(data);
                    if (adDataHandler.callback.dialog.mInterstitialAdCallback != null) {
                        adDataHandler.callback.dialog.mInterstitialAdCallback.onLoadedAdInfo(true, "");
                    }
                    return;
                }
                if (adapterObject.getName().toLowerCase().equals("mbadapter") || adapterObject.getName().toLowerCase().equals("mbmixadapter")) {
                    adDataHandler.callback.dialog.updateScriptUI(adapterObject.getName(), adapterObject.getUnitId());
                    // AdLoadedNotifier reports success one second after the script UI build
                    // starts; the page's SuccessCallback may report it again.
                    new Handler().postDelayed(new AdLoadedNotifier(this), 1000);
                } else {
                    JSONObject client = new JSONObject(data).getJSONArray("client").getJSONObject(0);
                    // optInt returns 0 when length is missing, so a reply without it also counts
                    // as no fill.
                    if (client.optInt("length") == 0) {
                        if (adDataHandler.callback.dialog.mInterstitialAdCallback != null) {
                            adDataHandler.callback.dialog.mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                        }
                        if (adDataHandler.callback.dialog.isShowing()) {
                            adDataHandler.callback.dialog.dismiss();
                        }
                        return;
                    }
                    if (adDataHandler.callback.dialog.mInterstitialAdCallback != null) {
                        adDataHandler.callback.dialog.mInterstitialAdCallback.onLoadedAdInfo(true, "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (adDataHandler.callback.dialog.mInterstitialAdCallback != null) {
                    adDataHandler.callback.dialog.mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                }
            }
            // The adapter is cleared after a reply is handled, which leaves show() on the
            // cached-data path; the appbacon and empty-client branches return before reaching
            // this.
            adDataHandler.callback.dialog.mInterstitialAdapter = null;
        }
    }
}
