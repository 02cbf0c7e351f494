/*
 * Stand-in for the IGAW SSP ad SDK's banner view: no ad is fetched. Filled (IgawSSP.setFill), a
 * load reports success and the banner counts as displayed; otherwise it reports no fill.
 */
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

public class IgawBannerAd extends FrameLayout {

    private String _placementId;
    private AdSize _adSize;
    private int _refreshTime;
    private IBannerEventCallbackListener _listener;
    private boolean _displayed = false;
    private boolean _autoBgColor = false;
    private int _networkScheduleTimeout = 5000;

    public IgawBannerAd(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        _placementId = placementId;
    }

    public void setAdSize(AdSize adSize) {
        _adSize = adSize;
    }

    public void setRefreshTime(int seconds) {
        _refreshTime = seconds;
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        _listener = listener;
    }

    public void loadAd() {
        _displayed = IgawSSP.isFill();
        if (_listener == null) {
            return;
        }
        if (_displayed) {
            _listener.OnBannerAdReceiveSuccess();
        } else {
            _listener.OnBannerAdReceiveFailed(new SSPErrorCode(SSPErrorCode.NO_AD));
        }
    }

    /** Whether a network's banner takes its background colour from its image. */
    public boolean getAutoBgColor() {
        return _autoBgColor;
    }

    /** Milliseconds a network gets to load its banner. */
    public int getNetworkScheduleTimeout() {
        return _networkScheduleTimeout;
    }

    public boolean isDisplayed() {
        return _displayed;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void stopAd() {
        _displayed = false;
    }
}
