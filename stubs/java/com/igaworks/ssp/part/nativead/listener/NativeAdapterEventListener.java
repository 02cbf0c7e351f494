/*
 * Stand-in for the IGAW SSP ad SDK's listener through which a network adapter reports its native
 * ad.
 */
package com.igaworks.ssp.part.nativead.listener;

public interface NativeAdapterEventListener {
    void onLoadSuccess(int adspaceId);

    void onLoadFailed(int adspaceId, int errorCode);

    void onImpression();

    void onClicked();
}
