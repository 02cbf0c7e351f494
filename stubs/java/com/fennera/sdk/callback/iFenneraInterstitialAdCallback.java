/*
 * Stand-in for the Fennera ad SDK's interstitial callback: what InterstitialDialog reports to the app.
 */
package com.fennera.sdk.callback;

import com.fennera.sdk.Key;

public interface iFenneraInterstitialAdCallback {

    void onLoadedAdInfo(boolean isSuccess, String message);

    void onOpened();

    void onClosed();

    void onClickEvent(Key.INTERSTITIAL_KEYCODE code);
}
