/*
 * Stand-in for the IGAW SSP ad SDK's ad network adapter interface, which no registry serves: the
 * methods IgaworksAdapter implements, through which the SDK loads and shows its ads.
 */
package com.igaworks.ssp.common.adapter;

import android.content.Context;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.common.model.AdRequestResult;
import com.igaworks.ssp.part.IClickURLCheckListener;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.igaworks.ssp.part.banner.listener.BannerAdapterEventListener;
import com.igaworks.ssp.part.interstitial.listener.InterstitialAdapterEventListener;
import com.igaworks.ssp.part.nativead.IgawNativeAd;
import com.igaworks.ssp.part.nativead.listener.NativeAdapterEventListener;
import com.igaworks.ssp.part.video.IgawInterstitialVideoAd;
import com.igaworks.ssp.part.video.IgawRewardVideoAd;
import com.igaworks.ssp.part.video.listener.InterstitialVideoAdapterEventListener;
import com.igaworks.ssp.part.video.listener.RewardVideoAdapterEventListener;

import java.util.HashMap;

public interface NetworkBaseAdapter {
    void setInterstitialMediationAdapterEventListener(InterstitialAdapterEventListener listener);

    void setBannerMediationAdapterEventListener(BannerAdapterEventListener listener);

    void setInterstitialVideoMediationAdapterEventListener(InterstitialVideoAdapterEventListener listener);

    void setRewardVideoMediationAdapterEventListener(RewardVideoAdapterEventListener listener);

    void setNativeMediationAdapterEventListener(NativeAdapterEventListener listener);

    void setCustomExtras(HashMap<String, Object> customExtras);

    String getNetworkName();

    void startBannerAd(Context context, AdSize adSize, IgawBannerAd igawBannerAd, AdRequestResult adRequestResult, int adspaceId, IClickURLCheckListener listener);

    void destroyBannerAd();

    void internalStopBannerAd();

    void onResumeBanner();

    void onPauseBanner();

    void loadInterstitial(Context context, AdRequestResult adRequestResult, int adspaceId);

    void showInterstitial(Context context, AdRequestResult adRequestResult, int adspaceId);

    void destroyInterstitial();

    void resumeInterstitial();

    void loadNativeAd(Context context, AdRequestResult adRequestResult, int adspaceId, IgawNativeAd igawNativeAd);

    void destroyNativeAd();

    void checkIgawNativeImpression();

    void loadInterstitialVideoAd(Context context, IgawInterstitialVideoAd igawInterstitialVideoAd, AdRequestResult adRequestResult, int adspaceId);

    void showInterstitialVideoAd(Context context, AdRequestResult adRequestResult, int adspaceId);

    void destroyInterstitialVideoAd();

    void pauseInterstitialVideoAd();

    void resumeInterstitialVideoAd();

    void loadRewardVideoAd(Context context, IgawRewardVideoAd igawRewardVideoAd, AdRequestResult adRequestResult, int adspaceId);

    void showRewardVideoAd(Context context, AdRequestResult adRequestResult, int adspaceId);

    void destroyRewardVideoAd();

    void pauseRewardVideoAd();

    void resumeRewardVideoAd();

    void checkValidMediation();
}
