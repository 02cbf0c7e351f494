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
    public void onLoadedFenneraAdData(boolean isSuc, JSONObject mAdDataJsonObj, final String message) {
        if (isSuc) {
            new Handler(Looper.getMainLooper()).post(new AdDataHandler(this, mAdDataJsonObj));
        } else {
            if (dialog.mInterstitialAdCallback != null) {
                dialog.mInterstitialAdCallback.onLoadedAdInfo(false, message);
            }
            dialog.dismiss();
        }
    }
}
