/*
 * Stand-in for the IGAW SSP ad SDK's holder of the one listener the interstitial and interstitial
 * video screens report to.
 */
package com.igaworks.ssp.part.interstitial.listener;

public class InterstitialActivityEventManager {

    public interface Listener {
        void onCloseEvent(int callEvent);

        void onClickEvent();
    }

    private static final InterstitialActivityEventManager _instance = new InterstitialActivityEventManager();

    private Listener _listener;

    public static InterstitialActivityEventManager getInstance() {
        return _instance;
    }

    public void setListener(Listener listener) {
        _listener = listener;
    }

    public Listener getListener() {
        return _listener;
    }
}
