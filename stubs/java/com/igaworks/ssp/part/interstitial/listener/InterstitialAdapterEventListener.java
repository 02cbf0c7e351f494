/*
 * Stand-in for the IGAW SSP ad SDK's listener through which a network adapter reports its
 * interstitial.
 */
package com.igaworks.ssp.part.interstitial.listener;

public interface InterstitialAdapterEventListener {
    void onLoadSuccess(int adspaceId);

    void onLoadFailed(int adspaceId);

    void onShowSuccess(int adspaceId);

    void onShowFailed(int adspaceId);

    void onClose(int closeEvent);

    void onClick();
}
