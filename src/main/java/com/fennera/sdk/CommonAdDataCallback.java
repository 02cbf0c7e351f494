/*
 * Receives the result of the ad data request and routes it. On success the data is posted to the
 * main looper as an AdDataHandler that keeps the mediation flag; on failure the message is
 * reported and the dialog is dismissed.
 */
package com.fennera.sdk;

import android.os.Handler;
import android.os.Looper;

import com.fennera.sdk.callback.iFenneraCommonAdCallback;

import org.json.JSONObject;

class CommonAdDataCallback implements iFenneraCommonAdCallback {
    final InterstitialDialog dialog;
    final boolean isMediation;

    CommonAdDataCallback(InterstitialDialog interstitialDialog, boolean isMediation) {
        dialog = interstitialDialog;
        this.isMediation = isMediation;
    }

    @Override
    public void onLoadedFenneraAdData(boolean isSuccess, JSONObject adData, final String message) {
        if (isSuccess) {
            // Posting moves the work to the main thread, because AdDataHandler may call updateUI,
            // which builds views.
            new Handler(Looper.getMainLooper()).post(new AdDataHandler(this, adData));
        } else {
            if (dialog.mInterstitialAdCallback != null) {
                dialog.mInterstitialAdCallback.onLoadedAdInfo(false, message);
            }
            dialog.dismiss();
        }
    }
}
