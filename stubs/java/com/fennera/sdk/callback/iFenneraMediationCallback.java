/*
 * Stand-in for the Fennera ad SDK's callback from mediation networks to its dialogs.
 */
package com.fennera.sdk.callback;

import com.fennera.manager.AdapterObject;

public interface iFenneraMediationCallback {

    void onAdFailedToLoad(String errorMessage);

    void onLoadedAdData(String data, AdapterObject adapter);

    void onAdClicked();

    void onAdAdapter(AdapterObject adapter);

    void onAppFinish();

    void onAdClosed();

    void onAdCancel();

    void onAdImpression();
}
