/*
 * Tells the dialog's listener that the load succeeded, reaching the dialog through the mediation
 * callback and its handler; it is posted one second after a script-based ad starts loading.
 */
package com.fennera.sdk;

class AdLoadedNotifier implements Runnable {
    final MediationAdCallback mediationCallback;

    AdLoadedNotifier(MediationAdCallback mediationAdCallback) {
        mediationCallback = mediationAdCallback;
    }

    public void run() {
        if (mediationCallback.adDataHandler.callback.dialog.mInterstitialAdCallback != null) {
            mediationCallback.adDataHandler.callback.dialog.mInterstitialAdCallback.onLoadedAdInfo(true, "");
        }
    }
}
