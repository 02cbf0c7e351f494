/*
 * Stand-in for the IGAW SSP ad SDK's listener through which a network adapter reports its
 * interstitial video.
 */
package com.igaworks.ssp.part.video.listener;

public interface InterstitialVideoAdapterEventListener {
    void onLoadSuccess(int adspaceId);

    void onLoadFailed(int adspaceId);

    void onShowFailed(int adspaceId);

    void onClose();
}
