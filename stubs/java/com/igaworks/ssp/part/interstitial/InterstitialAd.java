/*
 * Stand-in for the IGAW SSP ad SDK's interstitial: no ad is fetched. Filled (IgawSSP.setFill), a
 * load reports loaded and showAd reports opened; otherwise the load reports no fill.
 */
package com.igaworks.ssp.part.interstitial;

import android.content.Context;

import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialLoadEventCallbackListener;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialShowEventCallbackListener;

import java.util.HashMap;

public class InterstitialAd {

    private String _placementId;
    private final HashMap<String, Object> _extras = new HashMap<>();
    private IInterstitialLoadEventCallbackListener _loadListener;
    private IInterstitialShowEventCallbackListener _showListener;
    private boolean _loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setPlacementId(String placementId) {
        _placementId = placementId;
    }

    public void setCustomExtras(HashMap<String, Object> extras) {
        _extras.putAll(extras);
    }

    public void setInterstitialLoadEventCallbackListener(IInterstitialLoadEventCallbackListener listener) {
        _loadListener = listener;
    }

    public void setInterstitialShowEventCallbackListener(IInterstitialShowEventCallbackListener listener) {
        _showListener = listener;
    }

    public void loadAd() {
        _loaded = IgawSSP.isFill();
        if (_loadListener == null) {
            return;
        }
        if (_loaded) {
            _loadListener.OnInterstitialLoaded();
        } else {
            _loadListener.OnInterstitialReceiveFailed(new SSPErrorCode(SSPErrorCode.NO_AD));
        }
    }

    public void showAd() {
        if (_showListener == null) {
            return;
        }
        if (_loaded) {
            _showListener.OnInterstitialOpened();
        } else {
            _showListener.OnInterstitialOpenFailed(new SSPErrorCode(SSPErrorCode.NO_AD));
        }
    }
}
