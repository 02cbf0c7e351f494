/*
 * Stand-in for the IGAW SSP ad SDK's listener through which a network adapter reports its banner.
 */
package com.igaworks.ssp.part.banner.listener;

public interface BannerAdapterEventListener {
    void onLoadSuccess(int adspaceId);

    void onLoadFailed(int adspaceId);

    void onClick();
}
