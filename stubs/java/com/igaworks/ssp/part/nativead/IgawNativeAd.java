/*
 * Stand-in for the IGAW SSP ad SDK's native ad view: no ad is fetched. Filled (IgawSSP.setFill),
 * a load reports success; otherwise it reports no fill.
 */
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

public class IgawNativeAd extends FrameLayout {

    private IgawViewBinder _viewBinder;
    private String _placementId;
    private INativeAdEventCallbackListener _listener;

    public IgawNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgawViewBinder(IgawViewBinder viewBinder) {
        _viewBinder = viewBinder;
    }

    public IgawViewBinder getIgawViewBinder() {
        return _viewBinder;
    }

    public void setPlacementId(String placementId) {
        _placementId = placementId;
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        _listener = listener;
    }

    public void loadAd() {
        if (_listener == null) {
            return;
        }
        if (IgawSSP.isFill()) {
            _listener.onNativeAdLoadSuccess();
        } else {
            _listener.onNativeAdLoadFailed(new SSPErrorCode(SSPErrorCode.NO_AD));
        }
    }
}
